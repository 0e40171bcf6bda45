/*
 * Flat horizontal bar gauge: a sunken light-grey frame, filled in grey from the left in proportion
 * to where the value lies in its interval.
 */
package phy.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import phy.graphe.BufferedPanel;
import phy.util.Interval;

public class HorizontalGauge extends BufferedPanel{
	protected Interval interval = new Interval(0,1);
	  public void setInterval(Interval i){
	    interval = i;
	  }
	  public Interval getInterval(){
	    return interval;
	  }
	  protected double value=0;
	  public void setValue(double newValue){
	    value=newValue;
	    repaint();
	  }
	  public double getValue(){
	    return value;
	  }
	  /**
	   * Maps the value into 0..1 over the interval; for example, a=2, length 4 and value 4 give
	   * 0.5.
	   */
	  public double getNormalizedValue(){
	    return (getValue()-getInterval().a)/getInterval().length();
	  }
	  public void paintCore(){
	    graphics.setColor(Color.lightGray.brighter());
	    graphics.getGraphics().fill3DRect(0,0,getWidth(),getHeight(),false);
	    graphics.setColor(Color.gray);
	    // Values past the end of the interval fill the full inner width, which is the panel width
	    // minus the 1-pixel frame on each side.
	    graphics.fillRect(new Point(1,1),new Dimension((int)Math.rint(Math.min(getNormalizedValue(),1)*(getWidth()-2)),getHeight()-2));
	  }
}
