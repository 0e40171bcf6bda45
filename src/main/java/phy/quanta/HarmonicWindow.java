/*
 * Panel that draws the parent's offscreen image; update skips the default background clear and
 * paints directly.
 */
package phy.quanta;

import java.awt.Graphics;
import java.awt.Panel;

class HarmonicWindow extends Panel {

   Quasicla parent;

   HarmonicWindow(Quasicla parent) {
      this.parent = parent;
   }

   public void paint(Graphics g) {
      if (parent.offscreenImg != null) {
         g.drawImage(parent.offscreenImg, 0, 0, this);
      }
   }

   public void update(Graphics g) {
      paint(g);
   }
}
