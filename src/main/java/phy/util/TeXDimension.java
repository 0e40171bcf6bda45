/*
 * Adds a public descent value to AWT's Dimension; it stays zero until set.
 */
package phy.util;

import java.awt.Dimension;

public class TeXDimension extends Dimension {
	public TeXDimension(int width,int height) {super(width,height);}
 public int descent = 0;
}
