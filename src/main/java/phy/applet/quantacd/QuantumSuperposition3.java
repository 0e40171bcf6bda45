/*
 * Shows two stationary states, phi_1 with omega 1 and phi_2 with omega 4, and their superposition
 * in three stacked rows above a toolbar with a play button. Both states notify one
 * SuperpositionViewer, so a change to either state reaches the combined view. init starts the
 * simulator paused with both states weighted equally and the toolbar disabled. flushApplet turns
 * the remote mouse off and the mouse on, and enables the toolbar.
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

public class QuantumSuperposition3
extends QuantumSuperpositionAbstract {
	BufferedPanel panel;
	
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
		stationaryState2 = new StationaryState();
		stationaryState2.setOmega(4);
		viewer2 = new StationaryStateViewer(stationaryState2, new SineFunction(2));
		// Gray labels in each viewer's top-left corner name the state it plots.
		viewer1.getViewer().addDrawableObject(new DrawableEquation("\\phi_1(x)", new Point(3, 3), PhyGraphics.LEFT_TOP, Color.gray));
		viewer2.getViewer().addDrawableObject(new DrawableEquation("\\phi_2(x)", new Point(3, 1), PhyGraphics.LEFT_TOP, Color.gray));
		superposition = new SuperpositionViewer(viewer1, viewer2);
		stationaryState1.addActionListener(superposition);
		stationaryState2.addActionListener(superposition);
		// The superposition viewer's second child is named "StagePanel" only when it is a
		// BufferedPanel; otherwise its name is left as it was.
		if (superposition.getComponent(1) instanceof BufferedPanel)
			superposition.getComponent(1).setName("StagePanel");
		// Both states get the equal weight 1/sqrt(2) ≈ 0.707, whose squares 0.5 + 0.5 add to 1.
		stationaryState1.setState(1/Math.sqrt(2), 0);
		stationaryState2.setState(1/Math.sqrt(2), 0);
	// Emboite tout ça
		LayeredPanel panel = new LayeredPanel();
		panel.setLayout(new GridLayout(3, 1));
		panel.add(viewer1);
		panel.add(viewer2);
		panel.add(superposition);
		Container container = new LayeredPanel();
		setLayout(new BorderLayout());
		add(container, BorderLayout.CENTER);
		setDefaultListener(panel);
		container.setLayout(new BorderLayout());
		container.add(panel, BorderLayout.CENTER);
		container.add(getToolBar(), BorderLayout.SOUTH);
		// Timer events go to this applet's actionPerformed once the layout is built.
		getSimulator().getTimer().addActionListener(this);
		disableToolBar();
		setRewindable(false);
	}

	public void flushApplet() {
		actionPerformed("REMOTE_MOUSE OFF");
		actionPerformed("MOUSE ON");
		enableToolBar();
	}
}
