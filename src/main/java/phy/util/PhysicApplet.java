/*
 * An applet base class that drives a physics demo through string action commands. Commands
 * scheduled on the TimeLine come back through processTimeEvent: an "APPLET" prefix is stripped and
 * the rest goes to actionPerformed, and any other command is broadcast to registered listeners
 * through fireActionEvent. actionPerformed handles play/pause of the Simulator, sound, meta
 * commands that expand into timed series, and remote mouse moves. It also sends commands to named
 * child components, and passes anything else to the default listener. A static speed rating,
 * measured in the constructor, halves the number of interpolation steps on slow machines.
 */
package phy.util;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import phy.acq.Simulator;
import phy.control.PhyButton;
import phy.graphe.BufferedPanel;

import unnamed.AbstractPhysicApplet;

/**
 * Cette applette organise l'actionEvent similaire a
 * un EventListener JAVA sur le plan logique
 * Elle gère les actionEvent pour les objets graphiques
 */
public class PhysicApplet extends AbstractPhysicApplet implements PropertyChangeListener,TimeObserver,WindowListener {

  protected java.awt.Image offscreenImage;

  /* COMPUTER SPEED SCALE */
  static public final int SLOW=1;
  static public final int STANDARD=2;
  static public final int FAST=3; 

  /**
   * Static, so one rating is shared by every instance; it stays STANDARD until the first
   * measurement.
   */
  static protected int computerSpeed = STANDARD;
  static public int getComputerSpeed() {
      return computerSpeed;
  }

  /**
   * Counts timing runs that have been taken into account; after ten, measureComputerSpeed does
   * nothing.
   */
  static protected int counterMeasurementSpeed = 0;
  /**
   * Sums the elapsed times of every run except the first, because the first run happens while the
   * counter is still zero.
   */
  static protected long totalMeasurementTime = 0;

  /*
   * The following function measures the user overall computer speed
   * and gives a rough estimation of the users computer speed.
   */
  protected void measureComputerSpeed()  {
      if ( counterMeasurementSpeed < 10){
        double x=1;
        long dt;
        long t1= System.currentTimeMillis();
        
        // A fixed workload whose wall-clock duration serves as the speed sample.
        for (int i=0;i<100000;i++){
            x = Math.sin(x*3187.54+Math.sqrt(Math.abs(x)));
        }
        dt = System.currentTimeMillis()-t1;
        
        // From the second run on, the rating uses an average that leaves out the first sample. For
        // example, with samples 200, 120 and 80 ms, run two rates 120 and run three rates
        // (120+80)/2 = 100.
        if (counterMeasurementSpeed > 0) {
            totalMeasurementTime += dt;
            dt = totalMeasurementTime/counterMeasurementSpeed;
        }
        // More than 150 ms rates SLOW and less than 100 ms rates FAST; 100 to 150 ms inclusive
        // rates STANDARD.
        if (dt > 150) {
            computerSpeed = SLOW;
        } else if (dt < 100) {
            computerSpeed = FAST;
        } else {
            computerSpeed = STANDARD;
        }
        String time = "" + dt;
        // A zero elapsed time is reported as "<50" rather than 0.
        if (dt == 0) time = "<50";
        PhyTools.issueMessage(  "Test de temps de calcul : " 
                              + time 
                              + " ms ["+computerSpeed+"]");
        // x holds a sine value, so it is never 2 or more, and every run is counted.
        if (x<2) counterMeasurementSpeed += 1;
      }
  }

  /**
   * Each new instance adds one more timing sample until ten have been counted.
   */
  public PhysicApplet() {
      FileToolkit.setApplet(this);
      SoundPlayer.setEnabled(true);
      measureComputerSpeed();
  }

  protected java.awt.event.ActionListener defaultListener ;

  public void setDefaultListener(java.awt.event.ActionListener l) {
      defaultListener = l;
  }
  public java.awt.event.ActionListener getDefaultListener() {
      return defaultListener;
  }

