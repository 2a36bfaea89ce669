package jamm.transformacion.transformaciones;

import static org.junit.Assert.assertEquals;

import jamm.transformacion.IndeterminatePointException;
import jamm.transformacion.Proyeccion;
import jamm.transformacion.Transformacion;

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
    assertEquals(0, cuspide.getY(), 1e-4);
    assertEquals(1, anchoEntreAlto(new Proyeccion(werner).getProyeccionBounds()), 0.05);
  }

  @Test
  public void elMeridianoCentralQuedaEnElEje() throws IndeterminatePointException {
    ConicaSimple conica = new ConicaSimple();
    conica.setCentralMeridian(30);
    // The cone's axis is x.
    assertEquals(0, conica.apply(new Point2D.Double(30, 45)).getY(), 1e-12);
    Bonne bonne = new Bonne();
    bonne.setStandarParrallelTheta(50);
    bonne.setCentralMeridian(30);
    assertEquals(0, bonne.apply(new Point2D.Double(30, 45)).getX(), 1e-12);
    Werner werner = new Werner();
    werner.setCentralMeridian(30);
    assertEquals(0, werner.apply(new Point2D.Double(30, 45)).getX(), 1e-12);
  }

  @Test
  public void laConicaConDosParalelosConservaLasDistancias() throws IndeterminatePointException {
    ConicaSimple conica = new ConicaSimple();
    conica.setStandarParrallelTheta(20);
    conica.setStandarParrallelPhi(60);
    conica.setCentralMeridian(0);
    double n = (Math.cos(20 * Transformacion.toRadians) - Math.cos(60 * Transformacion.toRadians))
        / (40 * Transformacion.toRadians);
    // On a standard parallel the scale is true: n times its radius is the parallel's cosine.
    Point2D p20 = conica.apply(new Point2D.Double(0, 20));
    assertEquals(Math.cos(20 * Transformacion.toRadians), n * p20.getX(), 1e-9);
    // Along a meridian the distance is the arc.
    assertEquals(40 * Transformacion.toRadians, p20.distance(conica.apply(new Point2D.Double(0, 60))), 1e-9);
  }

  @Test
  public void laAzimutalEquivalenteConservaLasAreas() throws IndeterminatePointException {
    AzimutalEquivalente azimutal = new AzimutalEquivalente();
    // The hemisphere around the south pole fills a disc of area 2*pi, and the sphere one of 4*pi.
    assertEquals(Math.sqrt(2), azimutal.apply(new Point2D.Double(45, 0)).distance(0, 0), 1e-9);
    assertEquals(2, azimutal.apply(new Point2D.Double(-120, 90)).distance(0, 0), 1e-9);
    assertEquals(0, azimutal.apply(new Point2D.Double(70, -90)).distance(0, 0), 1e-9);
  }

  @Test
  public void eckertVIEsDosVecesMasAnchaQueAlta() {
    assertEquals(2, anchoEntreAlto(new Proyeccion(new EckertVI()).getProyeccionBounds()), 0.01);
  }
}
