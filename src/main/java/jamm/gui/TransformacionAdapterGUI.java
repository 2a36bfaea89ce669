package jamm.gui;

import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

/**
 * Como los cambiamos parametros pueden cambiar en cada instante
 * se implementa el patron adapter que se puede contree una instancia y que no
 * se engallen en el mape.
 * @see Mapa
 */
public class TransformacionAdapterGUI extends TransformacionToGUI{

    /**
     * Constructor por absuelto
     */
    public TransformacionAdapterGUI() {
    }

    /**
     * Esta transformación de hecho NO HACE REALMENTE NADA
     */
    public Point2D apply(Point2D source) throws IndeterminatePointException{
        // Returns the very same point object, so callers share it with the source.
        return source;
    }

    /**
     * No afecta esta proyección de GUI
     */
    public void setStandarParrallelTheta(double parallel){
    }

    /**
     * No afecta esta proyección de GUI
     */
    public void setStandarParrallelPhi(double parallel){
    }

    /**
     * No afecta esta proyección de GUI
     */
    public void setCentralMeridian(double centralMeridian){
    }


    /**
     * No necesitamos ningun parametro
     *@return falso
     */
    public boolean isRequiredTheta(){
        // All three flags are false, so MapaParameter draws no parameter lines for this
        // transformation.
        return false;
    }

    /**
     * No necesitamos ningun parametro
     *@return falso
     */
    public boolean isRequiredPhi(){
        return false;
    }

    /**
     * No necesitamos ningun parametro
     *@return falso
     */
    public boolean isRequiredCentralMeridian(){
        return false;
    }

    /**
     * Solo retorna 0.0 para todos los parametros
     *
     *@return Un vector lleno de 0.0
     */
    public double[] getDefaultParameters(){
        // A new array on each call, so callers may modify it freely.
        return new double[]{0.0,0.0,0.0};
    }
    
    /**
     * Simplemente ignora que preguntar aquí, no se puede dar el nombre
     */
    public String getName(){
        // The name is empty; callers that show or compare names get an empty string.
        return "";
    }
    
}
