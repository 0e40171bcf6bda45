/*
 * Drop-down that binds an integer bean property to the numbers listed in an EnumType, storing the
 * chosen element's value rather than its index.
 */
package phy.control;

import phy.acq.PhyBean;
import phy.util.EnumType;
import phy.util.MathTools;

public class ListIntValueMonitor extends ListValueMonitor {

  public ListIntValueMonitor(PhyBean bean, String property, EnumType enumType) {
    super(bean,property,enumType);
  }

  public void updateDisplay(){
    if (bean==null||property==null||enumType==null) return;
    int value=MathTools.getIntValue(bean.getProperty(property));
    // Selects the first item with an equal value; with no match the current selection stays.
    for(int i=0;i<choice.getItemCount();i++) {
      if (value==getIntValue(i)) {
        choice.select(i);
        return;
      }
    }
  }

  public void selectInternal(int i){
    Object oldValue=bean.getProperty(property);
    bean.setProperty(property,new Integer(getIntValue(i)));
    propertyChangeSupport.firePropertyChange(property,oldValue,bean.getProperty(property));
  }

  protected int getIntValue(int i){
    return MathTools.intValue(enumType.getElement(i));
  }
}
