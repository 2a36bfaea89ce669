/*
 * Rotates points and polygons given as longitude/latitude degrees on the unit sphere by the 3x3
 * matrix in matriz. apply(Point2D) converts a point to Cartesian form with aRectangulares,
 * multiplies it by matriz, and converts back with aEsfericas. apply(Poligono) and applyAll run
 * that over every vertex and drop any vertex whose call throws IndeterminatePointException.
 * setRotation starts again from the identity, while setRotationPlus multiplies onto the current
 * matrix, so repeated calls add up.
 */
package jamm.transformacion;

import java.awt.geom.Point2D;

public class RotacionT
{
	/**
	 * Degrees-to-radians factor, e.g. 90*toRadians = PI/2.
	 */
	private double toRadians=Math.PI/180;
	protected double[][] matriz=new double[3][3];

	public RotacionT(double[][] m)
	{
		// Keeps a reference to the caller's array, so the caller's later changes to it also change
		// this rotation.
		matriz=m;
	}
	public RotacionT()
	{
		toIdentity ();
	}
	public void toIdentity ()
	{
		matriz=new double[3][3];
		matriz[0][0]=1;
		matriz[1][1]=1;
		matriz[2][2]=1;
	}

	public double[][] getMatrix ()
	{
		// Copies element by element and sizes the copy from matriz, so changing the returned array
		// never touches matriz.
		double[][] ret=new double[matriz.length][matriz[0].length];
		for (int i=0;i<matriz.length;i++)
			for (int j=0;j<matriz[i].length;j++)
				ret[i][j]=matriz[i][j];
		return ret;
	}
	public void setMatrix (double[][] m)
	{
		matriz=m;
	}

	public double[] getRotationValues ()
	{
		double[] ret={0,0};
		return ret;
	}
	public void setRotationPlus (double lon, double lat)
	{
		// Java's % keeps the sign, e.g. -370%360 = -10. The new matrix goes on the left, so it
		// acts after the rotation already held.
		matriz=multiplicaM (calculaMatriz (new double[]{(lon%360)*toRadians, (lat%360)*toRadians}), matriz);
	}
	public void setRotation (double lon, double lat)
	{
		// Resets first so the new angles replace the old rotation instead of adding to it.
		toIdentity ();
		matriz=multiplicaM (calculaMatriz (new double[]{(lon%360)*toRadians, (lat%360)*toRadians}), matriz);
	}
	/**
	Crea un poligono a partir de un poligono original y la actual rotacion, los puntos indeterminados seran eliminados, si es necesario podras modificar la rotacion.
	*/
	public Poligono apply (Poligono p)
	{
		Point2D ap;
		Poligono ret=new Poligono();
		// Vertices keep their order, so the source orientation still holds.
		ret.setOrientation(p.getOrientation());
		for(int c=0;c<p.size();c++)
		{
			ap=p.elementAt(c);
			// A rejected vertex is skipped, so ret can have fewer vertices than p.
			try{ret.add(apply(ap));}
			catch(IndeterminatePointException e){}
		}
		return ret;
	}
	public Poligono[] applyAll (Poligono[] p)
	{
		Poligono[] ret=new Poligono[p.length];
		for (int a=0;a<p.length;a++)
			ret[a]=apply(p[a]);
		return ret;
	}

	private double[][] calculaMatriz (double[] p)
	{
		// Each array is one row, with p[0] the longitude angle and p[1] the latitude angle. For
		// p={0,0} the rows are (1,0,0), (0,1,0), (0,0,1), which is the identity.
		double[] x={Math.cos(p[0]), -Math.sin(p[0]), 0};
		double[] y={Math.sin(p[0])*Math.cos(p[1]), Math.cos(p[1])*Math.cos(p[0]), -Math.sin(p[1])};
		double[] z={Math.sin(p[0])*Math.sin(p[1]), Math.sin(p[1])*Math.cos(p[0]), Math.cos(p[1])};
		return new double[][]{x, y, z};
	}
	private double[][] multiplicaM (double[][] m1, double[][] m2)
	{
		double[][] ret=new double[3][3];
		for (int i=0;i<3;i++)
		{
			for (int j=0;j<3;j++)
			{
				// Row i of m1 times column j of m2, giving the product m1*m2.
				ret[i][j]=m1[i][0]*m2[0][j]+m1[i][1]*m2[1][j]+m1[i][2]*m2[2][j];
			}
		}
		return ret;
	}

	public Point2D apply (Point2D p) throws IndeterminatePointException
	{
		double[] c=aRectangulares (p);
		double u=(matriz[0][0]*c[0]+matriz[0][1]*c[1]+matriz[0][2]*c[2]);
		double v=(matriz[1][0]*c[0]+matriz[1][1]*c[1]+matriz[1][2]*c[2]);
		double w=(matriz[2][0]*c[0]+matriz[2][1]*c[1]+matriz[2][2]*c[2]);
		// u, v and w are matriz times the column vector c.
		return aEsfericas(new double[]{u, v, w});
	}
	public Point2D aEsfericas (double[] p)
	{
		// acos gives 0..180, so lat lies in -90..90. z=-1 gives acos=180 and lat 90, which matches
		// aRectangulares sending latitude 90 to z=-1.
		double lat=(-90+Math.acos(p[2])/toRadians);
		// atan only covers -90..90, so a negative x moves the result into the other half. For
		// (-1,-1), atan(1)=45 minus 180 gives -135.
		double lon=(Math.atan(p[1]/p[0])/toRadians);
		if(p[0]<0)
		{
			if(p[1]<=0) lon-=180;
			else lon+=180;
		}
		return new Point2D.Double(lon, lat);
	}
	public double[] aRectangulares (Point2D p)
	{
		double lon=p.getX()*toRadians;
		// Shifted so latitude -90 becomes angle 0 (z=1) and latitude 90 becomes 180 (z=-1).
		double lat=(p.getY()+90)*toRadians;
		double x=Math.sin(lat)*Math.cos(lon);
		double y=Math.sin(lat)*Math.sin(lon);
		double z=Math.cos(lat);
		return new double[]{x, y, z};
	}
}
