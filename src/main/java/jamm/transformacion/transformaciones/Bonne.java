/*
 * Bonne projection with the standard parallel in central[0] and the central meridian in
 * central[1]. The setters take degrees and store radians. Any point that yields NaN or throws
 * during the formula comes out as IndeterminatePointException.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class Bonne extends TransformacionAdapterGUI
{
	double factorPi=Math.PI/4;
	double[] central={50, 10};

	public String getName()
	{
		return "Bonne";
	}

	public void setStandarParrallelTheta (double t)
	{
		// A zero parallel becomes 0.1 degrees, because the cotangent below divides by its sine.
		central[0]=(t==0?0.1:t)*toRadians;
	}
	public void setCentralMeridian (double l)
	{
		central[1]=l*toRadians;
	}

	public boolean isRequiredTheta()
	{
		return true;
	}
	public boolean isRequiredCentralMeridian()
	{
		return true;
	}
	public double[] getDefaultParameters()
	{
		double[] res={50, 10, 0};
		return res;
	}

	public Point2D apply (Point2D entrada) throws IndeterminatePointException
	{
		Point2D salida;
		double[] s=new double[2];
		try
		{
			double lon=entrada.getX()*toRadians-central[1];
			double lat=entrada.getY()*toRadians;
			double r;
			double Ro;
			double fun;

			// Radius of the parallel through the point, cot(phi1)+phi1-lat. It grows as latitude
			// falls.
			r=(Math.cos(central[0])/Math.sin(central[0]))+central[0]-lat;
			// The radius of the standard parallel, so the origin lies on it.
			Ro=(Math.cos(central[0])/Math.sin(central[0]));
			// Arc length lon*cos(lat) along the parallel, divided by that parallel's radius, so
			// distances along each parallel stay true.
			fun=lon*Math.cos(lat)/r;

			s[0]=r*Math.sin(fun);
			s[1]=Ro-r*Math.cos(fun);

			if(Double.isNaN(s[0]) || Double.isNaN(s[1]))
			{
				System.out.println("Exception Bonne");
				throw new IndeterminatePointException();
			}
			salida=new Point2D.Double(s[0], s[1]);
			return salida;
		}
		catch(Exception e)
		{
			// Every exception here, including the one thrown above, ends as a new
			// IndeterminatePointException.
			throw new IndeterminatePointException();
		}
	}
}
