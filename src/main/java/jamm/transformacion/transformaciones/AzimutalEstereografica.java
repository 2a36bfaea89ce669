/*
 * Polar azimuthal mapping: longitude becomes the polar angle and the radius is 2(1+sin lat).
 * Latitude -90 falls on the centre and latitude 90 on radius 4. getBorder traces that outer circle
 * counter-clockwise.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;
import jamm.transformacion.Poligono;

import java.awt.geom.Point2D;

public class AzimutalEstereografica extends TransformacionAdapterGUI
{
	public AzimutalEstereografica()
	{}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		try
		{
			double F=p.getX()*toRadians;
			double teta=p.getY()*toRadians;
			// For example, latitude 0 gives k=2, and latitude 90 gives k=4.
			double k=2*(1+Math.sin(teta));
			double[] s={k*Math.cos(F), k*Math.sin(F)};
			return new Point2D.Double(s[0], s[1]);
		}
		catch(Exception e)
		{
			throw new IndeterminatePointException();
		}
	}

	public String getName()
	{
		return "Estereográfica Azimutal";
	}

	public Poligono getBorder()
	{
		int delta=1;
		Poligono ret=new Poligono();
		ret.setOrientation(Poligono.CTRCLOCKWISE);
		// Both -180 and 180 are included, so the ring ends where it starts.
		for(int a=-180;a<=180;a+=delta)
		{
			Point2D.Double cell=new Point2D.Double(a, 90);
			try{ret.add(apply(cell));}
			catch(IndeterminatePointException e){}
		}
		return ret;
	}
}
