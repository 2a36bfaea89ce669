/*
 * Embeds the JAMM component in an applet. init reads the applet's current size, and construye
 * places a JAMM 20 pixels smaller in each direction inside a panel of the full size on the content
 * pane. Construction failures are printed, not thrown.
 */
package jamm.gui;

import java.awt.Dimension;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Se utiliza JAMM como Applet
 */
public class MapasApplet extends JApplet{

    public void MapasApplet(){}

    public void MapasApplet(int longX, int longY){
        construye(longX, longY);
    }

    private void construye(int longX, int longY){
        try{
            // The 20-pixel margin means a 400x300 applet holds a 380x280 JAMM.
            JAMM jamm=new JAMM(longX-20,longY-20);
            JPanel content=new JPanel();
            content.setPreferredSize(new Dimension(longX,longY));
            content.add(jamm);
            getContentPane().add(content);
        }catch(Exception ex){
            System.out.println("No se pudo construir "+ex);
            ex.printStackTrace();
        }
    }

    public void destroy(){}

    public void init(){
        construye(getSize().width, getSize().height);
    }
    
    public void start(){
    }

    public void stop(){
    }
}
