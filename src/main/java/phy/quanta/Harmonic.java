/*
 * Builds the harmonic oscillator applet. init gives a ten-level oscillator all its weight in level
 * 0 and hands it to a paused simulator. It then creates four viewers, registers them as observers
 * of that simulator, and places them at fixed pixel rectangles above a toolbar that holds the play
 * button. The "SHOW HISTO" action makes the gauge viewer visible; every other command goes to the
 * superclass.
 */
package phy.quanta;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import phy.control.NavigationPanel;
import phy.graphe.BufferedPanel;
import phy.util.AbsoluteLayout;

/**
 * The harmonic oscillator: the potential with its levels and wave functions, the weights
 * |C_n|^2 of the state, its probability density |psi(x,t)|^2 and the play button.
 */
public class Harmonic extends HarmonicAbstract {

   protected HarmonicViewerGauge viewerGauge;
   protected HarmonicViewerProba viewerProba;

   public HarmonicOscillator getOscillator() {
      return oscillator;
   }

   public HarmonicViewerPotential getViewerPotential() {
      return viewerPotential;
   }

   public HarmonicViewerGauge getViewerGauge() {
      return viewerGauge;
   }

   public BufferedPanel getViewerEquation() {
      return viewerEquation;
   }

   public void init() {

      super.init();

      // the ground state
      oscillator = new HarmonicOscillator();
      oscillator.initNNiveaux(10);
      // All the weight goes to level 0, so the starting state is the ground state.
      oscillator.weight[0] = 1;

      // initSimulator must run before getSimulator is used; the simulator is paused, so nothing
      // moves until play is pressed.
      initSimulator();
      getSimulator().setDataSrc(oscillator);
      getSimulator().pause();

      viewerPotential = new HarmonicViewerPotential(getSimulator());
      viewerPotential.setName("Potential");
      viewerGauge = new HarmonicViewerGauge(getSimulator());
      viewerGauge.setName("Gauge");
      // This viewer is built from the oscillator directly, while the potential and gauge viewers
      // take the simulator.
      viewerProba = new HarmonicViewerProba(oscillator);
      viewerEquation = new BufferedPanel();
      viewerEquation.setName("Equation");

      getSimulator().addObserver(viewerPotential);
      getSimulator().addObserver(viewerGauge);
      getSimulator().addObserver(viewerProba);
      getSimulator().addObserver(viewerEquation);

      setToolBar(new NavigationPanel());
      initPlayButton();
      getToolBar().add(getPlayButton());

      // The rectangles tile a 600 by 321 area: 400 plus 200 wide, and 210 plus 80 plus the
      // 31-pixel toolbar high.
      setLayout(new AbsoluteLayout());
      add(viewerPotential, new Rectangle(0, 0, 400, 210));
      add(viewerGauge, new Rectangle(400, 0, 200, 210));
      add(viewerProba, new Rectangle(0, 210, 400, 80));
      add(viewerEquation, new Rectangle(400, 210, 200, 80));
      add(getToolBar(), new Rectangle(0, 290, 600, 31));
   }

   public void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("SHOW HISTO")) {
         // validate lays the container out again after the gauge's visibility changes.
         viewerGauge.setVisible(true);
         validate();
      }
      else super.actionPerformed(e);
   }
}
