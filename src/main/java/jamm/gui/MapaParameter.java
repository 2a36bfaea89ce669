package jamm.gui;

import jamm.transformacion.transformaciones.Equirectangular;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
* El mapa para ajustar los parametros
* @see TransformacionToGUI
*/
public class MapaParameter extends Mapa {
  //Primero Theta despues Phi y último el Central Meridian
  double parametros[]=new double[3];
  //Truw si hay una linea para el  {parametro, parametroPhi, centralMeridian}
  boolean parametro[]=new boolean[3];
  //GeneralPath del {parametro, parametroPhi, centralMeridian}
  GeneralPath lineas[]=new GeneralPath[3];
  /**
   * True while the pointer is within 5 pixels of that line; set by clickCual, never read in the
   * code here.
   */
  boolean selected[]=new boolean[3];
  //indica si estám´os presionado el boton del mouse, crea una ventana
  //con el valor del parametro
  boolean presionado=false;
  //linea seleccionada, -1 si ninguna
  int cualLinea=0;
  //truw si se han modificado los parametros. Falso cuando se ejecuta
  //getParameters, es para poder consultar si ahnedo modificado los paramentros
  boolean modificado=true;


  //Las transformaciones con las cuales estamos trabajando
  TransformacionToGUI transformacion;

  /**
   * Right-click menu with a single "default" item that resets the three lines to the
   * transformation's defaults.
   */
  JPopupMenu menu;

  /**
 *Un mapa que consta de las lineas para controlar la transformación
 *@see TransformacionToGUI
 */
  public MapaParameter(int x, int y) {
    super(x,y);
    myListener listener=new myListener();
    this.addMouseListener(listener);
    this.addMouseMotionListener(listener);
    // The constructor uses cualLinea as the slot index because lineaX/lineaY write
    // parametros[cualLinea]; it ends at 2, so cualLinea starts as the meridian line, not -1.
    lineas[cualLinea]=lineaY((float)(2.0*longY/3.0));
    cualLinea++;

    lineas[cualLinea]=lineaY((float)(1.0*longY/3.0));
    cualLinea++;

    lineas[cualLinea]=lineaX(this.origenX);

    this.withGrid(false);
    this.parametro[0]=true;
    this.parametro[1]=true;
    this.parametro[2]=true;

    this.transformacion=new Equirectangular();
    this.menu=creaMenu();
  }

  /**
   * Verdadero si se han modificado los parametros, a no ser que exita un llamado
   * a getParameters() después
   */
  public boolean modificado() {
    return this.modificado;
  }


  /**
 * Si hay alguna linea para foco no nulo pintarla en scree, y los parametros
 */
  public void paint(Graphics g) {
    super.paint(g);
    Graphics2D g2=(Graphics2D) g;
    if(parametro[0]) {
      //si la tiene, pintar la linea
      g2.setColor(Color.yellow);
      g2.draw(lineas[0]);
    }
    if(parametro[1]) {
      //si la tiene, pintar la linea
      g2.setColor(Color.red);
      g2.draw(lineas[1]);
    }
    if(parametro[2]) {
      //si la tiene, pintar la linea
      g2.setColor(Color.blue);
      g2.draw(lineas[2]);
    }
    // cualLinea is -1 when the press missed every line; parametros[-1] would throw, so no label is
    // drawn then.
    if(this.presionado && this.cualLinea!=-1) {
      //Mostrar los parametros
      int fondo=g2.getFontMetrics().getHeight();
      int cualy1=this.longY-2-2*fondo;
      int cualy2=this.longY-2-1*fondo;
      g2.setColor(Color.white);
      String parametroNombre="";
      String cualStr="";
      switch (this.cualLinea) {
      case 0:
        parametroNombre="Theta";
        // Converts the pixel position back to whole units with the inverse of setParameters,
        // rounded as in getParameters, so 12.9 shows as 13.
        cualStr=Math.round((this.parametros[this.cualLinea]-this.origenY)/this.multiY)+"";
        break;
      case 1:
        parametroNombre="Phi";
        cualStr=Math.round((this.parametros[this.cualLinea]-this.origenY)/this.multiY)+"";
        break;
      case 2:
        parametroNombre="C Meridian";
        cualStr=Math.round((this.parametros[this.cualLinea]-this.origenX)/this.multiX)+"";
        break;
      }
      g2.drawString(parametroNombre,5,cualy1);
      g2.drawString(cualStr+"º",5,cualy2);
    }
  }

