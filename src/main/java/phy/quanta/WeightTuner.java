package phy.quanta;

import java.awt.Color;
import java.awt.Point;

import phy.control.HotPoint;
import phy.graphe.BufferedPanel;

/**
 * The weights C_n of the Hermite functions, drawn as bars n = 0 .. N-1.
 * Dragging the top of a bar sets its weight and recomputes the sum
 * in the function window of the applet.
 */
public class WeightTuner extends BufferedPanel
{
  HermiteDecomposition applet;

  int nPoints = 1;
  double weight[] = new double[200];

  public WeightTuner(HermiteDecomposition applet)
  { this.applet = applet;
    setForeground(Color.white);
    graphics.setVMargin(20);
    graphics.setHMargin(15);
    setNPoints(nPoints);
  }

  public int getNPoints() { return nPoints; }

  public void setNPoints(int n)
  { nPoints = n;
    graphics.setWindow(-0.5, -1, nPoints - 0.5, 1);
    initHotSpots();
  }

  public double getWeight(int i) { return weight[i]; }

  public void setWeight(int i, double v)
  { weight[i] = v;
    if (i < getHotSpotVector().size()) getHotSpot(i).setXY(xScreen(i), yScreen(v));
  }

  public void initHotSpots()
  { getHotSpotVector().removeAllElements();
    for (int i = 0; i < nPoints; i++)
      getHotSpotVector().addElement(new HotPoint(xScreen(i), yScreen(weight[i]), HotPoint.Y));
  }

  public void hotSpotHasMoved(int i)
  { weight[i] = yUser(getCurrentHotSpot().getY());
    applet.getFunctionWindow().computeHermiteSum(this, applet.hermitePolynomials);
    applet.getFunctionWindow().refresh();
    repaint();
  }

  public void hotSpotApproached()
  { applet.getFunctionWindow().setCurrentState(getCurrentHotSpotIndex());
  }

  public void paintCore()
  { graphics.setColor(getForeground());
    graphics.drawLine(-0.5, 0, nPoints - 0.5, 0);
    graphics.drawString("C_n", new Point(5, 5), 4);
    for (int i = 0; i < nPoints; i++)
    { graphics.setColor(Color.cyan);
      graphics.fillRect(new Point(xScreen(i - 0.3), yScreen(0)), new Point(xScreen(i + 0.3) + 1, yScreen(weight[i])));
      if (nPoints <= 10)
      { graphics.setColor(getForeground());
        graphics.drawString("" + i, new Point(xScreen(i), getHeight() - 3), 0);
      }
    }
  }
}
