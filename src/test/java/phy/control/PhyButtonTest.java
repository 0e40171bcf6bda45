/*
 * Checks that a disabled PhyButton fires no action, both when set to fire on the press and when
 * set to auto-repeat. A shared counter records any fire.
 */
package phy.control;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class PhyButtonTest {
    int fired;

    /** presses and releases b on the event thread, as the user's mouse */
    static void click(final PhyButton b) throws Exception {
        // The handlers are called directly inside invokeAndWait, so both run on the event thread
        // and have returned before the assertions.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                b.mousePressed(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
                b.mouseReleased(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
            }
        });
    }

    @Test
    public void aDisabledButtonFiresNothingWhenPressed() throws Exception {
        ActionListener count = new ActionListener() {
            public void actionPerformed(ActionEvent e) { fired++; }
        };
        PhyButton onDown = new PhyButton("NEXT"), repeat = new PhyButton("NEXT");
        onDown.setFireOnDown(true);
        repeat.setAutoRepeat(true);
        onDown.setButtonEnabled(false);
        repeat.setButtonEnabled(false);
        onDown.addActionListener(count);
        repeat.addActionListener(count);
        click(onDown);
        assertEquals("fired on down", 0, fired);
        click(repeat);
        // Joining waits out the repeat thread, so a late fire would be counted before the check.
        // This relies on the click having started that thread even while the button is disabled.
        repeat.thread.join();
        assertEquals("fired by the repeat", 0, fired);
    }
}
