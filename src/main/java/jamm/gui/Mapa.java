package jamm.gui;

import jamm.transformacion.Poligono;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Random;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
* Esta clase dibuja un mapa con un grid o sólo texturas.
* Real Orientación: Clockwise
* Real Orientación Opuesta: Counter Clockwise
*/
public class Mapa extends JComponent {

   // Atributos originales como poligonos con coordenadas flotantes de longitud.
   GeneralPath [] poligonos = new GeneralPath [0];

   /**
    * Grid paths, kept apart from poligonos so the grid can be drawn as its own translucent layer.
    */
   GeneralPath [] malla = new GeneralPath [0];

   int longX,longY; // La longitud en X y en Y respectivamente del mapa original.

   double multiX,multiY;
   float origenX,origenY; // Origen en que se numeraran los puntos.
   private TexturePaint textura, puntos; // Las intancias de texturas para los poligonos.
   private Rectangle rectangulo; // La textura alineada al rectangulo.

   boolean fronteraEsta = false; // Para ver si agrego la frontera del mapa.
   boolean conTextura=true; // Indica si se pinta unicamente la textura.
   boolean conMalla=true; // Indica si se pinta con las regiones el GRID del mapa.
   BufferedImage bufferImageTextura; // Imagen de buffer para el mapa.
   BufferedImage bufferImagePuntos; // Imagen de buffer para el mapa.
   BufferedImage bufferImageGrid; // Imagen de buffer para el Grid.
   boolean creaImagen=true;
   AffineTransform escala = new AffineTransform();
   AffineTransform traslacion = new AffineTransform();
   double escalaD = 1.;
   double trasX=0.,trasY=0.;
   double centroX; // La cordenada x del centro del mapa actual.
   double centroY; // La cordenada y del centro del mapa actual.
   GeneralPath frontera = new GeneralPath(); // Representa el cuadrado del tamaño del mapa.
   GeneralPath fronteraAux = new GeneralPath(); // Para pintar lo que esta fuera de la frontera de negro.
   GeneralPath border = new GeneralPath(); // El borde del poligono.
   Random rand = new Random();

   int cont = 0;

   /**
    * Constructor.
    * @param longX es la dimension en X del mapa.
    * @param longY es la dimension en Y del mapa.
    */
   public Mapa(int longX, int longY){

      setDoubleBuffered(true);
      this.longX = longX;
      this.longY = longY;
      this.setPreferredSize(new Dimension(this.longX,this.longY));
      this.setSize(new Dimension(this.longX,this.longY));
      // Both multipliers are replaced by generaPath; these values only hold until the first
      // setPoligonos or setGrid.
      multiY=this.longY;
      multiX=this.longX;
      // Origin at the centre of the map, in pixels; for example, 400x300 gives (200.0, 150.0).
      origenX = this.longX/2.f;
      origenY = this.longY/2.f;


      setSize(this.longX,this.longY);

      generaFondo(); // Pone las texturas de fondo.
      setBackground(Color.black);

      // Creamos el contorno rectangular del mapa
      float coor[] = {0,0};

      frontera.moveTo(coor[0],coor[1]);
      coor[0]= this.longX;  coor[1]= 0;frontera.lineTo(coor[0],coor[1]);
      coor[0]= this.longX; coor[1]= this.longY;frontera.lineTo(coor[0],coor[1]);
      coor[0]= 0; coor[1]= this.longY;frontera.lineTo(coor[0],coor[1]);
      coor[0]= 0; coor[1]= 0;frontera.lineTo(coor[0],coor[1]);

      // With even-odd filling, the border appended in paint() cuts a hole in this rectangle.
      frontera.setWindingRule(frontera.WIND_EVEN_ODD);
      fronteraAux = (GeneralPath)frontera.clone();

      // Integer division: an odd width of 401 gives 200, not 200.5.
      this.centroX = longX/2;
      this.centroY = longY/2;

      bufferImageTextura = new BufferedImage(this.longX,this.longY,BufferedImage.TYPE_INT_RGB);
      bufferImagePuntos = new BufferedImage(this.longX,this.longY,BufferedImage.TYPE_INT_RGB);
      bufferImageGrid = new BufferedImage(this.longX,this.longY,BufferedImage.TYPE_INT_RGB);

   }

