/*
 * Plots sampled functions on x from -10 to 10, using 200 samples. In "fit" mode the data set has
 * two rows. Row 1 is a target shape (rectangle, triangle or Gaussian) set by center, width and
 * amplitude. Row 0 is filled by computeHermiteSum as a weighted sum of the phi rows. Two draggable
 * hot points edit the target: each move rebuilds row 1, asks the applet to refit, and redraws.
 * paintCorePlot shades the selected phi component behind the curves.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Graphics;

import phy.control.HotPoint;
import phy.dynaplot.PlotDataSet;
import phy.dynaplot.PlotWindow;
import phy.util.MathTools;

// une partie traitée à part, les fonctions tabulées et leurs decompositions
public class TailorFunctionWindow extends PlotWindow
{
  int functionType=1;
  double functionCenter=0;
  double functionWidth=3;
  int currentState=0;
  HermiteDecomposition applet;

  void setFunctionType(int t) { functionType=t; }

  void setFunctionCenter(double d) { functionCenter=d; }
  double getFunctionCenter() { return functionCenter; }

  /**
   * Widths of 0.05 or less are ignored, so dragging the width handle onto or left of the center
   * leaves the width unchanged.
   */
  void setFunctionWidth(double d)
  { if(d>0.05) functionWidth=d;
  }
  double getFunctionWidth() { return functionWidth; }

  protected double functionAmplitude=1.0;
  public void setFunctionAmplitude(double d) { functionAmplitude=d; }
  public double getFunctionAmplitude() { return functionAmplitude; }

  String mode;

  void computeDataSet()
  { if(!mode.equals("fit")) return;
    switch(functionType)
    { case 0: // Rect
        for(int i=0;i<dataSet.getNPoints();i++)
        { if(Math.abs(dataSet.X(i)-functionCenter)<functionWidth/2)
            dataSet.zData[1][i]=functionAmplitude;
          else dataSet.zData[1][i]=0;
        }
        break;
      case 1: // Triangle
        for(int i=0;i<dataSet.getNPoints();i++)
        { if(Math.abs(dataSet.X(i)-functionCenter)<functionWidth/2)
            dataSet.zData[1][i]=(1-2*Math.abs(dataSet.X(i)-functionCenter)/functionWidth)*functionAmplitude;
          else dataSet.zData[1][i]=0;
        }
        break;
      case 2: // Gauss
        for(int i=0;i<dataSet.getNPoints();i++)
        { double t=(dataSet.X(i)-functionCenter)/functionWidth*5;
          dataSet.zData[1][i]=functionAmplitude*Math.exp(-t*t/2);
        }
        break;
    }
  }

  TailorFunctionWindow(HermiteDecomposition applet,String mode)
  { this.applet=applet;
    this.mode=mode;
    graphics.setWindow(-10,-1.5,10,1.5);
    // A second row, for the target shape, is allocated only in "fit" mode.
    if(mode.equals("fit")) dataSet = new PlotDataSet(2,200);
    else dataSet = new PlotDataSet(1,200);
    dataSet.FillX(-10.0,10.0);
    computeDataSet();
  }

  void drawHorizontalDoubleArrow(Graphics g,int cx,int cy)
  { g.setColor(Color.magenta);
    // Ten vertices trace a left-right double arrow, 56 pixels from tip to tip, with a shaft 8
    // pixels thick.
    g.fillPolygon(new int[] { cx-10,cx-28,cx-10,cx-10,cx+10,cx+10,cx+28,cx+10,cx+10,cx-10 },new int[] { cy-10,cy,cy+10,cy+4,cy+4,cy+10,cy,cy-10,cy-4,cy-4 },10);
  }

  void drawVerticalDoubleArrow(Graphics g,int cx,int cy)
  { g.setColor(Color.magenta);
    g.fillPolygon(new int[] { cx-10,cx,cx+10,cx+4,cx+4,cx+10,cx,cx-10,cx-4,cx-4 },new int[] { cy-10,cy-28,cy-10,cy-10,cy+10,cy+10,cy+28,cy+10,cy+10,cy-10 },10);
  }

  public void initHotSpots()
  { getHotSpotVector().removeAllElements();
    if(mode.equals("fit"))
    { getHotSpotVector().addElement(new HotPoint(xScreen(functionCenter),yScreen(1.0),0));
      getHotSpotVector().addElement(new HotPoint(xScreen(functionCenter+functionWidth/2),yScreen(0),1));
    }
  }

  public void hotSpotHasMoved(int i)
  { double x=xUser(getCurrentHotSpot().getX());
    double y=yUser(getCurrentHotSpot().getY());
    switch(i)
    { case 0: setFunctionCenter(x); setFunctionAmplitude(MathTools.minMax(y,0.2,1.8)); break;
      // The width is twice the handle's offset from the center: a handle at center + 1.5 gives a
      // width of 3.
      case 1: setFunctionWidth(2*(x-functionCenter)); break;
    }
    // Both handles snap back to the stored values, so a rejected width moves handle 1 back to its
    // last valid place.
    getHotSpot(0).setXY(xScreen(functionCenter),yScreen(functionAmplitude));
    getHotSpot(1).setXY(xScreen(functionCenter+functionWidth/2),yScreen(0));
    // The target must be recomputed before the fit reads it, and the redraw comes last.
    computeDataSet(); applet.doFitIfNeeded(); refresh();
  }
  
  protected Color color1=Color.green;
  public void setColor1(Color c) { color1=c; }
  protected Color color2=Color.lightGray;
  public void setColor2(Color c) { color2=c; }
  protected Color color3=Color.lightGray;
  public void setColor3(Color c) { color3=c; }

  public boolean setCurveColor(int curve)
  { if(curve==0)
    { if(color1==null) return false;
      else graphics.setColor(color1);
    }
    else
    { if(color2==null) return false;
      else graphics.setColor(color2);
    }
    return true;
  }
  
  public void computeHermiteSum(WeightTuner t,HermitePolynomials h)
  { for(int i=0;i<dataSet.getNPoints();i++)
    { dataSet.zData[0][i]=0;
      // Row 0 at sample i is the sum over j of weight j times phi[j][i]. The phi rows therefore
      // need at least as many entries as tuner points, each holding the data set's samples.
      for(int j=0;j<t.getNPoints();j++) dataSet.zData[0][i]+=t.getWeight(j)*h.phi[j][i];
    }
  }
  
  protected boolean hermiteComponentShown=true;
  public void setHermiteComponentShown(boolean b) { hermiteComponentShown=b; }
  public boolean isHermiteComponentShown() { return hermiteComponentShown; }

  // methodes graphiques
  public void paintCorePlot()
  { if((currentState>=0)&&(isHermiteComponentShown()))
    { graphics.setColor(Color.lightGray);
      // Two extra points on the axis at the first and last x close the filled shape along y = 0.
      double[] x=new double[dataSet.nPoints+2];
      double[] y=new double[dataSet.nPoints+2];
      x[0]=dataSet.X(0);
      x[dataSet.nPoints+1]=dataSet.X(dataSet.nPoints-1);
      y[dataSet.nPoints+1]=0;
      y[0]=0;
      for(int i=0;i<dataSet.nPoints;i++)
      { x[i+1]=dataSet.X(i); 
        y[i+1]=applet.hermitePolynomials.phi[currentState][i];
        // While the tuner's mouse is down, the shaded component is scaled by its current weight.
        if(applet.tuner.isMouseDown()) y[i+1]*=applet.tuner.getWeight(currentState);
      }
      graphics.setColor(color3);
      graphics.fillPolygon(x,y);
      graphics.drawStringRT("n="+currentState,9.5,1.4);
    }
    // The base plot is painted after the shading, so the curves stay on top of it.
    super.paintCorePlot();
  }
  
  public void setCurrentState(int n)
  { currentState=n;
    repaint();
  }
}
