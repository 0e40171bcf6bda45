/*
 * Adds a toolbar to AppletHolder, with a progress gauge and a START/STOP button, laid out under a
 * fixed-size child applet. Timeline TICK events move the gauge and DONE turns the button back to
 * START. The button stops playback or restarts it, rewinding the child when it allows that and
 * rebuilding it otherwise. Its actionPerformed handles only the button, so any other action event
 * reaching it, including the child's own, is ignored.
 */
package phy.applet;

import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import phy.control.HorizontalGauge;
import phy.util.AbsoluteLayout;
import phy.util.Interval;
import phy.util.SoundPlayer;
import phy.util.TimeEvent;

public class AppletHolderGauge extends AppletHolder {
    protected Panel toolBar;
    protected HorizontalGauge gauge;
    protected Button startStopButton;
    protected int widthGauge = 200;

    /**
     * The toolbar uses absolute positions: the gauge at x 20, 200 pixels wide, and the button at x
     * 250.
     */
    public AppletHolderGauge() {
        super();

        toolBar = new Panel();
        toolBar.setBackground(Color.black);
        gauge = new HorizontalGauge();

        toolBar.setLayout(new AbsoluteLayout());
        startStopButton = new Button("STOP");
        startStopButton.setBackground(Color.lightGray);
        startStopButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        startStopButton.addActionListener(this);

        toolBar.add(startStopButton, new Rectangle(250, 6, 100, 22));
        toolBar.add(gauge, new Rectangle(20, 10, widthGauge, 14));
    }

    public void init() {
        super.init();
        // Without autoRun nothing plays at first, so the button offers START.
        if (!autoRun)
            startStopButton.setLabel("START");
        String param = getParameter("timeLineEnd");
        long lEnd = 0;
        if (param != null) {
            lEnd = (Integer.valueOf(param)).longValue();
            gauge.setInterval(new Interval(0, lEnd));
        }
        long step = 1000;
        // The tick period spreads the timeline over the gauge width, e.g. timeLineEnd 20000 gives
        // a 100 ms tick, about one gauge pixel per tick; with no end given it ticks once a second.
        if (lEnd > 0)
            step = lEnd/widthGauge;
        timeLine.setTickPeriod(step);
    }

    public void processTimeEvent(TimeEvent ev) {
        if (ev.getActionCommand().equals("TICK"))
            gauge.setValue(timeLine.getTime());
        else
        if (ev.getActionCommand().equals("DONE")) {
            startStopButton.setLabel("START");
            startStopButton.repaint();
        }  else
            super.processTimeEvent(ev);
    }

    public void actionPerformed(ActionEvent ev) {
        // Only the button is handled here; any other action event is ignored.
        if (ev.getSource() == startStopButton) {
            // STOP resets the timeline, silences sound and flushes and repaints the child, leaving
            // it in place.
            if (startStopButton.getLabel().equals("STOP")) {
                if (timeLine != null)
                    timeLine.reset();
                SoundPlayer.stop();
                if (applet != null) {
                    applet.flushApplet();
                    applet.repaintApplet();
                }
                startStopButton.setLabel("START");
            }
            else {
                startStopButton.setLabel("STOP");
                if (timeLine != null)
                timeLine.reset();
                // A rewindable child is re-initialised in place; otherwise it is rebuilt from the
                // stored command line and the event sequence is started again.
                if (applet != null)
                if (applet.isRewindable()) {
                    rewindApplet();
                    applet.repaintApplet();
                }
                else {
                    setApplet();
                    if (timeLineString != null)
                    setEventSequence(timeLineString);
                }
            }
        }
    }

    protected void addApplet() {
        if (applet != null) {
            setLayout(new AbsoluteLayout());
            // The child gets a fixed 600x321 area with the 29-pixel toolbar right below it, 350
            // pixels high in all.
            add(applet, new Rectangle(0, 0,  600, 321));
            add(toolBar, new Rectangle(0, 321, 600, 29));
        }
    }

}
