package phy.applet;

import java.awt.Frame;

import org.junit.After;

import phy.util.PhysicApplet;

/** Loads an applet as the page does: an AppletHolder in a shown Frame. */
public abstract class HolderTestCase {
    protected Frame frame;
    protected AppletHolder holder;

    protected PhysicApplet load(String commandLine) {
        if (holder == null) {
            frame = new Frame();
            holder = new AppletHolder();
            frame.add(holder);
            frame.setSize(620, 380);
            frame.setVisible(true);
        }
        holder.setApplet(commandLine);
        frame.validate();
        return holder.getApplet();
    }

    protected static void pause(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }

    @After
    public void close() {
        if (holder != null) holder.stop();
        if (frame != null) frame.dispose();
    }
}
