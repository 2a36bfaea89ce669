package jamm.transformacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jamm.transformacion.transformaciones.Equirectangular;
import jamm.transformacion.transformaciones.Mercantor;

import java.awt.geom.Point2D;
import java.security.InvalidParameterException;

import org.junit.Test;

public class ProyeccionTest {

  /** Anillo cerrado que recorre el cuadro (x0,y0)-(x0+lado,y0+lado) en pasos de un grado. */
  private static Poligono cuadro(int x0, int y0, int lado) {
    Poligono p = new Poligono();
    for (int i = 0; i < lado; i++) p.add(new Point2D.Double(x0 + i, y0));
    for (int i = 0; i < lado; i++) p.add(new Point2D.Double(x0 + lado, y0 + i));
    for (int i = 0; i < lado; i++) p.add(new Point2D.Double(x0 + lado - i, y0 + lado));
    for (int i = 0; i <= lado; i++) p.add(new Point2D.Double(x0, y0 + lado - i));
    return p;
  }

  private static void assertPunto(double x, double y, Point2D p) {
    assertEquals(x, p.getX(), 1e-9);
    assertEquals(y, p.getY(), 1e-9);
  }

  @Test
  public void lasUnidadesEscalanLosPuntos() {
    Proyeccion proyeccion = new Proyeccion(new Equirectangular());
    assertEquals(Proyeccion.DEGREES, proyeccion.getUnits());
    proyeccion.setUnits(Proyeccion.SECONDS);
    assertEquals(Proyeccion.SECONDS, proyeccion.getUnits());
    assertPunto(1, 2, proyeccion.fixed(new Point2D.Double(3600, 7200)));

    // A polygon in minutes comes out in degrees.
    proyeccion.setUnits(Proyeccion.MINUTES);
    Poligono[] res = proyeccion.apply(cuadro(600, 600, 600));
    assertEquals(1, res.length);
    assertPunto(10, 10, res[0].getInitPoint());
    assertPunto(20, 20, res[0].elementAt(1200));

    try {
      proyeccion.setUnits(4);
      assertTrue("setUnits(4) debe fallar", false);
    } catch (InvalidParameterException e) {
      assertEquals(Proyeccion.MINUTES, proyeccion.getUnits());
    }
  }

  @Test
  public void laRotacionMueveLosPoligonos() {
    Proyeccion proyeccion = new Proyeccion(new Equirectangular());
    RotacionT rotacion = new RotacionT();
    rotacion.setRotation(90, 0);
    proyeccion.setRotacion(rotacion);
    Poligono original = cuadro(0, 0, 10);
    Poligono[] res = proyeccion.apply(original);
    assertEquals(1, res.length);
    assertEquals(original.size(), res[0].size());
    for (int i = 0; i < original.size(); i++) {
      Point2D p = original.elementAt(i);
      assertPunto(p.getX() + 90, p.getY(), res[0].elementAt(i));
    }
  }

  @Test
  public void setRotationReemplazaYSetRotationPlusAcumula() throws IndeterminatePointException {
    RotacionT rotacion = new RotacionT();
    rotacion.setRotationPlus(60, 0);
    rotacion.setRotationPlus(60, 0);
    // 100+120 passes 180 with y<0 in rectangular coordinates; 30+120 stays below it with y>0.
    assertPunto(-140, 0, rotacion.apply(new Point2D.Double(100, 0)));
    assertPunto(150, 0, rotacion.apply(new Point2D.Double(30, 0)));
    rotacion.setRotation(60, 0);
    assertPunto(160, 0, rotacion.apply(new Point2D.Double(100, 0)));
  }

