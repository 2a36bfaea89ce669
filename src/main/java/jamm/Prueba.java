/*
 * Reads the map file named by the first argument, parses it into polygons and shows them on a 300
 * by 300 Globo in a window that ends the program when closed. Any failure while reading, parsing
 * or building the window is caught and printed as a stack trace, and no window appears.
 */
package jamm;

import jamm.gui.Globo;
import jamm.parser.Parseo;
import jamm.transformacion.Poligono;
import jamm.transformacion.Proyeccion;

import java.awt.geom.Point2D;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JFrame;

public class Prueba {
  public Prueba() {
  }

  public static void main(String[] args){
    System.out.println("El archivo="+args[0]);
    // The resource lookup result is only printed; the file itself is opened by its path below.
    URL arch=new Prueba().getClass().getResource(args[0]);
    System.out.println("El archivo="+arch);
    try{
      // Opening and at once closing the stream makes a missing or unreadable path fail here,
      // before parsing starts.
      FileInputStream fis = new FileInputStream(args[0]);
      System.out.println("El archivo="+fis);
      fis.close();
      Parseo parseo=new Parseo(args[0]);
      parseo.parse();
      Poligono[] poligonos=parseo.getPoligonos();
      JFrame frame=new JFrame();
      frame.setSize(300,300);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      Globo globo=new Globo(300,300);
      // Passes units in seconds and a reduction factor of 40, so the globe keeps every 40th point of each
      // polygon.
      globo.setPoligonos(poligonos,Proyeccion.SECONDS,40);
      frame.getContentPane().add(globo);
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
    // Parallels start at 89 and step down by 9 to -82, giving 20 lines of 361 one-degree points
    // each.
    for (int y1=89;y1>=-89;y1-=incremento){
      Poligono poligono=new Poligono();
      poligono.setOrientation(Poligono.CLOCKWISE);
      for (int x1=-180;x1<=180;x1+=espacio){
        poligono.add(new Point2D.Double(x1,y1));
      }
      malla1.add(poligono);
    }
    // Meridians run from 180 to -180 in steps of 9, giving 41 lines of 177 points from -88 to 88.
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
