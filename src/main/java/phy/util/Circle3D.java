/*
 * Builds a polygon of nPoints vertices on a circle of the given radius around center, in the plane
 * spanned by ez and ez×ex.
 */
package phy.util;

// classe implantant un cercle dans l'espace...
public class Circle3D extends Polygon3D
{
	public Circle3D(Point3D center, Vector3D ex, Vector3D ez,double radius,int nPoints)
	{
		super(nPoints);
		Vector3D ey = Vector3D.vectorialProduct(ez,ex);
		for(int i=0;i<nPoints;i++)
		{
			// Dividing by nPoints-1 puts the last vertex back on the first: 5 points give 0, 90,
			// 180, 270 and 360 degrees.
			double theta = i*Math.PI*2/(nPoints-1);
			Point3D point = Vector3D.sum( Point3D.mul(ez,Math.cos(theta)), Point3D.mul(ey,Math.sin(theta)));
			point.mul(radius);
 			setPoint(i,Vector3D.sum(center,point));
		}
	}
}
