/*
 * Evaluates a 2D function as the product of two 1D functions. Each 1D function is sampled once per
 * pixel column or row through a TabulatedFunctionV1 wrapper, so a grid value is one multiplication
 * of cached samples. Centered functions start in relative mode, which samples only a window around
 * their center.
 */
package phy.function;

import phy.graphe.Scaler;

/**
 * Fonction 2D factorisée en fonctions 1D, qui devient plus rapide à evaluer dans le cas de graph.
 */
public class Factorized2DFunction {
	TabulatedFunctionV1 functionX, functionY;

	/**
	 * Marks both tables stale so the next getValue recomputes them from the functions.
	 */
	public void invalidateData() {
		functionX.setValidData(false);
		functionY.setValidData(false);
	}

	public Factorized2DFunction(Function functionX, Function functionY) {
		this.functionX = new TabulatedFunctionV1(functionX);
		this.functionY = new TabulatedFunctionV1(functionY);
		if (functionX instanceof CenteredFunction)
			this.functionX.setMode(TabulatedFunctionV1.NPOINTS_RELATIVE);
		if (functionY instanceof CenteredFunction)
			this.functionY.setMode(TabulatedFunctionV1.NPOINTS_RELATIVE);
	}

	/**
	 * Overrides the relative mode chosen for centered inputs in the constructor.
	 */
	public void setMode(int mode) {
		functionX.setMode(mode);
		functionY.setMode(mode);
	}

	public int getWidth() {
		return functionX.getNPoints();
	}

	public int getHeight() {
		return functionY.getNPoints();
	}

	public int getX0() {
		return functionX.getXPixel(0);
	}

	public int getY0() {
		return functionY.getXPixel(0);
	}

	public Scaler getXScaler() {
		return functionX.getXScaler();
	}

	public Scaler getYScaler() {
		return functionY.getXScaler();
	}

	/** (i,j) : en pixels */
	public double getValue(int i, int j) {
		return functionX.getValue(i) * functionY.getValue(j);
	}
}
