/*
 * Shows stationary state phi_2 with omega 4 and SineFunction(2), plus its superposition view, with
 * the equations in the top row, the state viewer in the middle row and the superposition at the
 * bottom. init starts the simulator paused, disables the toolbar and hides all three equations.
 * flushApplet turns the mouse on, swaps the initial-state equation for the time-dependent pair and
 * enables the toolbar.
 */
package phy.applet.quantacd;

import java.awt.BorderLayout;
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

public class QuantumSuperposition2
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

		stationaryState2 = new StationaryState();
		stationaryState2.setOmega(4);
		viewer2 = new StationaryStateViewer(stationaryState2, new SineFunction(2));
		superposition = new SuperpositionViewer(viewer1, viewer2);
		// The superposition viewer listens to this state so it learns of its changes.
		stationaryState2.addActionListener(superposition);
	// Equation panel
		equationPanel = new BufferedPanel();
		equationPanel.setName("EquationPanel");
		equationPanel.addDrawableObject("EQ1", new DrawableEquation(
			"\\psi(x,0) = C \\phi_2(x)", new Point(150, 35), PhyGraphics.CENTER));
		equationPanel.clearFlag("EQ1");
		equationPanel.addDrawableObject("EQ2", new DrawableEquation(
			"\\psi(x,t) = C(t) \\phi_2(x)", new Point(150, 35), PhyGraphics.CENTER));
		equationPanel.clearFlag("EQ2");
		equationPanel.addDrawableObject("EQ3", new DrawableEquation(
			"C(t) = C(0) exp(- i \\omega_2 t)", new Point(150, 65), PhyGraphics.CENTER));
		equationPanel.clearFlag("EQ3");
	// Emboite tout ça
		LayeredPanel panel = new LayeredPanel();
		panel.setLayout(new GridLayout(3, 1));
		panel.add(equationPanel);
		panel.add(viewer2);
		panel.add(superposition);
		Container container = new LayeredPanel();
		setLayout(new BorderLayout());
		add(container, BorderLayout.CENTER);
		setDefaultListener(panel);
		container.setLayout(new BorderLayout());
		container.add(panel, BorderLayout.CENTER);
		container.add(getToolBar(), BorderLayout.SOUTH);
		getSimulator().getTimer().addActionListener(this);
		disableToolBar();
		// Rewinding is off, and the toolbar stays disabled until flushApplet enables it.
		setRewindable(false);
	}

	public void flushApplet() {
		actionPerformed("REMOTE_MOUSE OFF");
		actionPerformed("MOUSE ON");
		equationPanel.clearFlag("EQ1");
		equationPanel.setFlags("EQ2,EQ3");
		enableToolBar();
	}
}
