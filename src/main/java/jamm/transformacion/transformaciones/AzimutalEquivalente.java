package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class AzimutalEquivalente extends TransformacionAdapterGUI
{
	public AzimutalEquivalente(){}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		try
		{
			double l=p.getX()*toRadians;
			double f=p.getY()*toRadians;
			// Centred on the south pole like the stereographic one: a point at angular distance c
			// from it lies at radius 2*sin(c/2), so the whole sphere fills a disc of radius 2
			// with its area kept.
			double ro=2*Math.sin((Math.PI/2+f)/2);
			double[] s={ro*Math.cos(l), ro*Math.sin(l)};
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
