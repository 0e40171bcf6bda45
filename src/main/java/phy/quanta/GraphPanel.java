package phy.quanta;

import java.awt.Color;

import phy.graphe.BufferedPanel;

/**
 * A scrolling chart of the recent values, between -1 and 1.
 */
class GraphPanel extends BufferedPanel
{
  double[] values = new double[100];
  int nValues = 0;

  public GraphPanel()
  { graphics.setHMargin(10);
    graphics.setVMargin(10);
    setXAxis(0, values.length - 1);
    setYAxis(-1, 1);
  }

  /** adds a point; the oldest goes when the chart is full */
  public void setValue(double value)
  { if (nValues == values.length)
    { System.arraycopy(values, 1, values, 0, values.length - 1);
      nValues--;
    }
    values[nValues++] = value;
    repaint();
  }

  public void paintCore()
  { graphics.setColor(Color.gray);
    graphics.drawLine(0, 0, values.length - 1, 0);
    graphics.setClipping(true);
    graphics.setColor(Color.green);
    for (int i = 1; i < nValues; i++)
      graphics.drawLine(i - 1, values[i - 1], i, values[i]);
    graphics.setClipping(false);
  }
}
