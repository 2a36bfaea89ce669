package jamm.gui;

import jamm.parser.Parseo;
import jamm.transformacion.IndeterminatePointException;
import jamm.transformacion.Poligono;
import jamm.transformacion.Proyeccion;
import jamm.transformacion.transformaciones.Armadillo;
import jamm.transformacion.transformaciones.AzimutalEquivalente;
import jamm.transformacion.transformaciones.AzimutalEstereografica;
import jamm.transformacion.transformaciones.Bonne;
import jamm.transformacion.transformaciones.ConicaSimple;
import jamm.transformacion.transformaciones.EckertVI;
import jamm.transformacion.transformaciones.Equirectangular;
import jamm.transformacion.transformaciones.Hammer_Aitoff;
import jamm.transformacion.transformaciones.Lambert;
import jamm.transformacion.transformaciones.Mercantor;
import jamm.transformacion.transformaciones.Ortogonal;
import jamm.transformacion.transformaciones.SinosoidalSimple;
import jamm.transformacion.transformaciones.Werner;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

 /**
  * Esta es una clase que genera una aplicacion de transformacion de poligonos.
  * Carga una base de datos en xml y la interfase extrae las coordenadas de los
  * vertices de los poligonos y las entidades para mostrarlas en una combinacion
  * de pantalla especificada por el usuario. En todo caso el mapa es editable
  * al poder moverse, expandir y contraerse, por lo menos para visualizar.
  */

