/*
 * Applet that animates a two-dimensional quantum state formed as the product of two
 * one-dimensional states, one per axis. init picks the state type from the mode parameter, builds
 * a 2D map of the product and two profile viewers, and lays them out in a 2 by 2 grid. The
 * simulator's timer drives actionPerformed, which pushes the simulator time into both states and
 * redraws all three viewers.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.control.NavigationPanel;
import phy.function.Factorized2DFunction;
import phy.graphe.QuantumViewer2D;

/**
 * Two-dimensional quantum state built from two 1D states
 * (harmonic oscillator or particle in a box, depending on the mode).
 */
public class HarmonicWavePacket2D extends QuantaApplet
                                  implements ActionListener {

   QuantumState oscillatorX;
   QuantumState oscillatorY;
   QuantumViewer2D viewer2D;
   FunctionViewer viewerX;
   FunctionViewer viewerY;

 /**  Initializes the applet. */
 public void init() {

    super.init();

    // The simulator must exist before its timer can take this listener; it starts paused with no
    // time limit, so nothing moves until play is pressed.
    initSimulator();
    getSimulator().getTimer().addActionListener(this);
    getSimulator().setTMax(Double.MAX_VALUE);
    getSimulator().pause();

    setToolBar(new NavigationPanel());
    initPlayButton(); 
    getToolBar().add(getPlayButton());

    // init physics
    switch(getParameter("mode", 0)) {
      case 0:
        oscillatorX = new HarmonicOscillator1D();
        oscillatorY = new HarmonicOscillator1D();
        viewer2D = new QuantumViewer2D(new Factorized2DFunction(oscillatorX, oscillatorY));
        break;
      case 1:
        oscillatorX = new ParticleInABox();
        oscillatorY = new ParticleInABox();
        viewer2D = new QuantumViewer2D(new Factorized2DFunction(oscillatorX, oscillatorY));
        viewer2D.getFunction().setMode(2);
        viewer2D.setBoundDrawn(true);
        break;
      default:
        oscillatorX = new ParticleInABoxQuantumLimit();
        oscillatorY = new ParticleInABoxQuantumLimit();
        viewer2D = new QuantumViewer2D(new Factorized2DFunction(oscillatorX, oscillatorY));
        viewer2D.getFunction().setMode(2);
        viewer2D.setBoundDrawn(true);
    }
    viewer2D.setMouseActive(false);
    // Only the y state is shifted by pi/2, which puts the two axes out of phase.
    oscillatorY.setPhaseShift(Math.PI/2);

    // init viewers
    Container panelGrid = new Panel();
    panelGrid.setLayout (new GridLayout (2, 2));

    viewerX = new FunctionViewer(oscillatorX);
    viewerY = new FunctionViewer(oscillatorY);
    viewerY.setRotated(true);
    viewerX.getXScaler().setBounds(-2, 2);
    viewerX.getYScaler().setBounds(2, 0.05);
    viewerY.getXScaler().setBounds(-2, 2);
    viewerY.getYScaler().setBounds(0, 2);
    viewer2D.getXScaler().setBounds(-2, 2);
    viewer2D.getYScaler().setBounds(-2, 2);

    // The grid order puts the rotated y profile left of the 2D map and the x profile below it,
    // leaving the bottom-left cell empty.
    panelGrid.add (viewerY);
    panelGrid.add (viewer2D);
    panelGrid.add (new Panel());
    panelGrid.add (viewerX);

    setLayout(new BorderLayout());
    add ("Center", panelGrid);
    add ("South", toolBar);
 }

    public void actionPerformed(ActionEvent e) {

    // TIME events while paused, and every other command, go to the base applet.
    if (e.getActionCommand().equals ("TIME") && getSimulator().isRunning()) {
        oscillatorX.setTime(getSimulator().getTime());
        oscillatorY.setTime(getSimulator().getTime());
        viewer2D.refresh();
        viewerX.refresh();
        viewerY.refresh();
    }
    else {
            super.actionPerformed(e);
    }
    }
 
}
