/*
 * Keeps a chain of action listeners built with AWTEventMulticaster and fires events to it
 * synchronously. Each event is of type ACTION_PERFORMED and has as its source the constructor
 * argument, or this support object by default. REFRESH and TIME are ready-made command strings.
 */
package phy.util;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// classe implantant un support pour les evenements action.

public class ActionEventSupport 
{
	Object source=this;
	
	public ActionEventSupport() {}
	
	public ActionEventSupport(Object source) 
	{
		this.source =source;
	}
	
	public final static String REFRESH ="REFRESH";
	public final static String TIME ="TIME";
	public void fireRefreshEvent() { fireActionEvent(REFRESH); }
	public void fireTimeEvent() { fireActionEvent(TIME); }
	public void fireActionEvent(String action) { fireActionEvent(new ActionEvent(source,ActionEvent.ACTION_PERFORMED,action)); }
	public void fireActionEvent(ActionEvent event) 
	{
		// With no listener registered, firing does nothing.
		if (actionListener!=null) actionListener.actionPerformed(event);
	}
	protected transient ActionListener actionListener;
	public synchronized void addActionListener(ActionListener l) 
	{
		actionListener=AWTEventMulticaster.add(actionListener,l);
	}
	
	public synchronized void removeActionListener(ActionListener l) 
	{
		actionListener=AWTEventMulticaster.remove(actionListener, l);
	}
}
