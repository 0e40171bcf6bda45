/*
 * Panel for picking a pair of quantum numbers (n1, n2) on a grid, from minIndex to 9 on each axis,
 * by clicking a dot or using the arrow keys. Each dot is a hot point, and hotSpotAction turns the
 * clicked hot point's index back into (i, j). Every accepted change repaints and sends an
 * ActionEvent to the registered listeners, which read the choice through getX and getY.
 */
package phy.quanta;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import phy.control.HotPoint;
import phy.graphe.BufferedPanel;
import phy.util.DoublePoint;

/**
 *
 * Fenêtre de sélection de l'état de la particule dans la boite.
 *
 */
public class BoiteStateChooser extends BufferedPanel implements KeyListener {
	private ActionListener actionListener;

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	int minIndex = 0;

	public void setMinIndex(int i)
	{
		minIndex = i;
		// Pulls the current selection up to the new lower bound, so it never points at a dot that
		// is no longer drawn.
		iCurrent = Math.max(minIndex, iCurrent);
		jCurrent = Math.max(minIndex, jCurrent);
	}

	int nx = 9;
	int ny = 9;

	int iCurrent = 0,
			jCurrent = 0;

	public BoiteStateChooser()
	{
		// The two-unit margin around the 0..9 grid leaves room for the axis arrows and labels.
		graphics.setWindow(-2.0, -2.0, nx + 2, ny + 2);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		addKeyListener(this);
		setForeground(Color.white);
	}

	public void paintCore() {
		super.paintCore();

		// Takes keyboard focus on every paint so that the arrow keys reach keyPressed.
		requestFocus();

		graphics.setColor(getForeground());

		graphics.drawArrow(
				graphics.screenPoint(-1.0, 0.0),
				graphics.screenPoint(nx + 1.0, 0.0));
		graphics.drawArrow(
				graphics.screenPoint(0.0, -1.0),
				graphics.screenPoint(0.0, ny + 1.0));

		for (int i = minIndex; i <= nx; i++)
			for (int j = minIndex; j <= ny; j++)
				if ((i == iCurrent) && (j == jCurrent))
				{
					graphics.setColor(Color.yellow);
					graphics.fillDisk(i, j, new Integer(5));
					graphics.setColor(getForeground());
				}
				else
					graphics.fillDisk(i, j, new Integer(3));

		graphics.setColor(getForeground());

		graphics.drawTeX("n_1", new DoublePoint(nx, -0.5), 6);
		graphics.drawTeX("n_2", new DoublePoint(-0.5, ny), 2);

		graphics.drawTeX(
				"n_1 = " + getX() + "; n_2 = " + getY(),
				new DoublePoint(5.0, 10.0),
				0);
	}

	public void initHotSpots()
	{
		getHotSpotVector().removeAllElements();

		// Hot points are added with j varying fastest, so index k = (i - minIndex)*(ny - minIndex
		// + 1) + (j - minIndex). hotSpotAction relies on this order.
		for (int i = minIndex; i <= nx; i++)
			for (int j = minIndex; j <= ny; j++)
			{
				getHotSpotVector().addElement(
						new HotPoint(xScreen(i), yScreen(j), 3));
			}
	}

	public void hotSpotAction(int i)
	{
		// Inverts the insertion order. With minIndex 1 and rows of 9, k = 20 gives i = 20/9 + 1 =
		// 3 and j = 20%9 + 1 = 3.
		iCurrent = i/(ny - minIndex + 1) + minIndex;
		jCurrent = i%(nx - minIndex + 1) + minIndex;

		repaint();

		if (actionListener != null)
		actionListener.actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
	}

	public int getX()
	{ return iCurrent; }

	public int getY()
	{ return jCurrent; }

	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_LEFT:
				iCurrent--;
				break;
			case KeyEvent.VK_RIGHT:
				iCurrent++;
				break;
			case KeyEvent.VK_UP:
				jCurrent++;
				break;
			case KeyEvent.VK_DOWN:
				jCurrent--;
				break;
			default:
				return;		}

		// A move that leaves the grid is snapped back, with no repaint or event. At minIndex 1,
		// pressing LEFT from i = 1 gives 0, which is reset to 1. Only a move inside the grid
		// notifies listeners.
		if (iCurrent < minIndex)
		iCurrent = minIndex;
		else if (iCurrent > nx)
		iCurrent = nx;
		else if (jCurrent < minIndex)
		jCurrent = minIndex;
		else if (jCurrent > ny)
		jCurrent = ny;
		else
		{
			repaint();
			if (actionListener != null)
			actionListener.actionPerformed(
					new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		}
	}

	public void keyReleased(KeyEvent e)
	{}

	public void keyTyped(KeyEvent e)
	{}
}
