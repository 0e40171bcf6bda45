package phy.util;

import java.awt.event.ActionListener;

/**
*
* A Timer generates tik events at a fixed rate;
* it is often used to run processes by steps;
* the period between tik events depends on the computer speed.
*/
public class Timer extends Thread {

    /**
     * The constructor only uses the name.
     */
    public Timer(String name) {
        super("Timer (" + name + ")");
    }

    /**
     * This constructor combines a Timer with an ActionListener.
     */
    public Timer(ActionListener client, String name) {
        this(name);
        addActionListener(client);
    }

    /**
     * This constructor create an anonymous Timer which uses an ActionListener
     */
    public Timer(ActionListener client) {
        // Without a name the thread keeps the default name given by Thread.
        addActionListener(client);
    }

    public void run() {
        // The period in milliseconds is chosen once, when the thread starts; a later change of
        // computer speed does not affect a running Timer.
        long duration = 75; // (general case)
        if (PhysicApplet.getComputerSpeed() == PhysicApplet.SLOW) duration = 95;
        else if (PhysicApplet.getComputerSpeed() == PhysicApplet.FAST) duration = 45;

        while (running) {

            // Firing comes before sleeping, so the real period is the sleep plus the listeners'
            // running time.
            actionEventSupport.fireTimeEvent();

            try {
                sleep(duration);
            } catch (InterruptedException exc) {
            };
        }
    }

    ActionEventSupport actionEventSupport = new ActionEventSupport(); 

    /**
     * This method adds an action listener.
     */
    public synchronized void addActionListener(ActionListener client) {
        actionEventSupport.addActionListener(client);
    }

    /**
     * This method removes an action listener.
     */
    public synchronized void removeActionListener(ActionListener client) {
        actionEventSupport.removeActionListener(client);
    }

    protected boolean running = true; // state of the thread

    /**
     * This method stops the thread.
     */
    public void end() {
        running = false;
        // Interrupting cuts the current sleep short, so the loop exits without waiting out a full
        // period.
        this.interrupt();
    }
}
