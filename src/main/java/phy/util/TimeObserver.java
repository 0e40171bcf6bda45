package phy.util;

/**
*
* Listener for managing events timed by the class TimeLine.
* processTimeEvent receives such events.
*
*/
public interface TimeObserver {
    /**
     * Called from fireEvent, before the action listeners, on the TimeLine thread or on the thread
     * calling flush().
     */
    public void processTimeEvent(TimeEvent evt);
}
