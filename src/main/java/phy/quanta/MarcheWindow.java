/*
 * Plot window for the wave packet data that also draws the potential beneath the curves, using
 * param to choose its shape. A positive value draws a step of that height at x = 0; a negative
 * value draws a barrier of height 225 from 0 to its absolute value. The vertical window is held at
 * 0–300 after every resize and data update, and the title is picked from param whenever new data
 * arrive.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Graphics;

import phy.dynaplot.PlotWindow;
import phy.util.PhysicApplet;

/**
 *		Plots a PlotDataSet
 */
class MarcheWindow extends PlotWindow
{
  MarcheWindow()
  {
    endTime = 1000;
    prefix = "t =";
    suffix = " fs";
    scaleFactor = 4;
    scaleDisplay = 1;
  }

  public double param = 225;

  public void paintCorePlot()
  {
    if(dataSet != null && dataSet.dataReady)
    {
      graphics.setColor(Color.orange);
      // Orange reference line at 200 on the vertical scale, drawn before the potential and the
      // curves.
      graphics.drawLine(graphics.getX1(), 200, graphics.getX2(), 200);

      graphics.setColor(Color.cyan);
      if(param>0)
      {
        graphics.drawLine(graphics.getX1(), 0, 0, 0);
        graphics.drawLine(0, 0, 0, param);
        graphics.drawLine(0, param, graphics.getX2(), param);
		}
	  else
      {
        graphics.drawLine(graphics.getX1(), 0, 0, 0);
        graphics.drawLine(0, 0, 0, 225);
        graphics.drawLine(0, 225, Math.abs(param), 225);
        graphics.drawLine(Math.abs(param), 225, Math.abs(param), 0);
        graphics.drawLine(Math.abs(param), 0, graphics.getX2(), 0);
		}
    }//dataReady
    super.paintCorePlot();
  }//paintCorePlot

  public void updateDataSet()
  {
    super.updateDataSet();
    graphics.setYAxis(0, 300);
    sizeHasChanged();//so fits the axes
          // Each threshold sits just below a value Marche sets: 175 falls in the third branch, -5
          // in the Tunnel2 branch and -10 in the last.
          if(param > 224)
            title = PhysicApplet.getWord("StepHeight")+" 225 meV";
          else if(param > 199)
            title = PhysicApplet.getWord("StepHeight")+" 200 meV";
          else if(param > 174)
            title = PhysicApplet.getWord("StepHeight")+" 175 meV";
          else if(param > 149)
            title = PhysicApplet.getWord("StepHeight")+" 150 meV";
          else if(param > -6)
            title = PhysicApplet.getWord("Tunnel2");
          else
            title = PhysicApplet.getWord("Tunnel1");
  }//updateDataSet

  public void sizeHasChanged()
  {
    super.sizeHasChanged();
    // Keeps the parent's horizontal range but forces 0..300 vertically, matching the axis set in
    // updateDataSet.
    graphics.setWindow(graphics.getX1(), 0, graphics.getX2(), 300);
  }
  
  public boolean setCurveColor(Graphics gr, int n)
  {
    gr.setColor(Color.cyan);
        return true;
  }

}//class
