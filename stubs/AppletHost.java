// Stand-in for the browser's applet host: no applet host runs on JDK 17, so this plays its part
// and no more. Like a page with an 800x600 applet tag, it sizes a MapasApplet, puts it in a
// window, calls init() and start() and shows it.
// Run: java -cp target/jamm-1.0.jar stubs/AppletHost.java

import jamm.gui.MapasApplet;

import javax.swing.JFrame;

public class AppletHost {
  public static void main(String[] args) {
    MapasApplet applet = new MapasApplet();
    applet.setSize(800, 600);
    JFrame frame = new JFrame("MapasApplet");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(applet);
    applet.init();
    applet.start();
    frame.pack();
    frame.setVisible(true);
  }
}