   /**
    * Pinta el mapa.
    */
   public synchronized void paint(Graphics g){

      super.paint(g);

      Graphics2D g2 = (Graphics2D)g;
      // Translation comes before scaling, so trasX and trasY are in screen pixels and are not
      // multiplied by escalaD.
      g2.translate(this.trasX,this.trasY);
      g2.scale(this.escalaD,this.escalaD);

      if(this.conTextura) g2.drawImage(bufferImageTextura,0,0,this);
      else g2.drawImage(bufferImagePuntos,0,0,this);

      if(this.conMalla) g2.drawImage(bufferImageGrid,0,0,this);

      g2.setColor(Color.black);

      // The rectangle is re-cloned on every paint so that border is not appended again and again.
      // Filled even-odd, everything outside the border is painted black.
      fronteraAux = (GeneralPath)frontera.clone();
      fronteraAux.append(border,false);
      g2.fill(fronteraAux);
   }

   /**
    * Valida que cuando algun irregion cubra completamente a una huella que agregue
      * la frontera del mapa.
    */
   private void porSiCubreTodo(GeneralPath poligonos[]){

      for(int i=0; i<poligonos.length; i++){
         GeneralPath g1 = poligonos[i];
         // The winding rule here stands for orientation: EVEN_ODD means a Clockwise polygon and
         // NON_ZERO any other, as set in generaPath.
         int visual = g1.getWindingRule();
         int contador=0;
         inner:
         for(int j=0;j<poligonos.length; j++){
            GeneralPath g2 = poligonos[j];
            int orientacion = g2.getWindingRule();
            // g1 itself is skipped, since a path that is not a rectangle does not contain its own
            // bounds. So contador>0 means it contains another polygon with the same orientation.
            if( j != i && orientacion == visual){
               if(g1.contains(g2.getBounds2D())) contador++;
               if(contador>0){
                  g1.append(border,false);
                  break inner;
               }
            }
         }
      }
   }


   /**
    * Guarda este componente como un jpg.
    * @return true si se guardo, false de otro modo.
    */
   public boolean guardaImagen(){

      try{

         // Obtenemos el archivo a dónde se guardara
         Frame padre = new Frame();
         FileDialog fdMostrar= new FileDialog(padre, "Guardar", FileDialog.SAVE);
         fdMostrar.show();
         // Releases the hidden frame and the dialog it owns; the chosen name stays in fdMostrar.
         padre.dispose();

         // Creamos el objeto File con el archivo seleccionado por el usuario
         File archivo2d= new File (fdMostrar.getDirectory(), fdMostrar.getFile());

         // Abrimos un stream para escribir en el archivo.

         FileOutputStream stream = new FileOutputStream(archivo2d);
         // Opening and closing the stream creates or empties the file before ImageIO writes to it.
         // A cancelled dialog gives a null file name, and the resulting exception ends in a return
         // of false.
         stream.close();

         BufferedImage image = (BufferedImage)createImage(longX,longY);
         // Paints with the current zoom and pan, so the exported image shows what is on screen
         // rather than the whole map.
         paint(image.createGraphics());

         return ImageIO.write(image,"jpg",archivo2d);

      }catch(Exception ex){
         ex.printStackTrace();
      }

      return false;
   }

