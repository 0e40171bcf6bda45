/*
 * Plots the oscillator's potential curve, its energy levels as lines at height n + 0.5 with each
 * level's wave function drawn on top, and a bar at the mean energy. The mean-energy bar carries a
 * horizontal hot line; dragging it sets a new mean energy, from which the oscillator recomputes
 * weights and probabilities before both the oscillator's and the simulator's observers are told.
 * Flags choose parity highlighting and a marker at the mean position.
 */
package phy.quanta;

import java.awt.Color;

import phy.acq.Simulator;
import phy.control.HotHLine;
import phy.graphe.BufferedPanel;
import phy.util.DoublePoint;
import phy.util.MathTools;

public class HarmonicViewerPotential extends BufferedPanel {

   protected HarmonicOscillator oscillator;
   protected Simulator simulator;
   /**
    * Caps, together with the oscillator's level count, how many levels paintCore draws.
    */
   protected int nLevelsShown = 1000;
   public void setNLevelsShown(int i) {
      nLevelsShown = i;
   }
   public int getNLevelsShown() {
      return nLevelsShown;
   }
   protected boolean thickLine = false;
   public void setThickLine(boolean b) {
      thickLine = b;
   }
   public boolean isThickLine() {
      return thickLine;
   }

   public void build() {

      graphics.setWindow( - oscillator.getXMax(), - 0.1, oscillator.getXMax(), oscillator.getNNiveaux() + 1);
   }

   public HarmonicViewerPotential(Simulator simulator) {

      super();
      this.simulator = simulator;
      oscillator = (HarmonicOscillator) simulator.getDataSrc();
      graphics.setHMargin(20);
      graphics.setVMargin(20);
      setMouseActive(true);
   }

   public void paintCore() {

      graphics.setClipping(true);
      graphics.setColor(Color.white);
      graphics.drawArrow(new DoublePoint( - oscillator.getXMax(), 0), new DoublePoint(oscillator.getXMax(), 0), 7);
      graphics.drawTeX("x", new DoublePoint(oscillator.getXMax(), 0 - graphics.getVPixel()), 5);

      graphics.setColor(Color.green);
      // Samples the potential at every second screen column and joins each pair of samples with a
      // segment.
      for (int i = 0; i < getWidth() - 1; i += 2) {
         double x1 = graphics.xUser(i);
         double x2 = graphics.xUser(i + 2);
         if (isThickLine()) {
            graphics.drawLineThick(x1, oscillator.getPotential(x1), x2, oscillator.getPotential(x2));
         }
         else {
            graphics.drawLine(x1, oscillator.getPotential(x1), x2, oscillator.getPotential(x2));
         }
      }
      // Each wave function uses its level line as baseline, so phi[n] values are offsets above or
      // below height n + 0.5.
      for (int n = 0; n < oscillator.getNNiveaux() && n < getNLevelsShown(); n++) {
         // draw energy line
         graphics.setColor(Color.gray);
         graphics.drawLine( - oscillator.getXMax(), n + 0.5, oscillator.getXMax(), n + 0.5);
         graphics.setColor(Color.white);
         graphics.drawString("n = " + n, new DoublePoint(oscillator.getXMax(), n + 0.5 + 2 * graphics.getVPixel()), 2);
         // choose color
         if (isFlagSet("EVEN")) {
            if (n % 2 == 0) {
               graphics.setColor(Color.yellow.brighter());
            }
            else {
               graphics.setColor(Color.yellow.darker().darker().darker());
            }
         }
         else if (isFlagSet("ODD")) {
            if (n % 2 != 0) {
               graphics.setColor(Color.yellow.brighter());
            }
            else {
               graphics.setColor(Color.yellow.darker().darker().darker());
            }
         }
         else {
            graphics.setColor(Color.yellow);
         }
         // draw wave function
         for (int i = 1; i < oscillator.getNPoints(); i++){
            if (isThickLine()) {
               graphics.drawLineThick(oscillator.x [i - 1], n + 0.5 + oscillator.phi [n] [i - 1], oscillator.x [i], n + 0.5 + oscillator.phi [n] [i]);
            }
            else {
               graphics.drawLine(oscillator.x [i - 1], n + 0.5 + oscillator.phi [n] [i - 1], oscillator.x [i], n + 0.5 + oscillator.phi [n] [i]);
            }
         }
      }

      graphics.setClipping(false);
      graphics.setColor(Color.white);
      // Example: a mean energy of 2 gives a bar from x = -2 to x = 2 at height 2; for zero energy
      // no bar is drawn.
      double xClassical = Math.sqrt(2 * oscillator.getMeanEnergy());
      if (oscillator.getMeanEnergy() > 0) {
         graphics.drawHorizontalLineThick( - xClassical, xClassical, oscillator.getMeanEnergy(), 3, 7);
      }

      if (isFlagSet("AVERAGE_POSITION")) {
         graphics.setColor(Color.blue);
         graphics.fillDisk(new DoublePoint(oscillator.getMeanPosition(), oscillator.getPotential(oscillator.getMeanPosition())), new Integer(10));
      }
      initHotSpots();
   }

   public void initHotSpots() {

      getHotSpotVector().removeAllElements();
      // The hot line spans the two x values where the potential equals the mean energy, at that
      // energy's height.
      getHotSpotVector().addElement(new HotHLine(graphics.xScreen( - oscillator.xFromPotential(oscillator.getMeanEnergy())),
                                                 graphics.xScreen(oscillator.xFromPotential(oscillator.getMeanEnergy())), graphics.yScreen(oscillator.getMeanEnergy())));
   }

   public void hotSpotHasMoved(int i) {

      // The dragged height is clamped between the lowest and highest level lines, 0.5 and N - 0.5;
      // with 10 levels, a drag to 12 gives 9.5.
      double energy = MathTools.minMax(graphics.yUser(getCurrentHotSpot().getY()), 0.5, oscillator.getNNiveaux() - 0.5);
      oscillator.setMeanEnergy(energy);
      // Weights follow the new energy first, because the probabilities are then recomputed from
      // them.
      oscillator.computeWeight();
      oscillator.computeProba();
      oscillator.informObservers();
      simulator.informObservers();
   }
}
