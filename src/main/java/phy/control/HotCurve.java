/*
 * Hot point that stays on a polygon's outline, positioned by abscisse, a fraction of the vertex
 * count; dragging snaps it to the nearest vertex.
 */
package phy.control;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

public class HotCurve extends HotPoint{
  Polygon p;
  double abscisse;
  public HotCurve(Polygon p,double abscisse){
    super(50,50);
    this.p=p;
    this.abscisse=abscisse;
    computeHotPoint();
  }
  protected void computeHotPoint(){
    // For example, 4 vertices and abscisse 0.625 give i=2 and h=0.5, the midpoint of vertices 2
    // and 3; past the last vertex it wraps to 0. abscisse must lie in [0,1).
    int i=(int)Math.floor(abscisse*p.npoints);
    double h=abscisse*p.npoints-i;
    Point p1=new Point(p.xpoints[i],p.ypoints[i]);
    int i2=i+1;
    if (i2>=p.npoints) i2=0;
    Point p2=new Point(p.xpoints[i2],p.ypoints[i2]);
    super.setXY( (int)Math.rint(p1.x*(1-h)+p2.x*(h)),
                 (int)Math.rint(p1.y*(1-h)+p2.y*(h)));
  }
  
  public void setXY(int x, int y) {
    super.setXY(x,y);
    // Finds the vertex nearest the new position and stores its index over npoints, so the
    // recomputed point lands exactly on that vertex.
    abscisse=closestPointTo(p.xpoints,p.ypoints)/(p.npoints-0d);
    computeHotPoint();
  }
  public void paint(Graphics g,boolean active){
    super.paint(g,active);
    if (active==true) {
      g.drawPolygon(p);
    }
  }
  public double getAbscisse(){
    return abscisse;
  }
}
