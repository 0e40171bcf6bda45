/*
 * Contract for a screen region that can be hit-tested and painted, with a flag for the active
 * state.
 */
package phy.control;

import java.awt.Graphics;

public interface HotArea {
  boolean contains(int x,int y);
  void paint(Graphics g,boolean active);
}
