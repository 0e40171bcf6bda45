/*
 * Draws a small push button from a text pixel pattern chosen by its action command, and reports
 * presses as ActionEvents to the registered listeners. initImage picks the pattern and its size
 * and clears the cached image; paint rebuilds that image only when needed, from the foreground
 * colour (gray when disabled) and the background, then draws a raised or sunken border. The mouse
 * methods track the press through mouseDown and selected. An event fires on release by default, on
 * press when fireOnDown is set, or repeatedly from a background thread when autoRepeat is set.
 * mouseDown() and mouseUp() drive the same cycle from code.
 */
package phy.control;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.MemoryImageSource;

/**
 * Drawn buttons
 */
public class PhyButton extends Panel implements MouseListener, Runnable {
	/**
	 * True only between a press and its release, so entering or leaving the button changes
	 * selected only while the button is held.
	 */
	boolean mouseDown = false;
	/**
	 * Volatile because the auto-repeat thread polls it in its loop while the event thread clears
	 * it on release.
	 */
	volatile boolean selected = false;
	/**
	 * Pattern height in rows and width in characters, both set by initImage from the current
	 * pattern.
	 */
	int hImage;
	int wImage;

	/**
	 * Picks the pattern in initImage and is also the command string of every fired event.
	 */
	String actionCommand;
	String[] source;

	//	Auto repeat _________________________________

	
	protected Thread thread;
	/**
	 * When set, mousePressed starts the repeat thread instead of checking fireOnDown, and
	 * mouseReleased does not fire.
	 */
	protected boolean autoRepeat = false;
	public void setAutoRepeat(boolean s) {
		autoRepeat = s;
	}
	public boolean isAutoRepeat() {
		return autoRepeat;
	}
	protected boolean fireOnDown = false;
	public void setFireOnDown(boolean s) {
		fireOnDown = s;
	}
	public boolean isFireOnDown() {
		return fireOnDown;
	}
	
	//	Enabled ______________________________

	protected boolean enabled = true;
	public boolean isButtonEnabled() {
		return enabled;
	}
	public void setButtonEnabled(boolean s) {
		// The cache is dropped only on a real change, because a disabled button is built in gray
		// rather than in the foreground colour.
		if (enabled != s) {
			enabled = s;
			image = null;
			repaint();
		}
	}

	//  Button images _____________________________
	
	static String sourceMiniExit[] = {
		"        ",
		"        ",
		"xx   xx ",
		" xx xx  ",
		"  xxx   ",
		" xx xx  ",
		"xx   xx ",
		"        "
	};
	
	/**
	 * Each row is one pixel line: 'x' is a foreground pixel and any other character is background.
	 * These mini patterns are 8 by 8, which getPreferredSize turns into 12 by 12.
	 */
	static String sourceMiniUp[] = {
		"        ",
		"        ",
		"   x    ",
		"  xxx   ",
		" xxxxx  ",
		"xxxxxxx ",
		"        ",
		"        "
	};
	
	static String sourceMiniDown[] = {
		"        ",
		"        ",
		"xxxxxxx ",
		" xxxxx  ",
		"  xxx   ",
		"   x    ",
		"        ",
		"        "
	};
	
	/**
	 * The 16-wide patterns are wider than 10, so getPreferredSize gives them a fixed 23 by 23.
	 */
	static String sourcePlay[] = {
		"                ",
		"                ",
		"    x           ",
		"    xx          ",
		"    xxx         ",
		"    xxxx        ",
		"    xxxxx       ",
		"    xxxxxx      ",
		"    xxxxxxx     ",
		"    xxxxxx      ",
		"    xxxxx       ",
		"    xxxx        ",
		"    xxx         ",
		"    xx          ",
		"    x           ",
		"                "
	};
	
	static String sourcePause[] = {
		"                ",
		"                ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"    xxx  xxx    ",
		"                "
	};
	
	static String sourceNext[] = {
		"                ",
		"                ",
		"    x     xx    ",
		"    xx    xx    ",
		"    xxx   xx    ",
		"    xxxx  xx    ",
		"    xxxxx xx    ",
		"    xxxxxxxx    ",
		"    xxxxxxxx    ",
		"    xxxxxxxx    ",
		"    xxxxx xx    ",
		"    xxxx  xx    ",
		"    xxx   xx    ",
		"    xx    xx    ",
		"    x     xx    ",
		"                "
	};
	
	static String sourcePrev[] = {
		"                ",
		"                ",
		"    xx     x    ",
		"    xx    xx    ",
		"    xx   xxx    ",
		"    xx  xxxx    ",
		"    xx xxxxx    ",
		"    xxxxxxxx    ",
		"    xxxxxxxx    ",
		"    xxxxxxxx    ",
		"    xx xxxxx    ",
		"    xx  xxxx    ",
		"    xx   xxx    ",
		"    xx    xx    ",
		"    xx     x    ",
		"                "
	};
	
