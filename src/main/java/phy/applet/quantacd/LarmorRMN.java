/*
 * Builds a Larmor applet by passing 2 to the parent constructor, and adds two green magnetic-field
 * equations. initApplet disables the toolbar and hides them. flushApplet sends HIDE OMEGA first,
 * then restores the toolbar, shows the equations and gives the mouse back to the window.
 */
package phy.applet.quantacd;

import java.awt.Color;
import java.awt.Point;

import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;

public class LarmorRMN extends phy.quanta.Larmor
{
	public LarmorRMN()
	{	super(2);
	}

	public void init()
	{	super.init();
		// Both equations are anchored at their lower-left corner, EQ1 at pixel (500,50) and EQ2 at
		// (400,100).
		getLarmorWindow().addDrawableObject("EQ1", new DrawableEquation("\\vec{B} = \\vec{B}_0 + \\vec{B}_1(t)",new Point(500,50),PhyGraphics.LEFT_BOTTOM,Color.green));
		getLarmorWindow().addDrawableObject("EQ2", new DrawableEquation("\\vec{B}_1(t) = \\frac{\\hbar \\omega_1}{\\mu} (cos\\omega t, sin\\omega t,0)",new Point(400,100),PhyGraphics.LEFT_BOTTOM,Color.green));
		setDefaultListener(getLarmorWindow());
		addAppletListener(getControlPanel());
		// Rewinding is turned off, as in the other Larmor variants.
		setRewindable(false);
	}

	public void initApplet()
	{	super.initApplet();
		disableToolBar();
		getLarmorWindow().clearFlags("EQ1,EQ2");
	}

	public void flushApplet()
	{	actionPerformed("HIDE OMEGA");
		enableToolBar();
		getLarmorWindow().setFlags("EQ1,EQ2");
		getLarmorWindow().remoteMouseOff();
		getLarmorWindow().setMouseActive(true);
	}
}
