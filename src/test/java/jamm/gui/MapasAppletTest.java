/*
 * Runs the applet's init with an 800 by 600 size and checks that it builds a JAMM panel, 20 pixels
 * smaller each way, on the distributed document and draws it.
 */
package jamm.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import org.junit.Test;

public class MapasAppletTest {

  @Test
  public void initConstruyeJAMMConElDocumentoDistribuido() throws Exception {
    MapasApplet applet = new MapasApplet();
    applet.setSize(800, 600);
    applet.init();
    JAMM jamm = (JAMM) JAMMTest.busca(applet.getContentPane(), c -> c instanceof JAMM);
    assertEquals(new Dimension(780, 580), jamm.getPreferredSize());
    assertEquals("xml/dbmap1.xml", jamm.parsea.getDocument());
    JAMMTest.esperaDibujo(jamm);
    assertTrue(jamm.display.poligonos.length > 0);
  }
}
