/*
 * Rotation that multiplies the inherited 3x3 matriz by a point's rectangular coordinates and
 * returns a Point3D, so later 3D-aware stages keep all three components. Point3D input supplies x,
 * y and z directly, and a plain 2D point is first converted with aRectangulares.
 */
package jamm.gui;

import jamm.transformacion.IndeterminatePointException;
import jamm.transformacion.RotacionT;

import java.awt.geom.Point2D;

/**
 * Una rotación inversa que soporta puntos 3D
 */
class RotacionTGUI extends RotacionT{


    public Point2D apply(Point2D punto) throws IndeterminatePointException{
        double[] intermedio=new double[3];

        if(punto instanceof Point3D){
            Point3D thisPoint=(Point3D)punto;
            intermedio[0]=thisPoint.getX();
            intermedio[1]=thisPoint.getY();
            intermedio[2]=thisPoint.getZ();
        } else{
            System.out.println("No es 3d");
            intermedio=aRectangulares(punto);
        }

        // Each output component is one row of matriz dotted with the input vector, so the identity
        // matrix returns (1,2,3) as (1,2,3).
        double res1=this.matriz[0][0]*intermedio[0]+
            this.matriz[0][1]*intermedio[1]+
            this.matriz[0][2]*intermedio[2];
        double res2=this.matriz[1][0]*intermedio[0]+
            this.matriz[1][1]*intermedio[1]+
            this.matriz[1][2]*intermedio[2];
        double res3=this.matriz[2][0]*intermedio[0]+
            this.matriz[2][1]*intermedio[1]+
            this.matriz[2][2]*intermedio[2];

        Point2D resultado=new Point3D(res1,res2,res3);
        return resultado;
    }

}
