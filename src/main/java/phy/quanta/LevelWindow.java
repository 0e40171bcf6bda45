/*
 * Plots two fixed energy levels at 1 and 4 on a 0–6 vertical scale, plus a draggable
 * average-energy line, and passes each change of that line to the ProbaWindow it was built with.
 * Dragging the horizontal hot line and pressing the up or down arrow key both end in
 * hotSpotHasMoved. That method clamps the energy, rebuilds the hot line at the clamped height and
 * makes the ProbaWindow recompute and redraw.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import phy.control.HotHLine;
import phy.control.HotSpot;
import phy.dynaplot.PlotWindow;

/*
The average energy line is controlled by a HotHLine
*/
class LevelWindow extends PlotWindow implements KeyListener
{
  /**
   * Average energy in plot units, kept by hotSpotHasMoved between 1 and 4, the two drawn levels.
   */
  double averageEnergy = 2.5;

  ProbaWindow probaWindow;

  LevelWindow(ProbaWindow pWin)
  {
    setWindow(0,0, 1,6);
    probaWindow = pWin;
      showAxis = false;
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    addKeyListener(this);
  }

  /**
   * overrides the parent paintCore to trace the energy levels
   */

  public void paintCore()
    {
    super.paintCore();
    graphics.setColor(Color.cyan);
    graphics.drawLineThick(0,1, 1,1);
    graphics.drawLineThick(0,4, 1,4);

      graphics.setColor(Color.orange);
      graphics.drawLine(0,averageEnergy, 1,averageEnergy);
      graphics.drawStringCB("<E>", 0.5,averageEnergy+0.1);

    graphics.setColor(Color.white);

    graphics.moveTo(0, graphics.getY2());
    graphics.drawToThick(0, graphics.getY1());
    graphics.drawToThick(1,graphics.getY1()+0.001);
    graphics.drawToThick(0.999,graphics.getY2());
    }

    /**
     * initialize the HotHLine hotspot
     */
    public void initHotSpots()
    {
      getHotSpotVector().removeAllElements();
        // The hot line spans the full plot width and is built in screen coordinates from the
        // current average energy.
        getHotSpotVector().addElement(new HotHLine(xScreen(0), xScreen(1), yScreen(averageEnergy)));
    }

    /**
     * overrides the parent
     */
    public void hotSpotHasMoved(int n)
    {
      // The hot spot holds screen coordinates, so its y is converted back to plot units before
      // clamping; a drag to 5.2 is stored as 4.0.
      averageEnergy = Math.min(4.0, Math.max(1.0, yUser(getCurrentHotSpot().getY())));
        // Rebuilding the hot spot snaps it back onto the clamped line, so it cannot stay beyond a
        // level.
        initHotSpots();
        refresh();

        // Maps the range 1..4 linearly onto -1..1: 1 gives -1, 2.5 gives 0 and 4 gives 1.
        probaWindow.setEta((averageEnergy-2.5)/1.5);
        probaWindow.computeDataSet();
        probaWindow.refresh();
    }

    public void keyPressed(KeyEvent e)
    {
        if(e.getKeyCode()==KeyEvent.VK_DOWN)
        {
            HotSpot hs = getHotSpotVector().getHotSpot(0);
            if(hs != null)
            {
                // Moves the hot line one screen unit, then reuses the drag path so clamping and
                // the ProbaWindow update happen exactly as for a mouse drag.
                hs.setXY(hs.getX(), hs.getY()+1);
                setCurrentHotSpotIndex(0);
                hotSpotHasMoved(0);
            }
        }
        else if(e.getKeyCode()==KeyEvent.VK_UP)
        {
            HotSpot hs = getHotSpotVector().getHotSpot(0);
            if(hs != null)
            {
                hs.setXY(hs.getX(), hs.getY()-1);
                setCurrentHotSpotIndex(0);
                hotSpotHasMoved(0);
            }
        }
    }

    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

}
