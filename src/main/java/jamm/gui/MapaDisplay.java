package jamm.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Esta clase representa una extensión de la clase {@link Mapa}.
 * @see jamm.gui.Mapa
 */
public class MapaDisplay extends Mapa{

   /**
    * Initialised when the field is created, before the subclass constructor body runs; it uses
    * only methods of the instance.
    */
   JPopupMenu menu = creaPopupMenu();

   /**
    * Constructor
    * @param longX es el ancho del mapa.
    * @param longY es el largo del mapa.
    */   
   public MapaDisplay(int longX, int longY){

      super(longX,longY);

      myMouseListener ml = new myMouseListener((int)this.origenX,(int)this.origenY);
      addMouseListener(ml);
      addMouseMotionListener(ml);
      addComponentListener(new myComponentListener());
   }

   /**
    * Crea un menu popup.
    * @return el menu creado.
    */
   private JPopupMenu creaPopupMenu(){

      JPopupMenu popup = new JPopupMenu();
      JMenuItem menuItem = new JMenuItem("zoom in");
      menuItem.addActionListener(new ActionListener(){

         public void actionPerformed(ActionEvent e){
            // Zooms by a whole step of 1.0, so only the levels 1, 2, 3 and 4 are reachable.
            setEscala(1);
            repaint(0L);
         }

      });

      JMenuItem menuItem2 = new JMenuItem("zoom out");
      menuItem2.addActionListener(new ActionListener(){

         public void actionPerformed(ActionEvent e){
            setEscala(-1);
            repaint(0L);
         }

      });

      JMenuItem menuItem3 = new JMenuItem("export");
      menuItem3.addActionListener(new ActionListener(){

         public void actionPerformed(ActionEvent e){
            guardaImagen();
         }

      });

      JCheckBoxMenuItem menuGrid = new JCheckBoxMenuItem("Malla",true);
      menuGrid.addChangeListener(
         new ChangeListener(){
            // Reads the item's state, since a ChangeListener also fires when the item is armed or
            // rolled over; starts at true like the checkbox.
            boolean press = true;
            public void stateChanged(ChangeEvent e){
               press= ((JCheckBoxMenuItem)e.getSource()).isSelected();
               withGrid(press);
            }
         }
      );

      JCheckBoxMenuItem menuTexture = new JCheckBoxMenuItem("Textura",true);
      menuTexture.addChangeListener(
         new ChangeListener(){
            boolean press = true;
            public void stateChanged(ChangeEvent e){
               press= ((JCheckBoxMenuItem)e.getSource()).isSelected();
               withTexture(press);
            }
         }
      );


      popup.add(menuTexture);
      popup.add(menuGrid);
      popup.addSeparator();
      popup.add(menuItem2);
      popup.add(menuItem);
      popup.add(menuItem3);

      return popup;
   }

   /**
    * Regresa el menu track para este componente.
    * @return el poupmenu instalado en este componente.
    */
   public  JPopupMenu getPopupMenu(){ return this.menu; }


   /**
    * Clase para atender los eventos del mouse sobre el mapa.
    **/
   class myMouseListener implements MouseListener, MouseMotionListener{

      int origenX,origenY,anteriorX,anteriorY,deltaX,deltaY;

      /**
       * Constructor.
       */
      public myMouseListener(int origenX, int origenY){
         this.origenX = origenX;
         this.origenY = origenY;
         deltaY = 0;
         deltaX = 0;
         anteriorY = 0;
         anteriorX = 0;
      }

      /**
       * Método invocado cuando ocuurre un click.
       */
      public void mouseClicked(MouseEvent e){

         // Popup is checked on click, press and release because platforms differ on which event is
         // the trigger; a click that ends a press which showed the menu does not advance the map.
         if(e.isPopupTrigger()) menu.show(e.getComponent(),e.getX(),e.getY());
        else if(!menu.isVisible()) pintaSiguiente();

      }

      /**
       * Método invocado cuando el mouse sale del area del componente.
       */
      public void mouseExited(MouseEvent e){}

      /**
       * Método invocado cuando el mouse entra al area del componente.
       */
      public void mouseEntered(MouseEvent e){}

      /**
       * Método invocado cuando el mouse se mueve dentro del area del componente.
       */
      public void mouseMoved(MouseEvent e){}

      /**
       * Método invocado cuando se esta presionando el mouse.
       */
      public void mousePressed(MouseEvent e){

         anteriorX = e.getX();
         anteriorY = e.getY();

         if(e.isPopupTrigger()) menu.show(e.getComponent(),e.getX(),e.getY());
      }

      /**
       * Método invocado cuando se deja de presionar el mouse.
       */
      public void mouseReleased(MouseEvent e){

         if(e.isPopupTrigger()) menu.show(e.getComponent(),e.getX(),e.getY());
      }

      /**
       * Método invocado cuando se arrastra el mouse.
       */
      public void mouseDragged(MouseEvent e){
         // Movement since the last event; updating anterior means each drag event applies only its
         // own increment.
         deltaX = e.getX()-anteriorX;
         deltaY = e.getY()-anteriorY;
         anteriorX+=deltaX;
         anteriorY+=deltaY;
         origenX+=deltaX;
         origenY+=deltaY;
         // Panning is delegated to setTranslate, which clamps so the map does not leave the edges.
         setTranslate(deltaX,deltaY);
         repaint(0L);
      }


   }

   /**
    * Clase para detectar que el componente fue redimensionado.
    **/
   class myComponentListener extends ComponentAdapter{

         /**
          * Método invocado cuando se redimensiona el panel.
          */
         public void componentResized(ComponentEvent componentEvent){
            AffineTransform aT = new AffineTransform();
            Rectangle2D.Double dimension = new Rectangle2D.Double(0,0,longX,longY);
            // Computed from the current longX and longY before they are updated below.
            aT.scale(calculateScaleX(dimension),calculateScaleX(dimension));

            for(int i=0;i<poligonos.length; i++){
               poligonos[i].transform(aT);
            }
            longX = getWidth();
            longY = getHeight();

            centroX = longX/2;
            centroY = longY/2;
            creaImagen=true;
            repaint(0L);
         }
   }
}
