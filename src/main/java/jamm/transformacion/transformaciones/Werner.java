/*
 * Projects a point in a conic style: longitude is offset by a settable central meridian, and
 * latitude sets a radius r. The point lies at angle thetaM on a circle of radius r, and the result
 * is shifted by r0. The flags tell the GUI that only the central meridian is required. Any NaN
 * result, and any exception raised while computing, is reported as IndeterminatePointException.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class Werner extends TransformacionAdapterGUI {
    double factorPi = Math.PI/4 ;
    double central[] = {90 * toRadians , 20 };

    public Werner() {
        super();
    }

    public String getName() {
        return "Werner";
    }
    public void setStandarParrallelTheta(double theta) {       
    }

    public void setCentralMeridian(double centralMeridian) {
        // Stored in radians, like central[0].
        this.central[1] = centralMeridian * toRadians;
    }
    public boolean isRequiredCentralMeridian(){
        return true;
    }
    public boolean isRequiredTheta(){
        return false;
    }
    public boolean isRequiredPhi(){
        return false;
    }
    public double [] getDefaultParameters(){
        double res[] = {50.0, 0.0 , 0.0};
        return res;
    }
    public Point2D apply(Point2D p) throws  IndeterminatePointException {
        double res[] = new double[2];
        try{
        double x = p.getX()*toRadians - central[1] ;
        double y = p.getY()*toRadians;
        // central[0] is 90 scaled by toRadians. For pi/2 the cotangent term is about zero, so r is
        // close to pi/2 minus y and falls to about zero at the pole.
        double r = Math.cos(central[0])/Math.sin(central[0]) + central[0] -  y;
        double r0 = Math.cos(central[0])/Math.sin(central[0]) ;
        double thetaM = x * Math.cos(y)/r;
        res[0] = r * Math.sin(thetaM);
        res[1] = r0 - r * Math.cos(thetaM );

        if (Double.isNaN(res[0]) || Double.isNaN(res[1])){
            System.out.println("Exception Bonne");
            throw new IndeterminatePointException();
        }
        return new Point2D.Double(res[0],res[1]);        
        }catch(Exception e){
        	throw new IndeterminatePointException();
        }
    }    

}
