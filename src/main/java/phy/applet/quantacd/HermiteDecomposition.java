/*
 * Re-lays out the inherited Hermite decomposition applet with fixed rectangles: tuner on the left,
 * function window on the right, toolbar along the bottom.
 */
package phy.applet.quantacd;

import java.awt.Rectangle;

import phy.util.AbsoluteLayout;

/**
 *  Hermite functions.
 */
public class HermiteDecomposition extends phy.quanta.HermiteDecomposition
{
	public void init()
	{
		super.init();
		setLayout(new AbsoluteLayout());
		add(tuner,new Rectangle(10,10,280,275));
		add(functionWindow,new Rectangle(310,10,280,275));
		add(toolBar,new Rectangle(0,289,620,31));
	}
}
