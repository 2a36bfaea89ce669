/*
 * Eckert VI: Newton's method finds an angle theta with theta+sin theta = (1+PI/2) sin(latitude).
 * The result is scaled by sqrt(PI+2) into x and y. The central longitude lambda_0 defaults to 10
 * degrees and setCentralMeridian replaces it.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class EckertVI extends TransformacionAdapterGUI
{
	/**Raiz cuadrada de Pi+2*/
	double raizPi;
	/**Resultado de 2/raizPi*/
	double dos_raizPi;
	/**Resultado de 4/raizPi*/
	double raizDos_phi;
	/**Precision en los calculos del algoritmo de newton*/
	double epsilon=.01;
	/**Longitud central*/
	double lambda_0;

	public EckertVI()
	{
		super();
		// sqrt(PI+2) ≈ 2.267.
		raizPi=Math.pow(Math.PI+2, .5);
		raizDos_phi=4/raizPi;
		dos_raizPi=2/raizPi;
		lambda_0=10*toRadians;
	}

	public void setCentralMeridian(double cm)
	{
		lambda_0=cm*toRadians;
	}

	public boolean isRequiredCentralMeridian ()
	{
		return true;
	}

	public Point2D apply(Point2D p) throws IndeterminatePointException
	{
		double l=p.getX()*toRadians;
		double f=p.getY()*toRadians;
		// Newton starts from the latitude itself.
		double theta=calculaNewton (f, f);

		double[] s=new double[2];
		// Longitude is measured from lambda_0. On the equator theta is 0 and 1+cos theta is 2,
		// which gives the widest spread.
		s[0]=((l-lambda_0)*(1+Math.cos (theta)))/raizPi;
		// Equivalent to (2/sqrt(pi+2))*theta.
		s[1]=dos_raizPi*theta;
		return new Point2D.Double(s[0], s[1]);
	}

	private double calculaNewton(double theta, double f)
	{
		double x0=theta;
		// Starts xi more than epsilon away from x0, so the loop runs at least once.
		double xi=theta+epsilon+1;
		double fun=(1+Math.PI/2)*Math.sin (f);

		// Stops when a step moves less than epsilon, 0.01 radians or about 0.57 degrees.
		while(Math.abs (x0-xi)>epsilon)
		{
			xi=x0;
			// Newton step on g(x)=x+sin x-fun, whose derivative is 1+cos x. At latitude 90,
			// fun=1+PI/2, so theta=PI/2 and y ≈ 0.882*1.571 ≈ 1.386.
			x0=x0-(x0+Math.sin(x0)-fun)/(1+Math.cos(x0));
		}
		return x0;
	}

	public String getName()
	{
		return "Eckert VI";
	}
}
