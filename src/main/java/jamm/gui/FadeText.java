/*
 * Renders multi-line text into an offscreen ARGB image, word-wrapped to the component width, and
 * lets the user drag that image to scroll it. setText builds the image and sets its starting
 * offset, paint draws it at that offset, and the mouse handlers move the offset through
 * trasladaDisplay. A colour given to setForeground is used only by the next setText call.
 */
package jamm.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class FadeText extends JComponent implements MouseMotionListener,MouseListener {
  String texto="";
  Color color=null;
  Rectangle bounds;
  BufferedImage display;
  /**
   * posicionX and posicionY are the image offset, kept at or below zero; posX and posY hold the
   * last mouse position during a drag.
   */
  int posicionY,posicionX,posX,posY;
  public FadeText(int x,int y,int ancho,int alto) {
    setPreferredSize(new Dimension(ancho,alto));
    bounds = new Rectangle(x,y,ancho,alto);
    setBounds(bounds);
    display=new BufferedImage(ancho,alto,BufferedImage.TYPE_INT_ARGB);
    posicionX=0;
    posicionY=0;
    color=new Color(149,3,178);
    addMouseListener(this);
    addMouseMotionListener(this);
    setCursor(new Cursor(Cursor.MOVE_CURSOR));
  }

  public String getText(){return texto;}
  public void setText(String texto){
    posicionX=0;
    posicionY=0;
    this.texto=texto;
    display=new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_ARGB);
    // Text is split on newlines; StringTokenizer drops empty tokens, so blank lines leave no gap.
    StringTokenizer st=new StringTokenizer(texto,"\n");
    BufferedImage imagen=display;
    Graphics2D g2=imagen.createGraphics();
    g2.setFont(new Font("SansSerif",Font.BOLD,14));
    g2.setColor(color);
    FontMetrics fm=g2.getFontMetrics();
    int altoCar=fm.getHeight();
    int margenx=10;int margeny=10;
    int longitud=0;
    while (st.hasMoreTokens()){
      String linea=st.nextToken().trim();
      while(linea.length()>0){
        String pal=linea.trim();
        int longPal=fm.stringWidth(pal);
        longitud=pal.length();
        // Cut words off the end until the line fits the width
        while (longPal>display.getWidth(this)-15){
          // Each pass removes the last word, so the row is shortened from its end until its pixel
          // width fits within 15 pixels less than the image width.
          longitud=pal.lastIndexOf(" ");
          // A single word wider than the line is cut at its last letter instead.
          if (longitud<0) longitud=pal.length()-1;
          pal=pal.substring(0,longitud).trim();
          longPal=fm.stringWidth(pal);
        }
        g2.setFont(new Font("SansSerif",Font.BOLD,14));
        g2.setColor(color);
        g2.drawString(pal,margenx,margeny);
        margeny+=altoCar;
        // The drawn piece is stripped from the front of the line, and the rest wraps onto the next
        // row.
        linea=linea.substring(pal.length()).trim();
        // Double the image height when the text reaches its bottom
        if (margeny>=display.getHeight()-altoCar){
          // The old content is copied into the doubled image and drawing continues on the new
          // graphics, so earlier rows are kept.
          BufferedImage aux2=new BufferedImage(display.getWidth(this),display.getHeight(this)*2,BufferedImage.TYPE_INT_ARGB  );
          Graphics2D g4=aux2.createGraphics();
          g4.drawImage(display,0,0,this);
          display=aux2;g2=g4;
        }
      }
    }
    // A taller image is cut down to the text height, but never below the component height. For
    // example, a 100-pixel component whose text ends at 150 in a 200-pixel image gets a 150-pixel
    // image.
    if (display.getHeight(this)>margeny){
      BufferedImage aux2=null;
      if(margeny<getHeight()){
        aux2=new BufferedImage(display.getWidth(this),getHeight(),BufferedImage.TYPE_INT_ARGB  );
      }else{aux2=new BufferedImage(display.getWidth(this),margeny,BufferedImage.TYPE_INT_ARGB  );}
          Graphics2D g4=aux2.createGraphics();g2=g4;
          g2.drawImage(display,0,0,this);
      display=aux2;
    }
    posicionX=0;
    if (display.getHeight(this)>getHeight()){
      // Text taller than the component opens scrolled to its end: with heights of 100 and 150 the
      // offset is -50, which shows the last rows.
      posicionY=getHeight()-display.getHeight(this);
    }else{posicionX=0;}
    repaint(0);
  }
  public synchronized void paint(Graphics g){
      super.paint(g);
      Graphics2D g2 = (Graphics2D) g;
      g2.drawImage(display,posicionX,posicionY,this);
  }
  public void setForeground(Color color){
    this.color=color;
  }
  /**
   * Clamps the moved offset so no gap shows at any edge: posicionY stays between getHeight minus
   * the image height and zero, and posicionX is clamped the same way.
   */
  private void trasladaDisplay(int x,int y){
    posicionX+=x;
    posicionY+=y;
    int bottom = display.getHeight(this) + posicionY;
    int right = display.getWidth(this) + posicionX;
    if (posicionY>0){posicionY=0;}
    if (bottom < getHeight()){posicionY=getHeight()-display.getHeight(this);}
    if (posicionX>0){posicionX=0;}
    if (right < getWidth()){posicionX=getWidth()-display.getWidth(this);}
  }

  public void mouseMoved(MouseEvent e) {
  }
  public void mouseDragged(MouseEvent e) {
    // The image moves by the distance since the last press or drag event, and the current point
    // becomes the new reference.
    trasladaDisplay(e.getX()-posX,e.getY()-posY);
    posX=e.getX();posY=e.getY();
    repaint(0);
  }
  public void mouseClicked(MouseEvent e) {
  }
  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }
  public void mousePressed(MouseEvent e) {
    posX=e.getX();posY=e.getY();
  }
  public void mouseReleased(MouseEvent e) {
  }
  /**
   * Demo: a 200 by 100 FadeText sits at the top left of a null-layout red panel. The text is set
   * before the component is added; getWidth and getHeight already hold the size because the
   * constructor called setBounds.
   */
  public static void main(String[] args){
    try{
      JFrame frame=new JFrame();
      frame.setSize(500,500);
      JPanel panel=new JPanel();
      panel.setBackground(Color.black);
      JPanel panel2=new JPanel();
      FadeText d=new FadeText(0,0,200,100);
      d.setText("Hola, esperando a que est\u00f2 ya quede para largarme pronto a mi casa si mayor retraxoz \n jkadfkjasdkjfhaksdj jkadhfkajs dkjhd fkjashd\ndashjdfajshdjahsgd\u00ecj hjasgdjhas hjasgd jhga sdhj\nkasjdhaksjdh kajsdhkajsdhkajs \nkasjdhaksjdh kajsdhkajsdhkajs \nkasjdhaksjdh kajsdhkajsdhkajs \nkasjdhaksjdh kajsdhkajsdhkajs \n");
      panel2.setPreferredSize(new Dimension(500,500));
      panel2.setBackground(Color.red);
      panel2.setLayout(null);
      panel2.add(d);
      frame.addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e){
          System.exit(0);
        }
        public void windowClosed(WindowEvent e){
          System.exit(0);
        }
      });
      panel.add(panel2);
      frame.getContentPane().add(panel);
      frame.setVisible(true);
    }catch(Exception e){e.printStackTrace();}
  }
}
