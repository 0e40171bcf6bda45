/*
 * Fills the area under the oscillator's position probability density over [-xMax, xMax], with a
 * vertical range from 0 to 2, and labels the axes.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Point;

import phy.graphe.BufferedPanel;
import phy.util.DoublePoint;

public class HarmonicViewerProba extends BufferedPanel {

   protected HarmonicOscillator oscillator;

   public void build() {

      graphics.setWindow( - oscillator.getXMax(), 0, oscillator.getXMax(), 2);
   }

   public HarmonicViewerProba(HarmonicOscillator oscillator) {

      super();
      this.oscillator = oscillator;
      graphics.setHMargin(20);
      graphics.setVMargin(5);
   }

   public void paintCore() {

      graphics.setClipping(true);
      graphics.setColor(Color.yellow);
      // Each x[k] is paired with proba[k] as a polygon vertex; clipping keeps values above 2
      // inside the plot.
      graphics.fillPolygon(oscillator.x, oscillator.proba);

      graphics.setClipping(false);
      graphics.drawTeX("|\\psi(x,t)|^2", new Point(3, 3), 4);
      graphics.setColor(Color.white);
      graphics.drawArrow(new DoublePoint( - oscillator.getXMax(), 0), new DoublePoint(oscillator.getXMax(), 0), 7);
      graphics.drawTeX("x", new DoublePoint(oscillator.getXMax(), 5 * graphics.getVPixel()), 2);
   }
}
