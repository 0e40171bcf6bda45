/*
 * Base of the quantum applets. It holds the toolbar and its optional hand cursor, enables or
 * disables every component inside it, chooses an English or French dictionary from the language,
 * and runs run() on a new thread between start and stop.
 */
package phy.quanta;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import phy.control.NavigationPanel;
import phy.util.PhysicApplet;

/**
 * Base of the quantum mechanics applets: the toolbar and the dictionary.
 */
public class QuantaApplet extends PhysicApplet implements Runnable {

  protected NavigationPanel toolBar;
  public NavigationPanel getToolBar() { return toolBar; }

  /** stores the toolbar; the caller adds it to its layout **/
  public void setToolBar(NavigationPanel _toolBar) {
    toolBar = _toolBar;
    // The hand cursor is applied only once useToolBarHandCursor has been called, and only to a
    // toolbar that exists.
    if (handCursor && toolBar != null) toolBar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  protected boolean handCursor = false;
  public void useToolBarHandCursor() {
    handCursor = true;
    // The current toolbar is stored again so that the cursor reaches it.
    setToolBar(toolBar);
  }

  public void enableToolBar() { setToolBarEnabled(toolBar, true); }
  public void disableToolBar() { setToolBarEnabled(toolBar, false); }

  /**
   * Walks nested containers recursively, so panels inside the toolbar change state too; a null
   * toolbar is ignored.
   */
  protected void setToolBarEnabled(Container c, boolean b) {
    if (c == null) return;
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component comp = c.getComponent(i);
      comp.setEnabled(b);
      if (comp instanceof Container) setToolBarEnabled((Container) comp, b);
    }
  }

  public void init() {
    super.init();
    // Any language other than "EN" gets the French dictionary.
    if (getLanguage().equals("EN")) phyDictionnary = new QuantaDictionnaryEN();
    else phyDictionnary = new QuantaDictionnaryFR();
  }

  /** the loop of an applet that animates itself: it goes on while isRunning() **/
  public void run() {
  }

  protected Thread runner;

  public void start() {
    super.start();
    setRunning(true);
    // Each start creates a new thread; run() is empty here, so the thread ends at once unless a
    // subclass overrides it.
    runner = new Thread(this);
    runner.start();
  }

  public void stop() {
    setRunning(false);
    // interrupt wakes a run loop that is sleeping or waiting; the field is then cleared, so a
    // second stop has no thread to interrupt.
    if (runner != null) runner.interrupt();
    runner = null;
    super.stop();
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    if (e.getActionCommand().equals("TOOLBAR ENABLE")) enableToolBar();
    else super.actionPerformed(e);
  }
}
