/*
 * Applet that shows a YoungPanel built from the taux, nFranges and tailleAtomes parameters inside
 * a three-pixel bevelled frame. A background thread asks the panel to repaint every 200 ms. start
 * creates that thread only when none is running and resets the panel's time; stop ends it and
 * clears the reference so the next start creates a new one.
 */
package phy.quanta;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class MiniYoung
      extends Applet
      implements Runnable
{
  Thread runner;
  YoungPanel youngPanel;
  boolean firstTime = true;

	public void init()
        {
	  double taux;
	  String str = getParameter("taux");
	  // Missing parameters fall back to 1, 3 and 1; a value that does not parse as a number makes
	  // init throw NumberFormatException.
	  if(str == null)
	    taux = 1;
	  else
	  taux = Double.valueOf(str).doubleValue();

          int nFranges;
	  str = getParameter("nFranges");
	  if(str == null)
	    nFranges = 3;
	  else
	    nFranges = Integer.valueOf(str).intValue();

          int atomSize;
	  str = getParameter("tailleAtomes");
	  if(str == null)
	    atomSize = 1;
	  else
	    atomSize = Integer.valueOf(str).intValue();

	  setLayout(new BorderLayout());

	  youngPanel = new YoungPanel(taux, nFranges);
	  youngPanel.atomSize = atomSize;

      add("Center",youngPanel);
    }

    public Insets insets()
    {
        // The 5-pixel inset keeps the panel clear of the 3-pixel border drawn in paint.
        return new Insets(5,5,5,5);
    }

    public void paint(Graphics gr)
    {
    // faux 3D
      int w = getSize().width;
      int h = getSize().height;

      // White on the bottom and right edges, with dark grey and grey on the top and left, gives a
      // sunken look.
      gr.setColor(Color.white);
      gr.fillRect(0, h-3, w, 3);
      gr.fillRect(w-3, 0, 3, h-1);

      gr.setColor(Color.darkGray);
      gr.drawLine(0, 0, w-1, 0);
      gr.drawLine(1, 1, w-2, 1);
      gr.drawLine(2, 2, w-3, 2);
      gr.setColor(Color.gray);
      gr.drawLine(0, 0, 0, h-1);
      gr.drawLine(1, 1, 1, h-2);
      gr.drawLine(2, 2, 2, h-3);

      gr.setColor(getForeground());
    }//paint

    public void start()
    {
      if(runner == null)
      {
        runner = new Thread(this);
        runner.start();
        youngPanel.resetTime();
      }
    }//start

    public void stop()
    {
      runner.stop();
      runner = null;
    }//stop

    public void run()
    {
      while(true)
      {
        youngPanel.repaint();
        try
        {
          // The sleep sets the repaint rate; an interrupt is ignored and the loop goes on.
          Thread.sleep(200);
        }
        catch(InterruptedException e)
    {}
      }
    }//run

}//class