  /**
 * Modifica las deformaciones que puede usar el usuario donde se pueden
 * establecer los parametros
 */
  public void parametersTo(TransformacionToGUI transformacion) {
    this.transformacion=transformacion;
    this.parametro[0]=transformacion.isRequiredTheta();
    this.parametro[1]=transformacion.isRequiredPhi();
    this.parametro[2]=transformacion.isRequiredCentralMeridian();
  }

  /**
   * Establece los parametros poniendo las lineas del grafico en un lugar acorde con los valores
   */
  public void setParameters(double theta, double phi, double centralMeridian) {
    // setParameters must keep the order Theta, Phi, meridian: lineaY/lineaX store into
    // parametros[cualLinea] as a side effect. Example: with multiY=2 and origenY=100, theta 30
    // puts the line at y=160.
    this.cualLinea=0;

    this.parametros[cualLinea]=theta*this.multiY+origenY;
    this.lineas[cualLinea]=lineaY((float)this.parametros[cualLinea]);
    cualLinea++;

    this.parametros[cualLinea]=(phi*this.multiY+origenY);
    this.lineas[cualLinea]=lineaY((float) this.parametros[cualLinea]);
    cualLinea++;

    this.parametros[cualLinea]=centralMeridian*this.multiX+this.origenX;
    this.lineas[cualLinea]=lineaX((float)this.parametros[cualLinea]);

    // cualLinea ends at 2 here, so a later paint or drag that sees cualLinea without a new press
    // refers to the meridian line.
    this.repaint(0);
  }

  /**
 * Los valores de los parametros se ponene en un vector, activar la varibale modificado
 * a falso
 * @return El theta,Phi, y Central Meridian corresnpondientes a lo que posee el mapa
 */
  public double[] getParameters() {
    // Reading clears the dirty flag, so a second call without user interaction makes modificado()
    // return false.
    this.modificado=false;
    double[] resultado=this.parametros.clone();
    for(int i=0;i<2;i++) {
      // Each value is rounded to a whole unit, so fractional positions are lost; pixel 165 with
      // origen 100 and multi 2 gives 33.
      resultado[i]=Math.round((this.parametros[i]-this.origenY)/this.multiY);
    }
    resultado[2]=Math.round(((this.parametros[2]-this.origenX)/this.multiX));
    return resultado;
  }

  /**
   * The scale maps the rectangle's width onto longX pixels; a zero-width rectangle yields
   * Infinity.
   */
  protected synchronized double calculateScaleX(Rectangle2D.Double rec) {
    return this.longX/rec.getWidth();
  }


  protected synchronized double calculateScaleY(Rectangle2D.Double rec) {
    return this.longY/rec.getHeight();
  }

  /*
   * Si está en un parametro, retorno el número de esta con respecto a 0 y numParametros
   */
  private int clickCual(float x, float y) {
    // Hit test with a 5-pixel tolerance, checked in the order Theta, Phi, meridian, so where lines
    // overlap the lower index wins.
    double dist=Math.abs(y-parametros[0]);

    if(this.parametro[0] && dist<5) {
      return 0;
    } else if(this.parametro[1] && (Math.abs(y-this.parametros[1])<5)) {
      return 1;
    } else if(this.parametro[2] && (Math.abs(x-this.parametros[2])<5)) {
      return 2;
    }
    return -1;
  }

  /**
 * recibe el valor en píxeles de donde se encuentra la línea y la construye
 *@param x Posición horizontal en pixeles
 */
  private GeneralPath lineaX(float x) {
    this.parametros[this.cualLinea]=x;
    GeneralPath path=new GeneralPath();
    path.moveTo(x,0);
    path.lineTo(x,this.longY);
    return path;
  }