	static String sourcePgup[] = {
		"                ",
		"                ",
		"       x        ",
		"      xxx       ",
		"     xxxxx      ",
		"    xxxxxxx     ",
		"   xxxxxxxxx    ",
		"       x        ",
		"       x        ",
		"   xxxxxxxxx    ",
		"       x        ",
		"   xxxxxxxxx    ",
		"       x        ",
		"   xxxxxxxxx    ",
		"                ",
		"                "
	};
	
	static String sourcePgdn[] = {
		"                ",
		"                ",
		"   xxxxxxxxx    ",
		"       x        ",
		"   xxxxxxxxx    ",
		"       x        ",
		"   xxxxxxxxx    ",
		"       x        ",
		"       x        ",
		"   xxxxxxxxx    ",
		"    xxxxxxx     ",
		"     xxxxx      ",
		"      xxx       ",
		"       x        ",
		"                ",
		"                "
	};
	
	static String sourceAutoX[] = {
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"   x       x    ",
		"  xx       xx   ",
		" xxxxxxxxxxxxx   ",
		" xxxxxxxxxxxxx  ",
		"  xx       xx   ",
		"   x       x    ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                "
	};
	
	static String sourceAutoY[] = {
		"                ",
		"                ",
		"       xx       ",
		"     xxxxxx     ",
		"       xx       ",
		"       xx       ",
		"       xx       ",
		"       xx       ",
		"       xx       ",
		"       xx       ",
		"       xx       ",
		"       xx       ",
		"       xx       ",
		"     xxxxxx     ",
		"       xx       ",
		"                "
	};
	
	static String sourceAutoXY[] = {
		"                ",
		"                ",
		"       xx       ",
		"     xxxxxx     ",
		"       xx       ",
		"    x  xx  x    ",
		"   xx  xx  xx   ",
		"  xxxxxxxxxxxx  ",
		" xxxxxxxxxxxxxx ",
		"  xxxxxxxxxxxx  ",
		"   xx  xx  xx   ",
		"    x  xx  x    ",
		"       xx       ",
		"     xxxxxx     ",
		"       xx       ",
		"                "
	};
	
	/**
	 * Holds no 'x', so the button shows only its background and borders; it is used for START.
	 */
	static String sourceVoid[] = {
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                ",
		"                "
	};
	
	/**
	 * Registers itself as its own mouse listener before choosing its pattern.
	 */
	public PhyButton(String action) {
		addMouseListener(this);
		setButtonType(action);
	}
	public void setButtonType(String action) {
		actionCommand = action;
		initImage();
	}
	/**
	 * An unrecognised command falls back to the play pattern, so source is never left null.
	 */
	void initImage() {
		if (actionCommand.equals("PLAY"))
			source = sourcePlay;
		else if (actionCommand.equals("PAUSE"))
			source = sourcePause;
		else if (actionCommand.equals("NEXT"))
			source = sourceNext;
		else if (actionCommand.equals("PREV"))
			source = sourcePrev;
		else if (actionCommand.equals("PGUP"))
			source = sourcePgup;
		else if (actionCommand.equals("PGDN"))
			source = sourcePgdn;
		else if (actionCommand.equals("MINI_UP"))
			source = sourceMiniUp;
		else if (actionCommand.equals("MINI_DOWN"))
			source = sourceMiniDown;
		else if (actionCommand.equals("EXIT"))
			source = sourceMiniExit;
		else if (actionCommand.equals("AUTO_X"))
			source = sourceAutoX;
		else if (actionCommand.equals("AUTO_Y"))
			source = sourceAutoY;
		else if (actionCommand.equals("AUTO_XY"))
			source = sourceAutoXY;
		else if (actionCommand.equals("START"))
			source = sourceVoid;
		else
			source = sourcePlay;
		// The width comes from the first row alone, so every row must be at least that long,
		// because buildImage reads wImage characters from each row.
		hImage = source.length;
		wImage = source[0].length();
		// Forces paint to rebuild the image from the new pattern.
		image = null;
	}
	
	//  Cached button image ____________________________________
	Image image;

