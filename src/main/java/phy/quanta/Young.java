/*
 * Runs a Young interference experiment in which impacts build up on a screen panel while a
 * histogram plot below shows their counts. The applet listens to the simulator timer; each "TIME"
 * tick repaints both panels, rescales the histogram to the largest count and shows the total
 * number of shots. The toolbar controls pause and resume the panel, clear the experiment and
 * choose one to five fringes. The rate label is refreshed by setTaux and shown or hidden by
 * "SHOW_RATE" commands.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import phy.control.NavigationPanel;
import phy.control.PhySeparator;
import phy.graphe.FunctionViewer;
import phy.util.PhysicApplet;

/**
 * <center>
 *  <i>Young</i>: the Young interferometer, one atom at a time.<br>
 *  The impacts accumulate on the screen; the histogram below
 *  grows into the fringe profile.
 * </center>
 */
public class Young extends QuantaApplet implements ItemListener
{
  YoungPanel youngPanel;
  FunctionViewer plotWindow;

  Checkbox pauseBox;
  Button clearButton;
  Label rateLabel;
  Choice choiceFringes;

  public void init()
  {
    super.init();

    initSimulator();
    // Timer ticks reach actionPerformed as "TIME" commands.
    getSimulator().getTimer().addActionListener(this);

    youngPanel = new YoungPanel(1, 3);
    plotWindow = youngPanel.getPlotWindow();
    // Copies the plot's left and right margins into the panel's insets, so both panels use the
    // same horizontal margins.
    youngPanel.leftInset = plotWindow.getPhyGraphics().getLeftMargin();
    youngPanel.rightInset = plotWindow.getPhyGraphics().getRightMargin();

    pauseBox = new Checkbox(PhysicApplet.getWord("Pause"));
    pauseBox.addItemListener(this);
    clearButton = new Button(PhysicApplet.getWord("Clear"));
    clearButton.addActionListener(this);
    rateLabel = new Label();
    choiceFringes = new Choice();
    for (int i = 1; i <= 5; i++)
      choiceFringes.addItem("" + i);
    // Items are "1".."5", so choice index i stands for i + 1 fringes, which itemStateChanged
    // relies on.
    choiceFringes.select("" + youngPanel.nFranges);
    choiceFringes.addItemListener(this);

    setToolBar(new NavigationPanel());
    getToolBar().add(pauseBox);
    getToolBar().add(clearButton);
    getToolBar().add(new PhySeparator());
    getToolBar().add(rateLabel);
    getToolBar().add(new PhySeparator());
    getToolBar().add(new Label(PhysicApplet.getWord("NFringes"), Label.RIGHT));
    getToolBar().add(choiceFringes);
    // Must come after rateLabel and the toolbar exist, since setTaux writes to both.
    setTaux(youngPanel.taux);

    Panel center = new Panel();
    center.setLayout(new GridLayout(2, 1));
    center.add(youngPanel);
    center.add(plotWindow);
    setLayout(new BorderLayout());
    add("Center", center);
    add("South", getToolBar());
  }

  /** impacts per second */
  public void setTaux(double rate)
  {
    youngPanel.setRate(rate);
    // The rate is truncated for display, e.g. 12.7 is shown as "12 /s".
    rateLabel.setText(PhysicApplet.getWord("Rate") + " : " + (int) rate + " /s");
    getToolBar().validate();
  }

  /** empties the screen, the histogram and the total */
  public void resetExperiment()
  {
    youngPanel.reset();
    // Resets to the same minimum range, 0..2, that each timer tick allows.
    plotWindow.setYAxis(0, 2);
    youngPanel.repaint();
    plotWindow.repaint();
  }

  public void resume()
  {
    youngPanel.resume();
    // Unchecks the box so it matches the running state.
    pauseBox.setState(false);
  }

  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
    if (command.equals("TIME"))
    {
      youngPanel.repaint();
      // Top of the y axis is 1.2 times the highest count but never below 2, e.g. maxCount 10 gives
      // 12 and maxCount 1 gives 2.
      plotWindow.setYAxis(0, Math.max(2, 1.2 * youngPanel.maxCount));
      plotWindow.setTitle(PhysicApplet.getWord("NShotsTotal") + " : " + youngPanel.nAtoms);
      plotWindow.repaint();
    }
    else if (command.startsWith("SHOW_RATE "))
    {
      // "SHOW_RATE ON" shows the label; any other ending hides it.
      rateLabel.setVisible(command.endsWith("ON"));
      getToolBar().validate();
    }
    else if (e.getSource() == clearButton)
      resetExperiment();
    else
      super.actionPerformed(e);
  }

  public void itemStateChanged(ItemEvent e)
  {
    if (e.getSource() == pauseBox)
    {
      if (pauseBox.getState()) youngPanel.pause();
      else youngPanel.resume();
    }
    else if (e.getSource() == choiceFringes)
      youngPanel.setFranges(choiceFringes.getSelectedIndex() + 1);
  }
}
