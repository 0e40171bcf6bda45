package phy.util;

import java.awt.event.ActionListener;
import java.util.Vector;

/**
* @description This class acts like the directors in cinematography in charge of actors;
* it manages a queue of events ordered by time which is processed linearly from top to bottom;
* an event is selected for being processed when its time is elapsed.
* 
* extends Thread : the queue of actions is iteratively processed in a distinct thread;
* the run function remains idle while the queue is empty.
* 
* A TimeEvent is fired when it has been selected and contains :
* - the time at which it is processed
* - a text command
*/

public class TimeLine extends Thread {

    /**
     * Listeners here receive every fired event, TICK events included, after the observer has
     * processed it.
     */
    ActionEventSupport actionEventSupport = new ActionEventSupport(); 

    /**
     * This method adds an action listener;
     * it is called by a TimeLine client
     * which stores the actions to execute when certain time occurs in an event queue.
     */
    public synchronized void addTimeListener(ActionListener client) {
        actionEventSupport.addActionListener(client);
    }

    /**
     * This method removes an action listener.
     */
    public synchronized void removeActionListener(ActionListener client) {
        actionEventSupport.removeActionListener(client);
    }

    /**
     * The tick period defines a time window which is used to generate
     * regularly spaced events tagged by the TICK action command.
     */
    protected long tickPeriod = 0; // 0 : no tick

    /**
     * This methods sets the tick period.
     */
    public void setTickPeriod(long newTickPeriod) {
        tickPeriod = newTickPeriod;
    }

    /**
     * This variable stores the last tick's time.
     */
    protected long lastTick = 0;

    /**
     * May be null; only the TimeObserver constructor sets it, after the delegated constructor has
     * already called reset().
     */
    protected TimeObserver observer;

    /**
     * This constructor names the TimeLine after its observer,
     * which is notified of each fired event.
     */
    public TimeLine(TimeObserver observer) {
        this("TimeLine (" + observer + ")");
        this.observer = observer;
    }

    /**
     * The constructor of the class.
     */
    public TimeLine(String name) {
        super(name);
        reset();
        new TimeEvent(this, 0, "test");
    }

    protected Vector queue = new Vector();

    /**
     * This method returns the number of pending events in the queue.
     */
    public int size() {
        return queue.size();
    }

    /**
     * This variable stores the origin of times;
     * it is set to the current time when reset() or clear() is called.
     */
    protected long timeOrigin;

    /**
     * This function returns the clock elapsed time since the last call to reset or clear.
     * 
     * @return the number of milliseconds since the last reseting.
     */
    public long getTime() {
        // Event times are compared with this clock, so they are milliseconds relative to
        // timeOrigin.
        return System.currentTimeMillis() - timeOrigin;
    }

    /**
     * This method removes and returns a TimeEvent from the queue;
     * the returned value is null if the queue is empty.
     */
    protected synchronized TimeEvent getNextEvent() {
        if (queue.size() == 0) {
            return null;
        } else {
            Object o = queue.elementAt(0);
            queue.removeElementAt(0);
            return (TimeEvent) o;
        }
    }

    /**
     * Written only by run(): false while the queue is being drained, true while the thread idles.
     */
    protected boolean emptyQueue = true;

    /**
     * Holds the event taken off the queue but not yet fired, so flush() can still fire it; reset()
     * drops it.
     */
    protected TimeEvent pendingEvt;

    /**
     * This method forwards the times of events pending in queue;
     * to execute a pause it is enough to forward the future of some time events
     * by the duration of the pause.
     */
    public synchronized void shift(long delay) {
        for (int i = 0; i < queue.size(); i++) {
            TimeEvent e = (TimeEvent) queue.elementAt(i);
            e.setTime(e.getTime() + delay);
        }
    }

