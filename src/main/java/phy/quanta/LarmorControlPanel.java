/*
 * Gives the Larmor applet a single play/pause button for its simulator. PLAY resumes it and turns
 * the button into PAUSE, and PAUSE pauses it and turns the button back.
 */
package phy.quanta;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import phy.control.PhyButton;

class LarmorControlPanel
  extends AbstractControlPanel {
  Larmor parent;
  PhyButton startStop;

  LarmorControlPanel(Larmor newParent) {

    parent = newParent;

    // Starts as PLAY, matching Larmor.init, which pauses the simulator before creating the panels.
    startStop=new PhyButton("PLAY");
    startStop.addActionListener(this);
    add(startStop);
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getActionCommand().equals("PLAY"   )) {
      parent.getSimulator().resume();
      startStop.setButtonType("PAUSE");
      startStop.repaint();
    } else if (event.getActionCommand().equals("PAUSE"  )) {
      parent.getSimulator().pause();
      startStop.setButtonType("PLAY");
      startStop.repaint();
    }
  }
  /**
   * The button shows a hand cursor only while the panel is enabled.
   */
  public void setEnabled(boolean state) {
    super.setEnabled(state);
    if (state) {
      startStop.setCursor(new Cursor(Cursor.HAND_CURSOR));
    } else {
      startStop.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }
}
