/*
 * Drives one shared JAMM panel, shown in a real frame, through what a user does: picking a
 * projection, pressing create, dragging the globe, typing fields, using the map's popup menu,
 * exporting and opening the about page. arranca builds it once and every test works on that same
 * static instance, so each test sets the projection, tab and fields it relies on. Drawing runs off
 * the test thread, so helpers poll: espera checks a condition every 50 ms for up to 60 s, and crea
 * waits for a new grid image and then a finished drawing. atiende handles modal windows from a
 * daemon thread, since showing them blocks the thread that opened them.
 */
package jamm.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import jamm.transformacion.RotacionT;
import jamm.transformacion.transformaciones.ConicaSimple;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Los trabajos de JAMM con el documento que se distribuye, sobre una sola ventana.
 */
public class JAMMTest {
  static JAMM jamm;
  /**
   * Recorded in arranca before any test picks another projection, so the starting check holds
   * whatever order the tests run in.
   */
  static Object primeraProyeccion;
  /**
   * Also taken at start-up, from the display as first drawn.
   */
  static int poligonosDelPrimerMapa;

  @BeforeClass
  public static void arranca() throws Exception {
    // The same sizes as JAMM.main with no argument.
    jamm = new JAMM(800, 560);
    // The frame is packed and shown so that the panel and its popup menus are displayable before
    // any test uses them.
    JFrame frame = new JFrame("JAMM 1.0");
    frame.getContentPane().add(jamm);
    frame.pack();
    frame.setVisible(true);
    esperaDibujo();
    // Read only after the first drawing has finished.
    primeraProyeccion = jamm.proyecciones.getSelectedItem();
    poligonosDelPrimerMapa = jamm.display.poligonos.length;
  }

  /**
   * Returns at once if the condition already holds; otherwise it fails with "tiempo agotado" once
   * 60 000 ms have passed without it.
   */
  static void espera(BooleanSupplier listo) throws InterruptedException {
    long fin = System.currentTimeMillis() + 60000;
    while (!listo.getAsBoolean()) {
      assertTrue("tiempo agotado", System.currentTimeMillis() < fin);
      Thread.sleep(50);
    }
  }

  /** Espera a que el hilo de correProyeccion de j termine de pintar la malla. */
  static void esperaDibujo(JAMM j) throws InterruptedException {
    // setGrid leaves malla null for a moment.
    espera(() -> j.display.malla != null && j.display.malla.length > 0 && j.arriba == j.aplicacion);
  }

  /**
   * Used after every drawing the tests start, so the extra pause counts on each call.
   */
  static void esperaDibujo() throws InterruptedException {
    esperaDibujo(jamm);
    // The globe's spin thread puts its rotation back up to 200 ms after the drawing ends.
    Thread.sleep(400);
  }

  /** Lo que hace el boton "Crear". */
  static void crea() throws InterruptedException {
    // The old image is kept so that crea waits for transforma to replace it; without this,
    // esperaDibujo could succeed on the previous drawing's grid.
    Object antes = jamm.display.bufferImageGrid;
    jamm.transforma();
    espera(() -> jamm.display.bufferImageGrid != antes);
    esperaDibujo();
  }

  /** Lo que hace elegir una proyeccion en la lista. */
  static void elige(String nombre) {
    // Setting the item is followed by the popup's show and hide events, as a pick made through the
    // list would produce them.
    jamm.proyecciones.setSelectedItem(nombre);
    jamm.proyecciones.firePopupMenuWillBecomeVisible();
    jamm.proyecciones.firePopupMenuWillBecomeInvisible();
  }

  /**
   * Acts on the first JTabbedPane found in jamm; the tests use index 0 for the maps and index 1
   * for the typed fields.
   */
  static void pestana(int indice) {
    ((JTabbedPane) busca(jamm, c -> c instanceof JTabbedPane)).setSelectedIndex(indice);
  }

