/*
 * Maps longitude/latitude degrees to plane coordinates with a fixed 20-degree tilt. The
 * constructor works out the tilt's trig constants once, and apply reads them. parametros[2] is the
 * longitude offset removed before halving. apply never throws, and setCentralMeridian stores
 * nothing.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;
import jamm.transformacion.Poligono;

import java.awt.geom.Point2D;

public class Armadillo extends TransformacionAdapterGUI
{
	Poligono frontera;
	double[] parametros=new double[3];
	double cos20, sin20, tan20, unoSinMenCos;

	public Armadillo()
	{
		double ang20=20*toRadians;
		cos20=Math.cos(ang20);
		sin20=Math.sin(ang20);
		tan20=Math.tan(ang20);
		// Vertical shift, (1+sin20-cos20)/2 ≈ (1+0.342-0.940)/2 ≈ 0.201.
		unoSinMenCos=(1+sin20-cos20)/2;
		parametros[2]=0;
	}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		double[] c={p.getX(), p.getY()};
		double phi=c[0]*toRadians;
		double teta=c[1]*toRadians;

		// Halving maps longitudes -180..180 to -90..90 degrees, so sinA runs from -1 to 1.
		double conA=(phi-parametros[2])/2;
		double cosA=Math.cos(conA);
		double sinA=Math.sin(conA);
		double cosT=Math.cos(teta);
		double sinT=Math.sin(teta);

		double x=(1+cosT)*sinA;
		double y=unoSinMenCos+sinT*cos20-(1+cosT)*sin20*cosA;

		return new Point2D.Double(x, y);
	}

	public String getName()
	{
		return "Armadillo";
	}

	public double[] getDefaultParameters()
	{
		double[] res={0, 0, 15};
		return res;
	}

	public void setCentralMeridian(double cm)
	{
	}

	public boolean isRequiredCentralMeridian()
	{
		return false;
	}
}
