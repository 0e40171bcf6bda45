/*
 * Sets up the well display with a HyperGaussian potential, energy levels, wave functions, a trial
 * function, a V_0 arrow from height 0 to 4, and an equation stating that phi_n vanishes exactly n
 * times. initApplet hides the waves, energy labels, trial energy and that equation, shows no
 * levels and computes at energy 0.05. flushApplet turns all of these flags back on and shows five
 * levels.
 */
package phy.applet.quantacd;

import java.awt.Color;
import java.awt.Point;

import phy.function.HyperGaussian;
import phy.graphe.DoubleVerticalArrow;
import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.graphe.UserLineSegment;
import phy.util.DoublePoint;
import phy.util.PhysicApplet;

public class Quantization6 extends phy.quanta.MultiPuits {
	public void init() {
		super.init();
		getMultiPuitsWindow().getPuits().setPotential(new HyperGaussian(2, 0.35, -4, 4));
		getMultiPuitsWindow().getPuits().initPotential();
		getMultiPuitsWindow().setShowEnergyLevels(true);
		getMultiPuitsWindow().setShowWaveFunctions(true);
		getMultiPuitsWindow().setShowTrialFunction(true);
		getMultiPuitsWindow().addDrawableObject("V0", new DoubleVerticalArrow(new UserLineSegment(new DoublePoint(0.9, 0), new DoublePoint(0.9, 4)), "V_0"), Color.lightGray);
		// Any language code other than "FR" falls through to the English text. Both variants
		// register under the same key EQ11, so the flag calls below address whichever one was
		// added.
		if (PhysicApplet.getLanguage().equals("FR"))
			getMultiPuitsWindow().addDrawableObject("EQ11", new DrawableEquation("\\phi_n(x) \\mbox{ s'annule exactement n fois}", new Point(10, 10), PhyGraphics.LEFT_TOP), Color.white);
		else
			getMultiPuitsWindow().addDrawableObject("EQ11", new DrawableEquation("\\phi_n(x) \\mbox{ vanishes exactly n times}", new Point(10, 10), PhyGraphics.LEFT_TOP), Color.white);
	}

	public void initApplet() {
		super.initApplet();
		getMultiPuitsWindow().setNLevelsShown(0);
		getMultiPuitsWindow().clearFlags("ENERGY_LABEL,WAVE,EQ11,TRIAL_ENERGY");
		getMultiPuitsWindow().setEnergy(0.05);
		getMultiPuitsWindow().doComputation();
	}

	public void flushApplet() {
		getMultiPuitsWindow().setMouseActive(true);
		getMultiPuitsWindow().remoteMouseOff();
		getMultiPuitsWindow().setNLevelsShown(5);
		getMultiPuitsWindow().setFlags("WAVE,ENERGY_LABEL,EQ11,TRIAL_ENERGY");
	}
}
