package unnamed;

import java.applet.Applet;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applet has no listener registration of its own, so subclasses define addActionListener and how
 * listeners are stored; the applet also listens to its own widgets.
 */
public abstract class AbstractPhysicApplet extends Applet implements ActionListener {
	
    public abstract void addActionListener(ActionListener l);

    /* ParamList
	 A String like REPORT PERCENT 75 corresponds to a parameter (here report)
	  displayed by default as it would be when the percent score is 75
	 */
    public abstract void setParamList(String string);
	
    /**
     Returns the HTML file parameter values
     @param  param the parameter name
     @return String the parameter value
     */
    public abstract String getParam(String param);
	
    /**
     Returns true if the QCM has been done
     */
    public abstract boolean isComplete();
	
    /* Returns the message displayed by a QCM which has not been completed.
	 */
    public abstract String getMessageUncomplete();
	
    public abstract void setImagePath(String path);
    public abstract void setBackgroundImage(Image background);
    public abstract void setBackgroundImageName(String path);
	
    /**
     This function runs an automatic scenario of actions specified in HTML.
     */
    public abstract void startShow();
	
	
    /**
     This function initializes the applet structures which depend upon parameters coming from the HTML.
     */
    public abstract void initApplet();
	
    public abstract void setQCMStatus(String status);
	
	
    /* Sets the PARAMETER enabling controls (HTML parameter "paramEna") defining which widgets are enabled in the Control Panel
	 */
    protected String paramEna="";
	
    public void setParamEna(String status) {
        paramEna=status;
    }
	
    public String getParamEna() {
        return paramEna;
    }
	
    /**
     * False by default; the setter only records the flag and the subclass decides how
     * auto-sequences are run.
     */
    protected boolean autoSequencing = false; // tells whether the Applet is able to manage the auto-sequences
	
    public void setAutoSequencing(boolean autoSequencing) { this.autoSequencing = autoSequencing; }
	
    public boolean isAutoSequencing() { return autoSequencing; }
	
    /**
     Does the actions when the buttons or text fields have been clicked on.
     This function selects the action to do according to the button or text field label passed as a parameter.
     @param  action  the ActionEvent detected by the AWT
     */
    public abstract void actionPerformed(ActionEvent action);
		
}