  /**
   * AWTEventMulticaster chains l with the current default listener, so both receive commands that
   * actionPerformed forwards; LISTENER commands replace the chain instead.
   */
  public void addAppletListener(java.awt.event.ActionListener l) {
      defaultListener = java.awt.AWTEventMulticaster.add(defaultListener,l);
  }

  /**
   * Must run before start() for a timer to be started; it replaces any previous simulator and
   * timer.
   */
  public void initSimulator() {
      setSimulator(new Simulator());
      timer = new Timer(getSimulator(),""+this);
      getSimulator().setTimer(timer);
  }
  
  protected transient Simulator simulator;
  public void setSimulator(Simulator s) { simulator = s; }
  public Simulator getSimulator() { return simulator; }

  protected String codeBase="";
  static public String getLanguage() { return language; }
  static public void setLanguage(String _lan) { language = _lan; }
  static public boolean isStandalone() { return standalone; }

  protected boolean started=false;
  public boolean isStarted() { return started; }

  /**
   * @return a boolean isReadyToGo which is true
   * unless there is a configuration that should be done yet.
   * Default response is "return true"
   */
  public boolean isReadyToGo() {
    return true;
  }


  public void startAnimation() {
  }

  public void init() {
    /* Set Colors */
    setBackground(getDefaultBackground());
    setForeground(java.awt.Color.white);

    /* Detecting if running in Standalone mode ? */
    standalone = isStandaloneInternal();

    /* Reading parameters */
    mode = getParameter("mode","normal");

    /* Getting codebase */
    try {
        // codeBase stays empty when the code base cannot be obtained, as in standalone mode.
        codeBase = getCodeBase().toString(); 
    } catch (Exception ignore) {}
  }

  public String getAppletInfo() {
      return "Applet pour la physique";
  }

  protected boolean rewindable=true;
  public boolean isRewindable() { return rewindable; }
  public void setRewindable(boolean b) { rewindable = b; }

  /** repaints the first component and, if it is a container, its children **/
  public void repaintApplet() {
      // Only the direct children of the first component are repainted, not deeper descendants.
      if (getComponent(0) != null && getComponent(0) instanceof Container) {
          Container c = (Container) getComponent(0);
          for (int i=0;i<c.getComponentCount();i++) {
              c.getComponent(i).repaint();
          }
      }
      getComponent(0).repaint();
  }

  /** this methode is called each time a new phase is initiated **/
  public void initApplet() {
    // Reached by the "INIT" command; it clears the scheduled events on the time line.
    timeLine.reset();
  }

  public void flushApplet() {
  }

  public void stop(){
     if (timeLine != null) timeLine.end();
     if (timer != null) timer.end();
  }

  /**
   * startShow runs here only when embedded in a page; standalone runs rely on a "START" command
   * instead.
   */
  public void start() {
    if (timer != null) timer.start();
     if (!isStandalone()) {
        startShow();
     }
     if (isAutoEnableQCM()) enableQCM();
     started = true;
  }
  /** Cette methode est appellee quand l'applette commence. Elle est
   *   une cible pour un actionEvent "START" eventuellement envoye par
   *    un timer **/
  public void startShow() {
  }
  static protected boolean standalone = true;
  /**
   * An exception from getCodeBase is taken to mean there is no applet context, so the applet is
   * standalone.
   */
  private boolean isStandaloneInternal() {
    try {
      getCodeBase();
      return false;
    } catch (Exception e) {
      return true;
    }
  }

  static protected java.awt.Color defaultBackground = new java.awt.Color(0,80,120);
  public static java.awt.Color getDefaultBackground() {
      return defaultBackground;
  }
  public static void setDefaultBackground(java.awt.Color c) {
      defaultBackground = c;
  }

  static protected java.awt.Font defaultFont = new java.awt.Font("SansSerif",java.awt.Font.PLAIN, 12);
  static public java.awt.Font getDefaultFont() {
        return defaultFont;
  }
  static public void setDefaultFont(java.awt.Font _f) {
      defaultFont = _f;
  }
  /**
   * Also changes the static default font, so later getDefaultFont calls from any code return this
   * font.
   */
  public void setFont(java.awt.Font _f) {
      super.setFont(_f);
      setDefaultFont(_f);
  }

