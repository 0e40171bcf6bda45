/*
 * Sets up a square well with three labelled regions, a wave-function form for each region, two red
 * crossing strokes, the well edges and a V_0 depth arrow. initApplet hides all of this, keeps
 * divergence, limits the view to x from -1.1 to -0.35 and sets energy 2. flushApplet shows
 * everything, stops keeping divergence, widens the view to ±1.1 with five levels and recomputes. A
 * CANCEL_B1 action drops the kept divergence and recomputes.
 */
package phy.applet.quantacd;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;

import phy.graphe.DoubleVerticalArrow;
import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.graphe.DrawableSegment;
import phy.graphe.DrawableSegmentThick;
import phy.graphe.PointLineSegment;
import phy.graphe.UserLineSegment;
import phy.util.DoublePoint;
import phy.util.PhysicApplet;

public class Quantization4 extends phy.quanta.MultiPuits
{
	public void init()
	{   super.init();

		// CONSTRUCTION DU POTENTIEL ET TEXTE
		getMultiPuitsWindow().setDefaultFont(new Font("Arial",Font.PLAIN,12));	// Fixer la police par défaut
		getMultiPuitsWindow().setShowEnergyLevels(true);				// Afficher les niveaux d'énergie
		getMultiPuitsWindow().setShowWaveFunctions(true);				// Afficher les fonctions d'onde
		getMultiPuitsWindow().setShowTrialFunction(true);				// Afficher la fonction tentative
		getMultiPuitsWindow().setHotPotentialEnabled(false);
		// The well edges at -0.35 and 0.35 are where the LIMIT segments are drawn, and -0.35 is
		// the right edge of the view in initApplet.
		getMultiPuitsWindow().getPuits().setPotential(new double[]{-0.35,0.35,2},new double[]{4,0,4});// Simple puits carré
		// Only the exact string "FR" selects the French region names; the equations below are
		// shared.
		if (PhysicApplet.getLanguage().equals("FR"))
		{	getMultiPuitsWindow().addDrawableObject("EQ11",new DrawableEquation("\\white \\mbox{Région I}",new Point(10,10),PhyGraphics.LEFT_TOP));
			getMultiPuitsWindow().addDrawableObject("EQ13",new DrawableEquation("\\white \\mbox{Région II}",new Point(300,10),PhyGraphics.CENTER_TOP));
			getMultiPuitsWindow().addDrawableObject("EQ15",new DrawableEquation("\\white \\mbox{Région III}",new Point(590,10),PhyGraphics.RIGHT_TOP));
		}
		else
		{	getMultiPuitsWindow().addDrawableObject("EQ11",new DrawableEquation("\\white \\mbox{Region I}",new Point(10,10),PhyGraphics.LEFT_TOP));
			getMultiPuitsWindow().addDrawableObject("EQ13",new DrawableEquation("\\white \\mbox{Region II}",new Point(300,10),PhyGraphics.CENTER_TOP));
			getMultiPuitsWindow().addDrawableObject("EQ15",new DrawableEquation("\\white \\mbox{Region III}",new Point(590,10),PhyGraphics.RIGHT_TOP));
		}
		getMultiPuitsWindow().addDrawableObject("EQ12",new DrawableEquation("\\yellow \\phi(x) = A_1 exp(Kx) + B_1 exp(-Kx)",new Point(10,30),PhyGraphics.LEFT_TOP));
		getMultiPuitsWindow().addDrawableObject("EQ14",new DrawableEquation("\\yellow \\phi(x) = A_2 exp(ikx) + B_2 exp(-ikx)",new Point(300,30),PhyGraphics.CENTER_TOP));
		getMultiPuitsWindow().addDrawableObject("EQ16",new DrawableEquation("\\yellow \\phi(x) = A_3 exp(Kx) + B_3 exp(-Kx)",new Point(590,30),PhyGraphics.RIGHT_TOP),1);
		// Each stroke spans 50 by 20 pixels around (143,38): CROSS_1 from (118,28) to (168,48),
		// CROSS_2 from (118,48) to (168,28).
		final int centerX = 143;
		final int centerY = 38;
		getMultiPuitsWindow().addDrawableObject("CROSS_1",new DrawableSegmentThick(new PointLineSegment(new Point(centerX-25,centerY-10),new Point(centerX+25,centerY+10))),Color.red);
		getMultiPuitsWindow().addDrawableObject("CROSS_2",new DrawableSegmentThick(new PointLineSegment(new Point(centerX-25,centerY+10),new Point(centerX+25,centerY-10))),Color.red);
		// Both gray segments are added under the key LIMIT; each runs from y 4 to 6 in user
		// coordinates, at x -0.35 and x 0.35.
		getMultiPuitsWindow().addDrawableObject("LIMIT",new DrawableSegment(new UserLineSegment(new DoublePoint(-0.35,6),new DoublePoint(-0.35,4)),Color.gray),1);
		getMultiPuitsWindow().addDrawableObject("LIMIT",new DrawableSegment(new UserLineSegment(new DoublePoint(0.35,6),new DoublePoint(0.35,4)),Color.gray),1);
		// The arrow spans y 0 to 4 at x 0.9, the same range as the values 0 and 4 in the potential
		// arrays.
		getMultiPuitsWindow().addDrawableObject("V0",new DoubleVerticalArrow(new UserLineSegment(new DoublePoint(0.9,0),new DoublePoint(0.9,4)),"V_0"),Color.lightGray);
		// Computed once here so the well and its values are ready before initApplet or flushApplet
		// change the view.
		getMultiPuitsWindow().doComputation();
	}

