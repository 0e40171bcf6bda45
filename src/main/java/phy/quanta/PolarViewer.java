/*
 * Draws the complex coefficient of a StationaryState as a point in the plane, with axes and the
 * unit circle. It lets the mouse drag that point to set the coefficient. Two scalers map [-1.5,
 * 1.5] onto a centred square. Each paint rebuilds the single hot spot at the drawn point, and a
 * drag maps the pixel back to Re and Im.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.control.HotPoint;
import phy.graphe.BufferedPanel;
import phy.graphe.Scaler;
import phy.util.PhysicApplet;

/**
 * Polar view of the coefficient C of one state: the point (Re C, Im C)
 * in the unit circle, draggable.
 */
class PolarViewer extends BufferedPanel implements ActionListener{

    StationaryState state;
    Scaler scalerX=new Scaler();
    Scaler scalerY=new Scaler();
	
	public PolarViewer(StationaryState state){
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		setBackground(PhysicApplet.getDefaultBackground());
		this.state=state;
		scalerX.setBounds(-1.5,1.5);
		// The y bounds are reversed so that a larger imaginary part appears higher on screen.
		scalerY.setBounds(1.5,-1.5);
	}
	public void sizeHasChanged(){
        // The drawing uses the largest centred square: a 300 by 200 panel gives d = 200, with x
        // shifted by 50 and y by 0.
        int d=Math.min(getWidth(),getHeight());
        scalerX.setNPixels(d);
        scalerY.setNPixels(d);
        scalerX.translate((getWidth()-d)/2);
        scalerY.translate((getHeight()-d)/2);
	}
	public void paintCore(){
		graphics.setColor(Color.white);
		graphics.drawArrow(new Point(scalerX.getI(-1.3),scalerY.getI(0.)),new Point(scalerX.getI(1.3),scalerY.getI(0.)));
		graphics.drawArrow(new Point(scalerX.getI(0.),scalerY.getI(-1.3)),new Point(scalerX.getI(0.),scalerY.getI(1.3)));
		// The unit circle's bounding box starts at (-1, 1); its height uses -2 because the y
		// scaler is reversed.
		graphics.getGraphics().drawOval(scalerX.getI(-1.),scalerY.getI(1.),scalerX.getDeltaI(2.),scalerY.getDeltaI(-2.));
		int x=scalerX.getI(state.getRe());
		int y=scalerY.getI(state.getIm());
		graphics.setColor(Color.yellow);
		graphics.getGraphics().fillOval(x-5,y-5,11,11);
		graphics.getGraphics().drawString("C(t)",x-5,y-8);
		// The hot spot is recreated on every paint so that it stays on the point after the state
		// changes.
		initHotSpots();
	}
	public void initHotSpots(){
		getHotSpotVector().removeAllElements();
		getHotSpotVector().addElement(new HotPoint(scalerX.getI(state.getRe()),scalerY.getI(state.getIm()),0));
	}
    public void hotSpotHasMoved(int nHotSpot){
    	state.setState(scalerX.getX(getCurrentHotSpot().getX()),scalerY.getX(getCurrentHotSpot().getY()));
	}
	/**
	 * Any action, such as a timer tick, only triggers a repaint.
	 */
	public void actionPerformed(ActionEvent e){repaint();}
}
