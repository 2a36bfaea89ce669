/*
 * Reads the test document from the classpath, a missing path and a truncated temporary file
 * through Parseo, checking units, orientation and points, that parsing happens once, and that bad
 * XML gives an empty array rather than null.
 */
package jamm.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import jamm.transformacion.Poligono;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

public class ParseoTest {

  @Test
  public void leeElDocumentoDelClasspath() throws IOException {
    // The bare name reaches src/test/resources/jamm/parser/prueba.xml, the file JAMMTest opens by
    // path.
    Parseo parseo = new Parseo("prueba.xml");
    // getUnits runs the parse when nothing has been read yet.
    assertEquals(Parseo.MINUTES, parseo.getUnits());
    Poligono[] poligonos = parseo.getPoligonos();
    assertEquals(2, poligonos.length);

    Poligono cuadro = poligonos[0];
    assertEquals(Poligono.CLOCKWISE, cuadro.getOrientation());
    // Five points because the ring repeats its first point at the end.
    double[][] esperados = {{600, 1200}, {1200, 1200}, {1200, 600}, {600, 600}, {600, 1200}};
    assertEquals(esperados.length, cuadro.size());
    for (int i = 0; i < esperados.length; i++) {
      assertEquals(new Point2D.Double(esperados[i][0], esperados[i][1]), cuadro.elementAt(i));
    }

    Poligono rectangulo = poligonos[1];
    assertEquals(Poligono.CTRCLOCKWISE, rectangulo.getOrientation());
    // The rectangle's 41 points end at (-1800, -1200).
    assertEquals(41, rectangulo.size());
    assertEquals(new Point2D.Double(-1800, -1200), rectangulo.getFinalPoint());

    // The stream is read once; later calls return what was parsed.
    assertEquals(2, parseo.getPoligonos().length);
  }

  @Test(expected = IOException.class)
  public void unArchivoQueNoExisteDaIOException() throws IOException {
    // The constructor itself throws, so the file is opened when Parseo is built, before any parse.
    new Parseo("no/existe.xml");
  }

  @Test
  public void unDocumentoMalFormadoNoDaPoligonos() throws IOException {
    File archivo = File.createTempFile("roto", ".xml");
    archivo.deleteOnExit();
    try (FileWriter escribe = new FileWriter(archivo)) {
      // Neither element is closed, so the XML is not well formed.
      escribe.write("<polygons units=\"degrees\"><Polygon orientation=\"Clockwise\">");
    }
    Poligono[] poligonos = new Parseo(archivo.getPath()).getPoligonos();
    assertNotNull(poligonos);
    assertEquals(0, poligonos.length);
  }
}
