package jamm.parser;

import jamm.transformacion.Poligono;

import java.awt.geom.Point2D;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Clase parseadora del documento dmf. El archivo se busca primero en el
 * classpath y, si no se encuentra, en el sistema de archivos.
 */
public class Parseo{
  /**
   * Unit names compared against the "units" attribute, which the handler trims and lowercases.
   */
  public static final String DEGREES = "degrees";
  public static final String MINUTES = "minutes";
  public static final String SECONDS = "seconds";

  /**
   * Filled by the handler. Its emptiness is what the getters use to decide that parse has not run
   * yet.
   */
  Vector poligonos;
  String units = "";

  InputStream inputFile=null;

  String archivo=" ";

  /**
   * Constructor que recibe el nombre del resource que se convertira
   */
  public Parseo(String file) throws IOException {
    // The stream is opened before the vector exists, so a missing file throws IOException out of
    // the constructor.
    setDocument(file);
    poligonos = new Vector();
  }

  public String getDocument(){return archivo;}

  public void setDocument(String file) throws IOException{
    archivo = file;
    // Looks on the classpath first, relative to this class's package unless the name starts with
    // "/". Only if that fails is the name opened as a file path.
    if(this.getClass().getResource(archivo) == null){
      try{
        inputFile= new FileInputStream(archivo);
      }catch(Exception E){
        throw new IOException("File not found "+file);
      }
    } else
      inputFile = this.getClass().getResourceAsStream(archivo);
    
    // Covers getResourceAsStream returning null even though getResource found the name.
    if (inputFile == null)
      throw new IOException("File not found "+file);
  }

  /**
   * Regresa el arreglo de poligonos que se parsearon. Si el método parse no ha
   * sido llamado, entonces se comienza con el parseo primero.
   *
   * @return NO debe regresar null.
   */
  public Poligono[] getPoligonos() {    
    // A document that yields no polygons stays empty, so every call here runs parse again.
    if (poligonos.isEmpty()) {
      return parse();
    }
    else {
      return convierte(poligonos);
    }

  }

  /**
   * Regresa las unidades que usan el documentos de las constantes
   * DEGREES,MINUTES,SECONDS. no debe regresar null;
   *
   * @return String
   */
  public String getUnits() {
    // parse fills units as a side effect when it meets the polygons element.
    if(this.poligonos.isEmpty()){
      parse();
      return units.trim();
    }
    else{
      return this.units.trim();
    }

  }

  /**
   * Copies into a typed array. An empty vector gives a zero-length array, never null.
   */
  private Poligono[] convierte( Vector vector){
    Poligono[] poligonos = new Poligono[vector.size()];
    vector.toArray(poligonos);
    return poligonos;
  }

  /**
   * Realiza el proceso de parseo del llamado con el handler y convierte los
   * vectores en listas de poligonos.
   */
  public synchronized Poligono[] parse() {
    // Every path returns an array, empty on failure, so callers never see null.
    if (inputFile == null) {
      return new Poligono[0];
    }
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Validation needs a DTD. The handler's error method only prints, so validation errors do not
    // stop the parse.
    factory.setValidating(true);
    try {
      // Turns off expansion of external general entities while reading the document.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(inputFile, new MyHandler());
      return convierte(poligonos);
    }
    catch (SAXParseException SAXPE){
      System.out.println("Can't read the resource " + archivo);
      SAXPE.printStackTrace();
    }
    catch (Exception E) {
      E.printStackTrace();
    }
    finally {
      try { inputFile.close(); } catch (IOException E) {}
    }
    return new Poligono[0];
  }

  private class MyHandler extends DefaultHandler {
    /**
     * The switch in startElement selects by position in this array, so the order must not change.
     */
    final String[] opcion = {"delta", "point", "polygon", "initpoint",
        "polygons"};

    /**
     * Running absolute position. initpoint sets it and each delta moves it.
     */
    double[] ini = new double[2];
    Poligono actual;

    // setDocumentLocator is the first method called, and is
    // optional. The Locator is not used here.
    public void setDocumentLocator(Locator locator) {}