   /**
    * Pone a los paths que describen las regiones o poligonos.
    */
   public synchronized void setPoligonos(Poligono poligonos[],Poligono frontera,Rectangle2D.Double dimension){


      // The border must be built first: generaPath(array) appends the current border to polygons
      // that contain others.
      border = generaPath(frontera,dimension);
      this.poligonos = generaPath(poligonos,dimension);

      // Pintamos para la textura
      BufferedImage image = new BufferedImage(longX,longY,BufferedImage.TYPE_INT_RGB);
      Graphics2D g2d = image.createGraphics();

      g2d.setColor(Color.black);
      g2d.fillRect(0,0,longX,longY);

      todo(g2d);

      // Pintamos para los puntos.
      BufferedImage imagePuntos = new BufferedImage(longX,longY,BufferedImage.TYPE_INT_RGB);
      Graphics2D g2dPuntos = imagePuntos.createGraphics();

      g2dPuntos.setColor(Color.black);
      g2dPuntos.fillRect(0,0,longX,longY);

      soloPuntos(g2dPuntos);

      // The buffers are swapped only after both are fully painted, so paint() never draws a
      // half-drawn image.
      this.bufferImageTextura = image;
      this.bufferImagePuntos = imagePuntos;

   }

   /**
    * Pone a los paths que describen el grid del mapa.
    */
   public synchronized void setGrid(Poligono poligonos[],Poligono frontera,Rectangle2D.Double dimension){

      border = generaPath(frontera,dimension);
      this.malla = generaPath(poligonos,dimension);
      this.creaImagen = true;


      // ARGB with no background fill leaves the parts outside the lines transparent, so the
      // texture layer shows through under the grid.
      BufferedImage image = new BufferedImage(longX,longY,BufferedImage.TYPE_INT_ARGB);
      pintaMalla(image.createGraphics());
      this.bufferImageGrid = image;

   }

   /**
    * Se calcula el la escala en El.
    */
   protected double calculateScaleX(Rectangle2D.Double boundingBox) {

      int width = longX;
      int height = longY;

      double actualWidth = boundingBox.getWidth();
      double actualHeight = boundingBox.getHeight();
      // The scale fits the height first and falls back to the width if the result would overflow.
      // For example, a 400x300 area and a 100x50 box give 300/50=6, then 6*100=600>400, so the
      // scale is 400/100=4. A height or width of zero divides to infinity.
      double scaleX = height / actualHeight;

      if (scaleX * actualWidth > width)
         scaleX = width / actualWidth;

      return scaleX;
   }

   /**
    * Se calcula el la escala en N.
    */
   protected  synchronized double calculateScaleY(Rectangle2D.Double boundingBox) {
      // Same value as X, so the aspect ratio is kept; generaPath flips its sign to turn north up.
      return calculateScaleX(boundingBox);
   }

   /**
    * Se calcula el la traslacion en Este.
    */
   protected double calculateTransX(Rectangle2D.Double boundingBox) {
      // Moves the centre of the box to x=0; origenX then shifts it to the centre of the component.
      return -(boundingBox.getX() + (boundingBox.getWidth() / 2));
   }

   /**
    * Se calcula el la traslacion en Norte.
    */
   protected double calculateTransY(Rectangle2D.Double boundingBox) {
      return -(boundingBox.getY() + (boundingBox.getHeight() / 2));
   }

   /**
    * Se establece la escala del mapa.
    */
   protected final void setEscala(double escala) {
      // The step is undone if the zoom would leave the range 1..4, so escalaD stays between 1.0
      // and 4.0.
      this.escalaD+= escala;
      if(this.escalaD > 4.0 || this.escalaD < 1.0) this.escalaD -= escala;
      // At 1x the accumulated pan is cancelled, bringing trasX and trasY back to 0, and the centre
      // is reset.
      if(this.escalaD  == 1.0 ) {
         this.setTranslate(-this.trasX,-this.trasY);
         this.centroX = this.longX/2;
         this.centroY = this.longY/2;
      }else{
         // Keeps (centroX, centroY) at the centre of the view. For example, at longX=400,
         // centroX=200 and escalaD=2, x=-200*2+200=-200.
         double x = -this.centroX*escalaD+ this.longX/2;
         double y = -this.centroY*escalaD+ this.longY/2;
         this.setTranslate(x-this.trasX,y-this.trasY);
      }
   }