	public void flushApplet()
	{	getMultiPuitsWindow().remoteMouseOff();
		getMultiPuitsWindow().setMouseActive(true);
		// Afficher tous les objets dessinables
		getMultiPuitsWindow().setFlags("TRIAL_ENERGY,LIMIT,EQ11,EQ12,EQ13,EQ14,EQ15,EQ16,CROSS_1,CROSS_2,CROSS_3,CROSS_4,V,V0,POINT_CONT_1,POINT_CONT_2,ENERGY_LABEL");
		// With divergence no longer kept, the full ±1.1 view shows the computed functions.
		getMultiPuitsWindow().getPuits().setKeepDivergence(false);
		getMultiPuitsWindow().setXViewMin(-1.1);
		getMultiPuitsWindow().setXViewMax(1.1);
		// Five levels are shown; initApplet sets this to zero.
		getMultiPuitsWindow().setNLevelsShown(5);
		// Recomputed after the flags, view and level count change, so the full picture matches the
		// new settings.
		getMultiPuitsWindow().doComputation();
	}

	public void initApplet()
	{	super.initApplet();
		// Masquer tous les objets dessinables
		getMultiPuitsWindow().clearFlags("TRIAL_ENERGY,LIMIT,EQ11,EQ12,EQ13,EQ14,EQ15,EQ16,CROSS_1,CROSS_2,CROSS_3,CROSS_4,V,V0,POINT_CONT_1,POINT_CONT_2,ENERGY_LABEL");
		getMultiPuitsWindow().getPuits().setKeepDivergence(true);
		getMultiPuitsWindow().setXViewMin(-1.1);
		getMultiPuitsWindow().setXViewMax(-0.35);
		getMultiPuitsWindow().setNLevelsShown(0);
		// Energy 2 is the starting trial energy shown on reset.
		getMultiPuitsWindow().setEnergy(2);
		getMultiPuitsWindow().remoteMouseOff();
		// The remote mouse goes off before local mouse input is turned on, the same order
		// flushApplet uses.
		getMultiPuitsWindow().setMouseActive(true);
	}

	public void actionPerformed(ActionEvent e)
	{	String act = e.getActionCommand();
		// The stored result is marked invalid, then recomputed without kept divergence and
		// repainted; any other command goes to the parent.
		if (act.equals("CANCEL_B1"))				// ARRÊT DU CALCUL 1
		{	getMultiPuitsWindow().getPuits().setKeepDivergence(false);
			getMultiPuitsWindow().setComputationValid(false);
			getMultiPuitsWindow().doComputation();
			getMultiPuitsWindow().repaint();
		}
		else super.actionPerformed(e);
	}
}
