/*
 * Drop-down that binds a Double bean property to a list of numeric choices, matching the current
 * value within a tolerance derived from the smallest gap between choices.
 */
package phy.control;

import phy.acq.PhyBean;
import phy.util.EnumDoubleType;
import phy.util.EnumType;
import phy.util.PhyTools;
import phy.util.Unit;

public class ListDoubleValueMonitor extends ListValueMonitor {

  public ListDoubleValueMonitor(PhyBean bean, String property, EnumType enumType) {
    super(bean,property,enumType);
  }
  public void setEnumType(EnumType enumType){
    // Reset to zero so that updateDisplay, called by the superclass, recomputes the gap for the
    // new list.
    smallestStep=0;
    super.setEnumType(enumType);
  }


  public void updateDisplay(){
    if (bean==null||property==null||enumType==null) return;
    if (smallestStep==0) {
      smallestStep=Double.MAX_VALUE;
      for(int i=0;i<enumType.getMaxValue()-1;i++) {
        smallestStep=Math.min(Math.abs(getDoubleValue(i+1)-getDoubleValue(i)),smallestStep);
      }
    }
    bean.getProperty(property);
    double value=((Double)bean.getProperty(property)).doubleValue();
    int i=0;
    while (i<enumType.getMaxValue()&&!(Math.abs(value-getDoubleValue(i))<smallestStep/100)) i++;
    if (i<enumType.getMaxValue()) {
      choice.select(i);
    } else {
      PhyTools.issueMessage("Valeur inconnue dans ListDoubleValue "+value);
    }
  }
  public void selectInternal(int i){
    Object oldValue=bean.getProperty(property);
    bean.setProperty(property,new Double(getDoubleValue(i)));
    propertyChangeSupport.firePropertyChange(property,oldValue,bean.getProperty(property));    
  }

  /**
   * Zero means the step is not yet computed. This initializer runs after the superclass
   * constructor, so a step computed there is reset and computed again on the next update.
   */
  protected double smallestStep=0d;

  protected double getDoubleValue(int i){
    if (enumType instanceof EnumDoubleType) {
      return ((EnumDoubleType)enumType).getDouble(i);
    } else {
      return Unit.getSIValue(enumType.getElement(i));
    }
  }
}
