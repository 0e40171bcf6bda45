/*
 * Base for draggable screen handles: subclasses supply distance, painting and position, while this
 * class adds distance weighting, hiding and a nearest-point search.
 */
package phy.control;

import java.awt.Graphics;
import java.awt.Point;

public abstract class HotSpot {
  protected double distanceWeight=1d;
  public void setDistanceWeight(double d){
    distanceWeight=d;
  }
  public double getDistanceWeight(){
    return distanceWeight;
  }
  /**
   * Rounds the weight times distanceTo; a weight below 1 shrinks this spot's apparent distance.
   */
  public int weightedDistanceTo(int X,int Y){
    return (int)Math.rint(getDistanceWeight()*distanceTo(X,Y));
  }
  
  public abstract int distanceTo(int x, int y);
  
  public abstract void paint(Graphics g, boolean active);
  public abstract int getX();
  public abstract int getY();
  public Point getPoint(){
    return new Point(getX(),getY());
  }
  public abstract void setXY(int x, int y);
  
  public boolean isSelectable(){
    return true;
  }
  /**
   * Returns the index of the first point with the smallest distance. yPoints needs at least
   * xPoints.length entries, and empty arrays, or distances that are all 1000000 or more, give 0.
   */
  public int closestPointTo(int[] xPoints,int[] yPoints){
    int place=0;
    int min=1000000;
    for(int i=0;i<xPoints.length;i++){
      if (distanceTo(xPoints[i],yPoints[i])<min) {
        min=distanceTo(xPoints[i],yPoints[i]);
        place=i;
      }
    }
    return place;
  }
  protected boolean hidden=false;
  public void setHidden(boolean hidden){
    this.hidden=hidden;
  }
  public boolean isHidden(){
    return hidden;
  }
  public boolean isMotionRelative(){
    return false;
  }
}
