/*
 * Hosts one PhysicApplet child at a time, chosen at run time by a command line "Name params" and
 * created by reflection from the phy.applet or phy package, and acts as that child's AppletStub
 * and action listener. start launches a thread whose run reads the applet parameters, loads the
 * background, builds the child through setApplet and starts the timeline. Text commands arriving
 * through setCommand, actionPerformed or timed events are parsed here and either handled
 * (background, image path, rewind, quiz marks, sound) or passed on to the child. A shared quiz
 * status string records per-question marks and is pushed to the child after each change.
 */
package phy.applet;

import java.applet.AppletStub;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.Serializable;

import phy.util.CrackedString;
import phy.util.FileToolkit;
import phy.util.PhyTools;
import phy.util.PhysicApplet;
import phy.util.SoundPlayer;
import phy.util.TimeEvent;

public class AppletHolder extends PhysicApplet implements Runnable, Serializable, AppletStub, ActionListener {
    /**
     * The hosted child; null whenever no applet is loaded, so every method that uses it checks for
     * null first.
     */
    transient PhysicApplet applet;
    public PhysicApplet getApplet() { return applet; }

    protected String paramBgnd = "";
    protected String language = "FR";
    protected boolean autoRun = true;

    protected String commandLine = "";
    public void setCommandLine(String commandLine) { this.commandLine = commandLine; }
    public String getCommandLine() { return commandLine; }

    public void setApplet() { setApplet(commandLine); }
    /**
     * Tears down any current child before building the new one, so at most one child is attached;
     * an empty or "null" name leaves the holder empty.
     */
    public void setApplet(String commandLine) {
        PhyTools.issueMessage("setApplet "+commandLine);
        this.commandLine = commandLine;
        // Errors while stopping or destroying the old child are swallowed so that loading the
        // replacement always goes on.
        if (applet != null) {
            try {
                applet.stop();
            }
            catch (Exception ex) {
            }
            removeAll();
            try {
                applet.destroy();
            }
            catch (Exception ex1) {
            }
        } else
            removeAll();
        applet = null;
        System.gc();
        // Every new child starts with an unmarked quiz status; the START, ERROR and DONE commands
        // in setCommand overwrite single characters of it.
        qcmStatus = "XXXXXXXXXXXX";
        String appletName;
        String parameters = null;
        // The first space splits the name from its arguments, e.g. "Pendule 3 4" gives name
        // "Pendule" and parameters "3 4"; with no space the whole line is the name and the child
        // receives an empty parameter list.
        int i = commandLine.indexOf(" ");
        if (i < 0)
            appletName = commandLine;
        else {
            appletName = commandLine.substring(0, i).trim();
            parameters = commandLine.substring(i + 1, commandLine.length()).trim();
        }
        if (appletName.equals("") || appletName.equals("null"))
            return;

        PhyTools.issueMessage("Memoire utilisee : "+
            (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())+"/"+
            Runtime.getRuntime().totalMemory());

        PhyTools.issueMessage("Nouvelle applet : " + commandLine);
        try {
            PhyTools.issueMessage("Number of threads : "+Thread.activeCount());
            ThreadGroup group = Thread.currentThread().getThreadGroup().getParent();
            PhyTools.issueMessage("Group : "+group.activeCount());
        }
        catch (Exception ex) {
            PhyTools.issueMessage("Impossible d'accéder aux threads");
        }

        try {
            try {
                // Tries phy.applet.<name> first; if that class cannot be created, phy.<name> is
                // tried instead.
                applet = (PhysicApplet)Class.forName("phy.applet."+appletName).newInstance();
            }
            catch (Exception ex) {
                // The error text is set before the fallback attempt, so if phy.<name> also fails
                // it stays on screen; if the fallback succeeds it is replaced by the loading
                // message.
                errorString = "Error : "+ex;
                applet = (PhysicApplet)Class.forName("phy."+appletName).newInstance();
                initErrorString();
            }
            // The child must have its stub and listener before init, so its getParameter calls and
            // action events reach this holder.
            applet.setStub(this);
            applet.addActionListener(this);
        }
        catch (Exception ex) {
            applet = null;
            System.out.println("Exception "+ex+" lors de la création de "+appletName);
            repaint();
        }
        if (applet == null)
            return;
        applet.setAutoSequencing(false);
        applet.setImagePath(imagePath);
        applet.setBackgroundImage(backgroundImage);
        applet.setBackgroundImageName(backgroundImageName);
        PhysicApplet.setLanguage(language);
        FileToolkit.setApplet(this);
        if (parameters != null)
            applet.setParamList(parameters);
        else
            applet.setParamList("");
        // The child is added to the layout before init and initApplet, and validated before start,
        // so it has a parent and a size when it first runs.
        addApplet();
        applet.init();
        applet.initApplet();
        SoundPlayer.setSilent(false);
        validate();
        applet.start();
        // Clearing the error text removes the loading message drawn by paint once the child is
        // running.
        errorString = null;
    }

