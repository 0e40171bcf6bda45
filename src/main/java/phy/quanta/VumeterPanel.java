/*
 * Shows a tunnel-current meter whose red needle swings over a white dial; setValue stores the
 * reading and asks for a repaint, and paintCore redraws the dial, ticks, label and needle from
 * that stored value.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import phy.graphe.BufferedPanel;
import phy.graphe.PhyGraphics;
import phy.util.PhysicApplet;

/**
 * A meter of the tunnel current: a needle over a dial from 0 to 1.
 */
class VumeterPanel extends BufferedPanel
{
  double value = 0;

  public VumeterPanel()
  {
  }

  public void setValue(double value)
  { this.value = value;
    repaint();
  }

  public void paintCore()
  { Graphics g = graphics.getGraphics();
    int xc = getWidth() / 2;
    int yc = getHeight() - 20;
    int r = Math.min(getWidth() / 2, getHeight()) - 30;
    g.setColor(Color.white);
    // The arc starts at 30 degrees and sweeps 120 degrees, so the dial spans 30 to 150 degrees.
    g.drawArc(xc - r, yc - r, 2 * r, 2 * r, 30, 120);
    // Eleven ticks, 12 degrees apart, run from 150 degrees (value 0) down to 30 degrees (value 1).
    for (int i = 0; i <= 10; i++)
    { double a = Math.PI * (150 - 12 * i) / 180;
      g.drawLine(xc + (int) ((r - 6) * Math.cos(a)), yc - (int) ((r - 6) * Math.sin(a)),
                 xc + (int) (r * Math.cos(a)), yc - (int) (r * Math.sin(a)));
    }
    graphics.drawString(PhysicApplet.getWord("Current"), new Point(xc, yc), PhyGraphics.CENTER_TOP);

    // The value is clamped to 0..1, then mapped linearly: 0 gives 150 degrees, 0.5 gives 90
    // degrees (straight up), 1 gives 30 degrees.
    double a = Math.PI * (150 - 120 * Math.max(0, Math.min(1, value))) / 180;
    g.setColor(Color.red);
    g.drawLine(xc, yc, xc + (int) (r * Math.cos(a)), yc - (int) (r * Math.sin(a)));
  }
}
