package phy.quanta;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Generic class for superpositions of viewers.
 */
public abstract class QuantumSuperpositionAbstract extends QuantaApplet implements ActionListener {
	protected StationaryStateViewer viewer1, viewer2;
	protected SuperpositionViewer superposition;
	protected StationaryState stationaryState1, stationaryState2;
	String mode;

	/////////////////////////////////////////////////////////////////////////
	// The simulation loop passes the time to the viewers
	public void setViewerTime(double time) {
		// In "un" or "deux" mode one viewer is null, so each one is checked.
		if (viewer1 != null) {
			viewer1.setTime(time);
		}
		if (viewer2 != null) {
			viewer2.setTime(time);
		}
		if (superposition != null) {
			superposition.setTime(time);
		}
	}

	/////////////////////////////////////////////////////////////////////////
	// Passes the simulator time to the viewers while the simulation runs
	public void actionPerformed(ActionEvent evt) {
		// "TIME" events are taken from the simulator timer; while paused they are ignored, so the
		// viewers keep their last time.
		if (evt.getActionCommand().equals("TIME")) {
			if (getSimulator().isRunning()) {
				setViewerTime(getSimulator().getTime());
			}
		} else {
			// Every other command goes to the applet's own handling.
			super.actionPerformed(evt);
		}
	}

}