	protected void buildImage() {
		Color c = getForeground();
		
		if (!isButtonEnabled())
			c = Color.gray;
			
		// Packs the colour into an opaque ARGB int: for example, foreground (255, 0, 0) gives
		// 0xFF000000 | 0xFF0000 = 0xFFFF0000.
		int cImage = 0xFF000000 | (c.getRed() << 16) | (c.getGreen() << 8) | c.getBlue();

		c = getBackground();
		int bImage = 0xFF000000 | (c.getRed() << 16) | (c.getGreen() << 8) | c.getBlue();

		// Pixels are stored row by row at index y * wImage + x, which matches the scan width
		// wImage and offset 0 passed to MemoryImageSource.
		int pixels[] = new int[wImage * hImage];
		for (int y = 0; y < hImage; y++)
			for (int x = 0; x < wImage; x++)
				if (source[y].charAt(x) == 'x')
					pixels[ y * wImage  + x] = cImage;
				else
					pixels[ y * wImage  + x] = bImage;
			
		image = getToolkit().createImage(new MemoryImageSource(wImage, hImage, pixels, 0, wImage));
	}
	/**
	 * Builds the image only when the cache has been cleared by setButtonEnabled or initImage.
	 */
	public void paint(Graphics g) {
		if (image == null)
			buildImage();

		drawBorders(g);
		
		// Centers the glyph, with one extra pixel to the right. A 23 by 23 button with a 16 by 16
		// pattern gives xMargin (23-16)/2+1 = 4 and yMargin 3.
		int xMargin = (getSize().width - wImage) / 2 + 1;
		int yMargin = (getSize().height - hImage) / 2;
		
		// Shifting the glyph 2 pixels down and right while pressed matches the sunken border drawn
		// by drawBorders.
		if (selected && isButtonEnabled()) {
			xMargin += 2;
			yMargin += 2;
		};
		
		g.drawImage(image, xMargin, yMargin, this);
	}
	/**
	 * Paints 2-pixel bottom and right strips and 1-pixel top and left lines. Their colours swap
	 * when the button is pressed and enabled, so it looks sunken instead of raised.
	 */
	void drawBorders(Graphics g) {
		int w = getSize().width;
		int h = getSize().height;
		
		if (selected && isButtonEnabled())
			g.setColor(Color.white);
		else
			g.setColor(Color.darkGray);
		g.fillRect(0, h - 2, w, 2);
		g.fillRect(w - 2, 0, 2, h - 2);
		if (selected && isButtonEnabled())
			g.setColor(Color.darkGray);
		else
			g.setColor(Color.white);
		g.drawLine(0, 0, w - 1, 0);
		g.drawLine(0, 0, 0, h - 1);
		// Restores the foreground colour so later drawing with g does not inherit the border
		// colour.
		g.setColor(getForeground());
	}

	//  Preferred Size _________________________________
	
	public Dimension getPreferredSize() {
		// An 8-wide mini pattern gets 8+4 = 12 in each direction.
		if (wImage > 10)			
			return new Dimension(23, 23);
		else
			return new Dimension(wImage + 4, hImage + 4);
	}
	
	public void mouseClicked(MouseEvent e) {
	}
	/**
	 * Dragging back onto the button while it is held re-selects it, so a release there still
	 * fires.
	 */
	public void mouseEntered(MouseEvent e) {
		if (mouseDown) {
			selected = true;
			repaint();
		}
	}
	public void mouseExited(MouseEvent e) {
		if (mouseDown) {
			selected = false;
			repaint();
		}
	}
	/**
	 * The repeat thread checks the enabled flag itself, which is why only the fireOnDown branch
	 * tests it here.
	 */
	public void mousePressed(MouseEvent e) {
		mouseDown = true;
		selected = true;
		repaint();

		if (isAutoRepeat()) {
			startAutoRepeatThread();
		} else if (isFireOnDown() && isButtonEnabled()) {
			fireActionEvent();
		}
	}
	/**
	 * Fires only if the pointer is still over the button, the button is enabled and neither repeat
	 * mode has already fired.
	 */
	public void mouseReleased(MouseEvent e) {
		if (selected && isButtonEnabled() && !isAutoRepeat() && !isFireOnDown())
			fireActionEvent();
		mouseDown = false;
		// Clearing selected is also what ends the auto-repeat loop in run.
		selected = false;
		repaint();
	}
	/**
	 * Drives a press from code; unlike mousePressed it never starts the auto-repeat thread.
	 */
	public void mouseDown() {
		mouseDown = true;
		selected = true;
		repaint();
		if (isFireOnDown() && isButtonEnabled())
			fireActionEvent();
	}
	/**
	 * Fires whenever fireOnDown is off and the button is enabled, whether or not the pointer is
	 * over it.
	 */
	public void mouseUp() {
		mouseDown = false;
		selected = false;
		repaint();

		if (!isFireOnDown() && isButtonEnabled())
			fireActionEvent();
	}

	//  Action Listener ___________________________

	ActionListener actionListener;

	/**
	 * May be called from the auto-repeat thread, so listeners can run off the AWT event thread.
	 */
	public synchronized void  fireActionEvent() {
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
	}
	public synchronized void addActionListener(ActionListener l) {
		// AWTEventMulticaster chains the listeners into one, so a single field serves any number
		// of them.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
	public synchronized void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}
	
	//  Run ___________________________
		
	public synchronized void startAutoRepeatThread() {
		// Each auto-repeat press gets a new thread, which ends when selected turns false.
		thread = new Thread(this);
		thread.start();
	}
	/**
	 * Fires once at once, then polls every 50 ms. Repeats begin at i = 7, after 8 sleeps (about
	 * 400 ms), and then fire about every 50 ms until release.
	 */
	public void run() {
		if (isButtonEnabled())
			fireActionEvent();
		for (int i = 0; selected; i++) {
			 // Interruption is swallowed, so the loop ends only when selected turns false.
			 try { Thread.sleep(50); } catch (Exception e) {};
			 if (i > 6 && selected && isButtonEnabled())
				 fireActionEvent();
		}
	}
}