  /**
   * Depth-first and pre-order: a component is tested before its children, the first match wins,
   * and the container passed in is never tested itself. Gives null when nothing matches.
   */
  static Component busca(Container dentro, Predicate<Component> cual) {
    for (Component c : dentro.getComponents()) {
      if (cual.test(c)) return c;
      if (c instanceof Container) {
        Component hallado = busca((Container) c, cual);
        if (hallado != null) return hallado;
      }
    }
    return null;
  }

  /**
   * Matches the exact button text; a null result makes the caller's doClick throw.
   */
  static AbstractButton boton(Container dentro, String texto) {
    return (AbstractButton) busca(dentro,
        c -> c instanceof AbstractButton && texto.equals(((AbstractButton) c).getText()));
  }

  /** Atiende en otro hilo la primera ventana modal que cumpla cual. */
  static Thread atiende(Predicate<Window> cual, Consumer<Window> accion) {
    // Looks over every window each 50 ms, acts only on the first showing one that matches and then
    // ends; an interrupt stops it quietly.
    Thread hilo = new Thread(() -> {
      try {
        while (true) {
          for (Window w : Window.getWindows()) {
            if (w.isShowing() && cual.test(w)) {
              accion.accept(w);
              return;
            }
          }
          Thread.sleep(50);
        }
      } catch (InterruptedException e) {
      }
    });
    // Daemon, so a window that never appears does not keep the JVM alive after the tests.
    hilo.setDaemon(true);
    hilo.start();
    return hilo;
  }

  /**
   * Walks a's size, so b must be at least as wide and tall; the first differing pixel gives false.
   */
  static boolean igual(BufferedImage a, BufferedImage b) {
    for (int x = 0; x < a.getWidth(); x++)
      for (int y = 0; y < a.getHeight(); y++)
        if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
    return true;
  }

  @Test
  public void arrancaConElDocumentoDistribuido() {
    assertEquals(3, jamm.units);
    assertEquals(21, jamm.poligonos.length);
    assertTrue(jamm.tierra.poligonosPath.length > 0);
    assertTrue(jamm.param.poligonos.length > 0);
    assertEquals("Armadillo", primeraProyeccion);
    assertTrue(poligonosDelPrimerMapa > 0);
  }

  @Test
  public void arrancaConElDocumentoDado() throws Exception {
    // The same small document ParseoTest reads through the classpath, opened here by path, with a
    // window of 400 by 300.
    JAMM otro = new JAMM(400, 300, "src/test/resources/jamm/parser/prueba.xml");
    esperaDibujo(otro);
    assertEquals(2, otro.units);
    assertEquals(2, otro.poligonos.length);
    // The small square has too few points to be drawn; the rectangle is.
    assertEquals(1, otro.param.poligonos.length);
    assertEquals(1, otro.display.poligonos.length);
  }

  @Test
  public void dibujaLaProyeccionElegida() throws Exception {
    elige("Armadillo");
    crea();
    Rectangle2D armadillo = jamm.display.border.getBounds2D();
    // The Armadillo outline must be clearly wider than tall: more than 1.3 times.
    assertTrue(armadillo.getWidth() > 1.3 * armadillo.getHeight());
    elige("Ortogonal");
    crea();
    assertEquals("Ortogonal", ((TransformacionToGUI) jamm.proyeccion.getTransformacion()).getName());
    Rectangle2D ortogonal = jamm.display.border.getBounds2D();
    // The orthographic border is a disc, so width over height is 1 within 0.02.
    assertEquals(1, ortogonal.getWidth() / ortogonal.getHeight(), 0.02);
    assertTrue(jamm.display.poligonos.length > 0);
  }

