/*
 * Complex numbers with public re and im. The instance methods forward to static ones that build a
 * new Complex, so they leave their operands unchanged.
 */
package phy.util;

public final class Complex 
{
	public double re,im;
	//creation d'un Complexe
	public Complex() { this(0,0); }
	public Complex(double re) 
	{
		this(re,0);
	}
	public Complex(double re, double im) 
	{
		this.re = re;
		this.im = im;
	}
	public Complex(Complex complex) 
	{
		this(complex.re, complex.im);
	}
	//transformations des Complexes
	public Complex add(Complex a) { return add(this,a); }
	public Complex mul(Complex a) { return mul(this,a); }
	public Complex mul(double a) { return mul(this,a); }
	/**
	 * Multiplying by cos(phi)+i·sin(phi) rotates the number by phi and keeps its modulus.
	 */
	public Complex addPhase(double phi) { return mul(this,expI(phi)); }
	public double abs() { return Math.sqrt(re*re+im*im); }
	/**
	 * atan2 gives an angle in (-pi,pi].
	 */
	public double arg() { return Math.atan2(im,re); }
	public double sqr() { return re*re+im*im; }
	/**
	 * Computes 1/z as conj(z)/|z|²: 1/(2i) gives [0.0,-0.5], and zero gives NaN parts.
	 */
	public Complex inv() { return new Complex(re/sqr(),-im/sqr()); }
	public Complex conj() { return conj(this); }
	//calculs sur les Complexes
	public static Complex add(Complex a , Complex b)
	{
		return new Complex(a.re+b.re, a.im+b.im);
	}
	public static Complex sub(Complex a , Complex b)
	{
		return new Complex(a.re-b.re, a.im-b.im);
	}
	public static Complex mul(Complex a , Complex b)
	{
		// (a+bi)(c+di) = (ac-bd) + (ad+bc)i.
		return new Complex(a.re*b.re-a.im*b.im, a.re*b.im+a.im*b.re);
	}
	public static Complex mul(Complex a , double cr)
	{
		return new Complex(a.re*cr, a.im*cr);
	}
	//calcul de Complexes particuliers
	public static Complex expI(double phi)
	{
		return new Complex(Math.cos(phi), Math.sin(phi));
	}
	public static Complex conj(Complex a )
	{
		return new Complex(a.re,-a.im);
	}
	public static Complex polarComplex(double modulus, double phase)
	{
		return new Complex(modulus*Math.cos(phase), modulus*Math.sin(phase));
	}
	public String toString() 
	{
		return "["+re+","+im+"]";
	}
}
