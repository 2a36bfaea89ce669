package jamm.transformacion;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.security.InvalidParameterException;
import java.util.Vector;

/**
 * Proyecta poligonos y los separa en poligonos completos o no cerrados.
 */
public class Proyeccion {
  /**
   * Integer unit codes, separate from the parser's strings. setUnits maps them to multipliers.
   */
  public static final int DEGREES = 1;
  public static final int MINUTES = 2;
  public static final int SECONDS = 3;

  double unit;
  Transformacion transformacion;
  RotacionT rotacion;
  /**
   * Pieces are kept only above this size: more than 20 points in apply, more than 10 in grid mode.
   */
  int minimoDePoligonos = 20;
  Poligono frontera;

  double deltaSeparacionN = .1;
  double deltaSeparacionM = .1;
  private double[] maximos = {
      0d, 0d};
  private double[] minimos = {
      90000d, 900000d};

  /**
   * Create a projector for the transformacion
   * @param trans The transformacion that will be used
   */
  public Proyeccion(Transformacion trans) {
    unit = 1;//degrees
    transformacion=trans;
    rotacion = new RotacionT();
    rotacion.toIdentity();
    frontera      = trans.getBorder();

    // The separation thresholds depend on the projection, so they must be computed after
    // transformacion is set.
    calculaSeparacion();
  }

  /**
   * Establece la rotación que estará anexada a la proyección.
   *
   * @param rotacion RotacionT
   */
  public void setRotacion(RotacionT rotacion) {
    this.rotacion = rotacion;

  }

  /**
   * Regresa la rotación que está anexada a la proyección.
   *
   * @return RotacionT
   */
  public RotacionT getRotacion() {
    return rotacion;
  }

  /**
   * Change the transformacion of the projector to a new one
   * @param t New transformacion
   */
  public void setTransformacion(Transformacion t) {
    transformacion=t;
    // Thresholds are recomputed for the new projection before its border is taken.
    calculaSeparacion();
    maximos[0] = -Double.MAX_VALUE;
    maximos[1] = maximos[0];

    minimos[0] = Double.MAX_VALUE;
    minimos[1] = minimos[0];

    frontera = transformacion.getBorder();
  }

  /**
   * Regresa la proyección que está anexada al proyector.
   *
   * @return Transformacion
   */
  public Transformacion getTransformacion() {
    return transformacion;
  }

  /**
   * Proyecta un poligono completo fijandolo a la frontera.
   *
   * @param poligono Poligono
   * @return Poligono[]
   */
  public Poligono[] apply(Poligono poligono) {
    Vector poligonos = new Vector();
    Poligono newPoligono = new Poligono();
    Point2D anterior = null;

    newPoligono.setOrientation(poligono.getOrientation());
    for(int j = 0; j < poligono.size(); j++) {
      Point2D tmpPoint = poligono.elementAt(j);
      // Order per point: unit scaling, then rotation, then projection.
      tmpPoint = this.fixed(tmpPoint);

      try {
        tmpPoint = this.rotacion.apply(tmpPoint);
        tmpPoint = this.transformacion.apply(tmpPoint);
        if(anterior == null) {
          anterior = tmpPoint;
        }
        // A jump larger than deltaSeparacionN starts a new piece beginning at this point. A piece
        // that is too small is dropped.
        if(tmpPoint.distance(anterior) > this.deltaSeparacionN) {
          if(newPoligono.size() > this.minimoDePoligonos) {
            poligonos.add(newPoligono);
          }
          newPoligono = new Poligono();
          newPoligono.setOrientation(poligono.getOrientation());
          newPoligono.add(tmpPoint);
          anterior = tmpPoint;
        }
        else {
          newPoligono.add(tmpPoint);
          anterior = tmpPoint;
        }
      }
      catch (IndeterminatePointException ex) {
        // Points that cannot be projected are skipped, and anterior keeps the last good point.
        continue;
      }
    }
    if(newPoligono.size() > this.minimoDePoligonos) {
      poligonos.add(newPoligono);
    }
    Poligono[] tmp = new Poligono[poligonos.size()];
    poligonos.toArray(tmp);

    // Pieces are merged end to end and then completed along the border.
    return une(tmp);
  }
  /**
   * Regresa la unidad que esta activa en esta projection. Esta puede ser
   * Projection.DEGREES, MINUTES o SECONDS.
   *
   * @return int
   */
  public int getUnits() {
    if(this.unit == 1) {
      return Proyeccion.DEGREES;
    }
    // Exact double comparison holds because setUnits stores these same expressions.
    if(this.unit == 1d / 60) {
      return Proyeccion.MINUTES;
    }
    if(this.unit == 1d / 3600) {
      return Proyeccion.SECONDS;
    }

    System.out.println("no debe pasar AHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH!");
    return -1;
  }