    public void run() {
        while (running) {

            while (size() > 0 && running) {
                emptyQueue = false;
                TimeEvent evt = pendingEvt = getNextEvent();
                if (evt == null) break;

                // Ticks due before the event fire first. Example: tickPeriod 100, lastTick 0 and
                // an event at 350 give ticks near 100, 200 and 300, then the event.
                while (tickPeriod != 0 && lastTick + tickPeriod < evt.getTime()) {
                    long delay = lastTick + tickPeriod - getTime();
                    if (delay > 0) {
                        try {
                            sleep(delay);
                        } catch (InterruptedException exc) {
                            // Re-raising the flag makes the next sleep throw at once, so an event
                            // still in the future is not fired.
                            interrupt(); // reset: the pending event is dropped below
                            break;
                        }
                    }
                    fireEvent(new TimeEvent(this, getTime(), "TICK"));
                    lastTick = getTime();
                }

                // Negative for an overdue event, which is then fired without sleeping.
                long delay = evt.getTime() - getTime();

                if (delay > 0) {
                    // An interrupt from reset() or end() during this sleep skips the event without
                    // firing it.
                    try {
                        sleep(delay);
                        fireEvent(evt);
                        pendingEvt = null;
                    } catch (InterruptedException exc) {
                    }
                } else {
                    fireEvent(evt);
                    pendingEvt = null;
                }

            }

            // Nothing wakes this loop early, so a newly added event waits up to 100 ms before
            // run() sees it.
            while (queue.size() == 0 && running) {

                emptyQueue = true;

                try {
                    sleep(100);
                } catch (InterruptedException exc) {
                }
            }
        }
    }

    /**
     * This function imposes the out of queue ordered firing of all pending events.
     */
    public synchronized void flush() {
        // Runs on the calling thread while holding the lock: the pending event first, then the
        // queue in time order, all regardless of their times; reset() then restarts the clock.
        if (pendingEvt != null) {
            fireEvent(pendingEvt);
        }
        while (queue.size() > 0) {
            fireEvent(getNextEvent());
        }
        reset();
    }

    /**
     * This method sends an ActionEvent to the listeners;
     * when the TimeEvent concerns a play interval, it also
     * forwards the pending queue of time events (=> execution of a near pause)
     */
    protected void fireEvent(TimeEvent evt) {
        if (observer != null) {
            observer.processTimeEvent(evt);
        }

        actionEventSupport.fireActionEvent(evt);

        // Measured after the listeners return, so their running time counts. Example: a "PLAY ..."
        // event due at 1000 that finishes at 1500 postpones every queued event by 500.
        long delay = getTime() - evt.getTime();
        if (evt.getActionCommand().startsWith("PLAY ")) {
            shift(delay);
        }
    }

    /**
     * This method adds ActionEvent in the queue according to its time.
     * In all cases it starts the thread which computes the queue.
     */
    synchronized public void add(TimeEvent evt) {
        int i = 0;
        // With <= a new event goes after queued events of equal time, so equal times fire in
        // insertion order.
        while (i < queue.size() && ((TimeEvent) queue.elementAt(i)).getTime() <= evt.getTime()) {
            i++;
        }

        queue.insertElementAt(evt, i);

        // The thread starts on the first add only; once it has ended it is not restarted, and
        // later events stay queued.
        if (getState() == State.NEW) {
            start();
        }
    }

    /**
     * This method clears the queue of pending timeEvents
     */
    public synchronized void clear() {
        // Unlike reset(), this keeps lastTick and pendingEvt and does not interrupt the thread.
        timeOrigin = System.currentTimeMillis();
        queue.removeAllElements();
    }

    /**
     * This method clears the queue of pending timeEvents and drops the one the thread waits for,
     * gives 0 for the elapsed time and interrupts the thread.
     */
    public synchronized void reset() {
        timeOrigin = System.currentTimeMillis();
        lastTick = 0;
        queue.removeAllElements();
        pendingEvt = null;
        // Wakes a sleeping run() so the dropped event is not fired at its old time.
        if (isAlive()) interrupt();
    }

    protected boolean running = true; // state of the thread

    /**
     * This method stops the thread.
     */
    public void end() {
        running = false;
        // Starting a never-started thread lets run() see running false and return at once.
        if (getState() == State.NEW) {
            start();
        }
        reset();
    }

}
