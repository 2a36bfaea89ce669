/*
 * Orthographic projection that accepts Point3D input: x is kept, z is negated into the second
 * output coordinate, and points with positive y are rejected as indeterminate. Non-3D points fall
 * back to Ortogonal.
 */
package jamm.gui;

import jamm.transformacion.IndeterminatePointException;
import jamm.transformacion.transformaciones.Ortogonal;

import java.awt.geom.Point2D;

/**
 * Una proyección ortogonal que se puede utilizar desde la  GUI
 */
class OrtogonalGUI extends Ortogonal{

    public Point2D apply(Point2D source) throws IndeterminatePointException{
        if(!(source instanceof Point3D)){
            System.out.println("No es un punto 3D");
           return super.apply(source);
        }
        double[] res= new double[3];
        Point3D punto= (Point3D)source;
        res[0]=punto.getX();
        res[2]=punto.getY();
        res[1]=-punto.getZ();

        // For example, (1,-2,3) yields (1,-3), while (1,2,3) throws.
        if(res[2]>0)
            throw new IndeterminatePointException();
        Point2D resultado=new Point2D.Double(res[0], res[1]);
        return resultado;
    }

}
