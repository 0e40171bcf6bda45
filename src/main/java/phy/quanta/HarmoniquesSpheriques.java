/*
 * Shows a spherical harmonic for chosen L and M in a HarmonicViewer that turns slowly while the
 * applet runs. When showToolBar is true, init adds a toolbar with a Complex checkbox and L and M
 * text fields with +/- buttons. The toolbar handlers change L and M through the viewer's
 * harmonicCalculator, then write the values back to the fields and redraw. init must run before
 * any handler, because it creates the viewer and sets the starting L and M.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import phy.control.NavigationPanel;
import phy.control.PhySeparator;
import phy.util.PhysicApplet;

public class HarmoniquesSpheriques
        extends QuantaApplet
        implements ActionListener, ItemListener {
  /**
   * Created in init and read by every handler, through its harmonicCalculator for L and M.
   */
  HarmonicViewer harmonicViewer;

  /**
   * Start of the animation loop; the view angle is measured from it.
   */
  long lastTime;
  /**
   * Starting L and M. The three-argument constructor replaces them, then getParameters passes them
   * as fallbacks for the L and M applet parameters, and init applies them with setLM.
   */
  int defaultL = 15, defaultM = 8;

  /**
   * When false, init builds no toolbar, so the buttons, text fields and checkbox stay null.
   */
  boolean showToolBar = false;
  Button plusMButton, minusMButton, plusLButton, minusLButton;
  TextField textFieldL, textFieldM;
  protected Checkbox checkbox;

  public HarmoniquesSpheriques(boolean showToolBar_){
	setShowToolBar(showToolBar_);
  }


  /**
   * this(...) runs first, so the L and M given here overwrite the field defaults; init can still
   * replace them from applet parameters.
   */
  public HarmoniquesSpheriques(boolean showToolBar_, int l_, int m_) {
	this(showToolBar_);
	defaultL = l_;
	defaultM = m_;
}


  public HarmoniquesSpheriques() {
	this(false);
  }


  public void setShowToolBar(boolean showToolBar_) {
	showToolBar = showToolBar_;
  }


  /**
   * Called from init after super.init; because each current value is the fallback, the
   * 'interactif' parameter can override the toolbar choice made by the constructor.
   */
  void getParameters(){
    defaultL = getParameter("L",defaultL);
    defaultM = getParameter("M",defaultM);
    showToolBar = getParameter("interactif",showToolBar);
}



  /**
   * Spins the view: phi grows by π every 4000 ms from a start of π/4, so 2000 ms after start phi
   * is π/2 + π/4 = 3π/4. With the 100 ms sleep the picture refreshes about ten times a second
   * until isRunning() turns false; an interrupt only cuts one sleep short.
   */
  public void run() {
	lastTime = System.currentTimeMillis();
	while (isRunning()) {
	  long now = System.currentTimeMillis();
	  long time = now - lastTime;
	  harmonicViewer.setPhiView(time / 4000.0 * Math.PI + Math.PI / 4);
	  harmonicViewer.refresh();
	  try {
		Thread.sleep(100);
	  } catch (InterruptedException e) {}
	}
  }

  /**
   * Uses the toolbar text fields, so it is only valid when init built the toolbar.
   */
  void refreshTextFields(){
    textFieldL.setText(""+harmonicViewer.harmonicCalculator.getL());
    textFieldM.setText(""+harmonicViewer.harmonicCalculator.getM());
  }


  public void itemStateChanged(ItemEvent event)
  {
    // The wait cursor covers the redraw and is reset once it finishes.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if(event.getSource()==checkbox){
      if(checkbox.getState()) harmonicViewer.setVisuComplex(true);
      else harmonicViewer.setVisuComplex(false);
    };
    harmonicViewer.refresh();
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

  }



  public void actionPerformed(ActionEvent event) {

    // Buttons and text fields change L and M. The COMPLEX command turns the complex view on, and
    // other events go to the superclass.
    if ((event.getSource() instanceof Button) ||(event.getSource() instanceof TextField)){
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if(event.getSource() instanceof TextField){
          // Pressing Enter in either field reads both fields. If either is not an integer, setLM
          // is skipped and the fields are reset below to the current values.
          try {harmonicViewer.harmonicCalculator.setLM
                                                      (Integer.valueOf(textFieldL.getText()).intValue(),
                                                       Integer.valueOf(textFieldM.getText()).intValue());
          } catch (NumberFormatException e) {}  // refreshTextFields shows L and M again
        }
        else{
          // The button steps keep -L ≤ M ≤ L. Raising M at the top edge raises L too (L=2, M=2
          // gives L=3, M=3). Lowering M at the bottom edge also raises L (L=2, M=-2 gives L=3,
          // M=-3). Lowering L with M on an edge moves M one step inward (L=3, M=-3 gives L=2,
          // M=-2).
          if (event.getSource()==plusMButton)
          {if (harmonicViewer.harmonicCalculator.getM()==harmonicViewer.harmonicCalculator.getL())
              {harmonicViewer.harmonicCalculator.setLM(harmonicViewer.harmonicCalculator.getL()+1,
                                 harmonicViewer.harmonicCalculator.getM()+1);}
          else harmonicViewer.harmonicCalculator.setLM(harmonicViewer.harmonicCalculator.getL(),
                                                       harmonicViewer.harmonicCalculator.getM()+1);

          }
          else if (event.getSource()==minusMButton)
          {if (harmonicViewer.harmonicCalculator.getM()==-harmonicViewer.harmonicCalculator.getL())
              {harmonicViewer.harmonicCalculator.setLM(harmonicViewer.harmonicCalculator.getL()+1,
                                 harmonicViewer.harmonicCalculator.getM()-1);}
          else harmonicViewer.harmonicCalculator.setLM(harmonicViewer.harmonicCalculator.getL(),
                                                       harmonicViewer.harmonicCalculator.getM()-1);
          }
          else if (event.getSource()==plusLButton)
          {harmonicViewer.harmonicCalculator.setLM(harmonicViewer.harmonicCalculator.getL()+1,
                                                   harmonicViewer.harmonicCalculator.getM());
          }
          else if(event.getSource()==minusLButton)
          {if (harmonicViewer.harmonicCalculator.getM()==-harmonicViewer.harmonicCalculator.getL())
               harmonicViewer.harmonicCalculator.setLM(harmonicViewer.harmonicCalculator.getL()-1,
                                                   harmonicViewer.harmonicCalculator.getM()+1);
          else if (harmonicViewer.harmonicCalculator.getM()==harmonicViewer.harmonicCalculator.getL())
               harmonicViewer.harmonicCalculator.setLM(harmonicViewer.harmonicCalculator.getL()-1,
                                                   harmonicViewer.harmonicCalculator.getM()-1);
          else harmonicViewer.harmonicCalculator.setLM(harmonicViewer.harmonicCalculator.getL()-1,
                                                   harmonicViewer.harmonicCalculator.getM());
          }
        }
        // Rewrites both fields from the calculator, which also undoes an entry that did not parse.
        refreshTextFields();
        harmonicViewer.refresh();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    else if(event.getActionCommand().equals("COMPLEX")) setVisuComplex (true);

    else super.actionPerformed(event);

    return;
  }


  /**
   * Also reached through the COMPLEX command; keeps the checkbox, when it exists, in step with the
   * viewer.
   */
  public void setVisuComplex (boolean complex){
    if (checkbox != null) checkbox.setState(complex);
    harmonicViewer.setVisuComplex(complex);
    harmonicViewer.refresh();
    }




  /**
   * Order matters: parameters are read before the viewer is built, setLM applies the defaults
   * before refreshTextFields copies them into the fields, and the viewer becomes the default
   * listener last.
   */
  public void init ()
  {
	super.init ();

	getParameters();
	setBackground(Color.black);
	harmonicViewer = new HarmonicViewer ( this);
	setLayout (new BorderLayout ());
	add ("Center", harmonicViewer);

	harmonicViewer.harmonicCalculator.setLM(defaultL, defaultM);

    if(showToolBar) {
        setToolBar (new NavigationPanel());
	  getToolBar (). add (checkbox = new Checkbox (PhysicApplet.getWord ("Complex")));
	getToolBar ().add (new PhySeparator());
	  getToolBar ().add (new Label (" L =", Label.RIGHT));
	  getToolBar ().add (textFieldL=new TextField("100"));
	  getToolBar ().add (plusLButton = new Button ("+"));
	  getToolBar ().add (minusLButton = new Button ("-"));
	   getToolBar ().add (new PhySeparator());
	  getToolBar ().add (new Label(" M =", Label.RIGHT));
	  getToolBar ().add (textFieldM=new TextField("-100"));
	  getToolBar ().add (plusMButton = new Button ("+"));
	  getToolBar ().add (minusMButton = new Button ("-"));
	  getToolBar ().add (new PhySeparator());
	  textFieldL.addActionListener (this);
	  textFieldM.addActionListener (this);
	  checkbox.addItemListener(this);
	  plusMButton.addActionListener (this);
	  minusMButton.addActionListener (this);
	  plusLButton.addActionListener (this);
	  minusLButton.addActionListener (this);

      // Overwrites the texts the fields were created with, using the L and M set above.
      refreshTextFields();
	  add ("South", getToolBar ());
	}
	harmonicViewer.setMouseActive(true);
    setDefaultListener(harmonicViewer);


  }

}
