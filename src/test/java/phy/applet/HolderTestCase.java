package phy.applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Hashtable;

import org.junit.After;

import phy.control.HotSpotVector;
import phy.graphe.BufferedPanel;
import phy.util.PhysicApplet;

/** Loads an applet as the page does: an AppletHolder in a shown Frame. */
public abstract class HolderTestCase {
    /** the page's part: the holder's own parameters and code base */
    public static class PageStub implements AppletStub {
        public Hashtable params = new Hashtable();
        URL base;
        public PageStub(URL base, String[] keyValues) {
            this.base = base;
            // keyValues alternates key and value; an odd length throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        }
        public boolean isActive() { return true; }
        public URL getDocumentBase() { return base; }
        public URL getCodeBase() { return base; }
        public String getParameter(String name) { return (String) params.get(name); }
        public AppletContext getAppletContext() { return null; }
        public void appletResize(int width, int height) { }
    }

    protected Frame frame;
    protected AppletHolder holder;

    protected PhysicApplet load(String commandLine) {
        // A test gets one frame and holder; each later load replaces the applet inside the same
        // holder.
        if (holder == null) {
            frame = new Frame();
            holder = new AppletHolder();
            frame.add(holder);
            frame.setSize(620, 380);
            frame.setVisible(true);
            try {
                new Robot().waitForIdle();          // the new frame settles before the applet's init
            } catch (AWTException ex) {
                throw new RuntimeException(ex);
            }
        }
        holder.setApplet(commandLine);
        // Validating lays out the new applet so that it has its sizes before the test uses it.
        frame.validate();
        return holder.getApplet();
    }

    /** runs r on the event thread, where the program paints: never in the middle of a paint */
    protected static void onEventThread(Runnable r) {
        try {
            // invokeAndWait throws an Error if called from the event thread itself, so these
            // helpers are for the test thread only.
            EventQueue.invokeAndWait(r);
        } catch (Exception ex) {
            // Wraps the checked InterruptedException or InvocationTargetException, so a failure
            // inside r fails the test.
            throw new RuntimeException(ex);
        }
    }

    /** hands the event to c on the event thread, as the user's */
    protected static void dispatch(final Component c, final AWTEvent e) {
        onEventThread(new Runnable() {
            public void run() { c.dispatchEvent(e); }
        });
    }

    /** paints c on g on the event thread, as AWT does, not beside it */
    protected static void paint(final Component c, final Graphics g) {
        onEventThread(new Runnable() {
            public void run() { c.paint(g); }
        });
    }

    /** a copy of p's hot spots, taken on the event thread: a paint may be building them again */
    protected static HotSpotVector hotSpots(final BufferedPanel p) {
        final HotSpotVector[] copy = new HotSpotVector[1];
        onEventThread(new Runnable() {
            public void run() { copy[0] = (HotSpotVector) p.getHotSpotVector().clone(); }
        });
        // invokeAndWait has returned, so copy[0] is already set.
        return copy[0];
    }

    /** a mouse event on c at (x, y), with the given modifiers */
    protected static void mouse(Component c, int id, int modifiers, int x, int y) {
        // A single click and no popup trigger.
        dispatch(c, new MouseEvent(c, id, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** presses the mouse on c at (x1, y1), drags it to (x2, y2) and releases it there */
    protected static void drag(Component c, int x1, int y1, int x2, int y2) {
        mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1_DOWN_MASK, x1, y1);
        // A midpoint drag comes first, so listeners see a move before the end point; the midpoint
        // uses integer division.
        mouse(c, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1_DOWN_MASK, (x1 + x2) / 2, (y1 + y2) / 2);
        mouse(c, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1_DOWN_MASK, x2, y2);
        // The release carries no button mask, just as a real release reports it.
        mouse(c, MouseEvent.MOUSE_RELEASED, 0, x2, y2);
    }

    /** presses and releases the mouse on c */
    protected static void click(Component c) {
        // A click is a drag of length zero at (5, 5).
        drag(c, 5, 5, 5, 5);
    }

    protected static void pause(long ms) {
        // An interrupt is ignored, so the pause may end early.
        try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }

    @After
    public void close() {
        // The checks cover a test that failed before it loaded anything.
        if (holder != null) holder.stop();
        if (frame != null) frame.dispose();
    }
}
