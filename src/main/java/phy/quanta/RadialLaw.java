package phy.quanta;

import phy.util.MathTools;

/**
 * The Radial Law corresponding to the hydrogen class
 */
public class RadialLaw extends InvertedIntegratedFunction {
	/**
	 * The hydrogen object
	 */
	public Hydrogen hydrogen;

	/**
	 * The constructor for radial law
	 */
	public RadialLaw() {
		super(0, 200);
	}

	public double getProbabilityValue(double r) {
		if (hydrogen == null) {
			hydrogen = new Hydrogen();
		}
		// Radial density r²·R(r)². Hydrogen is created on first use.
		return MathTools.sqr(hydrogen.getR(r) * r);
	}
}
