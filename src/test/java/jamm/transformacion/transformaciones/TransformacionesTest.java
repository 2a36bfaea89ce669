package jamm.transformacion.transformaciones;

import static org.junit.Assert.assertEquals;

import jamm.transformacion.IndeterminatePointException;
import jamm.transformacion.Proyeccion;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

public class TransformacionesTest {

  private static double anchoEntreAlto(Rectangle2D r) {
    return r.getWidth() / r.getHeight();
  }

  @Test
  public void wernerTieneFormaDeCorazon() throws IndeterminatePointException {
    Werner werner = new Werner();
    // JAMM always sets the central meridian before drawing.
    werner.setCentralMeridian(0);
    // Next to the north pole every meridian meets at the cusp.
    Point2D cuspide = werner.apply(new Point2D.Double(0, 89.9999));
    for (int lon = -180; lon <= 180; lon += 60) {
      assertEquals(0, werner.apply(new Point2D.Double(lon, 89.9999)).distance(cuspide), 1e-4);
    }
    assertEquals(Math.PI / 2, cuspide.getY(), 1e-4);
    assertEquals(1, anchoEntreAlto(new Proyeccion(werner).getProyeccionBounds()), 0.05);
  }

  @Test
  public void eckertVIEsDosVecesMasAnchaQueAlta() {
    assertEquals(2, anchoEntreAlto(new Proyeccion(new EckertVI()).getProyeccionBounds()), 0.01);
  }
}
