/*
 * Builds a Larmor applet by passing 1 to the parent constructor, and adds a Larmor-frequency label
 * in the chosen language. initApplet disables the toolbar and hides the field and the label.
 * flushApplet sends MSG_ALPHA, restores the toolbar, shows both again and hands the mouse back to
 * the window.
 */
package phy.applet.quantacd;

import java.awt.Color;
import java.awt.Point;

import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.util.PhysicApplet;

public class LarmorPrecession extends phy.quanta.Larmor
{
	public LarmorPrecession()
	{	super(1);
	}

	public void init()
	{	super.init();
		// Only the exact string "FR" selects the French label.
		if (PhysicApplet.getLanguage().equals("FR"))
	    	getLarmorWindow().addDrawableObject("EQ1", new DrawableEquation("\\mbox{Pulsation de Larmor :  }\\omega_0 = \\frac{2 \\mu B}{\\hbar}",new Point(10,10),PhyGraphics.LEFT_TOP,Color.yellow));
		else
			getLarmorWindow().addDrawableObject("EQ1", new DrawableEquation("\\mbox{Larmor frequency :  }\\omega_0 = \\frac{2 \\mu B}{\\hbar}",new Point(10,10),PhyGraphics.LEFT_TOP,Color.yellow));
		setDefaultListener(getLarmorWindow());
		addAppletListener(getControlPanel());
		// Rewinding is turned off for this applet.
		setRewindable(false);
	}

	public void initApplet()
	{	super.initApplet();
		disableToolBar();
		getLarmorWindow().clearFlags("FIELD,EQ1");
	}

	public void flushApplet()
	{	actionPerformed("MSG_ALPHA");
		enableToolBar();
		getLarmorWindow().setFlags("FIELD,EQ1");
		// Remote mouse control is switched off before local mouse input is turned back on.
		getLarmorWindow().remoteMouseOff();
		getLarmorWindow().setMouseActive(true);
	}
}
