/*
 * Builds a MultiPuits applet by passing 1 to the parent constructor and labels the potential.
 * initApplet hides the curves and equations and computes at energy 2. flushApplet shows them and
 * gives the mouse back to the window.
 */
package phy.applet.quantacd;

public class Quantization2 extends phy.quanta.MultiPuits
{
	public Quantization2()
	{	super(1);
	}

	public void init()
	{	super.init();
		getMultiPuitsWindow().setPotentialLabel("V(x) = V");
	}

	public void initApplet()
	{	super.initApplet();
		getMultiPuitsWindow().clearFlags("V,WAVE,TRIAL_ENERGY,EQ1,EQ2,EQ3,EQ4");
		// The energy is set before doComputation so the computed result uses energy 2.
		getMultiPuitsWindow().setEnergy(2);
		getMultiPuitsWindow().doComputation();
	}

	public void flushApplet()
	{	getMultiPuitsWindow().setFlags("V,WAVE,TRIAL_ENERGY,EQ1,EQ2,EQ3,EQ4");
		getMultiPuitsWindow().remoteMouseOff();
		getMultiPuitsWindow().setMouseActive(true);
	}
}
