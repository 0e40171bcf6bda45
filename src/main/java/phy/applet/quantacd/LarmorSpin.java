/*
 * Builds a Larmor applet by passing 0 to the parent constructor, with six spin equations: the
 * state vector, the spin expectation values and the sign change under a 2π turn of φ. initApplet
 * disables the toolbar and hides all six. flushApplet undoes that and sends HIDE THETA last,
 * whereas LarmorPrecession and LarmorRMN send their action first.
 */
package phy.applet.quantacd;

import java.awt.Color;
import java.awt.Point;

import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;

public class LarmorSpin extends phy.quanta.Larmor
{
	public LarmorSpin()
	{	super(0);
	}

	public void init()
	{	super.init();
		// EQ1 and EQ6 are white and EQ2 to EQ5 yellow; the yellow lines sit at y 80, 115, 150 and
		// 185, 35 pixels apart.
		getLarmorWindow().addDrawableObject("EQ1", new DrawableEquation("| \\psi > = e^{-i\\varphi/2} cos\\frac{\\theta}{2} |+> + e^{i\\varphi/2} sin\\frac{\\theta}{2} |->",new Point(10,10),PhyGraphics.LEFT_TOP,Color.white));
		getLarmorWindow().addDrawableObject("EQ2", new DrawableEquation("<\\vec{S}> = <\\psi|\\vec{S}|\\psi>",new Point(30,80),PhyGraphics.LEFT_TOP,Color.yellow));
		getLarmorWindow().addDrawableObject("EQ3", new DrawableEquation("<S_x>=\\frac{\\hbar}{2} sin\\theta cos\\varphi",new Point(30,115),PhyGraphics.LEFT_TOP,Color.yellow));
		getLarmorWindow().addDrawableObject("EQ4", new DrawableEquation("<S_y>=\\frac{\\hbar}{2} sin\\theta sin\\varphi",new Point(30,150),PhyGraphics.LEFT_TOP,Color.yellow));
		getLarmorWindow().addDrawableObject("EQ5", new DrawableEquation("<S_z>=\\frac{\\hbar}{2} cos\\theta",new Point(30,185),PhyGraphics.LEFT_TOP,Color.yellow));
		getLarmorWindow().addDrawableObject("EQ6", new DrawableEquation("\\varphi \\rightarrow \\varphi + 2 \\pi \\Rightarrow |\\psi> \\rightarrow   -|\\psi>",new Point(30,240),PhyGraphics.LEFT_TOP,Color.white));
		setDefaultListener(getLarmorWindow());
		addAppletListener(getControlPanel());
		setRewindable(false);
	}

	public void initApplet()
	{	super.initApplet();
		disableToolBar();
		// The flag list must name the same six keys that init added.
		getLarmorWindow().clearFlags("EQ1,EQ2,EQ3,EQ4,EQ5,EQ6");
	}

	public void flushApplet()
	{	enableToolBar();
		getLarmorWindow().setFlags("EQ1,EQ2,EQ3,EQ4,EQ5,EQ6");
		getLarmorWindow().remoteMouseOff();
		getLarmorWindow().setMouseActive(true);
		// HIDE THETA is sent after the window is enabled and its flags are set.
		actionPerformed("HIDE THETA");
	}
}