  @Test
  public void giraLaTierraConElRaton() throws Exception {
    elige("Equirectangular");
    pestana(0);
    // Starting from no rotation gives a known image to compare against after the drag.
    jamm.tierra.setRot(0, 0);
    crea();
    // setPoligonos paints into a new image, so this one stays as it is.
    BufferedImage sinGiro = jamm.display.bufferImageTextura;

    // Dragging the globe 90 pixels to the right turns it 90 degrees.
    jamm.tierra.dispatchEvent(new MouseEvent(jamm.tierra, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false));
    jamm.tierra.dispatchEvent(new MouseEvent(jamm.tierra, MouseEvent.MOUSE_DRAGGED, 0, 0, 100, 10, 1, false));
    // Checked before crea, so the drag alone has set the globe's rotation.
    assertArrayEquals(new double[] {90, 0}, jamm.tierra.getRot(), 1e-9);
    crea();

    // The projection's rotation matrix must equal a fresh RotacionT set to (90, 0), row by row
    // within 1e-9.
    RotacionT esperada = new RotacionT();
    esperada.setRotation(90, 0);
    double[][] matriz = jamm.proyeccion.getRotacion().getMatrix();
    for (int i = 0; i < 3; i++) assertArrayEquals(esperada.getMatrix()[i], matriz[i], 1e-9);
    // The field shows the double as Java prints it, so 90 becomes "90.0".
    assertEquals("90.0", jamm.posicionTierra[0].getText());
    assertFalse(igual(sinGiro, jamm.display.bufferImageTextura));
  }

  @Test
  public void losParametrosLleganALaProyeccion() throws Exception {
    // The escape keeps the projection name independent of the source file's encoding.
    elige("C\u00f3nica Simple");
    pestana(0);
    // The lines on the parameter map.
    jamm.param.setParameters(20, -30, 10);
    crea();
    assertArrayEquals(new double[] {20, -30, 10}, jamm.param.getParameters(), 0);
    assertEquals("20.0", jamm.parametros[0].getText());
    // A ConicaSimple given the same three values must map the point to exactly the same result as
    // the projection JAMM built.
    ConicaSimple referencia = new ConicaSimple();
    referencia.setStandarParrallelTheta(20);
    referencia.setStandarParrallelPhi(-30);
    referencia.setCentralMeridian(10);
    Point2D punto = new Point2D.Double(40, 35);
    assertEquals(referencia.apply(punto), jamm.proyeccion.getTransformacion().apply(punto));

    // The map's "default" item.
    elige("Bonne");
    ((AbstractButton) jamm.param.menu.getComponent(0)).doClick();
    // Clicking component 0 of the map's menu after choosing Bonne loads Bonne's defaults: 50, 10,
    // 0.
    assertArrayEquals(new double[] {50, 10, 0}, jamm.param.getParameters(), 0);
  }

  @Test
  public void losCamposAvanzadosSeValidan() throws Exception {
    elige("C\u00f3nica Simple");
    pestana(1);
    jamm.posicionTierra[0].setText("0");
    jamm.posicionTierra[1].setText("0");
    jamm.parametros[0].setText("35");
    // One empty field is enough to make the whole set invalid.
    jamm.parametros[1].setText("");
    jamm.parametros[2].setText("5");
    BufferedImage antes = jamm.display.bufferImageTextura;
    Thread cierra = atiende(w -> w instanceof Dialog
        && "Error en los par\u00e1metros".equals(((Dialog) w).getTitle()), Window::dispose);
    try {
      // transforma shows the error dialog, which atiende disposes, and then throws; reaching the
      // next line means nothing was thrown.
      jamm.transforma();
      assertTrue("un campo vacio debe fallar", false);
    } catch (NumberFormatException e) {
    }
    // The helper thread has ended only if it found and closed the dialog within 5 seconds.
    cierra.join(5000);
    assertFalse(cierra.isAlive());
    // The pause gives any drawing time to start; the texture image must still be the same object,
    // so nothing was drawn.
    Thread.sleep(300);
    assertSame(antes, jamm.display.bufferImageTextura);

    // Once mended, the fields are what gets drawn.
    jamm.parametros[1].setText("-15");
    crea();
    assertArrayEquals(new double[] {35, -15, 5}, jamm.param.getParameters(), 0);
    // Unlike values set through the map, the typed text is kept as written: "35", not "35.0".
    assertEquals("35", jamm.parametros[0].getText());
    pestana(0);
  }

