package jamm;

import jamm.gui.Mapa;
import jamm.gui.MapaDisplay;
import jamm.parser.Parseo;
import jamm.transformacion.Poligono;
import jamm.transformacion.Proyeccion;
import jamm.transformacion.transformaciones.Ortogonal;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JFrame;

public class Prueba2 {
  public Prueba2() {
  }

  /**
   * Expects the file path in args[0] and two integer rotation angles in args[1] and args[2]; a
   * non-numeric angle throws NumberFormatException, which the catch only prints.
   */
  public static void main(String[] args){
    URL arch=new Prueba().getClass().getResource(args[0]);
    try{
      FileInputStream fis = new FileInputStream(args[0]);
      fis.close();
      Parseo parseo=new Parseo(args[0]);
      parseo.parse();
      Poligono[] poligonos=parseo.getPoligonos();
      Proyeccion proyeccion=new Proyeccion(new Ortogonal());
      proyeccion.getRotacion().setRotation(Integer.parseInt(args[1]),Integer.parseInt(args[2]));
      // The map is projected in seconds, and the bounds and border are read right after it, so
      // they match that setting.
      proyeccion.setUnits(Proyeccion.SECONDS);
      poligonos=proyeccion.applyAll(poligonos,false);
      Rectangle2D.Double bounds=proyeccion.getProyeccionBounds();
      Poligono border=proyeccion.getProyeccionBorder();
      // The grid is projected in degrees with the true flag; the map's bounds and border are
      // still used for drawing it, so both layers share one frame.
      proyeccion.setUnits(Proyeccion.DEGREES);
      Poligono[] grid=proyeccion.applyAll(agregaMalla2(),true);
      JFrame frame=new JFrame();
      frame.setSize(300,300);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      Mapa mapa=new MapaDisplay(300,300);
      mapa.setPoligonos(poligonos,border,bounds);
      mapa.setGrid(grid,border,bounds);
      frame.getContentPane().add(mapa);
      frame.setVisible(true);
    }catch(Exception exc){
      exc.printStackTrace();
    }
  }
  // Builds the latitude and longitude lines of the grid
  private static Poligono[] agregaMalla2(){
    int incremento=9;
    int espacio=1;
    Vector malla1=new Vector();
    for (int y1=89;y1>=-89;y1-=incremento){
      Poligono poligono=new Poligono();
      poligono.setOrientation(Poligono.CLOCKWISE);
      for (int x1=-180;x1<=180;x1+=espacio){
        poligono.add(new Point2D.Double(x1,y1));
      }
      malla1.add(poligono);
    }
    for (int x1=180;x1>=-180;x1-=incremento){
      Poligono poligono=new Poligono();
      poligono.setOrientation(Poligono.CLOCKWISE);
      for (int y1=-88;y1<=88;y1+=espacio){
        poligono.add(new Point2D.Double(x1,y1));
      }
      malla1.add(poligono);
    }
    Poligono[] all = new Poligono[malla1.size()];
    malla1.toArray(all);
  return all;
  }
}
