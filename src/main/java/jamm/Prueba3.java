/*
 * Parses the map file named by the first argument and rotates it by the integer angles in the
 * second and third. It projects the map with an equirectangular projection and shows it, with a
 * grid, on a 300 by 300 MapaParameter. Map and grid share one Proyeccion, so the call order
 * matters: rotate, project the map in seconds, read bounds and border, then switch to degrees for
 * the grid. Errors inside the try block are printed and no window appears.
 */
package jamm;

import jamm.gui.MapaParameter;
import jamm.parser.Parseo;
import jamm.transformacion.Poligono;
import jamm.transformacion.Proyeccion;
import jamm.transformacion.transformaciones.Armadillo;
import jamm.transformacion.transformaciones.Equirectangular;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JFrame;

public class Prueba3 {
  public Prueba3() {
  }

  public static void main(String[] args) {
    // This line is outside the try block, so a missing first argument ends main with an uncaught
    // exception.
    URL arch = new Prueba().getClass().getResource(args[0]);
    try {
      FileInputStream fis = new FileInputStream(args[0]);
      fis.close();
      Parseo parseo = new Parseo(args[0]);
      parseo.parse();
      Poligono[] poligonos = parseo.getPoligonos();
      Proyeccion proyeccion = new Proyeccion(new Equirectangular());
      // A missing or non-integer angle throws here and is caught below.
      proyeccion.getRotacion().
              setRotationPlus(Integer.parseInt(args[1]),
                              Integer.parseInt(args[2]));
      // The bounds and border must be read while units is still seconds, before it is switched to
      // degrees for the grid.
      proyeccion.setUnits(Proyeccion.SECONDS);
      poligonos = proyeccion.applyAll(poligonos, false);
      Rectangle2D.Double bounds = proyeccion.getProyeccionBounds();
      Poligono border = proyeccion.getProyeccionBorder();
      proyeccion.setUnits(Proyeccion.DEGREES);
      Poligono[] grid = proyeccion.applyAll(agregaMalla2(), true);
      JFrame frame = new JFrame();
      frame.setSize(300, 300);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      MapaParameter mapa = new MapaParameter(300, 300);
      mapa.setPoligonos(poligonos, border, bounds);
      mapa.setGrid(grid, border, bounds);
      // This is called only after both polygons and grid have been handed to the map.
      mapa.parametersTo(new Armadillo());
      frame.getContentPane().add(mapa);
      frame.setVisible(true);
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  // Builds the latitude and longitude lines of the grid
  private static Poligono[] agregaMalla2() {
    int incremento = 9;
    int espacio = 1;
    Vector malla1 = new Vector();
    // Parallels fall at 89, 80, and so on down to -82: 20 lines of 361 points each.
    for (int y1 = 89; y1 >= -89; y1 -= incremento) {
      Poligono poligono = new Poligono();
      poligono.setOrientation(Poligono.CLOCKWISE);
      for (int x1 = -180; x1 <= 180; x1 += espacio) {
        poligono.add(new Point2D.Double(x1, y1));
      }
      malla1.add(poligono);
    }
    // Meridians fall every 9 degrees from 180 to -180: 41 lines of 177 points.
    for (int x1 = 180; x1 >= -180; x1 -= incremento) {
      Poligono poligono = new Poligono();
      poligono.setOrientation(Poligono.CLOCKWISE);
      for (int y1 = -88; y1 <= 88; y1 += espacio) {
        poligono.add(new Point2D.Double(x1, y1));
      }
      malla1.add(poligono);
    }
    Poligono[] all = new Poligono[malla1.size()];
    malla1.toArray(all);
    return all;
  }

}