   /**
    * Se establece la traslacion en el mapa.
    * Trasladar el sistema origenal de coordenadas (0,0) hasta
    * el centro de el cuadro de render.
    */
   protected final void setTranslate(double tX,double tY) {
      this.trasX += tX;
      this.trasY += tY;

      double pX = this.trasX+ this.getWidth()*this.escalaD;
      double pY = this.trasY+ this.getHeight()*this.escalaD;

      // Clamps so the scaled image still reaches the right and bottom edges.
      if(pX < this.getWidth()) this.trasX += this.getWidth()-pX;
      if(pY  < this.getHeight()) this.trasY  += this.getHeight()-pY;

      // A pan that would show a gap on the left or top is undone, so trasX and trasY stay at or
      // below 0.
      if(  this.trasX > 0.)  this.trasX -= tX;
      if(  this.trasY > 0.)  this.trasY -= tY;
   }

   /**
    * Indica si se despliega con textura
    */
   public void withTexture( boolean con ){
      this.conTextura = con;
      this.repaint();
   }

   /**
    * Indica si se despliega con Malla.
    */
   public void withGrid( boolean con ){
      this.conMalla = con;
      this.repaint();
   }


   /**
    * Pinta unicamente la malla creada por las regiones.
    */
   private synchronized void pintaMalla(Graphics2D g2d){

      // Generamos el grid de la malla por poligonos

      g2d.setColor(Color.white);

      for(int i=0; i<malla.length;i++){
         GeneralPath gp = malla[i];
         g2d.draw(gp);

      }

      g2d.setColor(Color.white);

   }

   /**
    * Pinta el mapa con textura y grid
    */
   private synchronized void todo(Graphics2D g2d){

         g2d.setPaint(textura);
         g2d.fill(border);
      for(int i=0; i<poligonos.length; i++){
         GeneralPath gp = poligonos[i];

         // Clockwise paths, stored as EVEN_ODD, get the land texture; the others get the water
         // texture.
         if( gp.getWindingRule() == GeneralPath.WIND_EVEN_ODD ) g2d.setPaint(puntos);
         else g2d.setPaint(textura);

         g2d.fill(gp);
         g2d.setColor(Color.black);
         g2d.draw(gp);
      }

   }


   /**
    * Pinta el contorno de cada poligono con un color al azar.
    */
   private synchronized void soloPuntos(Graphics2D g2d){

      for(int i=0; i<poligonos.length; i++){
         // nextInt(255) gives 0..254 per channel, and the colours change every time setPoligonos
         // runs.
         g2d.setColor(new Color(this.rand.nextInt(255),this.rand.nextInt(255),this.rand.nextInt(255)));
         GeneralPath gp = poligonos[i];
         g2d.draw(gp);
      }
   }


   /**
    * Crea un path que corresponde al poligono.
    */
   private synchronized GeneralPath generaPath(Poligono poligono,Rectangle2D.Double dimension){

      multiX = calculateScaleX(dimension);
      // The sign is negative because map Y grows northward while screen Y grows downward.
      multiY = -1*calculateScaleY(dimension);

      double x,y;

      double traslacionX = calculateTransX(dimension);
      double traslacionY = calculateTransY(dimension);

      String orientacion = poligono.getOrientation();

      double []coordenadas;
      Point2D punto;

      GeneralPath gpath = new GeneralPath();

      // Any orientation other than exactly "Clockwise" gets NON_ZERO. A null orientation throws an
      // exception.
      if(orientacion.equals(Poligono.CLOCKWISE)) gpath.setWindingRule(GeneralPath.WIND_EVEN_ODD);
      else gpath.setWindingRule(GeneralPath.WIND_NON_ZERO);

      punto = poligono.getInitPoint();
      coordenadas=new double[2];
      coordenadas[0]=punto.getX();
      coordenadas[1]=punto.getY();

      // Mapping from map to screen: x = (X - centre of box) * scale + origenX. For example, the
      // centre of the box always lands on (origenX, origenY).
      x = (coordenadas[0]+traslacionX)*multiX+origenX;
      y = (coordenadas[1]+traslacionY)*multiY+origenY;

      gpath.moveTo((float)x,(float)y);

      // Starts at 1 because point 0 is taken as the initial point; the path is not closed
      // explicitly.
      for(int i=1;i<poligono.size();i++){
         punto=poligono.elementAt(i);
         coordenadas[0]=punto.getX();
         coordenadas[1]=punto.getY();
         x = (coordenadas[0]+traslacionX)*multiX+origenX;
         y = (coordenadas[1]+traslacionY)*multiY+origenY;
         gpath.lineTo((float)x,(float)y);
      }

      return gpath;
   }

