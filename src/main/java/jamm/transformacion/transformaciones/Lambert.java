/*
 * Maps degrees to plane coordinates from tan²(theta/2) and half the longitude. The sign of the
 * latitude is put back at the end, and any NaN result is rejected with
 * IndeterminatePointException.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class Lambert extends TransformacionAdapterGUI
{
	public Lambert()
	{}

	public String getName()
	{
		return "Lambert";
	}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		double lambda=p.getX()*toRadians;
		double theta=p.getY()*toRadians;

		double[] s=new double[2];

		// The square of tan(theta/2), so the sign is lost and the check on theta below puts it
		// back.
		double tan2_theta=Math.pow(Math.tan(theta/2), 2);
		// At theta=±90, tan²=1 and rotxy is 0. Past ±90 the square root gives NaN.
		double rotxy=Math.pow(1-tan2_theta, .5);
		double seno_lam=Math.sin(lambda/2);
		double fun=1+rotxy*Math.cos(lambda/2);

		s[0]=2*rotxy*seno_lam/fun;
		s[1]=2*tan2_theta/fun;
		if(theta<0) s[1]*=-1;

		// Only NaN is rejected, and fun is printed first.
		if(!Double.isNaN(s[0]) && !Double.isNaN(s[1]))
			return new Point2D.Double(s[0], s[1]);
		else
		{
			System.out.println("Excepcion "+fun);
			throw new IndeterminatePointException();
		}
	}
}
