package jamm.gui;

import jamm.transformacion.Transformacion;

/**
 * Todas las transformaciones pueden comunicarse con lo demas graficos.
 * Cuando se requiere un parametro se puede modificar. Esa clase se comunica
 * con el mapa de parametros y puede interactuar.
 *
 */
public abstract class TransformacionToGUI extends Transformacion{

    /**
     * Cóntruye una transformación GUI
     */
    public TransformacionToGUI() {
    }

    /**
     * Recibe un theta que se puede cambiar en el mapa, en este casos cambia el primer Phi
     * @param theta el parametro en unidades Unidades
     */
    public abstract void setStandarParrallelTheta(double theta);

    /**
     * Recibe un phi que se puede cambiar en el mapa,
     * en este casos cambia el segundo Phi. Que es el cero si la transformación
     * no posee segundo Phi
     *@param parallel el parametro en unidades Unidades
     */
    public abstract void setStandarParrallelPhi(double parallel);

    /**
     * Recibe un central meridian que se puede cambiar en el mapa,
     * @param centralMeridian el parametro en unidades Unidades
     */
    public abstract void setCentralMeridian(double centralMeridian);

    /**
     * Si requiere el primer Phi para esta proyección
     */
    public abstract boolean isRequiredTheta();

    /**
     * Si requiere el segundo Phi, o tercer parametro para esta proyección
     *@return si se requiere un segundo Phi
     */
    public abstract boolean isRequiredPhi();

    /**
     * Si requiere el Central Meridian una vez se creado el mapa
     *@return si se requiere el Central Meridian
     */
    public abstract boolean isRequiredCentralMeridian();

    /**
     * Retorna un vector de tres Unidades, separado por {theta, phi, Center Meridian}
     * los valores por defecto que debe tener esta proyección
     *
     *@return Los valores por defecto de esta proyección { theta, phi, Center Meridian }
     */
    public abstract double[] getDefaultParameters();

    /**
     *Retorna el nombre de la proyección
     *@return El nombre corto abreviado por ejemplo Lambert_C = Lambert Conformal Conic
     */
    public abstract String getName();

}
