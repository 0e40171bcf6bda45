/*
 * Line through a fixed pivot whose angle the user turns by dragging; it is drawn across the whole
 * area and picked by its distance to the line.
 */
package phy.control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import phy.util.MathTools;

public class HotSlope extends HotSpot {
  protected int x0,y0;
  protected double angle = 0;
  public double getAngle(){
    return angle;
  }
  
  public HotSlope(int x0, int y0, double angle) {
    this.x0 = x0;
    this.y0 = y0;
    this.angle = angle;
  }

  /**
   * Perpendicular distance to the line plus a penalty of 50 at the pivot that decays as
   * 50·exp(-r/50), about 18 at r=50, so grabbing the line far from the pivot is favoured.
   */
  public int distanceTo(int x, int y) {
    return 
      (int) Math.rint(Math.abs((x-x0) * Math.sin(angle) - (y-y0)*Math.cos(angle))
      + 50*Math.exp(- Math.sqrt(MathTools.sqr(x-x0) + MathTools.sqr(y-y0))/50));
  }

  public void paint(Graphics g, boolean active) {
	  double cos=Math.cos(angle),sin=Math.sin(angle);
	  
	  if (active) {
      g.setColor(Color.yellow);
    } else {
      g.setColor(Color.red);
    }
    Rectangle r=new Rectangle(0,0,1000,1000);
    // Steep lines are clipped at the top and bottom edges (y 0 and 1000) and shallow ones at the
    // left and right edges, so the division is always by the larger of sin and cos; three offset
    // lines give a thickness of 3 pixels.
    if (Math.abs(cos)<Math.abs(sin)) {
      Point p1=new Point((int)Math.rint(x0+(r.y-y0)*cos/sin),r.y);
      Point p2=new Point((int)Math.rint(x0+(r.y+r.height-y0)*cos/sin),r.y+r.height);
      g.drawLine(p1.x,p1.y,p2.x,p2.y);
      g.drawLine(p1.x-1,p1.y,p2.x-1,p2.y);
      g.drawLine(p1.x+1,p1.y,p2.x+1,p2.y);
    } else {
      Point p1=new Point(r.x,(int)Math.rint(y0+(r.x-x0)*sin/cos));
      Point p2=new Point(r.x+r.width,(int)Math.rint(y0+(r.x+r.width-x0)*sin/cos));
      g.drawLine(p1.x,p1.y,p2.x,p2.y);
      g.drawLine(p1.x,p1.y-1,p2.x,p2.y-1);
      g.drawLine(p1.x,p1.y+1,p2.x,p2.y+1);
    }
  }

  public int getX() {
    return x0;
  }

  public int getY(){
    return y0;
  }

  /**
   * Both directions of the line through the pivot and the pointer are tried, and the one nearer
   * the current angle is kept. For example, with angle 0 and the pointer left of the pivot, alpha1
   * is pi and alpha2 is 0, so 0 is kept.
   */
  public void setXY(int x, int y) {
	  double alpha1=Math.atan2(y-y0,x-x0);
	    double alpha2=Math.atan2(y0-y,x0-x);
	    if (Math.abs(alpha1-angle)<Math.abs(alpha2-angle)) angle=alpha1;
	    else angle=alpha2;
  }
}