  /*
   * Construye la liena que contiene el punto y
   */
  private GeneralPath lineaY(float y) {
    // Writes the new position into the slot of the current cualLinea, which callers must set
    // first.
    this.parametros[this.cualLinea]=y;
    GeneralPath path=new GeneralPath();
    path.moveTo(0,y);
    path.lineTo(this.longX,y);
    return path;
  }


  /**
   * Only slot 2 is vertical; slots 0 and 1 follow the pointer's y.
   */
  private GeneralPath construyeLinea(float x, float y) {
    if(this.cualLinea==2) {
      return this.lineaX(x);
    } else {
      return this.lineaY(y);
    }
  }


  /**
   * Contruye el menu para este mapa, cuando se le hace click derecho
   */
  private JPopupMenu creaMenu() {
    JPopupMenu menu=new JPopupMenu();
    JMenuItem opcion=new JMenuItem("default");
    opcion.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        double valores[]=MapaParameter.this.transformacion.getDefaultParameters();
        MapaParameter.this.setParameters(valores[0],valores[1],valores[2]);
      }
    });
    menu.add(opcion);
    return menu;
  }

  class myListener extends MouseAdapter implements MouseMotionListener {
    public void mousePressed(MouseEvent mouseEvent) {
      MapaParameter.this.presionado=true;
      float x=mouseEvent.getX();
      float y=mouseEvent.getY();
      // The pressed line becomes the one later drags move; -1 stops dragging.
      int cual=MapaParameter.this.clickCual(x,y);
      MapaParameter.this.cualLinea=cual;
      // Pressing on a line marks the parameters as modified; hovering over it changes nothing.
      if(cual!=-1) MapaParameter.this.modificado=true;
      // Popup triggers are checked on press, click and release because platforms differ on which
      // event carries them.
      if(mouseEvent.isPopupTrigger()) {
        MapaParameter.this.menu.show(mouseEvent.getComponent(),mouseEvent.getX(),mouseEvent.getY());
      }
    }

    public void mouseEntered(MouseEvent mouseEvent) {
    }

    public void mouseClicked(MouseEvent mouseEvent) {
      if(mouseEvent.isPopupTrigger()) {
        MapaParameter.this.menu.show(mouseEvent.getComponent(),mouseEvent.getX(),mouseEvent.getY());
      }
    }

    public void mouseReleased(MouseEvent mouseEvent) {
      if(mouseEvent.isPopupTrigger()) {
        MapaParameter.this.menu.show(mouseEvent.getComponent(),mouseEvent.getX(),mouseEvent.getY());
      }
      MapaParameter.this.presionado=false;
      MapaParameter.this.repaint(0);
    }

    public void mouseDragged(MouseEvent mouseEvent) {
      float x=mouseEvent.getX();
      float y=mouseEvent.getY();
      // Clamps the pointer one pixel inside the map so a line can never be dragged off the visible
      // area.
      int indent=1;
      int indentY=1;
      if(x>MapaParameter.this.longX-indent) {
        x=MapaParameter.this.longX-indent;
      }
      if(x<indent) {
        x=indent;
      }
      if(y>MapaParameter.this.longY-indentY) {
        y=MapaParameter.this.longY-indentY;
      }
      if(y<indentY) {
        y=indentY;
      }
      if(MapaParameter.this.cualLinea!=-1) {
        MapaParameter.this.lineas[MapaParameter.this.cualLinea]=MapaParameter.this.construyeLinea(x,y);
        MapaParameter.this.repaint(0);
      }
    }

    public void mouseMoved(MouseEvent mouseEvent) {
      int encima=MapaParameter.this.clickCual(mouseEvent.getX(),mouseEvent.getY());
      switch (encima) {
      case 0:
        setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
        break;
      case 1:
        setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
        break;
      case 2:
        setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
        break;
      default:
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }
  }
