/*
 * Exercises TimeLine, a thread that fires queued TimeEvents to its listeners, by holding its
 * monitor and watching its thread state to force orderings. These are a clear between an event
 * being seen and taken, a reset arriving while the queue is walked, flushes before and after a
 * reset, and calls after end. Fired records each fired command and wakes await, which waits at
 * most 100 times 100 ms for n of them.
 */
package phy.util;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.junit.Test;

public class TimeLineTest {
    /** the commands the time line fired, in order */
    static class Fired implements ActionListener {
        Vector commands = new Vector();
        public synchronized void actionPerformed(ActionEvent e) {
            commands.addElement(e.getActionCommand());
            notifyAll();
        }
        synchronized String await(int n) throws InterruptedException {
            for (int i = 0; i < 100 && commands.size() < n; i++) wait(100);
            return commands.toString();
        }
    }

    /** waits until the time line's thread is in the given state, its queue empty */
    static void waitFor(TimeLine tl, Thread.State state) throws InterruptedException {
        // Polls at most 2000 times 5 ms, 10 s in all, for both the state and an empty queue, then
        // asserts the state.
        for (int i = 0; i < 2000 && (tl.getState() != state || tl.size() > 0); i++) Thread.sleep(5);
        assertEquals(state, tl.getState());
    }

    @Test
    public void aClearBeforeTheThreadTakesItsEventLeavesTheThreadRunning() throws Exception {
        TimeLine tl = new TimeLine("test");
        Fired fired = new Fired();
        tl.addTimeListener(fired);
        synchronized (tl) {                 // the thread has seen the event and waits to take it
            tl.add(new TimeEvent(tl, 0, "FIRST"));
            // BLOCKED means the thread wants tl's monitor, held here, so the clear falls between
            // its seeing FIRST and taking it.
            for (int i = 0; i < 2000 && tl.getState() != Thread.State.BLOCKED; i++) Thread.sleep(5);
            tl.clear();
        }
        for (int i = 0; i < 2000 && tl.isAlive() && tl.getState() != Thread.State.TIMED_WAITING; i++) Thread.sleep(5);
        // Only SECOND may fire, since FIRST was cleared.
        tl.add(new TimeEvent(tl, 0, "SECOND"));         // once the thread has taken its turn
        assertEquals("[SECOND]", fired.await(1));
        tl.end();
    }

    @Test
    public void resetWaitsWhileTheQueueIsWalked() throws Exception {
        final TimeLine tl = new TimeLine("test");
        Thread resetter = new Thread() {
            public void run() { tl.reset(); }
        };
        synchronized (tl) {                 // held by add() and shift() while they walk the queue
            resetter.start();
            while (resetter.isAlive() && resetter.getState() != Thread.State.BLOCKED) Thread.yield();
            assertTrue(resetter.isAlive());
        }
        resetter.join();
    }

    @Test
    public void flushFiresTheAwaitedEventOnceAndNoneAfterAReset() throws Exception {
        TimeLine tl = new TimeLine("test");
        Fired fired = new Fired();
        tl.addTimeListener(fired);
        tl.add(new TimeEvent(tl, 60000, "LATE"));
        waitFor(tl, Thread.State.TIMED_WAITING);
        // The two flushes fire LATE once; reset then discards DROPPED, so the last flush fires
        // nothing.
        tl.flush();
        tl.flush();
        tl.add(new TimeEvent(tl, 60000, "DROPPED"));
        waitFor(tl, Thread.State.TIMED_WAITING);
        tl.reset();
        tl.flush();
        assertEquals("[LATE]", fired.commands.toString());
        tl.end();
    }

    @Test
    public void anEndedTimeLineTakesEndAndEventsAgain() throws Exception {
        TimeLine tl = new TimeLine("test");
        tl.end();
        tl.join();
        // A second end and an add after the thread has died must not throw.
        tl.end();
        tl.add(new TimeEvent(tl, 0, "AFTER"));
    }
}
