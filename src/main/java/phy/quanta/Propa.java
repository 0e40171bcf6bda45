/*
 * Applet showing a free wave packet as a function of position. init builds the packet as the
 * simulator's data source and a FunctionViewer that observes the simulator. It also adds a toolbar
 * with play, a display choice and a width choice. actionPerformed handles text commands: timer
 * ticks, display type, width and auto restart. Choice changes are turned into those same commands.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import phy.control.NavigationPanel;
import phy.control.PhySeparator;
import phy.graphe.FunctionViewer;
import phy.graphe.FunctionViewerParameter;
import phy.util.CrackedString;
import phy.util.PhysicApplet;

/**
 * <center>
 *  <i>Propa</i>: propagation of a free wave packet.<br>
 *  The packet moves and spreads; its probability density
 *  or the real part of its wave function is shown.
 * </center>
 */
public class Propa extends QuantaApplet implements ItemListener
{
  FreeWavePacket wavePacket;
  FunctionViewer viewer;
  Choice choiceDataShown;
  Choice choiceWidth;
  /**
   * The positions in this array match the items of choiceWidth; select(1) starts on width 1.
   */
  double[] widths = {0.5, 1, 2};

  /** restart when the packet's clock stops at the end */
  boolean autoRestart = false;

  public void init()
  {
    super.init();

    wavePacket = new FreeWavePacket();
    initSimulator();
    getSimulator().setDataSrc(wavePacket);
    // Timer actions reach actionPerformed, where the "TIME" command drives the auto restart.
    getSimulator().getTimer().addActionListener(this);
    getSimulator().pause();

    viewer = new FunctionViewer();
    viewer.addFunction(wavePacket, FunctionViewerParameter.DRAW, Color.yellow, 500);
    viewer.setShowAxis(true);
    viewer.setXAxis(-5, 20);
    viewer.setYAxis(0, 1.2);
    viewer.setXLabel(PhysicApplet.getWord("Position"));
    viewer.setYLabel(PhysicApplet.getWord("ProbaPre"));
    viewer.setTitle(PhysicApplet.getWord("PropaWP"));
    getSimulator().addObserver(viewer);

    choiceDataShown = new Choice();
    choiceDataShown.addItem(PhysicApplet.getWord("ProbaPre"));
    choiceDataShown.addItem(PhysicApplet.getWord("RealPart"));
    choiceDataShown.addItemListener(this);
    choiceWidth = new Choice();
    for (int i = 0; i < widths.length; i++)
      choiceWidth.addItem("" + widths[i]);
    choiceWidth.select(1);
    choiceWidth.addItemListener(this);

    initPlayButton();
    setToolBar(new NavigationPanel());
    getToolBar().add(getPlayButton());
    getToolBar().add(new PhySeparator());
    getToolBar().add(new Label(PhysicApplet.getWord("DataShown"), Label.RIGHT));
    getToolBar().add(choiceDataShown);
    getToolBar().add(new PhySeparator());
    getToolBar().add(new Label(PhysicApplet.getWord("Width"), Label.RIGHT));
    getToolBar().add(choiceWidth);

    setLayout(new BorderLayout());
    add("South", getToolBar());
    add("Center", viewer);
  }

  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
    if (command.equals("TIME"))
    {
      // With t0 = 0, the reset happens once the time reaches 9.375, because 9.375/5 = 1.875.
      if (autoRestart && (wavePacket.getTime()/5 + wavePacket.getT0() >= 1.875))
        getSimulator().reset();
    }
    else if (command.startsWith("DISPLAYTYPE "))
    {
      // The index comes from the command, so the command can arrive from a choice or from
      // elsewhere; select keeps the Choice in step with it.
      int choice = CrackedString.getInt(command, 1);
      choiceDataShown.select(choice);
      wavePacket.setDisplayType(choice);
      // Choice 0 is the probability density, which is never negative and is shown from 0 to 1.2;
      // the real part can be negative and is shown from -1.2 to 1.2.
      if (choice == 0) viewer.setYAxis(0, 1.2);
      else viewer.setYAxis(-1.2, 1.2);
      viewer.refresh();
    }
    else if (command.startsWith("WIDTH "))
    {
      int choice = CrackedString.getInt(command, 1);
      choiceWidth.select(choice);
      // The index selects a value from widths; an index outside 0 to 2 would throw.
      wavePacket.setWidth(widths[choice]);
      viewer.refresh();
    }
    else if (command.startsWith("AUTORESTART "))
      autoRestart = command.endsWith("ON");
    else
      super.actionPerformed(e);
  }

  public void itemStateChanged(ItemEvent e)
  {
    // Choice changes are turned into the same text commands, so there is one code path for both.
    if (e.getSource() == choiceDataShown)
      actionPerformed("DISPLAYTYPE " + choiceDataShown.getSelectedIndex());
    else if (e.getSource() == choiceWidth)
      actionPerformed("WIDTH " + choiceWidth.getSelectedIndex());
  }
}
