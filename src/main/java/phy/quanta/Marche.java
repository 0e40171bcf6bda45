/*
 * Applet that replays precomputed wave packet propagation over a potential step of four heights or
 * a barrier of two widths. Toolbar choices and textual action commands both end in setDataSet,
 * which fetches or reuses a cached PlotDataSet, passes the potential to the MarcheWindow through
 * its param field and rewinds the animation when the data are ready. The simulator timer drives
 * actionPerformed: on each TIME tick a file still being read is read further, and once ready the
 * frame is taken from the simulator time, which is reset after 11 to loop. Files are read tick by
 * tick unless immediateLoad is set.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.InputStream;

import phy.control.NavigationPanel;
import phy.control.PhySeparator;
import phy.dynaplot.PlotDataSet;
import phy.util.CrackedString;
import phy.util.FileToolkit;
import phy.util.PhysicApplet;

/**
 * <center>
 *  <i>Marche</i>: wave packet propagation on a potential step or barrier.<br>
 *  The step height and the barrier width can be set.<br>
 *  This simulation uses precomputed data, and only the visualisation part is interactive.
 * </center>
 */
public class Marche extends QuantaApplet implements ActionListener, ItemListener
{
  String message = null;

  boolean firstTime = true;
  /**
   * True while the height choice is in the toolbar; itemStateChanged uses it to swap the choices
   * only when the potential type really changes.
   */
  boolean showStep;
  Label label;

  MarcheWindow plotWindow;
  Choice choicePot;
  Choice choiceStepHeight;
  Choice choiceBarWidth;

  /**
   * Animation settings read from applet parameters in getParameters and copied into the
   * MarcheWindow at the end of init.
   */
  boolean realTime = true;
  int sleepTime = 100;
  double step = 1.0;

  /*
   * dataSet numbering:
   * 0,1,2,3 = step heights
   * 4,5     = barrier widths
   */
  PlotDataSet[] dataMarche = {null, null, null, null, null, null};
  /**
   * Data set currently shown; LoadDataSet also uses this field to hand a freshly created set back
   * to setDataSetCore.
   */
  PlotDataSet dataSet = null;

  String fileName;

   /**
    * when <code>true</code> the data are not loaded on demand,
    * but in one shot, immediately in LoadDataSet()
    */
  protected boolean immediateLoad = false;

  public void setImmediateLoad(boolean arg)
  {
      immediateLoad = arg;
  }

  public boolean isImmediateLoad()
  {
      return immediateLoad;
  }

  /**
   * Keeps trace of the current DataSet, to catch call for set data set
   * with the same.
   */
  protected int     currentDataSet =  3;

  public void setCurrentDataSet(int dataSet)
  {
      currentDataSet = dataSet;
  }

  public int getCurrentDataSet()
  {
      return currentDataSet;
  }

  void getParameters()
  {
    fileName = "marche1.adf";
    realTime = getParameter("realTime", true);
    sleepTime = getParameter("speed", sleepTime);
    step = getParameter("step", step);
  }

  public void init()
  {
    super.init();

    getParameters();

    initSimulator();
    // simulate an "infinite" time
    getSimulator().setTMax(Double.MAX_VALUE);
    // Every timer tick reaches actionPerformed as a TIME command, which drives both file reading
    // and the animation.
    getSimulator().getTimer().addActionListener(this);
    getSimulator().pause();

    setLayout(new BorderLayout());

    choicePot = new Choice();
    choicePot.addItem(PhysicApplet.getWord("Step"));
    choicePot.addItem(PhysicApplet.getWord("Barrier"));
    choicePot.addItemListener(this);
    choiceStepHeight = new Choice();
    choiceStepHeight.addItem("150");
    choiceStepHeight.addItem("175");
    choiceStepHeight.addItem("200");
    choiceStepHeight.addItem("225");
    // Index 3 is preselected to match the initial currentDataSet and the data set loaded in start.
    choiceStepHeight.select("225");
    choiceStepHeight.addItemListener(this);
    choiceBarWidth = new Choice();
    choiceBarWidth.addItem("5");
    choiceBarWidth.addItem("10");
    // Index 1, which is data set 5, is preselected for when the barrier is first chosen.
    choiceBarWidth.select("10");
    choiceBarWidth.addItemListener(this);

    initPlayButton();
    setToolBar(new NavigationPanel());//to add Label,Choice and so on for play and pause

    getToolBar().add(getPlayButton());
    getToolBar().add(new PhySeparator());

    getToolBar().add(new Label(PhysicApplet.getWord("Potential"), Label.RIGHT));
    getToolBar().add(choicePot);
    getToolBar().add(new PhySeparator());

    getToolBar().add(label = new Label(PhysicApplet.getWord("Height") + " [meV]", Label.RIGHT));
    getToolBar().add(choiceStepHeight);
    getToolBar().add(new PhySeparator());

    // Only the height choice has been added to the toolbar, so showStep starts true.
    showStep = true;

    plotWindow = new MarcheWindow();
    plotWindow.xLabel = PhysicApplet.getWord("Position") + " [nm]";
    plotWindow.yLabel = PhysicApplet.getWord("ProbaPre");
    plotWindow.title =  PhysicApplet.getWord("PropaWP");

    add("South", getToolBar());
    add("Center", plotWindow);
    plotWindow.realTime = realTime;
    plotWindow.step = step;
    plotWindow.sleepTime = sleepTime;
    plotWindow.setStyle(1);
    plotWindow.endTime = 1000;

  }//init

