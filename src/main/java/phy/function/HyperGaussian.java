/*
 * Computes a·exp(−((x/x0)²)ⁿ)+b, which gets flatter-topped as n grows. The defaults give exp(−x²).
 * At x=x0 the value is a/e+b for every n.
 */
package phy.function;

import phy.util.MathTools;

public class HyperGaussian implements Function {
protected double a =1; public void setA(double a){this.a=a;}
protected double b =0; public void setB(double b){this.b=b;}
protected int n =1; public void setN(int n){this.n=n;}
protected double x0 =1;public void setX0(double x0){this.x0=x0;}
public HyperGaussian(){}
public HyperGaussian(int n, double x0){
	this();
	setN(n);
	setX0(x0);
	
}
public HyperGaussian(int n, double x0, double a){
	this(n,x0);
	setA(a);
	
}
public HyperGaussian(int n, double x0, double a, double b){
	this(n,x0);
	setA(a);
	setB(b);
	
}
public double getValue(double x) {
	return a*Math.exp(-Math.pow(MathTools.sqr(x/x0), n))+b;
}
}
