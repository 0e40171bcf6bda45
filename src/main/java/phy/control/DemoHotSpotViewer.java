/*
 * Demo panel that places four draggable points in a diamond around its center and draws the closed
 * white outline joining them, repainting whenever a point moves.
 */
package phy.control;

import java.awt.Color;
import java.util.Vector;

import phy.graphe.BufferedPanel;

class DemoHotSpotViewer extends  BufferedPanel {
public void initHotSpots(){
  Vector hotSpots=getHotSpotVector();

  hotSpots.removeAllElements();

  // Points sit a quarter of the way in from the left, top, right and bottom, in that order, so the
  // joining loop in paintCore draws a diamond; any previous spots are removed first.
  hotSpots.addElement(new HotPoint(getWidth()/4,getHeight()/2));
  hotSpots.addElement(new HotPoint(getWidth()/2,getHeight()/4));
  hotSpots.addElement(new HotPoint(3*getWidth()/4,getHeight()/2));
  hotSpots.addElement(new HotPoint(getWidth()/2,3*getHeight()/4));
}
public void hotSpotHasMoved(int selected){
  repaint();
}
public void paintCore(){
    graphics.setColor(Color.white);
    HotSpotVector hotSpots=getHotSpotVector();

    // Joins each spot to the next, then the last back to the first; this needs at least one spot,
    // or the closing line's index is -1.
    for(int i=0;i<hotSpots.size()-1;i++)
    graphics.getGraphics().drawLine(hotSpots.getHotSpot(i).getX(),hotSpots.getHotSpot(i).getY(),hotSpots.getHotSpot(i+1).getX(),hotSpots.getHotSpot(i+1).getY());
    graphics.getGraphics().drawLine(hotSpots.getHotSpot(hotSpots.size()-1).getX(),hotSpots.getHotSpot(hotSpots.size()-1).getY(),hotSpots.getHotSpot(0).getX(),hotSpots.getHotSpot(0).getY());
}
}
