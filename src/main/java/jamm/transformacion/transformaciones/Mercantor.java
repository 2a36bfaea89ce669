/*
 * Mercator: x is the longitude in radians and y = ln tan(PI/4+lat/2). Latitudes within 1 degree of
 * either pole are rejected. getBorder therefore walks a rectangle at ±85 degrees instead of the
 * poles.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;
import jamm.transformacion.Poligono;

import java.awt.geom.Point2D;

public class Mercantor extends TransformacionAdapterGUI
{
	double factorPi=Math.PI/4;
	double grados90=Math.PI/2;

	public String getName()
	{
		return "Mercator";
	}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		double fun=p.getY()*toRadians/2+factorPi;
		// A strict <1 test: 89.5 is rejected but 89 is accepted.
		if(Math.abs(p.getY()-90)<1 || Math.abs(p.getY()+90)<1) throw new IndeterminatePointException();

		// Latitude 0 gives ln tan(45°)=0, and latitude 45 gives ln(2.414) ≈ 0.881.
		double Y=Math.log(Math.tan(fun));

		double[] s={p.getX()*toRadians, Y};

		return new Point2D.Double (s[0], s[1]);
	}

	public Poligono getBorder()
	{
		int delta=1;
		Poligono ret=new Poligono();
		ret.setOrientation(Poligono.CLOCKWISE);
		// Walks clockwise: the top edge left to right, the right edge down, the bottom edge right
		// to left, then the left edge up. Each corner appears twice where two loops meet.
		for(int a=-180;a<=180;a+=delta)
		{
			Point2D.Double cell=new Point2D.Double(a, 85);
			try{ret.add(apply(cell));}
			catch(IndeterminatePointException e){}
		}
		for(int a=85;a>=-85;a-=delta)
		{
			Point2D.Double cell=new Point2D.Double(180, a);
			try{ret.add(apply(cell));}
			catch(IndeterminatePointException e){}
		}
		for(int a=180;a>=-180;a-=delta)
		{
			Point2D.Double cell=new Point2D.Double(a, -85);
			try{ret.add(apply(cell));}
			catch(IndeterminatePointException e){}
		}
		for(int a=-85;a<=85;a+=delta)
		{
			Point2D.Double cell=new Point2D.Double(-180, a);
			try{ret.add(apply(cell));}
			catch(IndeterminatePointException e){}
		}
		return ret;
	}
}
