/*
 * Shows one stationary state with omega 1, its phi_1 time dependence and the resulting density,
 * stacked in three rows above a navigation toolbar with a play button. init builds a paused
 * simulator, the state, its viewer and a SuperpositionViewer that listens to the state, then hides
 * every equation. flushApplet reveals the time-dependent equations and the |psi|^2 label, and
 * enables the toolbar that init disabled. The simulator timer reports to this applet as an action
 * listener.
 */
package phy.applet.quantacd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Point;

import phy.control.NavigationPanel;
import phy.function.SineFunction;
import phy.graphe.BufferedPanel;
import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.graphe.LayeredPanel;
import phy.quanta.QuantumSuperpositionAbstract;
import phy.quanta.StationaryState;
import phy.quanta.StationaryStateViewer;
import phy.quanta.SuperpositionViewer;

public class QuantumSuperposition1
extends QuantumSuperpositionAbstract {
	BufferedPanel equationPanel;
	
	public void init() {
		super.init();
	// Création du cadre de simulation
		initSimulator();
		getSimulator().pause();
		getSimulator().setTMax(Double.MAX_VALUE);
		setToolBar(new NavigationPanel());
		initPlayButton();
		getToolBar().add(getPlayButton());

		stationaryState1 = new StationaryState();
		stationaryState1.setOmega(1);
		viewer1 = new StationaryStateViewer(stationaryState1, new SineFunction(1));
		superposition = new SuperpositionViewer(viewer1, viewer2);
		// Registering the superposition viewer as a listener lets it hear about changes to this
		// state.
		stationaryState1.addActionListener(superposition);
	// Equation panel
		equationPanel = new BufferedPanel();
		equationPanel.setName("EquationPanel");
		equationPanel.addDrawableObject("EQ1", new DrawableEquation(
			"\\psi(x,0) = C \\phi_1(x)", new Point(150, 50), PhyGraphics.CENTER));
		// Each equation is hidden right after it is added. Only flushApplet shows EQ2, EQ3 and
		// EQ4, while EQ1 stays hidden.
		equationPanel.clearFlag("EQ1");
		equationPanel.addDrawableObject("EQ2", new DrawableEquation(
			"\\psi(x,t) = C(t) \\phi_1(x)", new Point(150, 35), PhyGraphics.CENTER));
		equationPanel.clearFlag("EQ2");
		equationPanel.addDrawableObject("EQ3", new DrawableEquation(
			"C(t) = C(0) exp(- i \\omega_1 t)", new Point(150, 65), PhyGraphics.CENTER));
		equationPanel.clearFlag("EQ3");
		superposition.getViewer().addDrawableObject("EQ4", new DrawableEquation(
			"|\\psi(x,t)|^2", new Point(105, 50), PhyGraphics.CENTER_BOTTOM));
		superposition.getViewer().setName("SuperpositionPanel");
		superposition.getViewer().clearFlag("EQ4");
		// These labels sit on either side of x = 100 and mark the real part of C in green and the
		// imaginary part in orange.
		viewer1.getCartesianViewer().addDrawableObject(new DrawableEquation("Re C", new Point(77, 30), PhyGraphics.RIGHT_CENTER, Color.green));
		viewer1.getCartesianViewer().addDrawableObject(new DrawableEquation("Im C", new Point(123, 30), PhyGraphics.LEFT_CENTER, Color.orange));
	// Emboite tout ça
		LayeredPanel panel = new LayeredPanel();
		panel.setLayout(new GridLayout(3, 1));
		panel.add(viewer1);
		panel.add(equationPanel);
		panel.add(superposition);
		Container container = new LayeredPanel();
		setLayout(new BorderLayout());
		add(container, BorderLayout.CENTER);
		// The three-row panel is passed to setDefaultListener before it is placed into the
		// container that also holds the toolbar.
		setDefaultListener(panel);
		container.setLayout(new BorderLayout());
		container.add(panel, BorderLayout.CENTER);
		container.add(getToolBar(), BorderLayout.SOUTH);
		// Timer events arrive at this applet's actionPerformed; this is registered only after the
		// layout is built.
		getSimulator().getTimer().addActionListener(this);
		disableToolBar();
		setRewindable(false);
	}

	public void flushApplet() {
		actionPerformed("REMOTE_MOUSE OFF");
		actionPerformed("MOUSE ON");
		equationPanel.clearFlag("EQ1");
		equationPanel.setFlags("EQ2,EQ3");
		superposition.getViewer().setFlag("EQ4");
		enableToolBar();
	}
}
