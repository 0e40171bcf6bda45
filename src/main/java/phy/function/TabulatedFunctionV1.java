package phy.function;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.graphe.Scaler;

/**
 * Samples a function at screen pixel columns and caches the results; scaler events mark the caches
 * stale.
 */
public class TabulatedFunctionV1 implements ActionListener{
String myName="No Name";
public void setMyName(String name){myName=name;}
public String getMyName(){return myName;}
Scaler scalerX, scalerY;
// ----------------------- arrays -----------------------
/** correspondance avec l'écran */
int dataX[];
/** ordonnées en pixels (calculées seulement si elles sont demandées) */
public int[] dataY;
/** values de la fonction */
public double data[];
// ----------------------- style d'arrays -----------------------
/** step */
int step=1;
/** nombre de points dans data (dépend du mode) */
protected int nPoints=100;
/** abcisse de depart pour le mode relatif */
int x0=0;
/** centrage : position centrale de la fenêtre */
double xCenterWindow=0;
/** array style */
int mode=NPOINTS_ALL;
/**
 * Set on the first getYArray call; only after that do Y scaler changes invalidate values.
 */
boolean tabulatedY=false;
/**
 * validX covers dataX; validY covers data and dataY.
 */
protected boolean validX= false;
protected boolean validY= false;
// ----------------------- modes -----------------------
public static final int NPOINTS_RELATIVE=0;
public static final int NPOINTS_FIXE=1;
public static final int NPOINTS_ALL=2;
public void setValidData(boolean valid){validY=valid;}
// ----------------------- function -----------------------
float fractionTabulated=0.3f;
Function function;
// ----------------------- constructeurs -----------------------
public TabulatedFunctionV1() {this(null);}
public TabulatedFunctionV1(Function function) {this(function,new Scaler(),new Scaler());}
public TabulatedFunctionV1(Function function, Scaler scalerX) {this(function,scalerX,new Scaler());}
public TabulatedFunctionV1(Function function, Scaler scalerX, Scaler scalerY) {
	this.function=function;
	this.scalerX=scalerX;
	this.scalerY=scalerY;
	scalerX.addActionListener(this);
	scalerY.addActionListener(this);
}
// ----------------------- méthodes -----------------------
public void setMode(int newMode){mode=newMode;}
public int getMode(){return mode;}
public int getX0(){return x0;}
/** Gestion des event du scaler. */
public void actionPerformed(ActionEvent e) {
	if(e.getSource()==scalerX){//On recoit un event du scaler X
		if(e.getActionCommand().equals("NEW_NPIXELS")){ //si c'est qu'il y a un changement de pixels(de resolution)
			// A new pixel count reallocates the arrays for the current mode and drops all values.
			initializeArrays();
			validX=false;
			validY=false;
		}
		else if(e.getActionCommand().equals("NEW_BOUNDS")){//si c'est qu'il y a un changement d'origine
			validX=false;
			validY=false;
		}
	}
	else if(e.getSource()==scalerY) {//On recoit un event du scaler Y
		if (
			(e.getActionCommand().equals("NEW_BOUNDS") || e.getActionCommand().equals("NEW_NPIXELS")) && (tabulatedY))
		{
			validY=false;
		}
	}
}
/**
 * i is a table index; getXPixel(i) gives its pixel.
 */
public double getValue(int i){
	update();
	return data[i];
}
public int getXPixel(int i){
	updateX();
	return dataX[i];
}
//initilizeArrays
void initializeArrays(){
	switch(mode) {
		case NPOINTS_RELATIVE:
			// Tabulates a fraction of the width; 0.3 of 500 pixels gives 150 points.
			nPoints=(int)(fractionTabulated*scalerX.getNPixels());
			data=new double[nPoints];
			dataX= new int[nPoints];
			break;
		case NPOINTS_FIXE:
			data=new double[nPoints];
			dataX= new int[nPoints];
			break;
		case NPOINTS_ALL:
			nPoints=scalerX.getNPixels();
			data=new double[nPoints];
			dataX= new int[nPoints];
			break;
	}
	// dataY is reallocated only once someone has asked for it.
	if(dataY!=null){
		dataY=new int [nPoints];
	}
}
void updateX0(){
	if((mode==NPOINTS_RELATIVE) && (function instanceof CenteredFunction)){
		// The window starts half its length left of the center pixel and is clamped to the screen;
		// a center at pixel 40 with 150 points gives -35, clamped to 0.
		int x0new=scalerX.getI(((CenteredFunction)function).getCenter())-nPoints/2;
		x0new=Math.max(0,Math.min(scalerX.getNPixels()-nPoints,x0new));
		if( x0new != x0 ){
			x0=x0new;
			validX=false;
		}
	}
}
void updateX(){
	// Arrays are allocated lazily on first use or after setNPoints.
	if(dataX==null) initializeArrays();
	// Checked on every call because the center can move without any scaler event.
	updateX0();
	if(validX) return;
	switch(mode){
		case NPOINTS_RELATIVE:
			for( int i=0; i<nPoints; i++) dataX[i]= i + x0;   //i correspond à un pixel des ce graph et dataX[i] au pixel éloigné correspondant
			break;
			
		case NPOINTS_FIXE:
			// Spreads the points over the full width with integer division; 3 points on 101 pixels
			// land at 0, 50, 100.
			for( int i=0; i<nPoints; i++) dataX[i]= i*(scalerX.getNPixels()-1)/(nPoints-1);
			break;
			
		case NPOINTS_ALL:
			for( int i=0; i<nPoints; i++) dataX[i]= i;
			break;
	}
	validX=true;
}
public void update(){
	if (validY) return;
	updateX();
	// Without a function the values stay invalid and are retried on each read.
	if(function!=null){
		//abscisse
		for(int i=0;i<nPoints;i++) data[i]= function.getValue(scalerX.getX(dataX[i]));   //function.getValue(x) avec x en UA
		//ordonnée
		if (dataY!=null) {
			for(int i=0;i<nPoints;i++) dataY[i]= scalerY.getI(data[i]);
		}
		validY=true;
	}
}
public int getNPoints(){return nPoints;}
public void setNPoints(int newNPoints){
	nPoints=newNPoints;
	 // Forces reallocation on next access; relative and all modes then recompute nPoints from the
	 // width.
	 dataX=null;
	validX=false;
	validY=false;
}
public Scaler getXScaler(){return scalerX;}
public Scaler getYScaler(){return scalerY;}
public void setXBounds(double xBmin,double xBmax){getXScaler().setBounds(xBmin,xBmax);}
public void setYBounds(double yBmin,double yBmax){getYScaler().setBounds(yBmin,yBmax);}
public int[] getYArray(){
	if(dataY==null){
		dataY=new int[nPoints];
		tabulatedY=true;
		validY=false;
	}
	update();
	return dataY;
}
public int[] getXArray(){
	updateX();
	return dataX;
}
public void refresh(){
	this.setValidData(false);
	update();
}
}
