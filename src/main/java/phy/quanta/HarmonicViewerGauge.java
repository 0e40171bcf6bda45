/*
 * Shows the oscillator's level weights as horizontal bars, one per level at height i + 0.5, each
 * with a draggable hot point at its tip. Dragging a point rewrites that weight and recomputes the
 * probabilities at once; releasing renormalizes all weights. Hot spots are rebuilt on every paint
 * so they track the current weights.
 */
package phy.quanta;

import java.awt.Color;

import phy.acq.Simulator;
import phy.control.HotPoint;
import phy.graphe.BufferedPanel;
import phy.util.DoublePoint;

public class HarmonicViewerGauge extends BufferedPanel {

   protected HarmonicOscillator oscillator;
   protected Simulator simulator;

   public void build() {

      graphics.setWindow(-0.2, 0, 1.3, oscillator.getNNiveaux() + 1);
   }

   public HarmonicViewerGauge(Simulator simulator) {

      super();
      this.simulator = simulator;
      oscillator = (HarmonicOscillator) simulator.getDataSrc();
      setMouseActive(true);
      graphics.setHMargin(10);
      graphics.setVMargin(20);
   }

   public void paintCore() {

      graphics.setClipping(true);
      graphics.setColor(Color.gray);
      for (int i = 0; i < oscillator.getNNiveaux(); i++) {
         // Bars start one pixel right of the axis, so a zero weight still shows as a short stub.
         graphics.drawHorizontalLineThick(graphics.getHPixel(), oscillator.weight[i] + graphics.getHPixel(), i + 0.5, 7, 7);
      }
      graphics.setClipping(false);
      graphics.setColor(Color.white);
      graphics.drawArrow(new DoublePoint(0, 0), new DoublePoint(0, oscillator.getNNiveaux() + 2));
      graphics.drawArrow(new DoublePoint(0, 0), new DoublePoint(1.3, 0));
      graphics.drawTeX("|C_n|^2", new DoublePoint(1.35, 0.5), 2);
      graphics.drawTeX("n", new DoublePoint(8 * graphics.getHPixel(), oscillator.getNNiveaux() + 2 + 2 * graphics.getVPixel()), 4);
      initHotSpots();
   }

   public void initHotSpots() {

      getHotSpotVector().removeAllElements();
      for (int i = 0; i < oscillator.getNNiveaux(); i++) {
         getHotSpotVector().addElement(new HotPoint(xScreen(oscillator.weight[i]), yScreen(i + 0.5), 1));
      }
   }

   public void hotSpotHasMoved(int i) {

      oscillator.setCoherentMode(false);
      // Coherent mode is switched off first, then the dragged weight is clamped at 0 so no weight
      // goes negative.
      oscillator.weight[i] = Math.max(xUser(getCurrentHotSpot().getX()), 0.0);
      oscillator.computeProba();
      simulator.informObservers();
   }

   public void hotSpotReleased(int i) {

      // Normalizing only on release leaves the other bars in place during the drag; initHotSpots
      // then moves every point to its rescaled weight.
      oscillator.normalizeWeight();
      initHotSpots();
      repaint();
   }
}