  /**
   * Se establece la unidad con la que se trabajará. La unidad main es Degrees
   * (DMS).
   *
   * @param unit int Projection.DEGREES MINUTOS o SECONDS.
   */
  public void setUnits(int unit) throws InvalidParameterException {
    switch (unit) {
      case DEGREES:
        this.unit = 1;
        break;
      case MINUTES:
        this.unit = 1d / 60;
        break;
      case SECONDS:
        this.unit = 1d / 3600;
        break;
      default:
        throw new InvalidParameterException("The unit must be one of constants DEGREES,MINUTS,SECONS: Unit !=" + unit);
    }

  }

  /**
   * Proyecta un arreglo de polígonos, en modo grid o no segun isGrid.
   * Regresa todos los polígonos resultantes.
   *
   * @param poligonos Poligono[]
   * @param isGrid boolean
   * @return Poligono[]
   */
  public Poligono[] applyAll(Poligono[] poligonos, boolean isGrid) {
    Vector result = new Vector();
    for(int i = 0; i < poligonos.length; i++) {
      Poligono[] tmp;
      if(isGrid) {
        // Grid mode uses the smaller threshold, deltaSeparacionM, and keeps pieces of half the
        // size.
        tmp = this.applyToGrid(poligonos[i]);
      }
      else {
        tmp = this.apply(poligonos[i]);
      }
      for(int j = 0; j < tmp.length; j++) {
        result.add(tmp[j]);
      }
    }
    Poligono[] tmp = new Poligono[result.size()];
    result.toArray(tmp);
    return tmp;
  }

  /**
   * Proyecta un poligono no cerrado. Se aplica al ejecutar el objeto en modo
   * grid.
   *
   * @param poligono Poligono
   * @return Poligono[]
   */
  private Poligono[] applyToGrid(Poligono poligono) {
    Vector poligonos = new Vector();
    Poligono newPoligono = new Poligono();
    Point2D anterior = null;

    newPoligono.setOrientation(poligono.getOrientation());
    for(int j = 0; j < poligono.size(); j++) {
      Point2D tmpPoint = poligono.elementAt(j);
      tmpPoint = this.fixed(tmpPoint);
      try {
        tmpPoint = this.rotacion.apply(tmpPoint);
        tmpPoint = this.transformacion.apply(tmpPoint);

        if(anterior == null) {
          anterior = tmpPoint;
        }
        boolean listo = true;
        if(tmpPoint.distance(anterior) > this.deltaSeparacionM) {
          //Un salto muy grande corta el polígono actual.
          listo = this.agregaPuntosNecesarios(tmpPoint, anterior, newPoligono);
        }
        // When agregaPuntosNecesarios returns false, the jump point itself is dropped. Resetting
        // anterior makes the next point start the new piece.
        if(!listo) {
          if(newPoligono.size() > this.minimoDePoligonos / 2) {
            poligonos.add(newPoligono);
          }
          newPoligono = new Poligono();
          newPoligono.setOrientation(poligono.getOrientation());
          anterior = null;
        }
        else {
          newPoligono.add(tmpPoint);
          anterior = tmpPoint;
        }
      }
      catch (IndeterminatePointException ex) {
        continue;
      }
    }
    if(newPoligono.size() > this.minimoDePoligonos / 2) {
      poligonos.add(newPoligono);
    }
    Poligono[] resultado = new Poligono[poligonos.size()];
    poligonos.toArray(resultado);
    return resultado;
  }
  /**
   * Regresa los indices de los puntos de la frontera mas cercanos al final y
   * al inicio del polígono, en ese orden.
   *
   * @param aderir Poligono
   * @return int[]
   */
  private int[] daIndicesCercanosF(Poligono aderir) {
    Point2D iniAderir = aderir.getInitPoint();
    Point2D finAderir = aderir.getFinalPoint();

    double minIni = Double.MAX_VALUE;
    double minFin = minIni;
    double dist;

    // -10 means no border point was found, which happens only for an empty border.
    int minIdIni = -10;
    int minIdFin = -10;

    Point2D punto;

    // The strict comparison keeps the first minimum found. Scanning backwards, ties for the end go
    // to the highest index. Scanning forwards, ties for the start go to the lowest.
    for(int i = this.frontera.size() - 1; i >= 0; i--) {
      punto = this.frontera.elementAt(i);
      dist = finAderir.distance(punto);
      if(minFin > dist) {
        minIdFin = i;
        minFin = dist;
      }
    }
    for(int j = 0; j < this.frontera.size(); j++) {
      punto = this.frontera.elementAt(j);
      dist = iniAderir.distance(punto);
      if(minIni > dist) {
        minIdIni = j;
        minIni = dist;
      }
    }
    int[] res = {
        minIdFin, minIdIni};
    return res;

  }

