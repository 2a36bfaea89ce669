package jamm.transformacion;

import java.awt.geom.Point2D;

public abstract class Transformacion
{
	public static final double toRadians=Math.PI/180;

	/**Implementa un algoritmo por el cual aplicas un transformacion dada en un plano no curvo, al calcula las posiciones de un punto en el mismo sin afectar su esfericidad
	* @param p Punto a transformar en coordenadas esfericas
	* @return Punto transformado en planas
	*/
	public abstract Point2D apply(Point2D p) throws IndeterminatePointException;

	/**
	 * Walks the rectangle top, right, bottom, left in 1-degree steps; points that cannot be
	 * projected are skipped.
	 */
	public Poligono getBorder()
	{
		int delta=1;
		Poligono ret=new Poligono();
		ret.setOrientation(Poligono.CLOCKWISE);
		// Starts at -179 rather than -180, so the top edge has 360 points and the left edge
		// reaches -180 at the end.
		for(int a=-179;a<=180;a+=delta)
		{
			Point2D.Double cell=new Point2D.Double(a, 90);
			try{ret.add(apply(cell));}
			catch(IndeterminatePointException e){}
		}
		for(int a=90;a>=-90;a-=delta)
		{
			Point2D.Double cell=new Point2D.Double(180, a);
			try{ret.add(apply(cell));}
			catch(IndeterminatePointException e){}
		}
		for(int a=180;a>=-180;a-=delta)
		{
			Point2D.Double cell=new Point2D.Double(a, -90);
			try{ret.add(apply(cell));}
			catch(IndeterminatePointException e){}
		}
		for(int a=-90;a<=90;a+=delta)
		{
			Point2D.Double cell=new Point2D.Double(-180, a);
			try{ret.add(apply(cell));}
			catch(IndeterminatePointException e){}
		}
		return ret;
	}
}
