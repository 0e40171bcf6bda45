package phy.quanta;

import java.awt.Color;

import phy.control.HotPoint;
import phy.graphe.BufferedPanel;

/**
 * The tip of the scanning tunnelling microscope over the sample.
 * The sample scrolls under the tip; the user drags the tip up and down.
 */
class TunnelPlotWindow extends BufferedPanel
{
  Tunnel parent;

  /** height of the sample, one value per point */
  double[] sampleProfile;
  /** index of the sample point under the tip */
  int shiftSample = 0;
  /** height of the tip's end */
  double yTipDouble;

  /** number of sample points shown on each side of the tip */
  int nHalfShown = 20;

  TunnelPlotWindow(Tunnel parent)
  {
    this.parent = parent;
    sampleProfile = parent.dataSet.zData[0];
    double yMin = sampleProfile[0], yMax = sampleProfile[0];
    for (int i = 1; i < sampleProfile.length; i++)
    { yMin = Math.min(yMin, sampleProfile[i]);
      yMax = Math.max(yMax, sampleProfile[i]);
    }
    yTipDouble = sampleProfile[shiftSample] + 2;
    setXAxis(-nHalfShown, nHalfShown);
    setYAxis(yMin - 2, yMax + 6);
  }

  /** the current falls off exponentially with the gap between tip and sample */
  double tunnelCurrent()
  { return Math.exp(-(yTipDouble - sampleProfile[shiftSample]) / 2);
  }

  /** scrolls the sample by one point */
  void next()
  { shiftSample = (shiftSample + 1) % sampleProfile.length;
  }

  public void initHotSpots()
  { getHotSpotVector().removeAllElements();
    addHotSpot(new HotPoint(xScreen(0), yScreen(yTipDouble), HotPoint.Y));
  }

  public void hotSpotHasMoved(int hotSpot)
  { yTipDouble = yUser(getHotSpot(hotSpot).getY());
    parent.tipHasMoved();
    repaint();
  }

  public void paintCore()
  { int n = sampleProfile.length;
    double[] x = new double[2 * nHalfShown + 3];
    double[] y = new double[2 * nHalfShown + 3];
    for (int j = -nHalfShown; j <= nHalfShown; j++)
    { x[j + nHalfShown] = j;
      y[j + nHalfShown] = sampleProfile[(shiftSample + j + n) % n];
    }
    x[2 * nHalfShown + 1] = nHalfShown;
    y[2 * nHalfShown + 1] = Math.min(getY1(), getY2());
    x[2 * nHalfShown + 2] = -nHalfShown;
    y[2 * nHalfShown + 2] = Math.min(getY1(), getY2());
    graphics.setColor(Color.orange);
    graphics.fillPolygon(x, y);

    graphics.setColor(Color.lightGray);
    graphics.fillPolygon(new double[] {0, -1.5, -1.5, 1.5, 1.5},
      new double[] {yTipDouble, yTipDouble + 3, Math.max(getY1(), getY2()), Math.max(getY1(), getY2()), yTipDouble + 3});
  }
}