  public static boolean isFastDrawing() {
    return false;
  }

  static protected PhyDictionnary phyDictionnary;

  static public String getWord(String code) {
    // Reads through the static PhyDictionnary.getWord; the field only gates whether a dictionary
    // is available.
    if (phyDictionnary != null) return PhyDictionnary.getWord(code);
    else return"dict unavailable";
  }


  protected boolean running = false;
  public boolean isRunning() { return running; }

  public void setRunning(boolean _running) { running = _running; }

  /**
   * A table built by setParamList takes precedence over everything, and applet parameters and
   * system properties are then never read. Without a table, standalone runs read system properties
   * and embedded runs read applet parameters.
   */
  public String getParameter(String key, String def) {
      if (table != null) {
          Object o = table.get(key);
          return (o != null) ? (String) o : def;
      } else {
          return isStandalone() ? System.getProperty(key, def) :
              (getParameter(key) != null ? getParameter(key) : def);
      }
  }

  public int getParameter(String key,int def) {
    int r = def;
    try {
      // Any missing or non-integer value falls back to def.
      r = Integer.valueOf(getParameter(key,Integer.toString(def))).intValue();
    } catch (Exception ignore) { r = def; }
    return r;
  }

  public double getParameter(String key,double def) {
    // Unlike the int variant, a non-numeric value is not caught here, and the
    // NumberFormatException reaches the caller.
    return Double.valueOf(getParameter(key,Double.toString(def))).doubleValue();
  }

  public boolean getParameter(String key,boolean def) {
    // Boolean.valueOf yields true only for "true" in any letter case; every other value yields
    // false.
    return Boolean.valueOf(getParameter(key,new Boolean(def).toString())).booleanValue();
  }

  /** parses "key=value key=value ..."; each value is the first word after '=' **/
  public void setParamList(String param) {
    String key, val;
    // Starts a fresh table, so keys from an earlier call are dropped. A repeated key keeps its
    // last value.
    table = new Hashtable();
    String message = param;
    while (message.length() > 0) {
        int i = message.indexOf("=");
        if (i < 0) break;
        key = message.substring(0,i).trim();
        String rest = message.substring(i + 1, message.length()).trim();
        if (rest.length() == 0) break;
        val = rest;
        int sep = rest.indexOf(" ");
        if (sep > 0) {
            val = rest.substring(0, sep).trim();
        }
        table.put(key, val);
        // Example: "mode=demo speed=3" stores mode→"demo", leaves "speed=3" for the next pass,
        // then stores speed→"3". The loop ends when no '=' is left.
        message = rest.substring(sep + 1, rest.length()).trim();
    }
  }

  public String getParam(String key) {
      return "";
  }

  static protected String language= "FR";

  protected transient int state=JUST_STARTED;
  static public final transient int DONE =  -1;
  static public final transient int JUST_STARTED =  0;
  static public final transient int STEP1 =  1;
  static public final transient int STEP2 =  2;
  static public final transient int STEP3 =  3;
  static public final transient int STEP4 =  4;
  static public final transient int STEP5 =  5;
  /**
   * Acts only on a real change, so setting DONE twice enables the QCM and fires "DONE" once.
   */
  public void setState(int _state) {
    if (state != _state) {
      state = _state;
      if (state == DONE) {
          enableQCM();
          fireActionEvent("DONE");
          System.out.println("DONE sent !");
      }
    }
  }
  /**
   * Changes the state without firing DONE or enabling the QCM.
   */
  public void setStateSilently(int _state) {
      state = _state;
  }
  public int getState() { return state; }
  public boolean isComplete() { return (getState() == DONE); }

  public String getMessageUncomplete() {
    return "";
  }

