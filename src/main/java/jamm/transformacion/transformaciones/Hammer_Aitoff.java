/*
 * Hammer projection with sqrt(2) worked out once. apply halves the longitude and divides by
 * sqrt(1+cos lat cos(lon/2)). Any runtime exception in apply becomes IndeterminatePointException.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class Hammer_Aitoff extends TransformacionAdapterGUI
{
	public double raizD2;

	public Hammer_Aitoff()
	{
		super();
		raizD2=Math.pow(2, .5);
	}

	public String getName()
	{
		return "Hammer Aitoff";
	}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		try
		{
			double l=p.getX()*toRadians;
			double f=p.getY()*toRadians;
			double cosf;
			double div;
			double[] s;
			cosf=Math.cos(f);
			div=Math.pow(1+cosf*Math.cos(l/2), .5);
			// (0,0) maps to (0,0). (180,0) has div=1 and gives x = 2*1.414 ≈ 2.83.
			s=new double[]{2*raizD2*(cosf*Math.sin(l/2))/div, raizD2*Math.sin(f)/div};
			return new Point2D.Double(s[0], s[1]);
		}
		catch(Exception e)
		{
			throw new IndeterminatePointException();
		}
	}
}
