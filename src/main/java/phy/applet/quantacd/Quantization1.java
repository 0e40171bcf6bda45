/*
 * Shows four equations that lead from the time-dependent equation to the stationary one. init
 * draws them on a buffered panel, makes that panel the default listener and calls initApplet
 * itself, so the equations start hidden. flushApplet reveals all four.
 */
package phy.applet.quantacd;

import java.awt.BorderLayout;
import java.awt.Point;

import phy.graphe.BufferedPanel;
import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.quanta.QuantaApplet;

public class Quantization1 extends QuantaApplet
{
	protected BufferedPanel viewer;


	public void init()
	{   super.init();
		viewer = new BufferedPanel();

		// All four equations are centered at x 300 and placed 50 pixels apart, from y 100 to y
		// 250.
		viewer.addDrawableObject("EQ1", new DrawableEquation("i \\hbar \\frac{d \\psi}{dt} = \\hat{H} \\psi",new Point(300,100), PhyGraphics.CENTER));
		viewer.addDrawableObject("EQ2", new DrawableEquation("\\psi(x,t)=\\varphi(x) exp(-i E t / \\hbar)",new Point(300,150), PhyGraphics.CENTER));
		viewer.addDrawableObject("EQ3", new DrawableEquation("i \\hbar \\frac{d \\psi}{dt} = i \\hbar \\varphi(x) \\frac{-iE}{\\hbar} exp(-i E t / \\hbar) = E \\varphi(x) exp(-i E t / \\hbar)",new Point(300,200), PhyGraphics.CENTER));
		viewer.addDrawableObject("EQ4", new DrawableEquation("\\yellow \\hat{H} \\varphi(x) = E \\varphi(x)",new Point(300,250), PhyGraphics.CENTER));

		setLayout(new BorderLayout());
		add(viewer,"Center");

		setDefaultListener(viewer);
        // Called here so the equations are hidden from the start.
        initApplet();
	}

    public void initApplet()
    {   super.initApplet();
        viewer.clearFlags("EQ1,EQ2,EQ3,EQ4");
    }

    public void flushApplet()
    {   viewer.setFlags("EQ1,EQ2,EQ3,EQ4");
    }
}
