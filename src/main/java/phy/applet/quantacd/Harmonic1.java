/*
 * Starts the harmonic oscillator with the gauge hidden and locked. flushApplet then restores the
 * mouse, enables the toolbar and shows the histogram.
 */
package phy.applet.quantacd;

import phy.quanta.Harmonic;

public class Harmonic1 extends Harmonic
{		
	public void init()
	{
		super.init();
		
		getViewerPotential().setMouseActive(false);
		getViewerGauge().setVisible(false);	
		// The hidden gauge becomes the default listener, so the mouse commands in flushApplet can
		// reach it.
		setDefaultListener(getViewerGauge());
		disableToolBar();
		setRewindable(false);
	}
	
	
	public void flushApplet()
	{
		actionPerformed("REMOTE_MOUSE OFF");
		actionPerformed("MOUSE ON");		
		actionPerformed("TOOLBAR ENABLE");	
		actionPerformed("SHOW HISTO");
	}		
}
