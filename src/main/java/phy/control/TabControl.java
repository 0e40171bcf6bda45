/*
 * One tab, with a name, a display text and a four-point outline handed to HotAreaPolygon through
 * setPolygon. setBorder stores the tab's rectangle and builds the outline, narrowing the edge away
 * from the pages by slope times height on each side; with slope 0 the outline is a plain
 * rectangle. paint draws either a 3D rectangle or a trapezoid, then the text centered on the
 * outline, in bold when highlighted and in red bold under the mouse.
 */
package phy.control;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Tabs for TabsPanelControl
 */
public class TabControl extends HotAreaPolygon {
//  Style ________________________________
	protected int style = SQUARE;
	public static final int SQUARE = 0;
	public static final int TRAPEZOID = 1;
	public void setStyle(int s) {
		style = s;
	}
	public int getStyle() {
		return style;
	}
//  Side ________________________________
	protected int side = BOTTOM;
	public static final int BOTTOM = 0;
	public static final int TOP = 1;
	public void setSide(int s) {
		side = s;
	}
	public int getSide() {
		return side;
	}
//  Basics _________________________________
	protected Color foregroundColor = Color.black;
	protected String text,  name;
	public String getText() {
		return text;
	}
	public String getName() {
		return name;
	}
//  Paint stuff _________________________________
	protected double slope = 0.0;
	/**
	 * Stays null until setBorder is called, and paint reads it, so setBorder must run before
	 * paint.
	 */
	protected Rectangle border;
//  Constructors _________________________________
	public TabControl(String s) {
		this(s, s);
	}
	public TabControl(String name, String text) {
		this.name = name;
		this.text = text;
	}
//	Geometry _____________________________________
	public void setBorder(int x, int y, int width, int height) {
		// On the BOTTOM side the far edge is at y + height; on TOP it is at y, so the narrow edge
		// always points away from the pages.
		border = new Rectangle(x, y, width, height);

		int xPoints[] = new int[4];
		int yPoints[] = new int[4];
		
		if (getSide() == BOTTOM) {
			xPoints[0] = x;
			yPoints[0] = y;
	
			xPoints[1] = x + width;
			yPoints[1] = y;
	
			// With slope 0.25 and height 20, each end of the far edge moves in by 5 pixels.
			xPoints[2] = x + width - (int) (slope * height);
			yPoints[2] = y + height;
	
			xPoints[3] = x + (int) (slope * height);
			yPoints[3] = y + height;
		} else if (getSide() == TOP) {
			xPoints[0] = x;
			yPoints[0] = y + height;
	
			xPoints[1] = x + width;
			yPoints[1] = y + height;
	
			xPoints[2] = x + width - (int) (slope * height);
			yPoints[2] = y;
	
			xPoints[3] = x + (int) (slope * height);
			yPoints[3] = y;
		}
		// The stored outline is what getPolygon later returns for centering the text.
		setPolygon(new Polygon(xPoints, yPoints, 4));
	}
	public Rectangle getBorder() {
		return border;
	}
//	Paint ________________________________
	public void paint(Graphics g, boolean highlited, boolean mouseOver) {
		// Built from border alone, whatever the side: the base is 3 pixels wider than the border
		// at each end and the top is 3 pixels narrower.
		Polygon p = new Polygon(
			new int[] {
				border.x - 3,
				border.x + 3,
				border.x + border.width - 3,
				border.x + border.width + 3
			},
			new int[] { border.y + border.height, border.y, border.y, border.y + border.height },
			4);

		if (highlited) {
			g.setColor(Color.lightGray);
			if (getStyle() == SQUARE) {
				// Widens the tab by 1 pixel on the left and 1 on the right. For x = 10 and width
				// 50 it draws from 9 with width 52; at x = 0 it draws from 0 with width 51. It
				// also uses the full height, while the unselected tab is 3 pixels shorter.
				g.fill3DRect(Math.max(0, border.x - 1), border.y, border.width + 1 + (border.x - Math.max(0, border.x - 1)), border.height, true);
			} else if (getStyle() == TRAPEZOID) {
				g.setColor(Color.lightGray);
				g.fillPolygon(p);
				g.setColor(Color.lightGray.brighter());
				g.drawLine(p.xpoints[0], p.ypoints[0] - 1, p.xpoints[1], p.ypoints[1]);
				g.drawLine(p.xpoints[1], p.ypoints[1], p.xpoints[2], p.ypoints[2]);
				g.setColor(Color.black);
				g.drawLine(p.xpoints[2], p.ypoints[2], p.xpoints[3], p.ypoints[3] - 1);
			}
			g.setColor(Color.black);
			// The bold font is derived from the current font's name and size, so only the weight
			// changes.
			g.setFont(new Font(g.getFont().getName(), Font.BOLD, g.getFont().getSize()));
		} else {
			g.setColor(Color.lightGray);
			if (getStyle() == SQUARE) {
				g.fill3DRect(border.x, border.y, border.width, border.height - 3, true);
			} else {
				g.setColor(Color.lightGray);
				g.fillPolygon(p);
				g.setColor(Color.lightGray.brighter());
				g.drawLine(p.xpoints[0], p.ypoints[0] - 1, p.xpoints[1], p.ypoints[1]);
				g.drawLine(p.xpoints[1], p.ypoints[1], p.xpoints[2], p.ypoints[2]);
				g.setColor(Color.black);
				g.drawLine(p.xpoints[2], p.ypoints[2], p.xpoints[3], p.ypoints[3] - 1);
			}
			if (mouseOver) {
				g.setColor(Color.red);
				g.setFont(new Font(g.getFont().getName(), Font.BOLD, g.getFont().getSize()));
			} else {
				g.setColor(Color.black);
				g.setFont(new Font(g.getFont().getName(), Font.PLAIN, g.getFont().getSize()));
			}
		}
		FontMetrics fm = g.getFontMetrics();
		// The baseline is an absolute y from the font height, not from border.y: 2 pixels lower
		// when highlighted and 4 pixels lower for trapezoids.
		int stringHeight = fm.getHeight() - 4;
		if (highlited)
			stringHeight += 2;
		if (getStyle() == TRAPEZOID)
			stringHeight += 4;
		// Centers the text horizontally on the bounds of the outline stored by setBorder.
		g.drawString(text, getPolygon().getBounds().x + getPolygon().getBounds().width / 2 - fm.stringWidth(text) / 2, stringHeight);
	}
}
