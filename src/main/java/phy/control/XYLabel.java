package phy.control;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

import phy.graphe.DrawableObject;
import phy.graphe.PhyGraphics;

/**
 * A kind of label that is positionned with an absolute coordinate systeme in pixel
 *
 */
public class XYLabel extends DrawableObject {

    /**
     * Text of this XYLabel
     */
    protected String value;
    /**
     * Position
     */
    protected Point origin;
    /**
     * Font of this XYLabel
     */
    protected Font font;
    /**
     * Justification of the text around the origin
     */
    protected int justification;

    public void setValue(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setOrigin(Point p) {
        // The Point is stored as given, so moving that Point later moves the label at the next
        // paint.
        origin=p;
    }
    
    public Point getOrigin() {
        return origin;
    }
    
    public void setFont(Font font) {
        this.font=font;
    }
    
    public void setJustification(int j) {
        this.justification=j;
    }
    
    /**
     * Constructor
     * @param origin position of the label
     * @param value text of the label
     */
    public XYLabel(Point origin, String value) {
        // The defaults are a plain Times font of size 10, black, and justification 1.
        this(origin, value, new Font("Times", Font.PLAIN, 10), Color.black);
    }
    
    public XYLabel(Point origin, String value, Font font, Color color) {
        this(origin, value, font, color, 1);
    }
    
    public XYLabel(Point origin, String value, Font font, Color color, int justification) {
        setOrigin(origin);
        setValue(value);
        setFont(font);
        setColor(color);
        setJustification(justification);
    }
 
    /**
     * Paint the XYLabel
     * @param currentGraphicContext Graphic context
     */
    public void paint(PhyGraphics currentGraphicContext) {
        currentGraphicContext.setColor(color);
        currentGraphicContext.setFont(font);
        int x=origin.x;
        int y=origin.y;
        // origin, value and font must be set before painting. justification is passed unchanged to
        // drawString.
        currentGraphicContext.drawString(value, new Point(x, y), justification);
    }
   
}
