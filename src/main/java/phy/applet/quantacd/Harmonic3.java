/*
 * Sets up the harmonic oscillator with a mean energy of 5. init adds two equations, for the
 * a|alpha> eigen-relation and the minimum-uncertainty product, and hides them along with EQ1 and
 * the mouse controls. flushApplet shows only EQ2 and EQ3, so EQ1 stays hidden.
 */
package phy.applet.quantacd;

import java.awt.Point;

import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.quanta.Harmonic;

public class Harmonic3 extends Harmonic
{		
	public void init()
	{
		super.init();

		// Once the mean energy is changed, the weights and then the probabilities are recomputed
		// so that they reflect the value 5.
		getOscillator().setMeanEnergy(5);

		getOscillator().computeWeight();
		getOscillator().computeProba();

		getViewerPotential().setMouseActive(true);
		getViewerPotential().setFlag("AVERAGE_POSITION");

		getViewerGauge().setMouseActive(false);

		getViewerPotential().setMouseActive(false);

		// Both equations are centred on x = 100, 17 pixels apart vertically.
		getViewerEquation().addDrawableObject("EQ2",
			new DrawableEquation("a |\\alpha> = \\alpha |\\alpha>",new Point(100,0),PhyGraphics.CENTER_TOP));
		getViewerEquation().addDrawableObject("EQ3",
			new DrawableEquation("\\Delta p_x \\; \\Delta x = \\hbar/2",new Point(100,17),PhyGraphics.CENTER_TOP));
		getViewerEquation().clearFlags("EQ1,EQ2,EQ3");

        setDefaultListener(getViewerPotential());
		disableToolBar();
		setRewindable(false);
	}
		
	
	public void flushApplet()
	{
		getViewerEquation().setFlags("EQ2,EQ3");
		getViewerEquation().repaint();

		actionPerformed("REMOTE_MOUSE OFF");
		actionPerformed("MOUSE ON");		
		actionPerformed("TOOLBAR ENABLE");	
		// The gauge's mouse is enabled directly, after the commands that go through the default
		// listener (the potential view).
		getViewerGauge().setMouseActive(true);
	}		
}
