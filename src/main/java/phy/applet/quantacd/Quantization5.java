/*
 * Sets up the multi-well quantum display with one HyperGaussian potential, energy levels, wave
 * functions and a trial function. It also adds a light-gray double arrow labelled V_0, which spans
 * heights 0 to 4 at x = 0.9. init builds the scene once. initApplet starts a reduced view at trial
 * energy 3.7, and flushApplet turns back on the flags that initApplet cleared.
 */
package phy.applet.quantacd;

import java.awt.Color;

import phy.function.HyperGaussian;
import phy.graphe.DoubleVerticalArrow;
import phy.graphe.UserLineSegment;
import phy.util.DoublePoint;

public class Quantization5 extends phy.quanta.MultiPuits {
	public void init() {
		super.init();
		getMultiPuitsWindow().setShowEnergyLevels(true);
		getMultiPuitsWindow().setShowWaveFunctions(true);
		getMultiPuitsWindow().setShowTrialFunction(true);
		getMultiPuitsWindow().getPuits().setPotential(new HyperGaussian(2, 0.3, -4, 4));
		getMultiPuitsWindow().getPuits().initPotential();
		getMultiPuitsWindow().addDrawableObject("V0", new DoubleVerticalArrow(new UserLineSegment(new DoublePoint(0.9, 0), new DoublePoint(0.9, 4)), "V_0"), Color.lightGray);
	}

	public void initApplet() {
		super.initApplet();
		// The right edge of the view starts at -1.1 here and is raised to 1.1 by flushApplet.
		getMultiPuitsWindow().setXViewMax(-1.1);
		getMultiPuitsWindow().setNLevelsShown(0);
		getMultiPuitsWindow().clearFlags("TRIAL_ENERGY,V0,V,ENERGY_LABEL");
		getMultiPuitsWindow().setEnergy(3.7);
		getMultiPuitsWindow().doComputation();
	}

	public void flushApplet() {
		getMultiPuitsWindow().remoteMouseOff();
		getMultiPuitsWindow().setMouseActive(true);
		getMultiPuitsWindow().setXViewMax(1.1);
		getMultiPuitsWindow().setFlags("TRIAL_ENERGY,V0,V,ENERGY_LABEL");
		// POINT_CONT_1 is only cleared here; the reduced view is left with the mouse active and
		// four levels shown.
		getMultiPuitsWindow().clearFlags("POINT_CONT_1");
		getMultiPuitsWindow().setNLevelsShown(4);
	}
}
