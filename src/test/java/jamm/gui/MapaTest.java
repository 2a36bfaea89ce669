/*
 * Builds a Mapa from two clockwise rings, a triangle that covers a small square, plus an outer
 * border, and checks which region ends up holding the border.
 */
package jamm.gui;

import static org.junit.Assert.assertEquals;

import jamm.transformacion.Poligono;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

public class MapaTest {

  /**
   * Turns flat x,y pairs into a clockwise polygon; an odd trailing value is dropped.
   */
  private static Poligono poligono(double... xy) {
    Point2D[] puntos = new Point2D[xy.length / 2];
    for (int i = 0; i < puntos.length; i++) puntos[i] = new Point2D.Double(xy[2 * i], xy[2 * i + 1]);
    return new Poligono(Poligono.CLOCKWISE, puntos);
  }

  @Test
  public void unaRegionQueCubreAOtraLlevaLaFrontera() {
    Mapa mapa = new Mapa(100, 100);
    Poligono triangulo = poligono(0, 0, 100, 0, 50, 100, 0, 0);
    Poligono cuadro = poligono(45, 20, 55, 20, 55, 30, 45, 30, 45, 20);
    Poligono frontera = poligono(-10, -10, 110, -10, 110, 110, -10, 110, -10, -10);
    mapa.setPoligonos(new Poligono[] {triangulo, cuadro}, frontera, new Rectangle2D.Double(-10, -10, 120, 120));
    // Clockwise paths go to the front in reverse order: the square, then the triangle.
    assertEquals(mapa.border.getBounds2D(), mapa.poligonos[1].getBounds2D());
  }
}
