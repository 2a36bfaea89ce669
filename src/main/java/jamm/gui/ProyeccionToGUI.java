/*
 * Projection whose fixed step returns Point3D inputs unchanged, so all three coordinates reach
 * later stages. Other points use the inherited Proyeccion fixing.
 */
package jamm.gui;

import jamm.transformacion.Proyeccion;
import jamm.transformacion.Transformacion;

import java.awt.geom.Point2D;

/**
 * Se pueden transformar puntos de 3d
 */
class ProyeccionToGUI extends Proyeccion{

    public ProyeccionToGUI(Transformacion transformacion) {
        super(transformacion);
    }

    public Point2D fixed(Point2D input){
        if(input instanceof Point3D){

            return input;
        }
        return super.fixed(input);
    }
}