  @Test
  public void unPoligonoCortadoPorLaFronteraSeCierraPorElla() {
    // A band from longitude 150 to 210 at latitudes -10..10 crosses the border at 180.
    Poligono banda = new Poligono();
    for (int x = 150; x <= 210; x++) banda.add(new Point2D.Double(x, 10));
    for (int y = 9; y >= -10; y--) banda.add(new Point2D.Double(210, y));
    for (int x = 209; x >= 150; x--) banda.add(new Point2D.Double(x, -10));
    for (int y = -9; y <= 10; y++) banda.add(new Point2D.Double(150, y));

    Poligono[] res = new Proyeccion(new Equirectangular()).apply(banda);
    assertEquals(2, res.length);
    for (int k = 0; k < res.length; k++) {
      Poligono pieza = res[k];
      // Each piece stays on one side and runs along the border from latitude -10 to 10.
      double lado = Math.signum(pieza.elementAt(1).getX());
      double minY = 90, maxY = -90;
      for (int i = 0; i < pieza.size(); i++) {
        Point2D p = pieza.elementAt(i);
        assertTrue(p.toString(), lado * p.getX() >= 150 && lado * p.getX() <= 180);
        if (p.getX() == lado * 180) {
          minY = Math.min(minY, p.getY());
          maxY = Math.max(maxY, p.getY());
        }
      }
      assertEquals(-10, minY, 1e-9);
      assertEquals(10, maxY, 1e-9);
      // It starts and ends on the border, one step apart.
      assertEquals(lado * 180, pieza.getInitPoint().getX(), 1e-9);
      assertEquals(lado * 180, pieza.getFinalPoint().getX(), 1e-9);
      assertTrue(pieza.getInitPoint().distance(pieza.getFinalPoint()) <= 1 + 1e-9);
    }
  }

  /** Pieza abierta de (179,yIni) al oeste hasta x, por x hasta yFin y de vuelta a (179,yFin). */
  private static Poligono pieza(int yIni, int x, int yFin) {
    Poligono p = new Poligono();
    p.setOrientation(Poligono.CTRCLOCKWISE);
    for (int i = 179; i > x; i--) p.add(new Point2D.Double(i, yIni));
    int paso = yFin > yIni ? 1 : -1;
    for (int y = yIni; y != yFin; y += paso) p.add(new Point2D.Double(x, y));
    for (int i = x; i <= 179; i++) p.add(new Point2D.Double(i, yFin));
    return p;
  }

  @Test
  public void elRecorridoHaciaAtrasUneLasPiezasSinSaltarPuntos() {
    // Counter-clockwise pieces walk the clockwise border backwards: the first from latitude -80
    // up to 80 along longitude 180, and on the way it takes in the second, from -30 to 30.
    Poligono[] res = new Proyeccion(new Equirectangular()).une(
        new Poligono[] {pieza(80, 150, -80), pieza(-30, 160, 30)});
    assertEquals(1, res.length);
    // The border is followed from -80 to -30, the second piece from -30 to 30, then the border.
    for (int y = -80; y <= 80; y += y == -30 ? 60 : 1) {
      boolean esta = false;
      for (int i = 0; i < res[0].size(); i++) esta |= res[0].elementAt(i).equals(new Point2D.Double(180, y));
      assertTrue("falta (180," + y + ")", esta);
    }
    assertTrue(res[0].toString(), res[0].size() < 500);
  }

  @Test
  public void losPuntosIndeterminadosSeOmiten() {
    try {
      new Mercantor().apply(new Point2D.Double(0, 90));
      assertTrue("el polo no tiene imagen en Mercator", false);
    } catch (IndeterminatePointException e) {
    }
    // The ring's 11 points at latitude 90 are left out (the two at 89 may round into the
    // rejected band too) and the rest stays one closed polygon.
    Poligono[] res = new Proyeccion(new Mercantor()).apply(cuadro(0, 80, 10));
    assertEquals(1, res.length);
    assertTrue(res[0].toString(), res[0].size() >= 41 - 13 && res[0].size() <= 41 - 11);
    assertEquals(res[0].getInitPoint(), res[0].getFinalPoint());
  }

  @Test
  public void setInitPointReemplazaOAgrega() {
    Poligono p = new Poligono(Poligono.CTRCLOCKWISE,
        new Point2D[] {new Point2D.Double(1, 1), new Point2D.Double(2, 2)});
    p.setInitPoint(new Point2D.Double(0, 0), true);
    assertEquals(2, p.size());
    assertPunto(0, 0, p.getInitPoint());
    p.setInitPoint(new Point2D.Double(-1, -1), false);
    assertEquals(3, p.size());
    assertPunto(-1, -1, p.getInitPoint());
    assertPunto(0, 0, p.elementAt(1));
    try {
      p.setOrientation("clockwise");
      assertTrue("la orientacion distingue mayusculas", false);
    } catch (IllegalArgumentException e) {
      assertEquals(Poligono.CTRCLOCKWISE, p.getOrientation());
    }
  }
}
