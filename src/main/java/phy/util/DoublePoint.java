/*
 * Mutable 2D point or vector of doubles: sub, add, mul, addAndAverage and normalize change this
 * object in place. distanceTo, length, sqr and scalarProduct only read.
 */
package phy.util;

public class DoublePoint
{
	public double x,y;
	public DoublePoint(double x, double y)
	{
		this.x=x;
		this.y=y;
	}
	public DoublePoint(DoublePoint A) 
	{
		this.x=A.x; this.y=A.y;
	}	
	public DoublePoint(DoublePoint A, DoublePoint B)
	{
		// Builds the vector from A to B, that is B-A.
		this(B); sub(A);
	}
	public DoublePoint()
	{
		this(0.,0.);
	}
	public void sub(DoublePoint origin)
	{
		x-=origin.x; y-=origin.y;
	}
	
	public void add(DoublePoint origin)
	{
		x+=origin.x; y+=origin.y;
	}
	
	public void mul(double factor)
	{
		x*=factor; y*=factor;
	}
	
	public void addAndAverage(DoublePoint point, double ratio)
	{
		// Moves this point toward point by ratio: 0 keeps it, 1 copies point, and 0.5 gives the
		// midpoint.
		x=x*(1-ratio)+point.x*ratio; 
		y=y*(1-ratio)+point.y*ratio;
	}
	
	public double distanceTo(DoublePoint dp2)
	{
		return Math.sqrt(MathTools.sqr(x-dp2.x)+MathTools.sqr(y-dp2.y));
	}
	
	public double length() { return Math.sqrt(sqr()); }
	
	public void normalize()
	{
		double ll = length();
		// A zero vector is left unchanged instead of being divided by zero.
		if (ll>0)
		{
			x/=ll; y/=ll;
		}
	}
	
	public double sqr() { return MathTools.sqr(x) + MathTools.sqr(y); } 

	public static double scalarProduct(DoublePoint v1, DoublePoint v2)
	{
		return v1.x*v2.x+v1.y*v2.y;
	}
	
	public String toString() 
	{
		return "["+x+","+y+"]";
	}
}
