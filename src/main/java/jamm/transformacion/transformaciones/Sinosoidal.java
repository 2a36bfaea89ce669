/*
 * Sinusoidal projection: y is the latitude in radians and x is the longitude scaled by
 * cos(latitude), so each parallel keeps its true length. apply never throws.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class Sinosoidal extends TransformacionAdapterGUI
{
	public Sinosoidal(){}

	public String getName()
	{
		return "Sinosoidal";
	}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		double[] s=new double[2];
		double l=p.getX()*toRadians;
		double f=p.getY()*toRadians;
		// At latitude 60, cos is 0.5, so longitude 180 maps to x = PI/2.
		s[0]=l*Math.cos(f);
		s[1]=f;
		return new Point2D.Double(s[0], s[1]);
	}
}