   /**
    * Crea un path que describe al mapa.
    */
   private synchronized GeneralPath [] generaPath(Poligono poligonos[], Rectangle2D.Double dimension){

      Vector paths = new Vector();
      for( int i=0; i < poligonos.length; i++){
         GeneralPath g = generaPath(poligonos[i],dimension);
         if(GeneralPath.WIND_EVEN_ODD == g.getWindingRule()) paths.add(0,g);
         else paths.add(g);
      }

      GeneralPath [] gp = new GeneralPath[paths.size()];
      paths.toArray(gp);
      this.porSiCubreTodo(gp);

      return gp;
   }

   /**
    * Pone los poligonos de fondo.
    */
   private void generaFondo(){

      // Cargamos la textura del agua.
      String ruta="texturas/texturaAgua.jpg";
      BufferedImage buffImg = this.getBufferedImage(ruta,this);

      // The tile is the full size of the image, so the texture repeats with no scaling.
      this.rectangulo = new Rectangle(0,0,buffImg.getWidth(),buffImg.getHeight());
      this.textura = new TexturePaint(buffImg,this.rectangulo);

      // Cargamos la textura de los puntos.
      ruta="texturas/tierra.jpg";
      buffImg = this.getBufferedImage(ruta,this);

      this.rectangulo = new Rectangle(0,0,buffImg.getWidth(),buffImg.getHeight());
      this.puntos = new TexturePaint(buffImg,this.rectangulo);

      // Ahora ponemos las mismas dimenciones que el mapa
      this.rectangulo = new Rectangle(0,0,this.longX,this.longY);
   }


   /**
    * Crea una imagen a partir de una ruta.
    * @param ruta es la ruta de la imagen.
    * @param cmp es un componete (preferentemente la ventana que la va contener)
    * @return BufferedImage la imagen.
    */
   private BufferedImage getBufferedImage(String ruta, Component cmp){

      URL url = this.getClass().getResource(ruta);

      ImageIcon icon;
      if(url == null){
         // If the resource is not on the classpath, the path is tried as a file relative to the
         // working directory.
         icon = new ImageIcon(ruta);
      }else{
         icon = new ImageIcon(url);
      }

      Image aux = icon.getImage();

      cargaImagen(aux,cmp);
      // Depends on cargaImagen having finished; if the image did not load, the width and height
      // are -1 and BufferedImage throws an exception.
      BufferedImage img = new BufferedImage(aux.getWidth(cmp),aux.getHeight(cmp),BufferedImage.TYPE_INT_RGB);
      Graphics g = img.createGraphics();
      g.drawImage(aux,0,0,cmp);

      return img;
   }

   /**
    * Pinta una region siguiente y la vuelve a pintar.
    */
   public void pintaSiguiente(){
      this.cont++;
      // Cycles cont through 0..malla.length-1; with an empty grid it stays at 0.
      if(malla.length <= cont) this.cont = 0;
      repaint();
   }

   /**
      * Obtiene y espera a que se cargue una imagen.
      * @param aux es la imagen a cargar.
      * @param cmp es un componente, (cualquier cosa por ahora).
      * @return true si pudo cargar la imagen.
   */
   private static boolean cargaImagen(Image aux, Component cmp) {

      MediaTracker tracker = new MediaTracker(cmp);
      tracker.addImage(aux,0);

      try{
         // An interruption is only logged; the result then depends on isErrorAny().
         tracker.waitForAll();
      }catch(InterruptedException ex){
         ex.printStackTrace();
      }

      return !tracker.isErrorAny();

   }
}
