/*
 * Draws polygons on a rotatable orthographic globe. setPoligonos thins each polygon and converts
 * its points to 3D rectangular coordinates once. After that, rota adds to the rotation held in
 * rotacion, which the projection also uses, then reprojects the stored points and rebuilds the
 * screen paths that paint fills. Mouse drags and the anima thread both rotate through rota, and
 * the screen scale is computed once per setPoligonos from the projection bounds.
 */
package jamm.gui;

import jamm.transformacion.Poligono;
import jamm.transformacion.Proyeccion;
import jamm.transformacion.RotacionT;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.security.InvalidParameterException;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JComponent;

public class Globo extends JComponent {
  GeneralPath[] poligonosPath;
  Poligono[] poligonos;
  GeneralPath frontera=new GeneralPath();
  boolean anima=false;
  RotacionT rotacion;
  Proyeccion proyeccion;
  double moveX=0,moveY=0;
  double multiX;
  double multiY;
  double despX,despY;
  int longX,longY;
  double origenX,origenY;
  boolean modificado=false;
  boolean presionado=false;
  NumberFormat numFormat=NumberFormat.getInstance();

  public Globo(int longX,int longY) {
    numFormat.setMaximumFractionDigits(2);
    setDoubleBuffered(true);
    setPreferredSize(new Dimension(longX,longY));
    setBackground(Color.black);
    this.longX=longX;this.longY=longY;
    // -1 marks the scale as not yet computed; generaPath fills multiX, multiY, despX and despY on
    // its first call after this.
    multiY=-1;multiX=-1;
    origenX=this.longX/2f;origenY=this.longY/2f;
    // The projection and the component share one rotation object, so setRotationPlus in rota
    // changes what applyAll returns.
    proyeccion=new ProyeccionToGUI(new OrtogonalGUI());
    rotacion=new RotacionTGUI();
    proyeccion.setRotacion(rotacion);
    poligonos=new Poligono[0];
    poligonosPath=new GeneralPath[0];
    creaPanel();
  }
  /**
   * Units must be set before thinning, which fixes each point with them. Resetting multiX makes
   * the border path recompute the scale from the new bounds, and rota(0,0) then builds the polygon
   * paths with that scale from the identity rotation.
   */
  public void setPoligonos(Poligono[] poligonos,int units,int rFact)throws InvalidParameterException{
    proyeccion.setUnits(units);
    this.poligonos=disminuyePuntos(poligonos,rFact,units);
    rotacion.toIdentity();
    moveX=0;moveY=0;multiX=-1;
    frontera=generaPath(proyeccion.getProyeccionBorder(),proyeccion.getProyeccionBounds());
    rota(0,0);
  }
  private synchronized void rota(double x,double y){
    // The accumulated angles are only shown as text. Java's % keeps the sign, so 350+20 gives 10
    // while -370 gives -10.
    moveX=((moveX+x)%360);
    moveY=((moveY+y)%180);
    rotacion.setRotationPlus(x,y);
    poligonosPath=generaPath(proyeccion.applyAll(poligonos,false),proyeccion.getProyeccionBounds());
    repaint(0);
  }
  public boolean modificado(){return modificado;}

  private void creaPanel(){
    myListener miListener=new myListener();
    addMouseMotionListener(miListener);
    addMouseListener(miListener);
  }

