package jamm.gui;

import java.awt.geom.Point2D;

/**
 * Un punto en 3D que se puede usar donde se espera un Point2D
 */
class Point3D extends Point2D.Double{

    double z;

    public Point3D(double x, double y, double z) {
        super(x, y);
        this.z=z;
    }

    public double getZ(){
        return z;
    }
}
