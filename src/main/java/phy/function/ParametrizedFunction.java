/*
 * Function whose shape depends on one value given through setParameter.
 */
package phy.function;

public interface ParametrizedFunction extends Function { public void setParameter(double p);}
