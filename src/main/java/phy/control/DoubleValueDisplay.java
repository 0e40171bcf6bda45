/*
 * Panel that shows one numeric property of a bean as a line of TeX: a fixed prefix, the value
 * formatted by a printf-like pattern, then a suffix. The constructor splits the label into those
 * parts and registers with the observable, which also serves as the bean; paintCore reads the
 * property again each time it draws.
 */
package phy.control;

import java.awt.Dimension;
import java.awt.Point;

import phy.acq.DataObservable;
import phy.acq.DataObserver;
import phy.acq.PhyBean;
import phy.graphe.BufferedPanel;
import phy.util.MathTools;


public class DoubleValueDisplay extends BufferedPanel implements DataObserver {
	protected PhyBean bean;
	public void setBean(PhyBean bean){
	this.bean=bean;
	}
	protected String property;
	public void setProperty(String property)
	  {
	  this.property=property;
	  }
	
	protected String prefix="";
	protected String suffix="";
	protected int digits=-1;
	protected int scale=-1;
	public DoubleValueDisplay(){}

	public DoubleValueDisplay(DataObservable exp,String property,String label){
		this();
	  setBean(exp);
	  setProperty(property);
	  
	  // Example: "U = %5.2f V" gives prefix "U = ", format "5.2", scale 2, digits 5 and suffix "
	  // V"; "%.3f" sets only scale; a label without % becomes all prefix.
	  int perCentPos=label.indexOf("%");
	  
	  if (perCentPos<0) prefix=label;
	  else {
		prefix=label.substring(0,perCentPos);
	    int lFPos=label.substring(perCentPos).indexOf("f");
	    if(lFPos>=0) {
	      suffix=label.substring(perCentPos+lFPos+1);

	      String format=label.substring(perCentPos+1,perCentPos+lFPos);
	      int pointPos=format.indexOf(".");
	      if(pointPos>=0) {
	    scale=Integer.valueOf(format.substring(pointPos+1)).intValue();
	    if(pointPos>0) digits=Integer.valueOf(format.substring(0,pointPos)).intValue();
	      }
	    }
	  }
	  exp.addObserver(this);
	}
	/**
	 * Uses MathTools with scale and digits when a width was given, with scale alone when only a
	 * precision was given, and otherwise Java's default double text.
	 */
	protected String formatte(double x){
	String r=(""+x);
	if(digits>0) r=MathTools.formatte(x,scale,digits);
	else if(scale>=0) r=MathTools.formatte(x,scale);
	return r;
	}
	public void paintCore() {
		graphics.setColor(getForeground());
		Point position=new Point(5,getHeight()/2);
		Dimension d=graphics.drawTeX(prefix,position,6);
		position.x+=d.width;
		// The property must hold a Double, or the cast throws.
		double value=((Double)bean.getProperty(property)).doubleValue();
		d=graphics.drawTeX("\\mbox{"+formatte(value)+"}",position,6);
		position.x+=d.width;
		d=graphics.drawTeX(suffix,position,6);
	 }
	public Dimension getPreferredSize() {
	    setSize(10,10);
	    checkSizeIsCorrect();
	    // Measures the whole line with a zero value, so the width follows the pattern rather than
	    // the current value; 20 pixels of margin are added.
	    Dimension d=graphics.drawTeX(prefix+"\\mbox{"+formatte(0)+"}"+suffix,new Point(0,0),false);
	    d.width+=20;
	    return d;
	  }
}
