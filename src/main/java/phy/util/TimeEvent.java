/*
 * Carries an action command with a time value, plus optional property-change or action listeners
 * attached by the constructors. The three-argument constructor, which the others call, splits the
 * command at spaces into a type and up to three parameters. These parts are exposed through
 * getters.
 */
package phy.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** 
The <tt><b>TimeEvent</b></tt> class is an <tt>ActionEvent</tt> carrying a time stamp. 
Its action command is split into a type followed by up to three parameters.
*/
public class TimeEvent extends ActionEvent {
	/**
	 * Set only by the deprecated constructor or copied from another event; null otherwise.
	 */
	PropertyChangeEvent pce;
  	PropertyChangeListener pcListener;
  	protected ActionListener actionListener;
	/**
	 * Parsed parts of the command; any part the command does not supply stays null.
	 */
	String actionCommand,type,param1,param2,param3;
  
  public PropertyChangeEvent getPCE(){return pce;}
public PropertyChangeListener getPCListener(){return pcListener;}
public ActionListener getActionListener(){return actionListener;}
public String getActionCommand(){return actionCommand;}
  public String getType(){return type;}  
  public String getParam1(){return param1;}
  public String getParam2(){return param2;}
  public String getParam3(){return param3;}  
  	protected long time;
  	public long getTime(){ return time; }
  	public void setTime(long newTime){ time=newTime; }
  
  /**
   * Keeps the source, time and listeners of old but parses the new command.
   */
  public TimeEvent(TimeEvent old,String actionCommand) {
	  this(old.getSource(),old.getTime(),actionCommand);
	  pce=old.getPCE();
	  pcListener=old.getPCListener();
	  actionListener=old.getActionListener();
	}
	/** @deprecated */
  	public TimeEvent(Object source, long aTime, PropertyChangeListener propertyChangeListener, PropertyChangeEvent propertyChangeEvent){
		// Commands built this way have type PCE and no parameters.
		this(source, aTime,"PCE");
  		pcListener=propertyChangeListener;
  		pce=propertyChangeEvent;
  		PhyTools.issueMessage("Eviter ce type de constructeur maintenant désaprouvé :");
  		PhyTools.issueMessage("TimeEvent(Object source,long aTime, PropertyChangeListener propertyChangeListener, PropertyChangeEvent propertyChangeEvent)");
  	}
  	public TimeEvent(Object source, long aTime, String actionCommand, ActionListener actionListener){
  		this(source, aTime,actionCommand);
  		this.actionListener=actionListener;
  	}
	  /**
	   * A null actionCommand throws NullPointerException at indexOf.
	   */
	  public TimeEvent(Object source,long aTime,String actionCommand) {
			super(source, ActionEvent.ACTION_PERFORMED, actionCommand);
			time=aTime;    
			this.actionCommand=actionCommand;
			String s=actionCommand;
			// Example: "PLAY  a b c d" gives type PLAY, param1 a, param2 b and param3 "c d", since
			// the last parameter keeps the rest; trim absorbs repeated spaces.
			int i=s.indexOf(" ");
			// With no space the whole trimmed command is the type. A leading space instead gives
			// an empty type, because the split happens before trimming.
			if(i<0) type=s.trim();
			else {
				type=s.substring(0,i).trim();
				s=s.substring(i,s.length()).trim();
				i=s.indexOf(" ");
				if(i<0) param1=s.trim();
  				else {
  					param1=s.substring(0,i).trim();
  					s=s.substring(i,s.length()).trim();
  					i=s.indexOf(" ");
  					if(i<0) param2=s.trim();
  	  				else {
  	  					param2=s.substring(0,i).trim();
  	  					param3=s.substring(i,s.length()).trim();
  	  				}
  				}
			}
	  }
}
