/*
 * Simple conic projection with two standard parallels in paralelos and a central meridian. Each
 * setter takes degrees and refreshes the cached sines, cosines and cone constants n1 and n2, which
 * apply reads, so the setters must run before apply. The constructor does this with 30, -30 and 0.
 * apply picks the one-parallel or two-parallel formula and rejects NaN results.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;

import java.awt.geom.Point2D;

public class ConicaSimple extends TransformacionAdapterGUI
{
	int numParalelos;
	double[] paralelos={0, 0};
	double meridianoC;

	double cos0, sin0, cosMc, sinMc, cos1, sin1, n1, n2;

	public ConicaSimple()
	{
		setStandarParrallelTheta(30);
		setStandarParrallelPhi(-30);
		setCentralMeridian(0);
	}

	public String getName()
	{
		return "Cónica Simple";
	}

	public void setStandarParrallelTheta (double t)
	{
		numParalelos=2;
		paralelos[0]=t*toRadians;
		// Equal parallels count as one.
		if(paralelos[0]==paralelos[1]) numParalelos=1;
		cos0=Math.cos(paralelos[0]);
		sin0=Math.sin(paralelos[0]);
		n1=sin0;
		// Cone constant for two parallels. With theta 30 and phi 60 it is (0.866-0.5)/0.524 ≈
		// 0.699.
		n2=(cos0-cos1)/(paralelos[1]-paralelos[0]);
	}
	public void setStandarParrallelPhi (double t)
	{
		numParalelos=2;
		paralelos[1]=t*toRadians;
		if(paralelos[1]==paralelos[0]) numParalelos=1;
		cos1=Math.cos(paralelos[1]);
		sin1=Math.sin(paralelos[1]);
		n1=sin0;
		n2=(cos0-cos1)/(paralelos[1]-paralelos[0]);
	}
	public void setCentralMeridian (double l)
	{
		meridianoC=l*toRadians;
		cosMc=Math.cos(meridianoC);
		sinMc=Math.sin(meridianoC);
	}

	public boolean isRequiredTheta(){return true;}
	public boolean isRequiredPhi(){return true;}
	public boolean isRequiredCentralMeridian(){return true;}
	public double[] getDefaultParameters(){return new double[]{0, 0, 0};}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		double[] s=new double[2];
		double n, ro;
		double l=p.getX()*toRadians;
		double f=p.getY()*toRadians;

		// Compares absolute values, so parallels of 30 and -30 also take this one-parallel branch,
		// since the two-parallel cone of a symmetric pair has n=0 and an infinite radius.
		if(Math.abs(paralelos[1])-Math.abs(paralelos[0])==0)
		{
			n=n1;
			// Radius for one parallel, cot(phi0)+phi0-f. With phi0=30 degrees that is
			// 1.732+0.524-f ≈ 2.256-f.
			ro=(cos0/sin0)+paralelos[0]-f;
		}
		else
		{
			n=n2;
			ro=(paralelos[1]*cos0-paralelos[0]*cos1)/(cos0-cos1)-f;
		}

		// Longitude from the central meridian, scaled by n so the meridians close in toward the
		// apex.
		double pro=n*(l-meridianoC);
		s[0]=ro*Math.cos(pro);
		s[1]=ro*Math.sin(pro);
		// NaN or negative-infinity coordinates become IndeterminatePointException.
		if(Double.isNaN(s[0]) || Double.isNaN(s[1])) throw new IndeterminatePointException();
		if(s[0]==Double.NEGATIVE_INFINITY || s[1]==Double.NEGATIVE_INFINITY) throw new IndeterminatePointException();

		return new Point2D.Double(s[0], s[1]);
	}
}
