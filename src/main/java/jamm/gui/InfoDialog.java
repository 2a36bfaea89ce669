package jamm.gui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
* Clase que implementa una ventana de dialogo para mostrar mensajes mas extensos
* que la clase <pre>javax.swing.JOptionPane</pre>.
*@see <pre>javax.swing.JEditorPane</pre>
*/

public class InfoDialog extends JDialog {

   /**
    * Declared here but never assigned in this class, so it stays null.
    */
   private static InfoDialog dialog;

   JEditorPane editorPane = new JEditorPane() {

   /**
    * Paints this component, using anti-aliased text if possible.
    * @param g the {@link java.awt.Graphics} instance to used in this method.
    *@see java.awt.RenderingHints#KEY_TEXT_ANTIALIASING
    *@see javax.swing.JEditorPane#paintComponent(Graphics)
    */
      public void paintComponent(Graphics g) {
         // The cast works because Swing paints with a Graphics2D; the hint must be set before the
         // superclass paints the text.
         Graphics2D g2 = (Graphics2D) g; // To Antialiase the text
         g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
         super.paintComponent(g2);
      }
   };

   /**
    * Crea un panel con un <pre>JEditorPane</pre> en donde se despliaga la pagina
    * web que se proporciono. ESta pagina debe de contener el texto a desplegar.
    * El panel del texto cuenta con una barra de slider al lado, y en la parte de
    * abajo hay un boton que sirve para cerrar el panel.
    *
    * @param frame es una ventana en donde se dibuja el panel.
    * @param url es la URL de la pagina web.
    * @param title es el nombre de la ventana.
    *@param icono es el icono del boton para cerrar; si es null el boton dice "Cerrar".
    */
   public InfoDialog(Frame frame, URL url, String title,ImageIcon icono) {

      // Passing false makes the dialog modeless, so the owner frame stays usable while it is open.
      super(frame, title, false);

      editorPane.setEditable(false);
      // The page is loaded before the scroll pane is sized; a URL that fails to load leaves an
      // error text instead of an exception.
      cambiaPagina(url);

      JScrollPane scrollPane = new JScrollPane(editorPane);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setOpaque(false);
      scrollPane.setBorder(BorderFactory.createEmptyBorder(10,10,5,10));
      // The fixed preferred size and the later setResizable(false) keep the dialog at 335x150 plus
      // padding, however long the page is.
      scrollPane.setPreferredSize(new Dimension(335,150));
      scrollPane.getVerticalScrollBar().setOpaque(false);

      JButton okButton;
      if(icono==null) okButton = new JButton("Cerrar");
      else okButton = new JButton(icono);

      okButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
      // Centres the button on the BoxLayout page axis; without it, BoxLayout aligns it by its
      // default X alignment.
      okButton.setAlignmentX(.5f);
      okButton.addActionListener(
         new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Hides the dialog without disposing of it, so the same instance can be shown again
               // later.
               InfoDialog.this.hide();
            }
         }
      );

      // Makes Enter close the dialog.
      getRootPane().setDefaultButton(okButton);

      Container contentPane = getContentPane();
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
      contentPane.add(scrollPane);
      contentPane.add(okButton);

      setResizable(false);
      pack();
   }

   /**
    * Cambia la direccion de la pagina web a desplegar.
    * @param nUrl es la direccion del archivo a desplegar.
    */
   public void cambiaPagina(URL nUrl) {

      try {
         editorPane.setPage(nUrl);
      } catch (IOException ioe) {
         // The message is joined to the URL with no separator, and a null URL prints as "null".
         editorPane.setText("No se cargo el archivo"+nUrl);

      }
   }
}