  protected PhyButton playButton;
  public PhyButton getPlayButton() { return playButton; }
  public void initPlayButton() {
        playButton = new PhyButton("PLAY");
        // The applet itself handles the button's PLAY and PAUSE commands and flips the button
        // label in actionPerformed.
        playButton.addActionListener(this);
        playButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
  }

  protected transient String mode="";
  protected transient Hashtable table;

  public void propertyChange(java.beans.PropertyChangeEvent pce) { }

  public void processTimeEvent(TimeEvent e) {
        if (e.getActionCommand().startsWith("APPLET")) {
            String ac = e.getActionCommand();
            // Removes the six-character "APPLET" prefix, so "APPLET PLAY" becomes "PLAY".
            String text = ac.substring(6).trim();
            TimeEvent tt = new TimeEvent(e,text);
            // A listener attached to the event gets it first; otherwise a "PCE" type goes to its
            // property change listener, and anything else is handled by this applet.
            if (tt.getActionListener() != null) tt.getActionListener().actionPerformed(tt);
            else 
            if (tt.getType().equals("PCE")) {
                tt.getPCListener().propertyChange(tt.getPCE());
            } else {
                actionPerformed(tt);
            }
        } else {
              fireActionEvent(e.getActionCommand());
        }
  }

  /**
   * Expects fields "n dt v1 v2 command...". It schedules n "APPLET command value" events dt ms
   * apart, with values stepping linearly from v1 to v2.
   */
  protected void uncrackMetaEvent(long t0, CrackedString param) {
      int n     = param.getInt(1);
      int dt    = param.getInt(2);
      if (n > 2 && getComputerSpeed() == SLOW) {
        // On slow machines the total span dt*(n-1) is kept while the step count is halved, with a
        // minimum of 3. Example: n=10, dt=100 gives a span of 900, then n=5 and dt=225.
        int ndt = dt*(n-1);
        n  = Math.max(n/2,3);
        dt = ndt/(n-1);
      }
      double v1 = param.getDouble(3);
      double v2 = param.getDouble(4);
      double dv = (v2-v1)/(n-1);
      String c  = "APPLET "+param.getTail(5);
      for (int i=0;i<n;i++) {
        addTimeEvent(t0+i*dt,c+" "+(v1+i*dv));
      }
  }

  /**
   * Expects fields "n dt x1 y1 x2 y2 command...", and each event appends an interpolated "x y"
   * pair. Slow-machine thinning applies only from n=5, not from n=3 as in uncrackMetaEvent.
   */
  protected void uncrackMetaEvent2(long t0, CrackedString param) {
      int n     = param.getInt(1);
      int dt    = param.getInt(2);
      if (n >= 5 && getComputerSpeed() == SLOW) {
        int ndt = dt*(n-1);
        n  = Math.max(n/2,3);
        dt = ndt/(n-1);
      }
      double x1 = param.getDouble(3);
      double x2 = param.getDouble(5);
      double dx = (x2-x1)/(n-1);
      double y1 = param.getDouble(4);
      double y2 = param.getDouble(6);
      double dy = (y2-y1)/(n-1);
      String c  = "APPLET "+param.getTail(7);
      for (int i=0;i<n;i++) {
        addTimeEvent(t0+i*dt,c+" "+(x1+i*dx)+" "+(y1+i*dy));
      }
  }

  protected int xRemoteMouse=0;
  public int getXRemoteMouse() { return xRemoteMouse; }
  
  protected int yRemoteMouse=0;
  public int getYRemoteMouse() { return yRemoteMouse; }

