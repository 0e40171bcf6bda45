/*
 * Hot area backed by an AWT polygon and filled with a settable background color.
 */
package phy.control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class HotAreaPolygon implements HotArea{
  protected Color backgroundColor=Color.gray;
  public void setBackgroundColor(Color color){
    backgroundColor=color;
  }
  protected Color borderColor=Color.black;
  public void setBorderColor(Color color){
    borderColor=color;
  }
  protected Polygon polygon;
  public Polygon getPolygon(){
    return polygon;
  }
  public void setPolygon(Polygon p){
    polygon=p;
  }
  /**
   * Without a polygon the area contains no point, and painting does nothing.
   */
  public boolean contains(int x,int y){
    if (polygon==null) return false;
    return polygon.contains(x,y);
  }
  public void paint(Graphics g,boolean active){
    if (polygon==null) return;
    // The fill ignores the active flag, so the active and inactive states look the same.
    g.setColor(backgroundColor);
    g.fillPolygon(polygon);
  }
}