  // Keeps every cuantos-th point of each polygon, converted to rectangular coordinates
  private Poligono[] disminuyePuntos(Poligono[] poligonos,int cuantos,double units){
  int j,k;
    Vector vectorpoligonos=new Vector();
    for (j=0;j<poligonos.length;j++){
      Poligono poligono=poligonos[j];
      Poligono nuevo=new Poligono();
      nuevo.setOrientation(poligono.getOrientation());
      Point2D init=poligono.getInitPoint();
      Point2D fixed=proyeccion.fixed(init);
      double[] coords=rotacion.aRectangulares(fixed);
      nuevo.setInitPoint(new Point3D(coords[0],coords[1],coords[2]),true);
      // After the first point, only points whose index is a multiple of cuantos are kept.
      for (k=1;k<poligono.size();k++){
        if (k%cuantos==0){
          Point2D coord=poligono.elementAt(k);
          Point2D fixedp=proyeccion.fixed(coord);
          double[] coordsp=rotacion.aRectangulares(fixedp);
          nuevo.add(new Point3D(coordsp[0],coordsp[1],coordsp[2]));
        }
      }
      nuevo.add(nuevo.getInitPoint());
      // The closed polygon is kept only if it has more than cuantos/2 points, so with 40 it needs
      // more than 20.
      if (nuevo.size()>cuantos/2) {
        vectorpoligonos.add(nuevo);
      }
    }
    Poligono[] allp = new Poligono[vectorpoligonos.size()];
    vectorpoligonos.toArray(allp);
    return allp;
  }
  private GeneralPath generaPath(Poligono poligono,Rectangle2D.Double bound){
    Point2D punto;
    int k;
    double[] coords=new double[2];
    if (multiX==-1){
      multiX=calculaEscalaX(bound);
      // The Y scale is negated because screen y grows downward while projected y grows upward.
      multiY=calculaEscalaY(bound)*-1;
      despX=calculaTrasX(bound);
      despY=calculaTrasY(bound);
    }
    String orientacion=poligono.getOrientation();
    GeneralPath gpath=new GeneralPath();
    if (orientacion.equals(Poligono.CLOCKWISE)){
      gpath.setWindingRule(GeneralPath.WIND_EVEN_ODD);
    }else{
      gpath.setWindingRule(GeneralPath.WIND_NON_ZERO);
    }
    punto=poligono.getInitPoint();
    coords[0]=punto.getX();coords[1]=punto.getY();
    // Each point is centred on the bounds, scaled, then moved to the component centre. With bounds
    // -1..1 on both axes and a 300 by 300 component, the scale is 150 and the point (1,1) lands at
    // pixel (300,0).
    gpath.moveTo((float)((coords[0]+despX)*multiX+origenX),(float)((coords[1]+despY)*multiY+origenY));
    for (k=1;k<poligono.size();k++){
      punto=poligono.elementAt(k);
      coords[0]=punto.getX();coords[1]=punto.getY();
      gpath.lineTo((float)((coords[0]+despX)*multiX+origenX),(float)((coords[1]+despY)*multiY+origenY));
    }
    return gpath;
  }
  private GeneralPath[] generaPath(Poligono[] poligonos,Rectangle2D.Double bound){
    int j;
    Vector vectorpoligonosPath=new Vector();
    for (j=0;j<poligonos.length;j++){
      GeneralPath gpath=generaPath(poligonos[j],bound);
      // Even-odd paths go to the front, so they are painted first and the non-zero ones are
      // painted over them.
      if (GeneralPath.WIND_EVEN_ODD==gpath.getWindingRule()){
        vectorpoligonosPath.add(0,gpath);
      }else{
        vectorpoligonosPath.add(gpath);
      }
    }
    GeneralPath[] allp = new GeneralPath[vectorpoligonosPath.size()];
    vectorpoligonosPath.toArray(allp);
    return allp;
  }

  /**
   * The bounds height is fitted to the component height, then the scale shrinks if the width
   * overflows. For bounds 4 wide and 2 high on 300 by 300, the first scale is 150; 150 times 4 is
   * 600, which exceeds 300, so the scale becomes 75.
   */
  private double calculaEscalaX(Rectangle2D.Double bounds){
    double scale;
    double anchoPaso=bounds.getWidth();
    double altoPaso=bounds.getHeight();

    scale=longY/altoPaso;
    if (scale*anchoPaso>longX){
      scale=longX/anchoPaso;
    }
    return scale;
  }

  /**
   * Using the same factor on both axes keeps the aspect ratio.
   */
  private double calculaEscalaY(Rectangle2D.Double bounds){
    return calculaEscalaX(bounds);
  }

