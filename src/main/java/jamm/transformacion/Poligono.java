package jamm.transformacion;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * La clase polígono sirve para almacenar un conjunto de puntos que representan
 * una polígono en la lógica de este proyecto. Se agregan puntos al poligono en
 * el orden en que se agregan y se almacena su orientación. La clase no
 * verifica los puntos que se agregan; puede agregarse doble vez el mismo punto
 * o puntos que se cruzen en el polígono.
 */
public class Poligono {
  /**
   * Orientation is compared by exact, case-sensitive string equality.
   */
  public static final String CTRCLOCKWISE = "CtrClockwise";
  public static final String CLOCKWISE = "Clockwise";

  String orientation;
  /**
   * Holds the point objects as given. elementAt and the init/final getters return clones.
   */
  Vector points;

  /**
   * Construye un polígono vacío pero con orientation=CLOCKWISE
   */
  public Poligono() {
    orientation = CLOCKWISE;
    points = new Vector();
  }

  /**
   * Construye un polígono con la orientación y los puntos dados.
   *
   * @param orientation String CLOCKWISE o CTRCLOCKWISE
   * @param points Point2D[]
   * @throws IllegalArgumentException IllegalArgumentException se lanza si
   *   points es null o si la orientation es incorrecta.
   */
  public Poligono(String orientation, Point2D[] points) throws
      IllegalArgumentException {
    // Orientation is checked before points, so a bad orientation is reported even when points is
    // null.
    checkParameter(orientation);
    this.orientation = orientation;
    this.points = new Vector();

    if (points == null) {
      throw new IllegalArgumentException(
          "The parameter points must be not null");
    }

    for (int i = 0; i < points.length; i++) {
      add(points[i]);
    }

  }

  /**
   * Establece la forma de cierre para este polígono.
   *
   * @param orientation String CLOCKWISE o CTRCLOCKWISE
   * @throw IllegalArgumentException
   */
  public void setOrientation(String orientation) throws IllegalArgumentException {
    checkParameter(orientation);
    this.orientation = orientation;
  }

  /**
   * Regresa el tipo de cierre para este polígono.
   *
   * @return String
   */
  public String getOrientation() {
    return orientation;
  }

  /**
   * Agrega un punto al final del polígono.
   *
   * @param point Point2D
   */
  public void add(Point2D point) throws IllegalArgumentException {
    // No checks are made, so null or repeated points are accepted.
    points.add(point);
  }

  /**
   * Retorna una copia del punto en esa posición.
   * @param index int
   * @return Point2D
   */
  public Point2D elementAt(int index) {
    // The clone keeps callers from changing the stored point. An index out of range throws.
    return (Point2D) ( (Point2D) points.elementAt(index)).clone();
  }

  /**
   * Une el polígono que se pasa al final de este, es decir: this = this +
   * poligon.
   *
   * @param poligon Poligono El polígono que se agrega al final.
   */
  public void addAll(Poligono poligon) {
    // Vector.clone is shallow, so both polygons share the same point objects afterwards.
    Vector vector = (Vector) poligon.points.clone();
    points.addAll(vector);

  }

  /**
   * Regresa el punto final del polígono.
   *
   * @return Point2D
   */
  public Point2D getFinalPoint() {
    // Returns null when the polygon is empty.
    if (points.size() == 0) {
      return null;
    }
    return (Point2D) ( (Point2D) points.lastElement()).clone();
  }

  /**
   * Agrega un punto al inicio del polígono. Si reemplazar es true, se elimina
   * el punto de inicio anterior de la lista.
   *
   * @param point Point2D
   */
  public void setInitPoint(Point2D point, boolean reemplazar) {
    // true overwrites the first point and keeps the size. false prepends and grows the size by
    // one. On an empty polygon both just add the point.
    if (reemplazar && points.size() > 0) {
      points.remove(0);
    }
    points.add(0, point);
  }

  /**
   * Regresa el punto inicial del polígono.
   *
   * @return Point2D
   */
  public Point2D getInitPoint() {
    if (points.size() == 0) {
      return null;
    }
    return (Point2D) ( (Point2D) points.elementAt(0)).clone();
  }

  /**
   * Regresa el tamaño del polígono.
   *
   * @return int
   */
  public int size() {
    return points.size();
  }

  //Verifica que la orientación sea correcta.
  private boolean checkParameter(String orientacion) throws IllegalArgumentException {
    // null fails here too, because equals on the constants returns false.
    if (!CTRCLOCKWISE.equals(orientacion) && !CLOCKWISE.equals(orientacion)) {
      throw new IllegalArgumentException(
          "The parameter orientacion  must be " + CTRCLOCKWISE + " or " +
          CLOCKWISE);
    }
    return true;
  }

  public String toString(){
    return "Poligono[orientation="+orientation+",InitPoint="+getInitPoint()+
        ",LastPoint="+getFinalPoint()+",size="+points.size()+"]";
  }

}