  @Test
  public void elMenuDelMapa() {
    MapaDisplay mapa = jamm.display;
    // Each item is clicked twice, so the display ends in its starting state with texture and grid
    // on.
    boton(mapa.getPopupMenu(), "Textura").doClick();
    assertFalse(mapa.conTextura);
    boton(mapa.getPopupMenu(), "Textura").doClick();
    assertTrue(mapa.conTextura);
    boton(mapa.getPopupMenu(), "Malla").doClick();
    assertFalse(mapa.conMalla);
    boton(mapa.getPopupMenu(), "Malla").doClick();
    assertTrue(mapa.conMalla);
    // Arming an item, as the pointer does going over it, changes nothing.
    boton(mapa.getPopupMenu(), "Malla").getModel().setArmed(true);
    assertTrue(mapa.conMalla);
    boton(mapa.getPopupMenu(), "Malla").getModel().setArmed(false);
    // A right press shows the menu, and the click that ends it does not go to the next region.
    int region = mapa.cont;
    // A right press flagged as popup trigger at (20, 20).
    mapa.dispatchEvent(new MouseEvent(mapa, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 20, 20, 1, true, MouseEvent.BUTTON3));
    assertTrue(mapa.getPopupMenu().isVisible());
    mapa.dispatchEvent(new MouseEvent(mapa, MouseEvent.MOUSE_CLICKED, 0, 0, 20, 20, 1, false, MouseEvent.BUTTON3));
    // The region counter is unchanged, so the click that closes the menu is not taken as a map
    // click.
    assertEquals(region, mapa.cont);
    mapa.getPopupMenu().setVisible(false);
    // Zoom goes from 1 to 4 and stops there.
    for (int i = 0; i < 4; i++) boton(mapa.getPopupMenu(), "zoom in").doClick();
    assertEquals(4, mapa.escalaD, 0);
    // Zooming in shifts the view, so both translations turn negative.
    assertTrue(mapa.trasX < 0 && mapa.trasY < 0);
    for (int i = 0; i < 4; i++) boton(mapa.getPopupMenu(), "zoom out").doClick();
    // Four zoom outs bring the scale back to 1 and the horizontal shift back to 0.
    assertEquals(1, mapa.escalaD, 0);
    assertEquals(0, mapa.trasX, 0);
  }

  @Test
  public void exportaElMapaComoJpg() throws Exception {
    // A one-element array lets the helper thread hand the dialog back to the test thread.
    FileDialog[] dialogo = new FileDialog[1];
    Thread responde = atiende(w -> w instanceof FileDialog, w -> {
      dialogo[0] = (FileDialog) w;
      dialogo[0].setFile("mapa-exportado.jpg");
      // Hiding the dialog ends its modal wait with the name set above as the chosen file.
      dialogo[0].setVisible(false);
    });
    boton(jamm.display.getPopupMenu(), "export").doClick();
    responde.join(5000);
    // Some file dialogs keep their own folder, so the file is looked for where guardaImagen put it.
    File destino = new File(dialogo[0].getDirectory(), dialogo[0].getFile());
    // Removed when the JVM exits so repeated runs leave no image behind.
    destino.deleteOnExit();
    BufferedImage imagen = ImageIO.read(destino);
    assertEquals(556, imagen.getWidth());
    assertEquals(550, imagen.getHeight());
  }

  @Test
  public void acercaDeMuestraLaPagina() throws Exception {
    boton(jamm, "Acerca...").doClick();
    assertTrue(jamm.info.isVisible());
    // The page text is polled, as it may arrive after the dialog is already visible.
    espera(() -> jamm.info.editorPane.getText().contains("JAMM 1.0"));
    jamm.info.setVisible(false);
  }
}