  private double calculaTrasX(Rectangle2D.Double bounds){
    return -(bounds.getX()+(bounds.getWidth()/2d));
  }
  private double calculaTrasY(Rectangle2D.Double bounds){
    return -(bounds.getY()+(bounds.getHeight()/2d));
  }

  public double[] getRot(){
    return new double[]{moveX,moveY};
  }

  /**
   * Sets an absolute rotation by resetting to identity before rotating.
   */
  public synchronized void setRot(double x,double y){
    moveX=0;moveY=0;
    rotacion.toIdentity();
    rota(x,y);
  }

  public double[][] getRotMatrix(){
    double[][] mtx=rotacion.getMatrix();
    // Reading the matrix clears the flag that drags set.
    modificado=false;
    return mtx;
  }

  public synchronized void paint(Graphics graphic){
    super.paint(graphic);
    Rectangle bounds=getBounds();
    graphic.setColor(getBackground());
    graphic.fillRect(0,0,(int)bounds.getWidth(),(int)bounds.getHeight());
    todo((Graphics2D) graphic);
    // The angle readout appears only while a mouse button is held.
    if (presionado){
      graphic.setColor(Color.white);
      graphic.drawString("X="+numFormat.format(moveX),5,longY-15);
      graphic.drawString("Y="+numFormat.format(moveY),5,longY-5);
    }
  }

  /**
   * Painting order is the filled border as background, then each polygon filled and outlined, then
   * the border outline on top.
   */
  private void todo(Graphics2D graphic2d){
    int j;
    graphic2d.setColor(new Color(0,102,204));
    graphic2d.fill(frontera);
    for (j=0;j<poligonosPath.length;j++){
      GeneralPath poli=poligonosPath[j];
      if (poli.getWindingRule()==GeneralPath.WIND_EVEN_ODD){
        graphic2d.setColor(new Color(159,113,22));
      }else{
        graphic2d.setColor(new Color(0,102,204));
      }
      graphic2d.fill(poli);
      graphic2d.setColor(new Color(159,113,22).darker().darker());
      graphic2d.draw(poli);
    }
    graphic2d.setColor(new Color(94,67,13));
    graphic2d.draw(frontera);
  }

  class myListener extends MouseAdapter implements MouseMotionListener{
    final int[] last_position={0,0};
    int difx=0,dify=0;
    public void  mouseDragged(MouseEvent e){
      int actualX=e.getX(),actualY=e.getY();
      int rFlon=actualX-last_position[0];
      int rFlat=actualY-last_position[1];
      last_position[0]=e.getX();last_position[1]=e.getY();
      difx=rFlon;dify=rFlat;
      // The y delta is negated before rotating, matching the upward projected y axis.
      Globo.this.rota(difx,-dify);
      modificado=true;
      Globo.this.repaint(0);
    }
    public void  mouseMoved(MouseEvent e){}
    public void  mouseClicked(MouseEvent e){}

    public void  mouseReleased(MouseEvent e){
      Globo.this.presionado=false;
      Globo.this.repaint(0);
    }
    public void  mousePressed(MouseEvent e){
      Globo.this.presionado=true;
      last_position[0]=e.getX();last_position[1]=e.getY();
    }
  }
  /**
   * Starts a thread that saves the current angles, resets to identity and turns 4 units every 200
   * ms until stop clears anima. It then restores the saved angles through setRot, also after an
   * exception.
   */
  public void anima(){
    anima=true;
    new Thread(new Runnable(){
      public void run(){
        double[] backPosicion=Globo.this.getRot();
        try{
          Globo.this.rotacion.toIdentity();
          int left=4;
          while (anima){
            Globo.this.rota(left,0);
            Globo.this.repaint();
            Thread.sleep(200);
          }
        }catch(Exception e){
          System.out.println("No pude animar la tierra");
        }
        Globo.this.setRot(backPosicion[0],backPosicion[1]);
        Globo.this.repaint();
      }
    }).start();
  }
  public void stop(){anima=false;}
}
