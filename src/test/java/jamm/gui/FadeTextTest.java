package jamm.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FadeTextTest {

  /** La fila mas baja con tinta en la imagen del texto. */
  private static int ultimaFila(FadeText texto) {
    for (int y = texto.display.getHeight() - 1; y >= 0; y--)
      for (int x = 0; x < texto.display.getWidth(); x++)
        if (texto.display.getRGB(x, y) != 0) return y;
    return -1;
  }

  @Test
  public void unaPalabraMasAnchaQueLaLineaSeParte() {
    FadeText texto = new FadeText(0, 0, 200, 100);
    texto.setText("Hola");
    int unaLinea = ultimaFila(texto);
    String larga = "Supercalifragilisticoespialidosamente";
    texto.setText(larga);
    assertEquals(larga, texto.getText());
    // The word runs on over the next lines.
    assertTrue(ultimaFila(texto) > unaLinea + 15);
  }
}