  /**
   * Une el inicio y el final de un polígono no cerrado con los puntos mas
   * cercanos de la frontera y lo regresa como un PoligonoWithIndexs.
   *
   * @param actualTmp Poligono
   * @return Poligono
   */
  private Poligono pegaPuntosAFrontera(Poligono actualTmp) {
    // A piece wrapped by an earlier pass of une already carries its border points.
    if(actualTmp instanceof PoligonoWithIndexs)
      return actualTmp;
    PoligonoWithIndexs actual = new PoligonoWithIndexs(actualTmp);
    Point2D ini1 = actual.getInitPoint();
    Point2D fin1 = actual.getFinalPoint();
    // An already closed piece keeps indices of -1.
    if(ini1.getX() == fin1.getX() && ini1.getY() == fin1.getY())
      return actual;
    int[] indices = this.daIndicesCercanosF(actual);
    if(indices[0] >= 0 && indices[1] >= 0) {
      Point2D ini = this.frontera.elementAt(indices[1]);
      Point2D fin = this.frontera.elementAt(indices[0]);
      actual.setFin(indices[0]);
      actual.setIni(indices[1]);
      // false prepends the border start without removing the piece's own first point. The border
      // end is appended after the last point.
      actual.setInitPoint(ini, false);
      actual.add(fin);
      return actual;
    }
    return actual; //No encontro nada...
  }

  /**
   * Une los polígonos de la fuente de manera contigua a la frontera. Primero
   * une los polígonos cuyos extremos estan cercanos hasta que ya no se reduzca
   * su numero, y luego completa cada uno siguiendo la frontera.
   */
  protected Poligono[] une(Poligono[] fuente) {
    int size = fuente.length;
    // Each pass merges at most one pair, so it repeats until the count stops shrinking.
    fuente = this.unePorInicialFinal(fuente);

    //Sale si el tamaño final es el mismo que el incial
    while(size > fuente.length) {
      size = fuente.length;
      fuente = this.unePorInicialFinal(fuente);
    }

    Vector fuenteTmp = new Vector();
    for(int i = 0; i < fuente.length; i++) {
      fuenteTmp.add(fuente[i]);
    }

    Vector res = new Vector();
    PoligonoWithIndexs tmp;

    while(!fuenteTmp.isEmpty()) {
      // The cast holds because unePorInicialFinal wraps every element via pegaPuntosAFrontera.
      tmp = (PoligonoWithIndexs) fuenteTmp.remove(0);
      this.pegaFrontera(tmp, fuenteTmp);
      res.add(tmp);
    }
    Poligono[] resultado = new Poligono[res.size()];
    res.toArray(resultado);
    return resultado;
  }