  /**
   * A "REMOTE_MOUSE XY" command only updates the coordinates in this first test. It then matches
   * none of the later branches, so it ends at the default listener or the warning.
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {
     if (e.getActionCommand().startsWith("REMOTE_MOUSE XY ")) {
        CrackedString ee = new CrackedString(e.getActionCommand());
        xRemoteMouse = ee.getInt(2);
        yRemoteMouse = ee.getInt(3);
     }

     if (e.getActionCommand().startsWith("META")) {
       CrackedString ee = new CrackedString(e.getActionCommand());
       // Expansion starts at the time line's current time. Example: "META 3 500 PLAY" schedules
       // "APPLET PLAY" at t, t+500 and t+1000, and processTimeEvent routes each one back here.
       long t = timeLine.getTime();
       if (ee.getField(0).equals("META")) {
         int n     = ee.getInt(1);
         int dt    = ee.getInt(2);
         String c  = "APPLET "+ee.getTail(3);
         for (int i=0;i<n;i++) {
            addTimeEvent(t+i*dt,c);
         }
       } else if (ee.getField(0).equals("METADOUBLE")) {
         uncrackMetaEvent(t,ee);
       } else if (ee.getField(0).equals("METADOUBLE2")) {
         uncrackMetaEvent2(t,ee);
       }
     }

    else if (e.getActionCommand().startsWith("REMOTE_MOUSE MOVE ")) {
      CrackedString ee = new CrackedString(e.getActionCommand());
      // Fields 2 and 3 are the target and field 4 is a duration in ms, split into 100 ms steps.
      // Example: 450 ms gives z=4, interpolating from the current remote mouse position to the
      // target. Under 100 ms gives z=0, and no step is scheduled.
      int z = (int) Math.floor(ee.getDouble(4)/100);
      if (z == 1) z = 2; // a move of one step still goes from the start to the end
      uncrackMetaEvent2(timeLine.getTime(),new CrackedString("METADOUBLE2 "+z+" 100 "+xRemoteMouse+" "+yRemoteMouse+" "+ee.getField(2)+" "+ee.getField(3)+" REMOTE_MOUSE XY"));
    } else if (e.getActionCommand().equals("PLAY")) {
        if (simulator != null) {
            simulator.resume();
            repaint();
        }
        // PLAY and PAUSE toggle each other: the clicking PhyButton, or else the applet's play
        // button, is relabelled to issue the opposite command next.
        if (e.getSource() instanceof PhyButton) {
           ((PhyButton) e.getSource()).setButtonType("PAUSE");
        } else 
        if (getPlayButton() != null) {
            getPlayButton().setButtonType("PAUSE");
            getPlayButton().repaint();
        }
    } else if (e.getActionCommand().equals("PAUSE")) {
        if (simulator != null) simulator.pause();
        if (e.getSource() instanceof PhyButton) {
            ((PhyButton) e.getSource()).setButtonType("PLAY");
        } else if (getPlayButton() != null) {
            getPlayButton().setButtonType("PLAY");
            getPlayButton().repaint();
        }
    } else if (e.getActionCommand().startsWith("SOUND")) {
        // Only a command ending in ON or OFF changes sound; any other SOUND command is ignored.
        if (e.getActionCommand().endsWith("ON")) {
            SoundPlayer.setEnabled(true);
        } else if (e.getActionCommand().endsWith("OFF")) {
            SoundPlayer.setEnabled(false);
        }
    } else if (e.getActionCommand().equals("INIT")) {
        initApplet();
    } else if (e.getActionCommand().equals("START")) {
        startShow();
    } else if (e.getActionCommand().startsWith("LISTENER")) {
        // Replaces the default listener with the named component when that component is an
        // ActionListener. Otherwise the command is dropped silently.
        java.awt.Component component=searchComponent(CrackedString.getField(e.getActionCommand(),1));
        if (component != null && component instanceof java.awt.event.ActionListener) {
       	    setDefaultListener((java.awt.event.ActionListener) component);
        }
    } else if (e.getActionCommand().startsWith("TELL ")) {
        // "TELL name command..." sends everything after the name to that component, with this
        // applet as the event source.
        CrackedString ee = new CrackedString(e.getActionCommand());
        java.awt.Component component=searchComponent(ee.getField(1));
        if (component != null && component instanceof java.awt.event.ActionListener) {
            TimeEvent te = new TimeEvent(this,0,ee.getTail(2));
       	    ((java.awt.event.ActionListener) component).actionPerformed(te);
        }
    } else if (getDefaultListener() != null) {
        TimeEvent te = new TimeEvent(this,0,e.getActionCommand());
        getDefaultListener().actionPerformed(te);
    } else {
        PhyTools.issueMessage("WARNING - je ne sais pas traiter cet \u00e9v\u00e8nement : "+e);
    }
  }

  public void actionPerformed(String command) {
    actionPerformed(new java.awt.event.ActionEvent(this,java.awt.event.ActionEvent.ACTION_PERFORMED,command));
  }

  /**
   * Times given to addTimeEvent are absolute on this time line; addRelativeTimeEvent offsets them
   * by its current time.
   */
  protected transient TimeLine timeLine=new TimeLine(this);
  protected transient Timer timer;