  public void start()
  {
    if(firstTime)
    {
      firstTime = false;
      // The 225 meV step is loaded only on the first start, so a later restart keeps the current
      // selection.
      setDataSet(3);
    }//firstTime

    super.start();
  }//start

  public void setDataSetCore(int dataSetIndex)
  {

      // An index is cached after a successful load; a failed load stores null, so that file is
      // tried again on the next request.
      if(dataMarche[dataSetIndex] == null)
          {
    // Indices 0..3 map to marche1..marche4.adf, and 4 and 5 map to bar2.adf and bar1.adf, so width
    // 5 uses bar2 and width 10 uses bar1.
    if(dataSetIndex<4)
      LoadDataSet("marche"+(dataSetIndex+1)+".adf");
    else
          LoadDataSet("bar"+(6-dataSetIndex)+".adf");
    // LoadDataSet leaves its result in the dataSet field, which is why that field is read right
    // after the call.
    dataMarche[dataSetIndex] = dataSet;
      }
  }//setDataSetCore



  public void setDataSet(int dataSetIndex)
  {
    setDataSetCore(dataSetIndex);
    dataSet = dataMarche[dataSetIndex];

    setCurrentDataSet(dataSetIndex);

    //set barrier height
    switch(dataSetIndex)
    {
    	// A positive param is the step height in meV and a negative param is the barrier width in
    	// nm; MarcheWindow tells them apart by sign when drawing and titling.
    	case 0:
        	plotWindow.param=150.0;
        	break;

    	case 1:
        	plotWindow.param=175.0;
        	break;
        case 2:
        	plotWindow.param=200.0;
        	break;
        case 3:
        	plotWindow.param=225.0;
        	break;
        case 4:
        	plotWindow.param=-5.0;
        	break;
        case 5:
        	plotWindow.param=-10.0;
        	break;
    }
    plotWindow.setDataSet(dataSet);


    // A cached, fully read set is shown at once; a set still being read is shown later, when
    // actionPerformed sees its reading finish.
    if(dataSet != null && dataSet.dataReady)
    {
		getSimulator().reset();
		plotWindow.rewind();
		plotWindow.refresh();
    }
  }//setDataSet

    public void rewindPlot()
    {
      // The clock is reset even while data are still being read, restarting the animation without
      // touching the plot.
      getSimulator().reset();
      if(dataSet != null && dataSet.dataReady)
      {
        plotWindow.rewind();
        plotWindow.refresh();
      }
    }

  void LoadDataSet(String file)
    {
      InputStream is = FileToolkit.getInputStream(file);

      try
      {
	// On any exception the set becomes null, so callers see no data rather than a half-built set.
	dataSet = new PlotDataSet(is);
      }
      catch(Exception e)
      {
        System.out.println("While creating plot "+file+" , PlotDataSet throws "+ e);
        dataSet = null;
        return;
      }
      // With immediateLoad the whole file is read here; otherwise reading is left to the TIME
      // ticks in actionPerformed.
      if(isImmediateLoad())
        dataSet.LoadFile(true);
    }

  int counter = 0;

