/*
 * Holds nPoints samples on a uniform grid from xMin to xMax and reads them back by linear
 * interpolation, clamped outside the grid. integrate turns the samples into a running sum. searchX
 * inverts increasing data with a cursor kept between calls.
 */
package phy.function;

public class TabulatedFunction implements Function{
	protected double xMin=0,xMax=1;
	protected int nPoints=100;
	protected double[] data;
public int getNPoints(){return nPoints;}
public double getStep(){return (xMax-xMin)/(nPoints-1);}
public void setData(int i, double d){data[i]=d;}
public double getData(int i){return data[i];}
public double getX(int i){return xMin+i*(xMax-xMin)/(nPoints-1.);}
public TabulatedFunction(int nPoints, double xMin, double xMax){
	this.nPoints=nPoints;
	data= new double[nPoints];
	this.xMin=xMin;
	this.xMax=xMax;
}
public double getValue(double x){
	int i;
	double i_d;
	// Fractional index example: with 100 points on [0,1], x=0.505 gives 49.995, which weights
	// data[49] by 0.005 and data[50] by 0.995.
	i_d=(x-xMin)*(nPoints-1)/(xMax-xMin);
	if(i_d<0)return data[0];
	if(i_d>=nPoints-1)return data[nPoints-1];
	i=(int)Math.floor(i_d);
	i_d-=i;
	return (1-i_d)*data[i]+i_d*data[i+1];
}
public void integrate(){
	// t keeps the original previous sample, because data[i-1] has already been overwritten when
	// step i reads it.
	double t=data[0];
	data[0]=0;
	for(int i=1;i<nPoints;i++){
		double tt=data[i-1]+t*getStep();
		t=data[i];
		data[i]=tt;
	}
}
public void mul(double a){
	for(int i=0;i<nPoints;i++)data[i]*=a;
}
/** Indice courant de la recherche dans searchX. */
protected int iSearch=0;
public double searchX(double p){//inversion de getValue (devrait être monotone)
	if(p<0)return getX(0);
	if(p>=1)return getX(nPoints-1);
	if(getData(iSearch)>p){
		System.out.println("WARNING : Reset search in TabulatedFunction");
		iSearch=0;
	}
	while((iSearch+1<nPoints)&&(getData(iSearch+1)<p))iSearch++;
	double x1=getX(iSearch);
	double x2=getX(iSearch+1);
	double d1=getData(iSearch);
	return x1+(x2-x1)*(p-d1)/(getData(iSearch+1)-d1);
}
}
