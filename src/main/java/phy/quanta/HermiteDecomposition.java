package phy.quanta;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import phy.control.NavigationPanel;
import phy.control.PhySeparator;
import phy.util.AbsoluteLayout;
import phy.util.CrackedString;
import phy.util.PhysicApplet;

public abstract class HermiteDecomposition
  extends QuantaApplet
  implements ActionListener, ItemListener {
  Thread runner = null;

  int sleepTime = 50;
  String message = null;

  boolean running = false;

  protected TailorFunctionWindow functionWindow;

  public TailorFunctionWindow getFunctionWindow() {
    return functionWindow;
  }

  public HermitePolynomials hermitePolynomials = new HermitePolynomials();

  public WeightTuner tuner;

  String mode = "normal";

  public void setMode (String mode) {
    this.mode = mode;
  }

  protected Checkbox checkboxAuto;

  public void setCheckboxAutoState (boolean state) {
    checkboxAuto.setState(state);
  }

  protected Choice choiceShape;

  public Choice getChoiceShape () {
    return choiceShape;
  }

  protected Choice choiceBasisSize;

  public Choice getChoiceBasisSize () {
    return choiceBasisSize;
  }

  Button
    buttonGo,
    buttonFit,
    buttonClear;

  void getParameters () {
      mode = getParameter("mode",mode);
  }

  public void init ()
  {
    super.init();

    setBackground(Color.black);

    getParameters();

    setToolBar(new NavigationPanel());
    getToolBar ().add(new Label(PhysicApplet.getWord("BasisSize"),
				Label.RIGHT));

    getToolBar ().add(choiceBasisSize = new Choice());

    for (int i=1;i<=10;i++) {
      choiceBasisSize.add(""+i);
    }

    choiceBasisSize.add("20");
    choiceBasisSize.add("30");
    choiceBasisSize.add("40");
    choiceBasisSize.add("50");
    choiceBasisSize.add("100");
    choiceBasisSize.add("200");

    choiceBasisSize.addItemListener(this);

    getToolBar ().add(new PhySeparator());

    buttonClear = new Button(PhysicApplet.getWord("Clear"));
    getToolBar().add(buttonClear);
    buttonClear.addActionListener(this);

    getToolBar ().add(new PhySeparator());

    if (mode.equals("fit")) {
      getToolBar ().add(new Label(PhysicApplet.getWord("Shape"),
				  Label.RIGHT));

      getToolBar ().add(choiceShape = new Choice());

      getToolBar ().add(new PhySeparator());

      choiceShape.add("Rectangle");
      choiceShape.add("Triangle");
      choiceShape.add(PhysicApplet.getWord("Gaussian"));
      choiceShape.select(1);
      choiceShape.addItemListener(this);

      getToolBar ().add(checkboxAuto = new Checkbox("Auto"));
      checkboxAuto.setState(true);
      checkboxAuto.addItemListener(this);

      getToolBar ().add(new PhySeparator());

      getToolBar().add(buttonFit = new Button(PhysicApplet.getWord("Adjust")));
      buttonFit.addActionListener(this);

    }

    functionWindow = new TailorFunctionWindow(this,mode);
    functionWindow.setName("Function");

    tuner = new WeightTuner(this);
    tuner.setName("Tuner");
    tuner.setMouseActive(true);

    setLayout(new AbsoluteLayout());
    add(tuner,new Rectangle(10,10,280,275));
    add(functionWindow,new Rectangle(310,10,280,275));
    add(toolBar,new Rectangle(0,289,620,31));
  }

  public void actionPerformed (ActionEvent event) {
    if (event.getSource() == buttonGo) {
      functionWindow.computeHermiteSum(tuner,hermitePolynomials);
      functionWindow.refresh();
    } else if (event.getSource() == buttonFit) {
	doFit(); 
    } else if ((event.getSource()==buttonClear)
	   ||(event.getActionCommand().equals("CANCEL"))) {
	doClear();
    } else if ((event.getActionCommand().startsWith("SHAPE "))) {
	choiceShape.select(CrackedString.getInt(event.getActionCommand(),1));
	updateShape();
    } else if ((event.getActionCommand().startsWith("SHOW_SHAPE "))) {
	if (CrackedString.getField(event.getActionCommand(),1).equals("ON")) {
	    choiceShape.setBackground(Color.yellow);
	} else {
	    choiceShape.setBackground(Color.white);
	}
    } else if ((event.getActionCommand().startsWith("BASIS "))) {
	choiceBasisSize.select(CrackedString.getField(event.getActionCommand(),1));
	updateBasisSize();	
    } else if ((event.getActionCommand().startsWith("SHOW_BASIS "))) {
	if (CrackedString.getField(event.getActionCommand(),1).equals("ON")) {
	    choiceBasisSize.setBackground(Color.yellow);
	} else {
	    choiceBasisSize.setBackground(Color.white);
	}
    } else if ((event.getActionCommand().startsWith("SHOW_FIT ")))   {
	if (CrackedString.getField(event.getActionCommand(),1).equals("ON")) {
	    functionWindow.setColor1(Color.blue);
	    functionWindow.repaint();
	} else {
	    functionWindow.setColor1(null);
	    functionWindow.repaint();
	}
    } else if ((event.getActionCommand().startsWith("COEFF "))) {
	CrackedString phrase = new CrackedString(event.getActionCommand());
	int index=phrase.getInt(1);
	double value=phrase.getDouble(2);
	tuner.setWeight(index,value);
	functionWindow.computeHermiteSum(tuner,hermitePolynomials);
	tuner.repaint();
	functionWindow.refresh();
    } else {
	super.actionPerformed(event);
    }
  }

  

  public void doFit() {
    for (int i=0;i<tuner.getNPoints();i++) {
      tuner.setWeight(i,hermitePolynomials.scalarProduct
		      (i,functionWindow.dataSet.zData[1]));
    }
    tuner.repaint();
    functionWindow.computeHermiteSum(tuner,hermitePolynomials);
    functionWindow.refresh();
  }


  void doClear() {
    for (int i=0;i<tuner.getNPoints();i++) {
	tuner.setWeight(i,0);
    }
    tuner.repaint();
    functionWindow.computeHermiteSum(tuner,hermitePolynomials);
    functionWindow.refresh();
  }


  // ----------------------------------------------
  // Reajuste automatiquement si la case Auto est cochee
  void doFitIfNeeded () {
      // checkboxAuto n'existe qu'en mode "fit"
      if (checkboxAuto == null) {
	  repaint();
      } else {
	  if (checkboxAuto.getState()) doFit();
      }
  }


  protected void updateShape() {
    functionWindow.setFunctionType(choiceShape.getSelectedIndex());
    functionWindow.computeDataSet();
    functionWindow.refresh();

    doFitIfNeeded();
  }

  protected void updateBasisSize() {
    tuner.setNPoints(Integer.valueOf(choiceBasisSize.getSelectedItem()).intValue());
    doFitIfNeeded();
    tuner.repaint();
  }

  public void itemStateChanged (ItemEvent event) {

    if (event.getSource() == choiceShape) {updateShape();}
    else if (event.getSource() == choiceBasisSize) {updateBasisSize();}
    else if (event.getSource() == checkboxAuto) {doFitIfNeeded();}
  }
}
