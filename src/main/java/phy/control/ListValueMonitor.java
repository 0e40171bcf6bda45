/*
 * AWT drop-down bound to one bean property: setEnumType fills the list, updateDisplay copies the
 * property into the selection, and a user pick writes back through selectInternal and fires a
 * PropertyChangeEvent. Here the property holds the selected index as an Integer; subclasses map
 * items to other values by overriding updateDisplay and selectInternal.
 */
package phy.control;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import phy.acq.PhyBean;
import phy.util.EnumType;


public class ListValueMonitor extends Panel implements ItemListener {
	
  protected Choice choice=new Choice();
  protected String label;
  protected PhyBean bean;
  protected String property;
  protected EnumType enumType;
  public void setBean(PhyBean bean){
    this.bean=bean;
    updateDisplay();
  }
  public void setProperty(String property){
    this.property=property;
    updateDisplay();
  }
  public void setEnumType(EnumType enumType){
    this.enumType=enumType;
    choice.removeAll();
    for(int i=0;i<this.enumType.getMaxValue();i++) {
	choice.add(this.enumType.getElement(i));
    }
    updateDisplay();
  }
  public int getSelectedIndex(){
    return choice.getSelectedIndex();
  }
  public ListValueMonitor(){
	  setLayout(new GridLayout(1,1));
	  add(choice);
	  choice.addItemListener(this);			
  }
  /**
   * setBean and setProperty return early from updateDisplay while enumType is null; setEnumType
   * fills the list before the first real update.
   */
  public ListValueMonitor(PhyBean bean,String property,EnumType enumType){
	    this();
	    setBean(bean);
	    setProperty(property);
	    setEnumType(enumType);
	    updateDisplay();
	  }
  public void updateDisplay(){
    if (bean==null||property==null||enumType==null) return;
    Object val=bean.getProperty(property);
    // The property must be an Integer that is a valid item index.
    choice.select(((Integer)val).intValue());
  }
  public void itemStateChanged(ItemEvent e){
    select(choice.getSelectedIndex());
  }
  public void select(int i){
    choice.select(i);
    selectInternal(i);
  }
  public void selectInternal(int i){
    Object oldValue=bean.getProperty(property);
    bean.setProperty(property,new Integer(i));
    // PropertyChangeSupport skips the event when the old and new values are equal and non-null.
    propertyChangeSupport.firePropertyChange(property,oldValue,bean.getProperty(property));
  }
  protected PropertyChangeSupport propertyChangeSupport=new PropertyChangeSupport(this);
  public void addPropertyChangeListener(PropertyChangeListener listener){
    propertyChangeSupport.addPropertyChangeListener(listener);
  }
  public void removePropertyChangeListener(PropertyChangeListener listener){
    propertyChangeSupport.removePropertyChangeListener(listener);
  }
  /**
   * Only changes the text color; the list still accepts picks.
   */
  public void setListEnabled(boolean active){
    if (active) choice.setForeground(Color.black);
    else choice.setForeground(Color.gray);
    choice.repaint();
  }
  public void setFont(Font f){
    super.setFont(f);
    choice.setFont(f);
  }
}
