/*
 * Drives a search for a bound-state energy by narrowing an energy interval and testing its
 * midpoint, controlled by text action commands. The light-gray DELTA_E double arrow shows the
 * interval from arrowSegment.a.y to arrowSegment.b.y, and a yellow equation names the state n
 * being sought. actionPerformed changes that shared segment, sets the trial energy to its
 * midpoint, recomputes and repaints. initApplet restores the 0 to 4 interval and energy 2;
 * flushApplet shows the trial energy, wave and level flags and hides the arrow and equation.
 */
package phy.applet.quantacd;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;

import phy.function.HyperGaussian;
import phy.graphe.DoubleArrow;
import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.graphe.UserLineSegment;
import phy.util.CrackedString;
import phy.util.DoublePoint;
import phy.util.PhysicApplet;

public class Quantization7 extends phy.quanta.MultiPuits {
	/**
	 * Its endpoint heights are the lower and upper energy bounds; it is handed to the DELTA_E
	 * arrow, and actionPerformed only edits its fields and then repaints.
	 */
	protected UserLineSegment arrowSegment
		= new UserLineSegment(new DoublePoint(0, 0), new DoublePoint(0, 4));
	protected DrawableEquation searchEquation;

	public void init() {
		super.init();
		getMultiPuitsWindow().getPuits().setPotential(new HyperGaussian(2, 0.39, -4, 4));
		getMultiPuitsWindow().getPuits().initPotential();
		getMultiPuitsWindow().setShowEnergyLevels(false);
		getMultiPuitsWindow().setShowWaveFunctions(true);
		getMultiPuitsWindow().setShowSelect(true);
		getMultiPuitsWindow().setShowTrialFunction(true);
		DoubleArrow arrow = new DoubleArrow(arrowSegment);
		arrow.setArrowType(2);
		arrow.setSize(16);
		getMultiPuitsWindow().addDrawableObject("DELTA_E", arrow, Color.lightGray);
		searchEquation = new DrawableEquation("", new Point(10, 10), PhyGraphics.LEFT_TOP);
		getMultiPuitsWindow().addDrawableObject("EQ11", searchEquation, Color.yellow);
	}

	public void actionPerformed(ActionEvent event) {
		// Each keyword must be followed by its space, so a bare "EMIN" goes to
		// super.actionPerformed; the number is read from field 1 of the command.
		if (event.getActionCommand().startsWith("EMIN ")) {
			arrowSegment.a.y = CrackedString.getDouble(event.getActionCommand(), 1);
			getMultiPuitsWindow().repaint();
		} else if (event.getActionCommand().startsWith("EMAX ")) {
			arrowSegment.b.y = CrackedString.getDouble(event.getActionCommand(), 1);
			getMultiPuitsWindow().repaint();
		} else if (event.getActionCommand().startsWith("DICHOMIN ")) {
			arrowSegment.a.y = CrackedString.getDouble(event.getActionCommand(), 1);
			// Example: with bounds 0 and 4, "DICHOMAX 2" sets the upper bound to 2 and the trial
			// energy to (0 + 2) / 2 = 1 before recomputing.
			getMultiPuitsWindow().setEnergy((arrowSegment.a.y+arrowSegment.b.y)/2);
			getMultiPuitsWindow().doComputation();
			getMultiPuitsWindow().repaint();
		} else if (event.getActionCommand().startsWith("DICHOMAX ")) {
			arrowSegment.b.y = CrackedString.getDouble(event.getActionCommand(), 1);
			getMultiPuitsWindow().setEnergy((arrowSegment.a.y+arrowSegment.b.y)/2);
			getMultiPuitsWindow().doComputation();
			getMultiPuitsWindow().repaint();
		} else if (event.getActionCommand().startsWith("SEARCH ")) {
			if (PhysicApplet.getLanguage().equals("FR"))
				searchEquation.setTeX("\\mbox{Recherche de l'\351tat n = "+
					CrackedString.getInt(event.getActionCommand(), 1)+"}");
			else
				searchEquation.setTeX("\\mbox{Seaching for state n = "+CrackedString.getInt(event.getActionCommand(), 1)+"}");
			getMultiPuitsWindow().repaint();
		} else
			super.actionPerformed(event);
	}

	public void initApplet() {
		super.initApplet();
		// Resetting the bounds to the same 0 and 4 as the field initializer lets a rerun start
		// from the full interval.
		arrowSegment.a.y = 0;
		arrowSegment.b.y = 4;
		getMultiPuitsWindow().clearFlags("TRIAL_ENERGY,WAVE,DELTA_E,EQ11");
		getMultiPuitsWindow().clearFlags("LEVEL0, LEVEL1, LEVEL2, LEVEL3, LEVEL4");
		getMultiPuitsWindow().setEnergy(2);
		getMultiPuitsWindow().doComputation();
	}

	public void flushApplet() {
		getMultiPuitsWindow().setMouseActive(true);
		getMultiPuitsWindow().setFlags("TRIAL_ENERGY,WAVE");
		getMultiPuitsWindow().setFlags("LEVEL0, LEVEL1, LEVEL2, LEVEL3, LEVEL4");
		getMultiPuitsWindow().clearFlags("DELTA_E,EQ11");
	}
}
