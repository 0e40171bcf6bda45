package phy.quanta;

import java.awt.BorderLayout;

/**
 * The <b>Gerlach</b> experiment.<br>
 * The evolution of a uniform beem of particules with spin up or down
 * when it crosses a magnetic field gradient in an inhomogeneous magnetic field.
 * @see phy.quanta.GerlachApparatus
 * @see phy.quanta.GerlachViewer
 */
public class Gerlach extends QuantaApplet {

  /**
   * super.init runs first so QuantaApplet's setup is in place before the layout is set and the
   * viewer added.
   */
  public void init() {
    // usual applet initializations of QuantaApplet
    super.init();

    // create the contents of the applet...
    setLayout(new BorderLayout());
    add(new GerlachViewer(), BorderLayout.CENTER);
  }
}
