/*
 * Young interferometer applet that adds a "RATE n" command, which sets the rate through setTaux.
 * It starts at rate 10 with the toolbar disabled and re-enables the toolbar in flushApplet.
 */
package phy.applet.quantacd;

import java.awt.event.ActionEvent;

import phy.util.CrackedString;

/**
Applet describing the Young interferometer.
*/
public class Young
extends phy.quanta.Young {
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().startsWith("RATE ")) {
			setTaux(CrackedString.getInt(e.getActionCommand(), 1));
		} else
			super.actionPerformed(e);
	}

	public void initApplet() {
		super.initApplet();
		useToolBarHandCursor();
		setTaux(10);
		disableToolBar();
		resetExperiment();
		resume();
	}

	public void flushApplet() {
		enableToolBar();
		// "SHOW_RATE OFF" does not start with "RATE ", so it passes through to
		// super.actionPerformed.
		actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "SHOW_RATE OFF"));
	}
}