  /**
   * Recorre la frontera desde el indice final del polígono hasta su indice
   * inicial agregando los puntos de la frontera, y une los polígonos de la
   * fuente que empiecen en el camino.
   *
   * @param aderir Poligono
   * @param fuente Vector
   */
  private void pegaFrontera(PoligonoWithIndexs aderir, Vector fuente) {

    Point2D iniAderir = aderir.getInitPoint();
    Point2D finAderir = aderir.getFinalPoint();

    // A closed piece needs no border walk.
    if(iniAderir.distance(finAderir) == 0) {
      return; //Ya está pegado.
    }
    int[] res = new int[2];
    res[0] = aderir.getFinalInd();
    res[1] = aderir.getIniInd();

    int i = res[0];
    int j = res[1];

    int suma = 1;

    // If the orientations differ, the border is walked backwards.
    if(!this.frontera.getOrientation().equals(aderir.getOrientation())) {
      suma = -1;
    }
    else
      suma = 1;
    // The walk is skipped when the index span covers nearly the whole border.
    if(j - i >= this.frontera.size() - 10) {
      return;
    }

    // Appends border points from the end index until the start index is reached, wrapping at both
    // ends of the border.
    while(i != j) {
      aderir.add(this.frontera.elementAt(i));
      res = this.buscaDentro(aderir, fuente, i, j, suma);
      i = res[0];
      i = i + suma;
      if(suma == 1) {
        if(i == this.frontera.size()) {
          i = 0;
        }
      }
      else if(i == -1) {
        i = this.frontera.size() - 1;
      }
    }

  }

  /**
   * Busca en la fuente un polígono cuyo indice inicial sea i. Si existe, lo
   * quita de la fuente, lo une a aderir y regresa el indice final de aderir
   * menos suma y su indice inicial; si no, regresa {i, j}.
   *
   * @param aderir Poligono
   * @param fuente Vector Contenedor de PoligonoWithIndexs
   * @param i int indice actual en la frontera
   * @param j int indice final en la frontera
   * @param suma int paso del recorrido, 1 o -1
   */
  private int[] buscaDentro(PoligonoWithIndexs aderir, Vector fuente, int i,
                            int j, int suma) {
    PoligonoWithIndexs tmpFig;
    for(int k = 0; k < fuente.size(); k++) {
      tmpFig = (PoligonoWithIndexs) fuente.elementAt(k);
      if(i == tmpFig.getIniInd()) {
        //El punto está en los limites, no hay que buscarle más.
        fuente.remove(k);
        aderir.addAll(tmpFig);
        int[] res2 = new int[2];
        // Minus suma, because pegaFrontera adds suma before the next step.
        res2[0] = aderir.getFinalInd() - suma;
        res2[1] = aderir.getIniInd();
        return res2;
      }
    }
    int[] res = {
        i, j};
    return res;

  }

  /**
   * Regresa un nuevo arreglo que contenga las figuras unidas por final e
   * inicio.
   *
   * @param source Poligono[]
   * @return Poligono[]
   */
  private Poligono[] unePorInicialFinal(Poligono[] source) {
    Vector fuente;
    Vector fuenteTmp;

    Poligono anterior;
    Poligono tmp;
    Point2D puntoFin, puntoIni;
    Point2D inicialA;
    Point2D finA;

    //Si es vacio se regresa tal cual.
    fuenteTmp = new Vector();
    for(int i = 0; i < source.length; i++) {
      fuenteTmp.add(source[i]);
    }

    if(fuenteTmp.isEmpty()) {
      Poligono[] resultado = new Poligono[fuenteTmp.size()];
      fuenteTmp.toArray(resultado);
      return resultado;
    }

    // Only the last polygon is compared with the others, and at most one merge happens per call.
    anterior = (Poligono) fuenteTmp.lastElement();
    inicialA = anterior.getInitPoint();
    finA = anterior.getFinalPoint();

    for(int i = 0; i < fuenteTmp.size() - 1; i++) {
      tmp = (Poligono) fuenteTmp.elementAt(i);
      puntoFin = tmp.getFinalPoint();
      puntoIni = tmp.getInitPoint();

      if(puntoIni.distance(finA) < this.deltaSeparacionN) {
        fuenteTmp.remove(tmp);
        anterior.addAll(tmp);
        break;
      }
      if(inicialA.distance(puntoFin) < this.deltaSeparacionN) {
        fuenteTmp.remove(anterior);
        tmp.addAll(anterior);
        anterior = tmp;
        break;
      }
    }
    fuente = fuenteTmp;

    //Pega los fronteras a este poligono si es que lo tiene.
    fuenteTmp = new Vector();
    for(int i = 0; i < fuente.size(); i++) {
      Poligono tmpP = (Poligono) fuente.elementAt(i);
      tmpP = this.pegaPuntosAFrontera(tmpP);
      fuenteTmp.add(tmpP);
    }
    fuente = fuenteTmp;

    Poligono[] resultado = new Poligono[fuente.size()];
    fuente.toArray(resultado);
    return resultado;
  }

