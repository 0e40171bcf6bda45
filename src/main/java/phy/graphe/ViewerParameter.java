/*
 * Bundles a tabulated function with a drawing mode and a colour for a viewer. The mode is meant to
 * be one of the four constants, but setMode accepts any int. There is no setter for the colour
 * here.
 */
package phy.graphe;

import java.awt.Color;

import phy.function.TabulatedFunctionV1;

public class ViewerParameter {
	public static final int DRAW = 0;
	public static final int FILL = 1;
	public static final int FILL_HALFTRANS = 2;
	public static final int DRAW_SCOPE = 3;
	protected Color color;
	protected int mode;
	protected TabulatedFunctionV1 function;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public Color getColor() {
		return color;
	}

	public TabulatedFunctionV1 getTabulatedFunction()
	{
		return function;
	}

	public void setTabulatedFunction(TabulatedFunctionV1 f) {
		function = f;
	}

	public ViewerParameter(TabulatedFunctionV1 f, int m, Color c)
	{
		function = f;
		mode = m;
		color = c;
	}
}
