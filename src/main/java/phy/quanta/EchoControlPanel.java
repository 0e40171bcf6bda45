/*
 * Holds one button that pauses or resumes the parent Larmor simulator and relabels itself to match
 * the new state.
 */
package phy.quanta;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;

class EchoControlPanel extends AbstractControlPanel {

	Button startStop;

	Larmor parent;

	Label label;

	EchoControlPanel(Larmor par) {
		parent = par;
		this.setLayout(new FlowLayout());
		startStop = new Button("Start");
		label = new Label("                                                ");
		add(startStop);
		add(label);
	}

	void UpdateStartStopButton() {
		if (parent.getSimulator().isRunning()) {
			startStop.setLabel("Stop");
		} else {
			startStop.setLabel("Start");
		}
	}

	public boolean action(Event evt, Object arg) {
		// Any button event toggles the simulator and the label is then refreshed from the new
		// running state; returning true marks every event as handled, button or not.
		if (evt.target instanceof Button) {
			if (parent.getSimulator().isRunning()) {
				parent.getSimulator().pause();
			} else {
				parent.getSimulator().resume();
			}
			UpdateStartStopButton();
		}

		return true;
	}

}
