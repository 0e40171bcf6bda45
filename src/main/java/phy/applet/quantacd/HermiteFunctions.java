/*
 * Sets up a harmonic oscillator with nine levels next to a panel of Hermite-function equations.
 * init creates the oscillator, makes it the simulator's data source and pauses the simulator. It
 * then builds the potential viewer and an equation panel whose text follows the language setting,
 * and places the two side by side. initApplet hides all six equations and the viewer. flushApplet
 * shows them again with eight levels and clears the EVEN and ODD flags. A "SHOW GRAPH" action only
 * makes the viewer visible; every other command goes to the parent class.
 */
package phy.applet.quantacd;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import phy.graphe.BufferedPanel;
import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.quanta.HarmonicAbstract;
import phy.quanta.HarmonicOscillator;
import phy.quanta.HarmonicViewerPotential;
import phy.util.AbsoluteLayout;
import phy.util.PhysicApplet;

public class HermiteFunctions extends HarmonicAbstract
{
	public void init()
	{	super.init();

		oscillator = new HarmonicOscillator();
		oscillator.initNNiveaux(9);
		oscillator.setMeanEnergy(-1);

		initSimulator();
        getSimulator().setDataSrc(oscillator);
		// The simulator is paused as soon as its data source is set, so it does not advance until
		// started.
		getSimulator().pause();

		viewerPotential = new HarmonicViewerPotential(getSimulator());
		// The mouse is turned off for this viewer.
		viewerPotential.setMouseActive(false);
		viewerPotential.setName("Potential");

			viewerEquation = new BufferedPanel();
			// Only the exact string "FR" selects French; any other value, lowercase "fr" included,
			// gets the English text.
			if (PhysicApplet.getLanguage().equals("FR"))
	        {	viewerEquation.addDrawableObject("EQ1", new DrawableEquation("\\mbox{Fonctions de Hermite}",new Point(100,15),PhyGraphics.CENTER),Color.cyan);
				viewerEquation.addDrawableObject("EQ3" , new DrawableEquation("\\mbox{Unité de longueur : } \\sqrt{\\frac{\\hbar}{m\\omega}}",new Point(25,110),PhyGraphics.LEFT_TOP));
				viewerEquation.addDrawableObject("EQ4" , new DrawableEquation("\\mbox{Unité d'énergie : } \\hbar \\omega",new Point(25,150),PhyGraphics.LEFT_TOP));
	        }
	        else
	        {	viewerEquation.addDrawableObject("EQ1", new DrawableEquation("\\mbox{Hermite Functions}",new Point(100,15),PhyGraphics.CENTER),Color.cyan);
	       		viewerEquation.addDrawableObject("EQ3" , new DrawableEquation("\\mbox{Length unit : } \\sqrt{\\frac{\\hbar}{m\\omega}}",new Point(25,110),PhyGraphics.LEFT_TOP));
	       		viewerEquation.addDrawableObject("EQ4" , new DrawableEquation("\\mbox{Energy unit : } \\hbar \\omega",new Point(25,150),PhyGraphics.LEFT_TOP));
	        }
	        // EQ2, EQ5 and EQ6 contain only formulas, so they are added once for both languages.
	        viewerEquation.addDrawableObject("EQ2", new DrawableEquation("\\frac{1}{2} \\brackett{x^2 - \\frac{d^2}{d x^2}} \\Phi_n(x) = \\epsilon_n \\Phi_n(x)",new Point(15,50),PhyGraphics.LEFT_TOP),Color.yellow);
	        viewerEquation.addDrawableObject("EQ5", new DrawableEquation("\\epsilon_n = n + \\frac{1}{2}",new Point(100,210),PhyGraphics.CENTER_TOP),Color.yellow);
	  		viewerEquation.addDrawableObject("EQ6", new DrawableEquation("\\Phi_n(x) = C_n exp \\brackett{-\\frac{x^2}{2}} H_n(x)",new Point(100,250),PhyGraphics.CENTER_TOP),Color.yellow);
			viewerEquation.setName("Equation");

		setLayout(new AbsoluteLayout());
		// Both panels are 320 pixels high: the viewer covers x 0 to 399, and the equation panel
		// starts at 401 with width 199, ending at 599.
		add(viewerPotential,new Rectangle(0,0,400,320));
		add(viewerEquation,new Rectangle(401,0,199,320));
	}

	public void actionPerformed(ActionEvent e)
	{	String act = e.getActionCommand();
		if (act.equals("SHOW GRAPH"))
		{	viewerPotential.setVisible(true);
	   		// validate lays the container out again so the newly visible viewer gets its space.
	   		validate();
	   	}
		else super.actionPerformed(e);
	}

	public void initApplet()
	{	super.initApplet();
		// These flag names must match the keys given to addDrawableObject in init.
		viewerEquation.clearFlags("EQ1,EQ2,EQ3,EQ4,EQ5,EQ6");
		viewerEquation.repaint();
		viewerPotential.setNLevelsShown(0);
		viewerPotential.setVisible(false);
		validate();
	}

	public void flushApplet()
	{	viewerEquation.setFlags("EQ1,EQ2,EQ3,EQ4,EQ5,EQ6");
		viewerEquation.repaint();
		viewerPotential.clearFlags("EVEN,ODD");
		// Eight levels are shown when the full display is restored.
		viewerPotential.setNLevelsShown(8);
		viewerPotential.setVisible(true);
		validate();
	}
}