  /**
   * Calcula la distancia mas apropiada para este caso. En Degrees
   */
  protected void calculaSeparacion() {
    Point2D punto1 = new Point2D.Double(0, 85);
    Point2D punto2 = new Point2D.Double(0, -85);

    try {
      Point2D proyectado1 = this.transformacion.apply(punto1);
      punto2 = this.transformacion.apply(punto2);
      punto1 = proyectado1;
    }
    catch (Exception E) {
    }

    // If the projected points (0,85) and (0,-85) are 170 units apart, N is 17 and M is 13.6. If
    // either projection throws, both unprojected points give the same 17.
    this.deltaSeparacionN = punto1.distance(punto2) / 10;
    this.deltaSeparacionM = (4 * this.deltaSeparacionN) / 5;
  }

  /**
   * Calcula el rectangulo que define los extremos de la frontera.
   * (x,y , width, height).
   */
  public Rectangle2D.Double calculaExtremos() {
    double x1;
    double y1;
    Point2D tmpPoint;
    // maximos and minimos are fields that are never reset here, so repeated calls only widen the
    // rectangle.
    for(int i = 1; i < this.frontera.size(); i++) {
      tmpPoint = this.frontera.elementAt(i);
      x1 = tmpPoint.getX();
      y1 = tmpPoint.getY();

      if(x1 > this.maximos[0]) {
        this.maximos[0] = x1;
      }
      if(y1 > this.maximos[1]) {
        this.maximos[1] = y1;
      }

      if(x1 < this.minimos[0]) {
        this.minimos[0] = x1;
      }
      if(y1 < this.minimos[1]) {
        this.minimos[1] = y1;
      }
    }

    return new Rectangle2D.Double(this.minimos[0], this.minimos[1],
                                  this.maximos[0] - this.minimos[0],
                                  this.maximos[1] - this.minimos[1]);
  }

  /**
   * Agrega los puntos que le faltan a el segmento para que satisfaga la
   * distancia minima. Por ahora no agrega puntos y siempre regresa false.
   *
   * @param puntoActual Point2D
   * @param puntoAnterior Point2D
   * @param guardoEn Poligono
   * @return boolean false si es necesario agregar otro poligono.
   */
  private boolean agregaPuntosNecesarios(Point2D puntoActual,
                                         Point2D puntoAnterior,
                                         Poligono guardoEn) {
    boolean continua = false;

    return continua;
  }

  /**
   * Regresa la frontera que se calculo para el objeto Proyeccion.
   *
   * @return Poligono
   */
  public Poligono getProyeccionBorder() {
    return frontera;
  }

  /**
   * Regresa el rectangulo de los extremos de la frontera de la proyección.
   *
   * @return Rectangle2D.Double
   */
  public Rectangle2D.Double getProyeccionBounds() {
    //Siempre regresa un nuevo rectangulo calculado.
    return this.calculaExtremos();
  }
  /**
   * Regresa un punto multiplicado dependiendo de la unidad seleccionada.
   *
   * @param p Point2D
   * @return Point2D
   */
  public Point2D fixed(Point2D p) {
    // With MINUTES, (120,60) becomes (2,1).
    return new Point2D.Double(p.getX() * this.unit,
                              p.getY() * this.unit);
  }

  /**
   * Implementa un poligono que sea capaz de decir cuales son sus extremos en el
   * objeto contenedor dadas sus coordenadas.
   */
  class PoligonoWithIndexs
      extends Poligono {
    int indFin;
    int indIni;

    public PoligonoWithIndexs(Poligono tmp) {
      super();
      this.setOrientation(tmp.getOrientation());
      this.addAll(tmp);
      indFin = -1;
      indIni = -1;
    }

    public void addAll(Poligono other) {
      // Takes the other piece's end index and keeps this piece's start index.
      super.addAll(other);
      if (other instanceof PoligonoWithIndexs)
        this.setFin( ( (PoligonoWithIndexs) other).getFinalInd());
    }

    public int getFinalInd() {
      return indFin;
    }

    public int getIniInd() {
      return indIni;
    }

    public void setIni(int id) {
      indIni = id;
    }

    public void setFin(int id) {
      indFin = id;
    }
  }

}
