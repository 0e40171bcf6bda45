/*
 * Runs a spin precession simulation in a LarmorWindow. The mode, read from an applet parameter,
 * picks the control panel placed below it. The simulator starts paused, and each of its timer
 * events comes back as a TIME command that advances the window one step. In auto mode the panel
 * stays hidden and the simulator starts at once.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

public class Larmor
  extends QuantaApplet {

  /**
   * mode picks the panel in init: 0 spin, 1 Larmor, 2 ControlPanel, 3 and 4 echo, and anything
   * else none. A non-zero autoMode hides the panel and starts at once.
   */
  int
    mode = 0,
    autoMode;
  protected LarmorWindow larmorWindow;
  public LarmorWindow getLarmorWindow () {
    return larmorWindow;
  }


  protected AbstractControlPanel controlPanel = null;
  public AbstractControlPanel getControlPanel () {
    return controlPanel;
  }

  public static int
    LARMOR   = 1,
    RMN      = 2;

  public Larmor() {
    this(0);
  }

  public Larmor(int newMode) {
    mode = newMode;
  }

  /**
   * Lit les parametres de l'applet.
   */
  void GetParameters() {
    mode     = getParameter("mode",mode);
    autoMode = getParameter("auto",0);
  }

  public void init()
  {
    super.init();

    GetParameters();

    initSimulator();

    // Paused so nothing advances before the window is built; the timer listener added next
    // receives the TIME events.
    getSimulator().pause();

    getSimulator().getTimer().addActionListener(this);

    getSimulator().setTMax(Double.MAX_VALUE);

    setLayout(new BorderLayout());

    larmorWindow = new LarmorWindow(this,mode);
    add("Center",larmorWindow);

    switch (mode) {
    case 0:
      controlPanel = new SpinControlPanel(this);
      break;
    case 1:
      controlPanel = new LarmorControlPanel(this);
      break;
    case 2:
      controlPanel = new phy.quanta.ControlPanel(this);
      break;
    case 3:
      controlPanel = new EchoControlPanel(this);
      break;
    case 4:
      controlPanel = new EchoControlPanel(this);
      break;
    default:
      break;
    }

    // In auto mode the panel is still created but is neither shown nor used as toolbar.
    if (controlPanel != null) {
      if (autoMode == 0) {
        add("South",controlPanel);
        setToolBar(controlPanel);
      }
    }

    larmorWindow.init();

    if (autoMode !=0) {
      getSimulator().resume();
    }
  }

  public void actionPerformed(ActionEvent event) {
    // Each TIME event advances the window by one Run step and repaints it, but only while the
    // simulator runs.
    if (event.getActionCommand().equals("TIME" )) {
      if (getSimulator().isRunning()) {
        larmorWindow.Run();
        larmorWindow.repaint();
      }
    } else if (event.getActionCommand().equals("PLAY")) {
      // These commands are forwarded to the panel, so one must exist.
      controlPanel.actionPerformed(event);
    } else if (event.getActionCommand().equals("PAUSE")) {
      controlPanel.actionPerformed(event);
    } else {
      super.actionPerformed(event);
    }
  }
}
