/*
 * Pair of bounds a and b that may be given in either order; contains and length treat them as an
 * unordered range.
 */
package phy.util;

public class Interval
{
	public double a,b;
	
	public Interval(double a,double b)
	{
		this.a = a;
		this.b = b;
	}
	
	public Interval(Interval model)
	{
		a = model.a;
		b = model.b;
	}

	public Interval()
	{
		this(0.0,0.0);
	}
	
	public boolean contains(double value)
	{
		// Both ends are excluded: Interval(3,1) contains 2 but not 1 or 3.
		return ((value<Math.max(a,b))&&(value>Math.min(a,b)));	
	}

	public double length()
	{
		return Math.abs(b-a);
	}
	
	public String toString()
	{
		return "["+a+","+b+"]";
	}

	
	
} // Interval
