/*
 * Applet that shows a state with omega 1 and a state with omega 4, above a viewer of their sum.
 * The mode parameter picks both states or only one. The superposition viewer listens to each
 * state, and the inherited actionPerformed passes simulator time to every viewer.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Panel;

import phy.control.NavigationPanel;
import phy.function.SineFunction;

/**
 * Superposition of 2 stationnary states.
 */
public
class QuantumSuperposition extends QuantumSuperpositionAbstract {

	@Override
	public void
	init() {

		super.init();

		initSimulator();

		getSimulator().pause();
		// The simulator starts paused, and with a limit of Double.MAX_VALUE the run has no
		// practical end time.
		getSimulator().setTMax(Double.MAX_VALUE);

		// With super, both states are built. With un, only the first is built, and with deux, only
		// the second. Any other value builds neither state.
		mode = getParameter("mode", "super");

		final NavigationPanel commandPanel = new NavigationPanel();
		initPlayButton();
		commandPanel.add(getPlayButton());

		if (mode.equals("super") || mode.equals("un")) {
			stationaryState1 = new StationaryState();
			stationaryState1.setOmega(1.);
			if (mode.equals("super")) {
				// Each amplitude is 1/sqrt(2), about 0.707. Squared, they give 0.5 + 0.5 = 1.
				stationaryState1.setState(1 / Math.sqrt(2.), 0.);
			}
			viewer1 = new StationaryStateViewer(stationaryState1, new SineFunction(1));
		}
		if (mode.equals("super") || mode.equals("deux")) {
			stationaryState2 = new StationaryState();
			stationaryState2.setOmega(4.);
			if (mode.equals("super")) {
				stationaryState2.setState(1 / Math.sqrt(2.), 0.);
			}
			viewer2 = new StationaryStateViewer(stationaryState2, new SineFunction(2));
		}

		superposition = new SuperpositionViewer(viewer1, viewer2);
		if (stationaryState1 != null) {
			stationaryState1.addActionListener(superposition);
		}
		if (stationaryState2 != null) {
			stationaryState2.addActionListener(superposition);
		}

		if (mode.equals("super")) {
			// The amplitudes are set again after superposition is registered as a listener on both
			// states, so it is notified of them too.
			stationaryState1.setState(1 / Math.sqrt(2.), 0.);
			stationaryState2.setState(1 / Math.sqrt(2.), 0.);
		}

		final Container viewerPanel = new Panel();
		viewerPanel.setLayout(new GridLayout(3, 1));
		if (viewer1 != null) {
			viewerPanel.add(viewer1);
		} else {
			// An empty Panel keeps the row of a missing state, so the grid order stays fixed.
			viewerPanel.add(new Panel());
		}
		if (viewer2 != null) {
			viewerPanel.add(viewer2);
		} else {
			viewerPanel.add(new Panel());
		}
		if (superposition != null) {
			viewerPanel.add(superposition);
		}

		setLayout(new BorderLayout());
		add("Center", viewerPanel);
		add("South", commandPanel);

		if (viewer1 != null) {
			setDefaultListener(viewer1);
		}
		// This listener lets TIME events reach actionPerformed. Without it, the viewers never
		// advance.
		getSimulator().getTimer().addActionListener(this);
	}
}
