/*
 * Computes sin(−nπx) with integer n. setParameter truncates its argument and raises anything below
 * 1 to 1.
 */
package phy.function;

public class SineFunction implements ParametrizedFunction {
int n=1;
public SineFunction(){}
public SineFunction(int n){
	this();
	setParameter(n);
}
public double getValue(double x) {
	return Math.sin(-x*Math.PI*n);
}
public void setParameter(double parameter) {
	n =(int) parameter;
	if(n <1)n =1;
}
}