    protected void addApplet() {
        if (applet != null) {
            setLayout(new BorderLayout());
            add(applet, BorderLayout.CENTER);
        }
    }

    private PrintStream streamConsole;
    private PrintStream streamFile;
    private PrintStream streamError;

    /**
     * A non-empty name redirects System.out and System.err to that file and turns debug messages
     * on; a null or empty name restores the console and turns them off.
     */
    public void setLogFile(String fileName) {
        if ((fileName != null) && (fileName.length() != 0)) {
            // The real console streams are saved only on the first redirection, so switching from
            // one log file to another never loses them.
            if (streamConsole == null) {
                streamConsole = System.out;
                streamError = System.err;
            }
            try {
                PrintStream previous = streamFile;
                streamFile = new PrintStream(new FileOutputStream(new File(fileName)), true);
                System.setOut(streamFile);
                System.setErr(streamFile);
                // The previous log file is closed only after the new one is installed, so no
                // output goes to a closed stream.
                if (previous != null)
                    previous.close();

                PhyTools.setDebug(true);

                PhyTools.issueMessage("Physique Interactive, version 1.0 (03/12/99)");
                PhyTools.issueMessage("Machine Java : "+System.getProperty("java.version"));
                PhyTools.issueMessage("ClassPath : "+System.getProperty("java.class.path"));
                PhyTools.issueMessage("Vendor : "+System.getProperty("java.vendor"));
                PhyTools.issueMessage("Home : "+System.getProperty("java.home"));

            }
            catch (Exception ex) {
                System.out.println("Exception "+ex);
            }
        } else {
            System.out.println("Console output in "+fileName);
            PhyTools.setDebug(false);
            if (streamFile == null)
                return;
            try {
                System.setOut(streamConsole);
                System.setErr(streamError);
                streamFile.close();
                streamFile = null;
            }
            catch (Exception ex) {
                System.out.println("Exception "+ex);
            }
        }
    }

    protected String errorString = null;
    /**
     * One character per quiz question: 'X' unmarked, 'F' after ERROR n, 'T' after DONE n, with
     * position 9 also used as the START flag.
     */
    private String qcmStatus;

    protected transient String imagePath;
    protected transient Image backgroundImage;
    protected transient String backgroundImageName;

