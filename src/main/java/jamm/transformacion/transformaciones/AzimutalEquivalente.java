package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class AzimutalEquivalente extends TransformacionAdapterGUI
{
	double raizD2=Math.pow(2, .5);

	public AzimutalEquivalente(){}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		try
		{
			double l=p.getX()*toRadians;
			double f=p.getY()*toRadians;
			double cosf=Math.cos(f);
			// At longitude 180 on the equator the divisor is 0, which gives an infinite x or NaN
			// rather than an exception.
			double div=Math.pow(1+cosf*Math.cos(l/2), .5);
			// Same formulas as Hammer_Aitoff.
			double[] s={2*raizD2*(cosf*Math.sin(l/2))/div, raizD2*Math.sin(f)/div};
			return new Point2D.Double(s[0], s[1]);
		}
		catch(Exception e)
		{
			throw new IndeterminatePointException();
		}
	}

	public String getName()
	{
		return "Equivalente Azimutal";
	}
}