  public void addTimeListener(java.awt.event.ActionListener l) {
      PhyTools.issueMessage("Obsol\u00e8te : il vaut mieux utiliser un simulator");
      // Creates a timer without a simulator when initSimulator has not run.
      if (timer == null) {
          timer = new Timer(""+this);
      }
      timer.addActionListener(l);
  }

  public void addTimeEvent(long time, String text,
                           java.awt.event.ActionListener listener) {
    timeLine.add(new TimeEvent(timeLine,time, text, listener));
  }

  public void addTimeEvent(long time, String text) {
    timeLine.add(new TimeEvent(timeLine,time, text));
  }

  public void addRelativeTimeEvent(long time, String text,
                           java.awt.event.ActionListener listener) {
    addTimeEvent( time + timeLine.getTime(), text, listener);
  }

  public void addRelativeTimeEvent(long time, String text) {
    addTimeEvent( time + timeLine.getTime(), text);
  }

  /**
   * Takes comma-separated steps of the form "time command...". A "ZERO" step moves the origin for
   * the steps after it. Example: "0 INIT, 500 ZERO, 100 APPLET PLAY" schedules INIT at 0 and
   * "APPLET PLAY" at 600. Steps with one field are skipped, and a non-numeric time throws.
   */
  public void setEventSequence(String _seq) {
    long t0 = 0;
    String tstep;
    String seq = _seq;
    do {
        int stop = seq.indexOf(",");
        if (stop >= 0) {
            tstep = seq.substring(0, stop).trim();
            seq = seq.substring(stop+1).trim();
        } else {
            tstep = seq;
            seq = "";
        }
            CrackedString tt = new CrackedString(tstep);
            if (tt.getNFields()>1) {
                long t = Integer.valueOf(tt.getField(0)).intValue()+t0;
                // For meta steps the keyword must be the third field, and the second field is not
                // used.
                if (tt.getNFields()>3 && tt.getField(2).equals("METADOUBLE")) {
                    uncrackMetaEvent(t,new CrackedString(tt.getTail(2)));
                } else if (tt.getNFields()>3 && tt.getField(2).equals("METADOUBLE2")) {
                    uncrackMetaEvent2(t,new CrackedString(tt.getTail(2)));
                } else if (tt.getField(1).equals("ZERO")) {
                    // The new origin already includes the previous one, so successive ZERO steps
                    // accumulate.
                    t0=t;
                } else addTimeEvent(t,
                    tt.getTail(1));
            }
    } while (seq.length() > 0);
  }

  public void setAutoSequence(String seq) {
    if (isAutoSequencing()) {
        setEventSequence(seq);
    }
  }

  /**
   * Works as a set of names; the stored objects are placeholders, and setting an existing flag
   * changes nothing.
   */
  protected Hashtable flagTable = new Hashtable();
  public void setFlag(String flag) {
    if (!flagTable.containsKey(flag)) flagTable.put(flag, new Object());
  }

  public void clearFlag(String flag) {
    if (flagTable.containsKey(flag)) flagTable.remove(flag);
  }

  public void clearFlags() { flagTable.clear(); }

  public boolean isFlagSet(String flag) { return flagTable.containsKey(flag); }


  public void setImagePath(String path) {
      FileToolkit.setImagePath(path);      
  }

