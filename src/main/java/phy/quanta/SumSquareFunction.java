/*
 * Tabulates the pointwise sum of squares of two source functions, taking the point count and mode
 * from the first one.
 */
package phy.quanta;

import phy.function.TabulatedFunctionV1;
import phy.util.MathTools;

class SumSquareFunction extends TabulatedFunctionV1
{
  int n=2;
  TabulatedFunctionV1[] master = new TabulatedFunctionV1[n];

  public SumSquareFunction(TabulatedFunctionV1 f1,TabulatedFunctionV1 f2)
  { master[0]=f1;
    master[1]=f2;
    setNPoints(f1.getNPoints());
    setMode(f1.getMode());
  }

  public void update()
  { super.update(); if(validY) return;
    for(int i=0;i<getNPoints();i++)
    { data[i]=0;
      for(int k=0;k<n;k++) data[i]+=MathTools.sqr(master[k].getValue(i));
    }
    if(dataY!=null) for(int i=0;i<getNPoints();i++) dataY[i]=getYScaler().getI(data[i]);
    validY=true;
  }
}
