/*
 * An applet that stacks a vumeter and a graph panel above a TunnelPlotWindow, with Start and Stop
 * buttons below. The simulator timer drives the animation through actionPerformed. Every ninth
 * TIME tick while running, the plot advances one step and is repainted. tipHasMoved then passes
 * the tunnel current and the tip height above the sample to the two upper panels, and plays a
 * sound when the tip is below the sample surface.
 */
package phy.quanta;

import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.control.NavigationPanel;
import phy.dynaplot.PlotDataSet;

/**
 * <p>Titre : Effet Tunnel</p>
 * <p>Description : Description de l'effet tunnel.</p>
 */

public class Tunnel extends QuantaApplet implements ActionListener
{
  GridLayout layout = new GridLayout(2,1);
  int nPoints=200;
  TunnelPlotWindow plotWindow;
  PlotDataSet dataSet;
  VumeterPanel vumeter;
  GraphPanel graphPanel;

  Panel toolBar;
  Button startButton;
  Button stopButton;

  Panel upperPanel;

  AudioClip audioClip;

  /**Initialize the applet*/
  public void init()
  {
    super.init();
    try
    { jbInit();
    }
    catch(Exception e)
    { e.printStackTrace();
    }
  }
  /**Component initialization*/
  public void jbInit() throws Exception
  {
    initSimulator();
    // The simulation stays paused until Start is pressed.
    getSimulator().pause();
    getSimulator().getTimer().addActionListener(this);
    toolBar=new NavigationPanel();
    toolBar.setForeground(Color.black);
    toolBar.add(startButton = new Button("Start"));
    toolBar.add(stopButton = new Button("Stop"));
    startButton.addActionListener(this);
    stopButton.addActionListener(this);

    dataSet = new PlotDataSet(1,nPoints);
    // The random walk leaves point 0 at its initial value; each following point adds a uniform
    // step in [−1/6, 1/6) to the one before.
    for(int i=1;i<nPoints;i++)
       dataSet.zData[0][i]=dataSet.zData[0][i-1]+(Math.random()-0.5)/3;
    plotWindow = new TunnelPlotWindow(this);
    upperPanel = new Panel();
    vumeter = new VumeterPanel();
    graphPanel = new GraphPanel();
    upperPanel.setLayout(new GridLayout(1,2));
    upperPanel.add(vumeter);
    upperPanel.add(graphPanel);

    Container center=new Panel();
    center.setLayout(new GridLayout(2,1));
    center.add(upperPanel);
    center.add(plotWindow);
    plotWindow.setCursor(new Cursor(Cursor.HAND_CURSOR));
    setLayout(new BorderLayout());
    add("Center",center);
    add("South",toolBar);
    // The sound is optional: any failure leaves audioClip null, and tipHasMoved checks for null
    // before playing.
    try
    { audioClip=this.getAudioClip(this.getDocumentBase(),"cloche.au");
    }
    catch(Exception e)
    { }
  }

  void tipHasMoved()
  { vumeter.setValue(plotWindow.tunnelCurrent());
    // The value is 0.2 times the tip height above the profile at shiftSample, minus 2. For
    // example, a tip 3 above the profile gives 0.2.
    graphPanel.setValue(0.2*(plotWindow.yTipDouble-plotWindow.sampleProfile[plotWindow.shiftSample]-2));
    if( (audioClip!=null)&&
        (plotWindow.yTipDouble<plotWindow.sampleProfile[plotWindow.shiftSample])
      )
     audioClip.play();
  }

  /**Paint the applet*/
  public void paint(Graphics g)
  { g.setColor(Color.blue);
    g.fillOval(10,10,30,30);
  }

  protected int counter=0;

  public void actionPerformed(ActionEvent e)
  { if(e.getActionCommand().equals("TIME")&&getSimulator().isRunning())
    { counter++;
      // The counter counts up to 9 and resets, so the plot steps on ticks 9, 18, 27 and so on.
      if(counter>8)
      { counter=0;
        plotWindow.next(); plotWindow.repaint(); tipHasMoved();
        this.repaint();
      }
    }
    else if(e.getSource()==startButton) getSimulator().resume();
    else if(e.getSource()==stopButton) getSimulator().pause();
  }
}
