/*
 * Real function of one variable, evaluated at abscissa x.
 */
package phy.function;

public interface Function {
	double getValue(double x);

}