public class JAMM extends JPanel{
  private double aRadianes = Math.PI/180;
  int units;
  TransformacionToGUI trans;
  Proyeccion proyeccion;
  TransformacionActualiza actualiza;
  InfoDialog info;
  Globo tierra;
  JComboBox proyecciones;
  JPopupMenu menu;
  MapaParameter param;
  MapaDisplay display;
  Parseo parsea;
  JProgressBar progressBar;
  JLabel etiqueta;
  Vector transformaciones;
  Poligono[] poligonos;
  Poligono[] malla;
  int achicaX = 4;
  int achicaY = 5;
  Point a,b;
  int x = 800;
  int y = 600;
  JLayeredPane main = new JLayeredPane();
  JPanel barra = new JPanel();
  JPanel aplicacion = new JPanel();
  JPanel botones;
  Container contentPane;
  Component arriba;
  String archivo ="";
  JTextField[] posicionTierra = new JTextField[2];
  JTextField[] parametros = new JTextField[3];
  int numPuntos =-1;
  int origenX = 0;
  int origenY = 0;
  double deltaX = 0;
  double deltaY = 0;
  int anteriorX=0;
  int anteriorY=0;
  int suma = 0;
  int tab = 0;
  /**
  * El contructor crea panel del tamano especificado
  * @param xsize es el tamano en x del panel
  * @param ysize es el tamano en y del panel
  */
  public JAMM(int xsize, int ysize)throws IOException{
      this(xsize,ysize,"xml/dbmap1.xml");
  }
  /**
  * El constructor crea panel del tamano especificado y carga el documento
  * @param xsize los pixeles en x.
  * @param ysize los pixeles en y.
  * @param file el nombre del archivo donde se encuentra el documento.
  */
  public JAMM(int xsize, int ysize, String file)throws IOException {
    setPreferredSize(new Dimension(xsize, ysize));
    this.transformaciones = new Vector();
    proyecciones = new JComboBox();
    info = new InfoDialog(JOptionPane.getFrameForComponent(this), getClass().getResource("html/about.html"),"Acerca de ...",null);
    proyecciones.setToolTipText("Selecciona la transformaci\u00f3n a crear");
    actualiza = new TransformacionActualiza(new Equirectangular());
    proyecciones.addPopupMenuListener(new PopupMenuListener(){
        boolean estaVisible = false;
        public void popupMenuCanceled(PopupMenuEvent e){}
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e){
            // Only a popup that was actually shown counts as a selection; a close without a prior
            // open does not change the projection.
            if (estaVisible){
                actualizaProyeccion();
            }
            estaVisible = false;
        }
        public void popupMenuWillBecomeVisible(PopupMenuEvent e){
            estaVisible = true;
        }
    });
    proyeccion = new Proyeccion(actualiza);
    progressBar = new JProgressBar();
    etiqueta = new JLabel("Cargando puntos ...");
    construye(xsize, ysize);
    menu=addNewButtomsToMapaMenu();
    setDocument(file);
  }
  /**
  * Construye los distintos paneles del programa y los acomoda en el panel actual.
  * @param xsize los pixeles en x.
  * @param ysize los pixeles en y.
  */
  private synchronized void construye(int xsize, int ysize) {
    // The grid must exist before the first projection run, since getNumPuntos reads malla.length.
    this.malla = agregaMalla2();
    this.setLayout(null);
    // Fills the combo box in the same order as the transformaciones vector, so the selected index
    // maps directly to a transformation.
    this.llenaTransformaciones();
    main.setBackground(Color.red);
    // Sized like the application panel, so no strip of main is left uncovered to take the clicks
    // that toggle the overlay.
    main.setPreferredSize(new Dimension(xsize, ysize));
    main.setBounds(0,0,xsize, ysize);
    etiqueta.setLabelFor(progressBar);
    int x = xsize;
    int y = ysize;
    Dimension tamano= new Dimension(3*x/4,y/8);
    contentPane=this;

    barra.setPreferredSize(tamano);
    etiqueta.setVerticalAlignment(etiqueta.BOTTOM);
    etiqueta.setHorizontalAlignment(etiqueta.CENTER);
    etiqueta.setForeground(Color.white);
    barra.add(etiqueta);
    barra.setBackground(Color.red);
    barra.add(progressBar);
    barra.setOpaque(false);
    // Places the bar 10 pixels from the right and bottom edges, sized 3/4 of the width by 1/8 of
    // the height; at 800x560 that is 600x70 at (190, 480).
    barra.setBounds(x-(int)tamano.getWidth()-10,y-(int)tamano.getHeight()-10,(int)tamano.getWidth(),(int)tamano.getHeight());
    progressBar.setPreferredSize(new Dimension((int)tamano.getWidth(),(int)tamano.getHeight()/2));
    progressBar.setStringPainted(false);
    JPanel tmpTodo = new JPanel();
    tmpTodo.setPreferredSize(new Dimension(x,y));
    tmpTodo.setLayout(null);
    tmpTodo.add(barra);
    // barra is replaced by a full-size transparent holder with the real bar at the bottom right,
    // so the overlay covers the whole area when it is brought to the front.
    barra = tmpTodo;
    barra.setBounds(0,0,x,y);
    barra.setOpaque(false);
    // While the overlay is in front, it consumes mouse and key events so the map and controls
    // cannot be used during loading or transforming.
    consumeListener liste = new consumeListener();
    barra.addMouseListener(liste);
    barra.addMouseMotionListener(liste);
    barra.addKeyListener(liste);
    this.aplicacion = creaPanelAplicacion(x,y);
    aplicacion.setBounds(0,0,x,y);
    main.add(aplicacion,new Integer(1));
    main.add(barra,new Integer(1));
    main.addMouseListener(
    new MouseAdapter(){
      public void mouseClicked(MouseEvent e){
          System.out.println("CLICL");
          toggle();
      }
    });

    // The application starts in front; arriba tracks which layer toggle should put in front next.
    main.moveToBack(barra);
    arriba = aplicacion;
    contentPane.add(main);
  }
  /**
  * Este metodo crea el panel principal de la aplicacion para luego agregarle los componentes:
  * el panel izquierdo con las proyecciones, los parametros y el boton para generar el mapa,
  * y un panel en donde se muestra el mapa en 2D.
  * @param xsize es el ancho del panel.
  * @param ysize es el largo del panel.
  */
  private JPanel creaPanelAplicacion(int xsize, int ysize){
      JPanel aplica = new JPanel();
      Dimension dim = new Dimension(xsize,ysize);
      aplica.setPreferredSize(dim);
      // The left panel gets 20% of the width and the map gets 70%, each reduced by achicaX; at
      // width 800 that is 156 and 556 pixels.
      botones = construyePanelIzquierdo((int)(0.2*xsize)-achicaX, ysize-achicaY);
      botones.setVisible(true);
      display = new MapaDisplay((int)(0.7*xsize)-achicaX, ysize-2*achicaY);
      display.addMouseListener(
        new MouseAdapter(){
            public void mousePressed(MouseEvent e){
              display.setCursor(new Cursor(Cursor.MOVE_CURSOR));
            }
            public void mouseReleased(MouseEvent e){
              display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
      );
      display.setToolTipText("Presiona el bot\u00f3n derecho para m\u00e1s opciones");
      aplica.add(botones);
      aplica.add(display);
      return aplica;
  }
  /**
  * Construye el panel izquierdo donde se encuentra el JTabbedPane que contiene los parametros,
  * una lista desplegable con las proyecciones y un boton para transformar.
  */
  private JPanel construyePanelIzquierdo(int xsize, int ysize){
    JPanel boton = new JPanel();
    boton.setLayout(new BoxLayout(boton, BoxLayout.Y_AXIS));
    JPanel p1 = new JPanel();
    TitledBorder title = BorderFactory.createTitledBorder("Poyecci\u00f3n");
    title.setTitleJustification(TitledBorder.CENTER);
    p1.setBorder(title);
    p1.add(proyecciones);
    JButton crearB = new JButton("Crear");
    crearB.setToolTipText("Inicia la tranformaci\u00f3n de los puntos");
    crearB.setAlignmentX(Component.CENTER_ALIGNMENT);
    crearB.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          transforma();
        }
      });
    JButton acercaDe = new JButton("Acerca...");
    acercaDe.setAlignmentX(Component.CENTER_ALIGNMENT);
    acercaDe.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          info.show();
        }
      });
    JTabbedPane tabPane = new JTabbedPane(JTabbedPane.BOTTOM);
    // Run before layout, so getHeight is usually 0 here and nYSize is close to ysize - 10.
    int nYSize = ysize-crearB.getHeight()-p1.getHeight()-10;
    tabPane.add("simple", creaPanelParam(xsize, nYSize));
    tabPane.add("avanzado",creaPanelParamAv(xsize,nYSize));
    tabPane.addChangeListener(
      new ChangeListener(){
        public void stateChanged(ChangeEvent evt) {

          JTabbedPane pane = (JTabbedPane)evt.getSource();
          int sel = pane.getSelectedIndex();
          tab = sel;
          try{
            actualizaParametros();
          }catch(Exception e){
            // si los parametros no son validos se regresa a la pestana anterior
            int index = sel==1 ? 0 : 1;
            pane.setSelectedIndex(index);
          }
      }
    });
    JPanel tmp = new JPanel();
    tmp.add(crearB);
    tmp.add(acercaDe);
    boton.add(p1);
    boton.add(tabPane);

    boton.add(tmp);
    boton.doLayout();
    return boton;
  }
  /**
  * Construye el panel con las opciones avanzadas para colocar los parametros para la
  * generación de proyecciones. Los paramstros tentativamente serian:
  * Angulos de rotación del modelo 3D (posicionTierra), parametros para las tranformaciones
  * -isRequiredTheta, isRequered -Phi ,isRequired - centralMeridian.
  */
  private JComponent creaPanelParamAv(int xsize, int ysize){
      JPanel botones = new JPanel();
      botones.setLayout(new BoxLayout(botones, BoxLayout.Y_AXIS));
      for(int i=0;i<posicionTierra.length;i++){
        posicionTierra[i] = new JTextField("0",3);
        posicionTierra[i].addKeyListener(new MyListener(posicionTierra[i]));
      }
      for(int i=0;i<parametros.length;i++){
        parametros[i] = new JTextField("0",3);
        parametros[i].addKeyListener(new MyListener(parametros[i]));
      }
      // Default standard parallels of 30 and -30 degrees; the central meridian starts at 0.
      parametros[0].setText("30");
      parametros[1].setText("-30");
      JPanel p1 = new JPanel();
      p1.setToolTipText("Indica los grados que la tierra ser\u00e1 rotada antes de la transformaci\u00f3n");
      p1.setLayout(new GridLayout(2,2));
      TitledBorder title =  BorderFactory.createTitledBorder("Posición");
      title.setTitleJustification(TitledBorder.CENTER);
      p1.setBorder(title);
      p1.add(new JLabel("Teta"));
      p1.add(new JLabel("Fi"));
      p1.add(posicionTierra[0]);
      p1.add(posicionTierra[1]);
      botones.add(p1);
      p1 = new JPanel();
      p1.setToolTipText("Indica los parámetros de la transformación");
      p1.setLayout(new GridLayout(3,2));
      title =  BorderFactory.createTitledBorder("Parámetros");
      title.setTitleJustification(TitledBorder.CENTER);
      p1.setBorder(title);
      p1.add(new JLabel("Paralelo 1"));
      p1.add(parametros[0]);
      p1.add(new JLabel("Paralelo 2"));
      p1.add(parametros[1]);
      p1.add(new JLabel("Meridiano std"));
      p1.add(parametros[2]);
      botones.add(p1);
      return botones;
  }
  /**
  * El método cera el panel simple con los parametros para la generación de un mapa.
  * @param xsize los pixeles mmaximos de la pantalla en x.
  * @param ysize pixeles en y.
  */
  private JComponent creaPanelParam(int xsize, int ysize){
    JPanel botones = new JPanel();
    this.tierra = new Globo(xsize, xsize);
    tierra.setToolTipText("Puedes mover la tierra de posición");
    tierra.addMouseListener(
      new MouseAdapter(){
        public void mousePressed(MouseEvent e){
          tierra.setCursor(new Cursor(Cursor.MOVE_CURSOR));
        }
        public void mouseReleased(MouseEvent e){
          tierra.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    });
    param = new MapaParameter(xsize, xsize);
    param.setToolTipText("Puedes cambiar los par\u00e1metros de la proyecci\u00f3n");
    botones.setLayout(new BoxLayout(botones,BoxLayout.Y_AXIS));
    JPanel p1 = new JPanel();
    TitledBorder title =  BorderFactory.createTitledBorder("Posición");
    title.setTitleJustification(TitledBorder.CENTER);
    p1.setBorder(title);
    p1.add(tierra);
    botones.add(p1);
    p1 = new JPanel();
    title =  BorderFactory.createTitledBorder("Parámetros");
    title.setTitleJustification(TitledBorder.CENTER);
    p1.setBorder(title);
    p1.add(param);
    botones.add(p1);
    return botones;
  }
  /**
  * Este metodo le agrega la opcion "Acerca de" al menu emergente del mapa.
  */
  private JPopupMenu addNewButtomsToMapaMenu(){
    JPopupMenu menu = display.getPopupMenu();
    JMenuItem about = new JMenuItem("Acerca de... ");
    about.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        info.show();
      }
    });
    menu.addSeparator();
    menu.add(about);
    return menu;
  }
  private Poligono[] agregaMalla2(){
    int incremento=9;
    int espacio =1;
    Vector malla1=new Vector();
    // Parallels every 9 degrees from 89 down to -89 (21 lines), each sampled at every whole degree
    // from -180 to 180, which gives 361 points per line.
    for(int i=89;i>=-89;i-=incremento){
      Poligono tmp=new PoligonoToGUI();
      tmp.setOrientation(Poligono.CLOCKWISE);
      for(int j=-180;j<=180;j+=espacio){
        Point2D punto=new Point2D.Double(j,i);
        tmp.add(punto);
      }
      malla1.add(tmp);
    }
    // Meridians every 9 degrees from 179 down to -187, giving 41 lines, each sampled from -88 to
    // 88 at 177 points.
    for(int i=179;i>=-189;i-=incremento){
      Poligono tmp=new PoligonoToGUI();
      tmp.setOrientation(Poligono.CLOCKWISE);
      for(int j=-88;j<=88;j+=espacio){
        Point2D punto=new Point2D.Double(i,j);
        tmp.add(punto);
      }
      malla1.add(tmp);
    }
    Poligono[] tmpPol = new Poligono[malla1.size()];
    malla1.toArray(tmpPol);
    return tmpPol;
  }

  private void toggle(){
    if ( arriba == aplicacion){
      main.moveToFront(barra);
      arriba=barra;
    }
    else{
      main.moveToBack(barra);
      arriba=aplicacion;
    }
  }
  /**
  * El metodo encargado de efectuar todas las transformaciones correspondientes para
  * poder exhibir el mapa alterado.
  */
  private void correProyeccion(){
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    double[] parametros = param.getParameters();
    proyeccion.getRotacion().setMatrix(tierra.getRotMatrix());
    TransformacionToGUI tmpT = (TransformacionToGUI)proyeccion.getTransformacion();
    tierra.anima();
    // The three values are applied in order: parallel theta, parallel phi, then central meridian,
    // matching the order of getParameters.
    try{
      tmpT.setStandarParrallelTheta(parametros[0]);
      tmpT.setStandarParrallelPhi(parametros[1]);
      tmpT.setCentralMeridian(parametros[2]);
    }catch(Exception e){}
    proyeccion.setTransformacion(tmpT);
    progressBar.setIndeterminate(false);
    progressBar.setStringPainted(true);
    // The projection runs on a separate thread so the event thread stays free to repaint the
    // progress overlay; it raises the overlay at the start and lowers it with the second toggle at
    // the end.
    Thread e = new Thread(new Runnable(){
      public void run(){
        // One run at a time: a second "Crear" waits for the first to end, so they never share the
        // projection, its units or the progress bar.
        synchronized(JAMM.this){
          // Brings the progress panel to the front while transforming; the matching toggle below
          // returns the application panel to the front.
          toggle();
          // Reads the current units and writes them back before the polygon pass, so the polygons
          // are projected in the units set from the document.
          int tmpUnits = proyeccion.getUnits();
          proyeccion.setUnits(tmpUnits);
          etiqueta.setText("Transformando "+JAMM.this.poligonos.length+" pol\u00edgonos:");
          Poligono[] res = proyeccion.applyAll(poligonos, false);
          Rectangle2D.Double recP = proyeccion.getProyeccionBounds();
          etiqueta.setText("Transformando puntos de la cuadr\u00edcula:");
          // la cuadricula siempre esta en grados
          proyeccion.setUnits(Proyeccion.DEGREES);
          // A fresh grid is built on every run instead of reusing malla.
          Poligono[] resGrid = proyeccion.applyAll(agregaMalla2(), true);
          Rectangle2D.Double recPG = proyeccion.getProyeccionBounds();
          proyeccion.setUnits(tmpUnits);
          progressBar.setStringPainted(false);
          progressBar.setIndeterminate(true);
          etiqueta.setText("Pintando "+res.length+" pol\u00edgonos");
          display.setPoligonos(res,proyeccion.getProyeccionBorder(),recP);
          etiqueta.setText("Pintando cuadr\u00edcula:");
          display.setGrid(resGrid,proyeccion.getProyeccionBorder(), recPG);
          toggle();
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          tierra.stop();
        }
      }
    });
    e.start();
  }
  /**
  * Metodo que actualiza la proyecci\u00f3n. Sirve para ccuando se ajustan parametros o se cambia
  * el tipo de transformaci\u00f3n a realizar.
  */
  private void actualizaProyeccion(){
    JComboBox pane = proyecciones;
    int sel = pane.getSelectedIndex();
    // Index -1, meaning no selection, would throw here; the combo box is filled in the constructor
    // before this can run.
    TransformacionToGUI tmp = (TransformacionToGUI)transformaciones.elementAt(sel);
    actualiza.setTransformacion(tmp);
    proyeccion.setTransformacion(actualiza);
    param.parametersTo(actualiza);
    parametros[0].setEditable(tmp.isRequiredTheta());
    parametros[0].setEnabled(tmp.isRequiredTheta());
    parametros[1].setEditable(tmp.isRequiredPhi());
    parametros[1].setEnabled(tmp.isRequiredPhi());
    parametros[2].setEditable(tmp.isRequiredCentralMeridian());
    parametros[2].setEnabled(tmp.isRequiredCentralMeridian());
    param.repaint();
  }
  /**
  * Metodo que agrega una transformacion al areglo de transformaciones
  * @param t es la transformación a agregado
  */
  public void addTransformacion(TransformacionToGUI t){
    transformaciones.add(t);
    String tmpA = t.getName();
    proyecciones.addItem(tmpA);
  }
  /**
  * Metodo que carga en el paquete transformación.transformaciones todas las transfrmaciones
  */
  private void llenaTransformaciones(){
    addTransformacion( new Armadillo() );
    addTransformacion( new Bonne() );
    addTransformacion( new ConicaSimple() );
    addTransformacion( new EckertVI() );
    addTransformacion( new Equirectangular() );
    addTransformacion( new AzimutalEstereografica() );
    addTransformacion( new AzimutalEquivalente() );
    addTransformacion( new Hammer_Aitoff() );
    addTransformacion( new Lambert() );
    addTransformacion( new Mercantor() );
    addTransformacion( new Ortogonal() );
    addTransformacion( new SinosoidalSimple());
    addTransformacion( new Werner() );
  }
  /**
  * El metodo agarra los parametros que se encuentran en el cuadro de texto
  * y se los asigna a los parametros de de las proyecciones, ya sean simples
  * o avanzadas.
  */
  private void actualizaParametros(){
    if (tab == 0  ){
      try{
        double teta = Double.parseDouble(posicionTierra[0].getText());
        double fi = Double.parseDouble(posicionTierra[1].getText());
        tierra.setRot(teta, fi);
        param.setParameters(Double.parseDouble(parametros[0].getText()), Double.parseDouble(parametros[1].getText()), Double.parseDouble(parametros[2].getText()));
      }catch(NumberFormatException e){
        JOptionPane.showMessageDialog(this, "Algunos campos son incorrectos o est\u00e1n vacios", "Error en los par\u00e1metros",JOptionPane.INFORMATION_MESSAGE);
        throw e;
      }
    }
    else{
      // On the advanced tab the text fields are refreshed from the globe and parameter panel, so
      // both views show the same values.
      double[] rot = tierra.getRot();
      posicionTierra[0].setText(rot[0]+"");
      posicionTierra[1].setText(rot[1]+"");
      double[] param2 = param.getParameters();
      // Assumes getParameters returns no more than three values, the size of parametros.
      for(int i=0;i<param2.length;i++)
        parametros[i].setText(param2[i]+"");
    }
  }
  /**
   * Esta clase es sencilla se crea un objeto listener por cada JTextComponent
   * que será editado, verifica que lo que se escribe sea un caracter numérico o el punto,
   * de lo contrario consume el evento (pero de no asi es un numero lo permite).
   */
  class MyListener extends KeyAdapter{
      JTextComponent text;
      public MyListener(JTextComponent campo){
          text = campo;
      }
      public void keyTyped(KeyEvent e){
          String t = e.getKeyChar()+"";
          // Backspace and Delete are always allowed through.
          if(e.getKeyChar() != '\b'  && e.getKeyChar() != (char)(127)){
            int id = "-0123456789.".indexOf(t);
            if (id >-1){
                String texto = text.getText()+t;
                // Checks the text as if the character were appended at the end, allowing an
                // optional leading minus, digits and at most one point; "-" and "." alone are
                // accepted, and those later fail to parse.
                if (texto.matches("\\-?\\d*\\.?\\d*"))
                  return;
            }
            e.consume();
        }
    }
  }
  private int getNumPuntos(){
    // -1 marks the count as stale; it is recomputed lazily here after setDocument or a change of
    // transformation.
    if ( numPuntos == -1){
      numPuntos = 0;
      for(int i=0;i<poligonos.length;i++){
        Poligono tmp = poligonos[i];
        numPuntos += tmp.size();
      }
      // Every grid point is transformed too.
      for(int i=0;i<malla.length;i++)
        numPuntos += malla[i].size();
      numPuntos+= actualiza.getBorder().size();
    }
    return numPuntos;
  }
  /**
   * Este método genera un nuevo parseo del docuemento xml y asi poder cmabiar estar bases
   * de datos para generar diferentes mapas. Requiere unicamente el nombre del archivo xml
   * que contiene toda la información a parsear.
   * @param documento unicamente el nombre del documento.
   */
  public void setDocument(String documento)throws IOException{
    if (parsea == null)
      parsea = new Parseo(documento);
    else
      parsea.setDocument(documento);
    // A new document invalidates the cached point count used as the progress maximum.
    numPuntos = -1;
    progressBar.setStringPainted(false);
    progressBar.setIndeterminate(true);
    etiqueta.setText("Cargando pol\u00edgonos desde el archivo :"+documento);
    Thread tmpThread = new Thread(new Runnable(){
      public void run(){
        // The loading overlay comes to the front for the parse and goes back behind the
        // application at the second toggle.
        toggle();
        poligonos = parsea.getPoligonos();
        // 1 = grados, 2 = minutos, 3 = segundos
        units = Proyeccion.DEGREES;
        String s = parsea.getUnits().trim();
        if(s.equals(Parseo.MINUTES))
          units = Proyeccion.MINUTES;
        s = parsea.getUnits().trim();
        if (s.equals(Parseo.SECONDS))
          units = Proyeccion.SECONDS;
        proyeccion.setUnits(units);
        etiqueta.setText("Construyendo tierra 3D");
        tierra.setPoligonos(poligonos, units,30);
        etiqueta.setText("Construyendo mapa de parámetros");
        // The parameter map is always drawn with the equirectangular projection, whatever
        // projection is selected.
        actualiza.setTransformacion(new Equirectangular());
        proyeccion.setTransformacion(actualiza);
        Poligono[] res = proyeccion.applyAll(poligonos, false);
        param.setPoligonos(res,proyeccion.getProyeccionBorder(),proyeccion.getProyeccionBounds());
        // Firing visible then invisible runs the popup listener, which calls actualizaProyeccion
        // and applies the combo box selection once the document is loaded.
        proyecciones.firePopupMenuWillBecomeVisible();
        proyecciones.firePopupMenuWillBecomeInvisible();
        progressBar.setIndeterminate(false);
        progressBar.setStringPainted(true);
        progressBar.setMaximum(getNumPuntos());
        toggle();
        // After loading, the first map is produced at once with the current parameters.
        transforma();
      }
    });
    tmpThread.start();
  }
  public void transforma(){
    progressBar.setValue(0);
    int tmp = tab;
    System.out.println("tab ="+tab); 
    // Swaps the tab index so actualizaParametros copies in the opposite direction from the visible
    // tab, then restores it. From the simple tab (0) this pushes the globe rotation and map
    // parameters into the advanced text fields; from the advanced tab (1) it parses the text
    // fields into the globe and parameter panel.
    tab = tab==1? 0 :1;
    // On the advanced tab an unparsable field shows a dialog and rethrows NumberFormatException,
    // so correProyeccion is never reached and no map is drawn; the tab index is restored anyway.
    try{
      actualizaParametros();
    }finally{
      tab = tmp;
    }
    correProyeccion();
 }
  public static void main(String[] args){
    // Accepts at most one argument, the XML file; with none, the default document is loaded and 40
    // pixels are taken from the height.
    if (args.length > 1 ){
        System.out.println(" Use:");
        System.out.println(" \t jamm.gui.JAMM  <fileXml>");
        System.exit(0);
    }
    int xsize = 800;
    int ysize = 600;
    try{
        JPanel tmpMa;
      if (args.length == 1 )
        tmpMa= new JAMM(xsize, ysize,args[0]);
      else
        tmpMa= new JAMM(xsize, ysize-40);
      JFrame frame = new JFrame("JAMM 1.0");
      frame.setSize(xsize,ysize);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().setBackground(Color.red);
      frame.getContentPane().add(tmpMa);
      frame.setVisible(true);
    }catch(Exception e){
        e.printStackTrace();
    }
  }
  class consumeListener implements MouseListener, MouseMotionListener, KeyListener{

    public void mouseClicked(MouseEvent e){e.consume();}
    public void mouseEntered(MouseEvent e){e.consume();}
    public void mouseExited(MouseEvent e){e.consume();}
    public void mousePressed(MouseEvent e){e.consume();}
    public void mouseReleased(MouseEvent e){e.consume();}
    public void mouseDragged(MouseEvent e){e.consume();}
    public void mouseMoved(MouseEvent e){e.consume();}

    public void keyPressed(KeyEvent e){e.consume();}
    public void keyReleased(KeyEvent e){e.consume();}
    public void keyTyped(KeyEvent e){e.consume();}
  }
  class PoligonoToGUI extends Poligono{
    public PoligonoToGUI(){
      super();
    }
    /**
     * The copy keeps the orientation of the source polygon and appends all of its points.
     */
    public PoligonoToGUI(Poligono otro){
      setOrientation(otro.getOrientation());
      addAll(otro);
    }
    public Point2D elementAt(int i){
      return super.elementAt(i);
    }

  }
  /**
   * Wraps the selected transformation so each point it applies advances the progress bar; every
   * other call is passed through to the wrapped one.
   */
  class TransformacionActualiza extends TransformacionToGUI{

    TransformacionToGUI trans;

    public TransformacionActualiza(TransformacionToGUI t){
      super();
      setTransformacion(t);
    }
    public void setTransformacion(TransformacionToGUI t){
      // Changing the wrapped transformation resets the cached point count, because the border size
      // added in getNumPuntos depends on the transformation.
      JAMM.this.numPuntos = -1;
      this.trans=t;
    }
    public double[] getDefaultParameters(){
      return trans.getDefaultParameters();
    }
    public String getName(){
      return trans.getName();
    }
    public boolean isRequiredCentralMeridian(){
      return trans.isRequiredCentralMeridian();
    }
    public boolean isRequiredPhi(){
      return trans.isRequiredPhi();
    }
    public boolean isRequiredTheta(){
      return trans.isRequiredTheta();
    }
    public void setCentralMeridian(double centralM){
      trans.setCentralMeridian(centralM);
    }
    public void setStandarParrallelPhi(double phi){
      trans.setStandarParrallelPhi(phi);
    }
    public void setStandarParrallelTheta(double theta){
      trans.setStandarParrallelTheta(theta);
    }
    public Point2D apply(Point2D point)throws IndeterminatePointException{
      // Every transformed point advances the progress bar by one, so the bar maximum set from
      // getNumPuntos must match the number of apply calls to end at full.
      progressBar.setValue(progressBar.getValue()+1);
      return this.trans.apply(point);
    }
    public Poligono getBorder(){
      return trans.getBorder();
    }
   }
}