  protected java.awt.Image backgroundImage;
  protected String backgroundImageName;
  public void setBackgroundImage(java.awt.Image _i) {
      backgroundImage = _i;
  }
  public void setBackgroundImageName(String name) {
      backgroundImageName = name;
  }
  public String getBackgroundImageName() {
      return backgroundImageName;
  }
  public java.awt.Image getBackgroundImage() {
    // Loaded lazily from the name and cached. When loading yields null, it is retried on every
    // call.
    if (backgroundImage == null && backgroundImageName != null) {
        backgroundImage = FileToolkit.loadImage(backgroundImageName);
    }
    return backgroundImage;
  }

  public void invalidate() {
        super.invalidate();
        // Drops the cached offscreen image whenever the layout is invalidated.
        offscreenImage = null;
  }

  public void paint(java.awt.Graphics _g) {
      if (getBackgroundImage() != null) {
        _g.drawImage(getBackgroundImage(), 0, 0, this);
      }
      super.paint(_g);
  }

  public void update(java.awt.Graphics g) {
      if (getBackgroundImage() != null) {
        // With a background image, paint is called directly, skipping the clearing done by the
        // inherited update; the image is drawn at 0,0 under the children.
        paint(g);
      } else {
          super.update(g);
      }
  }

  transient ActionEventSupport actionEventSupport = new ActionEventSupport(this);

  public synchronized void addActionListener
  (ActionListener l) {
    actionEventSupport.addActionListener(l);
  }
  public synchronized void removeActionListener
  (ActionListener l) {
    actionEventSupport.removeActionListener(l);
  }
  public void fireImmediateEvent(String _code) {
      // Listeners receive "ERROR" first, then the given code.
      fireActionEvent("ERROR");
      fireActionEvent(_code);
  }
  public void fireActionEvent(String _code) {
      actionEventSupport.fireActionEvent(_code);
  }
  public void fireActionEvent(ActionEvent e) {
      actionEventSupport.fireActionEvent(e);
  }

  protected String qcmStatus = "XXXXXXXXXXXXX";
  public void setQCMStatus(String status) {
      qcmStatus = status;
      // Calls the change hook, which does nothing here, after every assignment, even when the
      // status is the same.
      qcmHasChanged();
  }
  public String getQCMStatus() {
      return qcmStatus;
  }
  public void qcmHasChanged() {
  }

  protected boolean autoEnableQCM = true;
  public boolean isAutoEnableQCM() { return autoEnableQCM; }
  public void setAutoEnableQCM(boolean _t) {autoEnableQCM = _t; }

  protected boolean qcmEnabled=false;
  public void enableQCM() {
      // "ENABLE_QCM" is fired only on the first call; later calls just keep the flag set.
      if (!qcmEnabled) {
        fireActionEvent("ENABLE_QCM");
      }
      qcmEnabled = true;
  }

  public java.awt.Component searchComponent(String s) {
    // Direct children are matched by name first. Only when none matches, each BufferedPanel
    // child's own search is tried in order, and the first hit wins.
    for (int i=0; i<getComponentCount(); i++) {
          if (s.equals(getComponent(i).getName())) {
            return getComponent(i);
          }
    }
    for (int i=0; i<getComponentCount(); i++) {
        if (getComponent(i) instanceof BufferedPanel ) {
            java.awt.Component component = ((BufferedPanel) getComponent(i)).searchComponent(s);
            if (component != null) return component;
        }
    }
    return null;
  }

  public void windowActivated(java.awt.event.WindowEvent e) { }
  public void windowClosed(java.awt.event.WindowEvent e) { }
  /**
   * Closing the window ends the whole JVM.
   */
  public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0); }
  public void windowDeactivated(java.awt.event.WindowEvent e) { }
  public void windowDeiconified(java.awt.event.WindowEvent e) { }
  public void windowIconified(java.awt.event.WindowEvent e) { }
  public void windowOpened(java.awt.event.WindowEvent e) { }
}
