/*
 * Declares a function that can report a central abscissa.
 */
package phy.function;

public interface CenteredFunction extends Function { public double getCenter();
}
