/*
 * Configures a multi-well display built with super(0) for symmetric use, with the trial function
 * and mouse off and rewinding disabled. initApplet disables the toolbar, and flushApplet
 * re-enables it along with the mouse.
 */
package phy.applet.quantacd;

public class Quantization8 extends phy.quanta.MultiPuits {
	public Quantization8() {
		super(0);
		getMultiPuitsWindow().setSym(true);
		setRewindable(false);
		getMultiPuitsWindow().setShowTrialFunction(false);
		getMultiPuitsWindow().setMouseActive(false);
		useToolBarHandCursor();
	}

	public void initApplet() {
		super.initApplet();
		disableToolBar();
	}

	public void flushApplet() {
		getMultiPuitsWindow().remoteMouseOff();
		getMultiPuitsWindow().setMouseActive(true);
		enableToolBar();
	}
}
