package jamm.transformacion.transformaciones;

import jamm.transformacion.IndeterminatePointException;

public class SinosoidalSimple extends  jamm.gui.TransformacionAdapterGUI {
    public SinosoidalSimple() {
        super();
    }

    public String getName() {
        return "Sinosoidal Simple";
    }
    
    public java.awt.geom.Point2D apply(java.awt.geom.Point2D p) throws IndeterminatePointException{
        double res[] = new double[2];
        // Degrees to radians via the factor pi/180, so 180 becomes pi.
        double x = p.getX()*0.017453292519943295 ;
        double y = p.getY()*0.017453292519943295 ;
        // Horizontal distance shrinks with cos(latitude), reaching 0 at 90 degrees; latitude
        // passes through unchanged.
        res[0] = x * Math.cos(y);
        res[1] = y;
        return new java.awt.geom.Point2D.Double(res[0], res[1]);
    }

}