    // Start of an XML document
    public void startDocument() throws SAXException {}

    // End of an XML document
    public void endDocument() throws SAXException {}

    // A processing instruction, such as <?blah foo="bar" ?>
    public void processingInstruction(String target, String data) throws
        SAXException {}

    /**
     * Este metodo es llamado cada vez que se encuentra una etiqueta nueva.
     * localName es el nombre del elemento, sin el namespace SAX.
     */
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
      // Uses localName when it is non-null and non-empty, otherwise qName.
      String nombre = getName(localName, qName);
      // Lowercasing makes start tags match in any case, as endElement does for "Polygon".
      nombre = nombre.toLowerCase();

      int indiceOpcion = -1;
      double[] coords = new double[2]; //x,y
      for (int k = 0; k < opcion.length; k++) {
        if (nombre.equals(opcion[k])) {
          indiceOpcion = k;
          break;
        }
      }

        switch (indiceOpcion) {
            // Needs an open polygon, or actual is null. Attributes are read by position as x then
            // y. A decimal value makes parseInt throw. Passing true replaces the first point
            // instead of stacking another.
            case 3 : //initpoint es siempre absoluta.
                ini[0] = Integer.parseInt(attributes.getValue(0));
                ini[1] = Integer.parseInt(attributes.getValue(1));
                coords[0] = ini[0];
                coords[1] = ini[1];
                actual.setInitPoint(new Point2D.Double(coords[0], coords[1]), true);
                break;
            case 2 : //polygon
                actual = new Poligono();
                // Any value other than exactly "Clockwise" gives counterclockwise.
                if (attributes.getValue(0).equals(Poligono.CLOCKWISE))
                    actual.setOrientation(Poligono.CLOCKWISE);
                else
                    actual.setOrientation(Poligono.CTRCLOCKWISE);
                break;
            case 1 : //point
                coords[0] = Integer.parseInt(attributes.getValue(0));
                coords[1] = Integer.parseInt(attributes.getValue(1));
                actual.add(new Point2D.Double(coords[0], coords[1]));
                break;
            case 0 : //delta
                // The offset is relative to the last position. ini (10,20) plus delta (3,-4) adds
                // (13,16) and keeps it as the new ini.
                double x = Integer.parseInt(attributes.getValue(0));
                double y = Integer.parseInt(attributes.getValue(1));
                ini[0] = ini[0] + x;
                ini[1] = ini[1] + y;
                coords[0] = ini[0];
                coords[1] = ini[1];
                actual.add(new Point2D.Double(coords[0], coords[1]));
                break;
            case 4: //polygons
                // Only the first attribute is read. It is stored trimmed and lowercased so it
                // matches the DEGREES/MINUTES/SECONDS strings.
                units = attributes.getValue(0).trim().toLowerCase();
                break;
            default:
                //No es una etiqueta valida
        }
    }

    //Regresa el primer nombre que no sea null ni vacio.
    public String getName(String localName, String qName) {
      if (localName != null) {
        if (!"".equals(localName)) {
          return localName;
        }
        else {
          return qName;
        }
      }
      else {
        return qName;
      }
    }

    public void endElement(String uri, String localName, String qName) throws
        SAXException {
      String nombre = getName(localName, qName);
      // In any case, like the start tags. It closes the ring by appending a copy of the first point,
      // then stores the polygon.
      if (nombre.equalsIgnoreCase("Polygon")) {
        Point2D inicial = (Point2D) actual.getInitPoint().clone();
        actual.add(inicial);
        poligonos.add(actual);
      }
    }

    // Characters
    public void characters(char buf[], int offset, int len) throws SAXException {
      // Text content is not used.
    }

    // An ignorable whitespace
    public void ignorableWhitespace(char buf[], int start, int length) throws
        SAXException {}

    // Error
    public void error(SAXParseException exception) throws SAXException {
      // Validation errors are logged and parsing continues.
      System.out.println("caught in 'error' method" + exception);
    }

    // Warning
    public void warning(SAXParseException exception) throws SAXException {
      System.out.println("caught in 'warning' method" + exception);
    }

  }
}