    /**
     * BACKGROUND works even with no child; every other command needs a loaded child and is
     * otherwise ignored.
     */
    public void setCommand(String what) {
        if (what.startsWith("BACKGROUND")) {
            int j = what.indexOf(" ");
            if (j >= 0)
                setBackgroundImage(what.substring(j).trim());
        } else if (applet != null) {
            if (what.equals("START")) {
                // START runs the show only once per loaded child, because it overwrites position 9
                // with 'S'. It keeps the first nine marks and appends the 'S', so the status
                // becomes ten characters long.
                if (qcmStatus.charAt(9) == 'X') {
                    qcmStatus = qcmStatus.substring(0, 9) + "S";
                    startShow();
                }
            } else if (what.equals("INIT"))
                applet.initApplet();
            else if (what.startsWith("ERROR")) {
                int j = what.indexOf(" ");
                if (j >= 0) {
                    int k = -1;
                    try {
                        // Question numbers are 1-based, e.g. "ERROR 3" gives k = 2 and marks the
                        // third character 'F'; a number that does not parse leaves k at -1.
                        k = Integer.valueOf(what.substring(j).trim()).intValue() - 1;
                    }
                    catch (Exception ex) {
                        System.out.println("Exception "+ex);
                    }
                    // Only questions 1 to 10 change the status; other numbers are ignored without
                    // notice.
                    if ((k >= 0) && k < 10) {
                        qcmStatus = qcmStatus.substring(0, k) + "F" + qcmStatus.substring(k + 1);
                        applet.setQCMStatus(qcmStatus);
                    }
                }
            } else if (what.startsWith("DONE")) {
                int j = what.indexOf(" ");
                if (j >= 0) {
                    int l = -1;
                    try {
                        l = Integer.valueOf(what.substring(j).trim()).intValue() - 1;
                    }
                    catch (Exception ex1) {
                        System.out.println("Exception "+ex1);
                    }
                    if ((l >= 0) && l < 10) {
                        qcmStatus = qcmStatus.substring(0, l) + "T" + qcmStatus.substring(l + 1);
                        applet.setQCMStatus(qcmStatus);
                    }
                }
            } else
                applet.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, what));
        }
    }

    public String getParam(String name) {
        if (applet != null)
            return applet.getParam(name);
        else
            return "";
    }

    /**
     * With no child loaded there is nothing left to finish, so the holder reports itself complete.
     */
    public boolean isComplete() {
        if (applet != null)
            return applet.isComplete();
        else
            return true;
    }

    public String getMessageUncomplete() {
        if (applet != null)
            return applet.getMessageUncomplete();
        else
            return "";
    }

    /**
     * The path is kept for the next child; when none is loaded it goes straight to FileToolkit
     * instead.
     */
    public void setImagePath(String path) {
        PhyTools.issueMessage("Image path : "+path);
        imagePath = path;
        if (applet != null)
            applet.setImagePath(path);
        else
            FileToolkit.setImagePath(path);
    }

    public void startShow() {
        if (applet != null)
            applet.startShow();
    }

    public void setBackgroundImage(String name) {
        backgroundImageName = name;
        if ((backgroundImageName != null) && (backgroundImageName.length() != 0))
            backgroundImage = FileToolkit.loadImage(backgroundImageName);
        else
            backgroundImage = null;
        repaint();
    }

    /**
     * Loads the image on first use if only its name was set, e.g. when the image field was emptied
     * by deserialization.
     */
    public Image getBackgroundImage() {
        if ((backgroundImage == null) && (backgroundImageName != null))
            backgroundImage = FileToolkit.loadImage(backgroundImageName);
        return backgroundImage;
    }

    public void paint(Graphics g) {
        super.paint(g);

        // Text is yellow on the plain background but black over a background image.
        g.setColor(Color.yellow);

        if (backgroundImage != null) {
            g.drawImage(backgroundImage, 0, 0, this);
            g.setColor(Color.black);
        }
        if (errorString != null) {
            // local copy: errorString may be reset by the loading thread
            String s = errorString;
            if (s != null) {
                FontMetrics fm = g.getFontMetrics();
                // A message wider than the component is split at its first space into two centred
                // lines, drawn 10 pixels above and below the middle; a wider message with no space
                // is drawn on one line anyway.
                if ((fm.stringWidth(s) > getSize().width) && (s.indexOf(" ") >= 0)) {
                    String s1 = s.substring(0, s.indexOf(" "));
                    String s2 = s.substring(s.indexOf(" ") + 1);
                    g.drawString(s1, (getSize().width-fm.stringWidth(s1))/2, getSize().height/2 - 10);
                    g.drawString(s2, (getSize().width-fm.stringWidth(s2))/2, getSize().height/2 + 10);
                } else
                    g.drawString(s, (getSize().width-fm.stringWidth(s))/2, getSize().height/2);
            }
        }
    }

    /**
     * With a background image, paint is called directly instead of super.update; the image is
     * drawn from the top-left corner.
     */
    public void update(Graphics g) {
        if (backgroundImage != null)
            paint(g);
        else
            super.update(g);
    }

    /**
     * Dispatches control messages: "SET name ..." replaces the child, events from a PhysicApplet
     * are relayed to registered listeners, and all other text is parsed as APPLET, IMAGEPATH,
     * BACKGROUND or REWIND.
     */
    public void actionPerformed(ActionEvent ev) {
        String message = ev.getActionCommand();
        if (message.startsWith("SET")) {
            String nameApplet = null;
            int k = message.indexOf(" ");
            if (k >= 0)
                nameApplet = message.substring(k + 1).trim();
            setApplet(nameApplet);
        } else if (ev.getSource() instanceof PhysicApplet) {
            if (actionListener != null)
                actionListener.actionPerformed(ev);
        } else {
            String suite = null;
            int i = message.indexOf(" ");
            if (i >= 0)
                suite = message.substring(i + 1).trim();
            // "APPLET cmd" sends cmd through setCommand; a bare "APPLET" with no argument falls
            // through to the error message.
            if (message.startsWith("APPLET") && suite != null)
                setCommand(suite);
            else
            if (message.startsWith("IMAGEPATH"))
                setImagePath(suite);
            else
            if (message.startsWith("BACKGROUND"))
                setBackgroundImage(suite);
            else
            if (message.equals("REWIND")) {
                if (applet != null)
                    applet.initApplet();
                // REWIND resets the child, then restarts the timeline from the saved sequence.
                timeLine.reset();
                if (timeLineString != null)
                setEventSequence(timeLineString);
            } else
                PhyTools.issueMessage("ERREUR : message non correct");
        }
    }

    protected transient ActionListener actionListener;
    public synchronized void addActionListener(ActionListener al) { actionListener = AWTEventMulticaster.add(actionListener, al); }
    public synchronized void removeActionListener(ActionListener al) { actionListener = AWTEventMulticaster.remove(actionListener, al); }

    protected void initErrorString() {
        if (language.equals("FR"))
            errorString = "Chargement en cours ...";
        else
            errorString = "Loading applet ...";
    }

    /**
     * Static, so the welcome banner is printed once per loaded class, not once per holder.
     */
    public static boolean firstTime = true;

    protected String timeLineString;

    public void init() {
        setBackground(Color.black);

        PhyTools.issueMessage("Machine Java : "+System.getProperty("java.version"));
        PhyTools.issueMessage("Vendor : "+System.getProperty("java.vendor"));

        if (getParameter("bgnd") != null)
            paramBgnd = getParameter("bgnd");
        if (getParameter("lang") != null)
            language = getParameter("lang");
        // Only the presence of the autoRun parameter counts: any value, even "true", turns
        // automatic running off.
        if (getParameter("autoRun") != null)
            autoRun = false;
        initErrorString();
        if (firstTime) {
            System.out.println("");
            if (language.equals("FR")){
                System.out.println("Bienvenue dans MECANIQUE QUANTIQUE 1.01");
                System.out.println("");
                if (PhyTools.getVersion() > 1)
                    System.out.println("Vous pouvez désactiver l'apparition systématique de cette fenêtre intitulée\n"+
                        "\"Java console\" à l'aide des propriétés de Java plug-in, accessibles dans\n"+
                        "le panneau de configuration de votre ordinateur.");
            }
            else{
                System.out.println("Welcome to Quantum Mechanics 1.01");
                System.out.println("");
                if (PhyTools.getVersion() > 1)
                    System.out.println("The display of this \"Java console\" window can be disabled using the Java\n"+
                        "plug-in setup program which you will find in the configuration panel of your\n"+
                        "computer.");
            }
            firstTime = false;
        }
    }

    public void start() {
        PhyTools.issueMessage("AppletHolder start");
        (new Thread(this)).start();
        PhyTools.issueMessage("start done");
    }

    public void stop() {
        if (applet != null) {
            try {
                applet.stop();
                SoundPlayer.stop();
            }
            catch (Exception ex) {
            }
            removeAll();
            try {
                applet.destroy();
            }
            catch (Exception ex1) {
            }
        } else
            removeAll();
        applet = null;
        // Ending the timeline and the timer stops the delivery of timed events after the child is
        // gone.
        if (timeLine != null)
            timeLine.end();
        if (timer != null)
            timer.end();
        System.gc();
    }

    public void run() {
        try {
        try {
            // A short pause before loading; an interruption just cuts it short.
            Thread.sleep(100L);
        }
        catch (InterruptedException ex) {
        }
        if (paramBgnd.length() > 0)
            setBackgroundImage(paramBgnd);

        String s;
        // The commandLine applet parameter overrides any command line set through setCommandLine.
        if ((s = getParameter("commandLine")) != null)
            commandLine = s;
        if (commandLine.length() > 0) {
            PhyTools.issueMessage("Commande : "+commandLine);
            setApplet(commandLine);
        }
        timeLineString = getParameter("timeLine");
        // Without autoRun the child is created but flushed and the timeline is not started; the
        // sequence text is still kept for later rewinds.
        if (!autoRun) {
            if (applet != null)
                applet.flushApplet();
        } else
        if (timeLineString != null) {
            timeLine.reset();
            setEventSequence(timeLineString);
        }
        }
        catch (Exception ex) {
            System.out.println("Erreur lors du chargement : "+ex);
            errorString = "Download error";
        }
    }

    /**
     * Unlike REWIND, this does not reset the timeline itself, so the caller must reset it first.
     */
    public void rewindApplet() {
        if (applet != null)
            applet.initApplet();
        if (timeLineString != null)
            setEventSequence(timeLineString);
    }

    public void processTimeEvent(TimeEvent ev) {
        PhyTools.issueMessage("Event : "+ev.getActionCommand());
        // "APPLET REMOTE_MOUSE MOVE x y d" becomes evenly spaced XY events from the current mouse
        // position to (x, y), 100 ms apart (200 on a slow computer). E.g. d = 450: nsteps =
        // max(floor(4.5), 2) = 4, times start+0, +100, +200, +300, and the last one lands exactly
        // on (x, y); d = 50 still gives two steps, at +0 and +50.
        if (ev.getActionCommand().startsWith("APPLET REMOTE_MOUSE MOVE ")) {
            CrackedString st = new CrackedString(ev.getActionCommand());
            double duration = st.getDouble(5);
            int step = 100;
            if (PhysicApplet.getComputerSpeed() == PhysicApplet.SLOW)
                step = 200;
            int nsteps = Math.max((int)Math.floor(duration/step), 2);
            double stepx = (st.getDouble(3) - applet.getXRemoteMouse())/(nsteps - 1);
            double stepy = (st.getDouble(4) - applet.getYRemoteMouse())/(nsteps - 1);
            long startTime = ev.getTime();
            for (int i = 0; i < nsteps; i++)
                addTimeEvent((long)Math.floor(startTime + Math.min(i*step, duration)),
                    "APPLET REMOTE_MOUSE XY "+(applet.getXRemoteMouse() + i*stepx)+" "+(applet.getYRemoteMouse()+i*stepy));
        } else
        if (ev.getActionCommand().startsWith("APPLET")) {
            // The "APPLET" prefix is removed, then the event goes to its own action listener, else
            // to its property-change listener for type PCE, else to the child.
            String message = ev.getActionCommand().substring(6).trim();
            TimeEvent evApplet = new TimeEvent(ev, message);
            if (evApplet.getActionListener() != null)
                evApplet.getActionListener().actionPerformed(evApplet);
            else
            if (evApplet.getType().equals("PCE"))
                evApplet.getPCListener().propertyChange(evApplet.getPCE());
            else
            if (applet != null)
                applet.actionPerformed(evApplet);
        } else
        if (ev.getActionCommand().equals("REWIND")) {
            if (applet != null)
                applet.initApplet();
            timeLine.reset();
            if (timeLineString != null)
                setEventSequence(timeLineString);
        } else
        if (ev.getActionCommand().startsWith("AGENT ") || ev.getActionCommand().startsWith("PLAY ")) {
            // Both prefixes are cut at five characters; for "AGENT " the leftover leading space is
            // removed by trim, and only the first word is kept as the sound file.
            String filename = ev.getActionCommand().substring(5).trim();
            int i = filename.indexOf(" ");
            if (i >= 0)
                filename = filename.substring(0, i).trim();
            SoundPlayer.play(filename);
        }
    }

    public void appletResize(int width, int height) {
    }

    /**
     * Rewrites a comma-separated list of "time COMMAND args" entries to absolute times. A ZEROWAIT
     * or AGENTSYNC entry is dropped and moves the time origin to its own time or the end of the
     * last sound started, whichever is later. E.g. "0 PLAY a, 500 AGENTSYNC, 100 APPLET X" with a
     * 2000 ms sound gives "0 PLAY a, 2100 APPLET X, ", with a trailing separator.
     */
    public String processZero(String data) {
        int virgule;

        long tZero = 0;
        long tSound = 0;
        String newEventString = "";
        String colTime;

        do {
            virgule = data.indexOf(",");
            if (virgule >= 0) {
                colTime = data.substring(0, virgule).trim();
                data = data.substring(virgule + 1).trim();
            } else {
                colTime = data;
                data = "";
            }
            CrackedString st = new CrackedString(colTime);
            // Entries with only one field are dropped.
            if (st.getNFields() > 1) {
                long t = (Integer.valueOf(st.getField(0))).longValue() + tZero;
                if (st.getField(1).equals("AGENT") || st.getField(1).equals("PLAY")) {
                    // "WAIT" as the sound name neither loads a sound nor moves the sound end time,
                    // but the entry is still kept.
                    if (!st.getField(2).equals("WAIT")) {
                        tSound = t + SoundPlayer.getDuration(st.getField(2));
                        SoundPlayer.load(st.getField(2));
                    }
                    newEventString += t+" "+st.getTail(1, ' ')+", ";
                } else
                if (!st.getField(1).equals("ZEROWAIT") && !st.getField(1).equals("AGENTSYNC"))
                    newEventString += t+" "+st.getTail(1, ' ')+", ";
                else
                    tZero = Math.max(t, tSound);
            }
        } while (data.length() > 0);
        return newEventString;
    }

}
