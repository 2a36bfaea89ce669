/*
 * Orthographic view. A point is turned into Cartesian form with the colatitude measured from
 * latitude -90. Its first and second coordinates become the plane point. Points whose third
 * coordinate is positive are on the far side and are rejected. The border is the unit circle.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;
import jamm.transformacion.IndeterminatePointException;
import jamm.transformacion.Poligono;

import java.awt.geom.Point2D;

public class Ortogonal extends TransformacionAdapterGUI
{
	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		double F=p.getX()*toRadians;// longitud
		// Colatitude: latitude -90 gives 0 and latitude 90 gives PI.
		double teta=(90+p.getY())*toRadians;
		double[] coordenadas=new double[3];
		double cosF=Math.cos(F);
		double sinF=Math.sin(F);
		double sinTeta=Math.sin(teta);
		double cosTeta=Math.cos(teta);
		coordenadas[0]=cosF*sinTeta;
		coordenadas[2]=sinF*sinTeta;
		coordenadas[1]=-cosTeta;
		// sinTeta is never negative, so the sign follows sinF. Longitudes strictly between 0 and
		// 180 are dropped, except at the poles.
		if(coordenadas[2]>0) throw new IndeterminatePointException();
		return new Point2D.Double(coordenadas[0], coordenadas[1]);
	}

	public Poligono getBorder()
	{
		int delta=1;
		Poligono ret=new Poligono();
		ret.setOrientation(Poligono.CLOCKWISE);
		// Runs from 360 down to 0 with both ends included, so the circle closes clockwise.
		for(int a=360;a>=0;a-=delta)
		{
			double cell=a*toRadians;
			ret.add(new Point2D.Double(Math.cos(cell), Math.sin(cell)));
		}
		return ret;
	}
	public String getName()
	{
		return "Ortogonal";
	}
}
