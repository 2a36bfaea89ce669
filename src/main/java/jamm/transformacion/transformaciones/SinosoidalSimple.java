/*
 * Applies a simple sinusoidal projection to a point by multiplying both coordinates by the
 * inherited toRadians factor and then scaling only x.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class SinosoidalSimple extends TransformacionAdapterGUI {
    public SinosoidalSimple() {
        super();
    }

    public String getName() {
        return "Sinosoidal Simple";
    }
    
    public Point2D apply(Point2D p) throws IndeterminatePointException{
        double res[] = new double[2];
        double x = p.getX()*toRadians;
        double y = p.getY()*toRadians;
        // Scaling by cos(y) leaves x unchanged where y is zero and pulls it toward zero as cos(y)
        // nears zero.
        res[0] = x * Math.cos(y);
        res[1] = y;
        return new Point2D.Double(res[0], res[1]);
    }

}
