/*
 * Starts the harmonic oscillator with the potential view locked. flushApplet switches listeners to
 * enable the gauge's mouse, then shows the average position.
 */
package phy.applet.quantacd;

import phy.quanta.Harmonic;

public class Harmonic2 extends Harmonic
{		
	public void init()
	{
		super.init();
		
		getViewerPotential().setMouseActive(false);
		setDefaultListener(getViewerPotential());
		disableToolBar();
		setRewindable(false);
	}
	
	
	public void flushApplet()
	{
		// MOUSE ON is sent while the gauge is the listener. Only after that does the potential
		// become the listener again.
		actionPerformed("LISTENER Gauge");
		actionPerformed("MOUSE ON");		
		actionPerformed("LISTENER Potential");
		actionPerformed("SHOW AVERAGE_POSITION");
		actionPerformed("TOOLBAR ENABLE");											
	}	
}
