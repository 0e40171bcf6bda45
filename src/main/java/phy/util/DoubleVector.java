/*
 * A Vector that stores doubles boxed as Double objects and adds typed add and get helpers.
 */
package phy.util;

import java.util.Vector;

// Vector d'objets Double
public class DoubleVector extends Vector
{
	 public double getDouble(int index) { return ((Double) elementAt(index)).doubleValue(); }
	 public void addElement(double value) { super.addElement(new Double(value)); }
}
