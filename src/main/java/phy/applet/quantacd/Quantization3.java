/*
 * Builds a MultiPuits applet by passing 2 to the parent constructor and adds two continuity
 * statements plus an arrow, with text in the chosen language. initApplet hides them, limits the
 * view to x up to -1, sets a two-part potential and computes at energy 2. flushApplet shows the
 * potential and the statements, keeps the arrow hidden and widens the view to x = 1.
 */
package phy.applet.quantacd;

import java.awt.Point;

import phy.graphe.DrawableArrowThick;
import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.graphe.PointLineSegment;
import phy.util.PhysicApplet;

public class Quantization3 extends phy.quanta.MultiPuits
{
	public Quantization3()
	{	super(2);
	}

	public void init()
	{	super.init();

		// Only the exact string "FR" selects the French text; EQ11 sits at y 10 and EQ12 at y 30.
		if (PhysicApplet.getLanguage().equals("FR"))
		{	getMultiPuitsWindow().addDrawableObject("EQ11",new DrawableEquation("\\white \\mbox{Potentiel fini} \\Rightarrow \\yellow \\phi(x) \\white \\mbox{ et } \\yellow \\phi '(x) \\white \\mbox{ fonctions continues}",new Point(10,10),PhyGraphics.LEFT_TOP));
			getMultiPuitsWindow().addDrawableObject("EQ12",new DrawableEquation("\\white \\mbox{En particulier, } \\yellow \\phi(0^-)=\\phi(0^+) \\white \\mbox{ et } \\yellow \\phi '(0^-)=\\phi '(0^+)",new Point(10,30),PhyGraphics.LEFT_TOP));
		}
		else
		{	getMultiPuitsWindow().addDrawableObject("EQ11",new DrawableEquation("\\white \\mbox{Finite potential} \\Rightarrow \\yellow \\phi(x) \\white \\mbox{ and } \\yellow \\phi '(x) \\white \\mbox{ continuous}",new Point(10,10),PhyGraphics.LEFT_TOP));
			getMultiPuitsWindow().addDrawableObject("EQ12",new DrawableEquation("\\white \\mbox{In particular} \\yellow \\phi(0^-)=\\phi(0^+) \\white \\mbox{and} \\yellow \\phi '(0^-)=\\phi '(0^+)",new Point(10,30),PhyGraphics.LEFT_TOP));
		}
		// The arrow is vertical at x 300, from y 95 down to y 130 in pixels.
		getMultiPuitsWindow().addDrawableObject("ARROW",new DrawableArrowThick(new PointLineSegment(new Point(300,95),new Point(300,130))));
	}

	public void initApplet()
	{	super.initApplet();

		getMultiPuitsWindow().clearFlags("ARROW,EQ11,EQ12,POINT_CONT_1");
		getMultiPuitsWindow().setXViewMax(-1);			// On ne visualise que la région Ia
		// The potential is given as two arrays of equal length, the same form Quantization4 uses
		// for its square well.
		getMultiPuitsWindow().getPuits().setPotential(new double[]{0,2},new double[]{3,0});
		getMultiPuitsWindow().setEnergy(2);
		// Computed after the potential and energy are both set, so the result reflects the two
		// together.
		getMultiPuitsWindow().doComputation();
	}

	public void flushApplet()
	{	getMultiPuitsWindow().setFlags("V,EQ11,EQ12,POINT_CONT_1");
		getMultiPuitsWindow().clearFlags("ARROW");
		// The view is widened from a right edge of -1 to 1 when the full picture is shown.
		getMultiPuitsWindow().setXViewMax(1);
		getMultiPuitsWindow().setMouseActive(true);
	}
}