  public void actionPerformed(ActionEvent ev)
  {
    if(ev.getActionCommand().equals("TIME"))
    {
      if(!isImmediateLoad())
      {
        if(dataSet != null && !dataSet.dataReady)
        {
          // The first tick only requests a partial load; each later tick reads more with
          // ReadDataFileCore until dataReady turns true.
          if(!dataSet.isLoadInProgress())
            dataSet.LoadFile(false); // request of partial load
          else
          {
            dataSet.ReadDataFileCore();
            if(dataSet.dataReady)
            {

              // initiate updateDataSet mechanism
              plotWindow.updateDataSet();
              // keep synchronized both animation and file loading
              getSimulator().reset();
            }
            // if not dataReady finish painting picture
            // if dataReady window will be repainted at the end of updateDataSet.
            else
              plotWindow.repaint();
          }
        }
      }
      if(dataSet != null && dataSet.dataReady)
      {
        // The frame index is the time divided by 0.1, so time 2.5 shows frame 25.
        plotWindow.setAnimationIndex(getSimulator().getTime()/0.1);
        plotWindow.repaint();
      }
      // cycling time
      if(getSimulator().getTime() > 11)
      {
        // Past time 11, near frame 110, the clock restarts so the animation loops.
        getSimulator().reset();
      }
    }




  /*
  else..The following actions are ignored while the plot window is loading a file.
  */
  else
  {
    // Commands other than TIME are ignored while the plot window reports a load in progress.
    if(plotWindow.loadInProgress)
	return;

      if(ev.getActionCommand().startsWith("HEIGHT "))
      {
        // The data set index is the integer CrackedString extracts from the command; nothing
        // changes when that set is already current.
        int choice = CrackedString.getInt(ev.getActionCommand(), 1);
        if(getCurrentDataSet() != choice)
        {
          choiceStepHeight.select(choice);
          setDataSet(choice);
        }
      }
      else if(ev.getActionCommand().startsWith("WIDTH "))
      {
        int choice = CrackedString.getInt(ev.getActionCommand(), 1);
        // Width indices 0 and 1 are offset by 4 to reach data sets 4 and 5.
        if(getCurrentDataSet() != choice+4)
        {
          choiceBarWidth.select(choice);
          setDataSet(choice+4);
        }
      }
      else if(ev.getActionCommand().startsWith("POTENTIAL "))
      {
        int choice = CrackedString.getInt(ev.getActionCommand(), 1);
        // Dividing by 4 gives 0 for step sets 0..3 and 1 for barrier sets 4 and 5, the same
        // numbering as the potential choice.
        if(getCurrentDataSet()/4 != choice )
        {
          choicePot.select(choice);
          // A synthetic item event sends the change through itemStateChanged, so the toolbar is
          // rearranged exactly as for a user selection.
          itemStateChanged(new ItemEvent(choicePot, 0, null, 0));
        }
      }
      else
      super.actionPerformed(ev);
  }
}//actionPerformed

  public void itemStateChanged(ItemEvent ev)
  {
    if(ev.getSource() == choicePot)
    {
      if((choicePot.getSelectedIndex() ==0) && (!showStep))
      {
        showStep = true;
		getToolBar().remove(choiceBarWidth);
		// The toolbar is hidden while one choice is swapped for the other and laid out again, then
		// shown.
		getToolBar().setVisible(false);
		label.setText(PhysicApplet.getWord("Height") + " [meV]");
		getToolBar().add(choiceStepHeight);
		getToolBar().doLayout();
		getToolBar().setVisible(true);
		// Switching back restores whichever height was last selected rather than a default.
		setDataSet(choiceStepHeight.getSelectedIndex());
	  }
      else if((choicePot.getSelectedIndex() ==1) && (showStep))
      {
        showStep = false;
		getToolBar().remove(choiceStepHeight);
		getToolBar().setVisible(false);
		label.setText(PhysicApplet.getWord("Width") + " [nm]");
		getToolBar().add(choiceBarWidth);
		getToolBar().doLayout();
		getToolBar().setVisible(true);
		setDataSet(choiceBarWidth.getSelectedIndex()+4);
      }

    }
							   
    else if(ev.getSource() == choiceStepHeight)
    {
      setDataSet(choiceStepHeight.getSelectedIndex());
    }

    else if(ev.getSource() == choiceBarWidth)
    {
      setDataSet(choiceBarWidth.getSelectedIndex()+4);
    }

  }

}//Marche
