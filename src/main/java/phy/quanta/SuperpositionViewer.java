/*
 * Shows a single stationary state, or the superposition of two, as curves in a three-column panel.
 * With two states, the real and imaginary parts are each summed through SumFunction, and the
 * squared modulus is built from those sums by SumSquareFunction. A single state uses its own real
 * and imaginary functions, and only the squared modulus is drawn. The third column holds a polar
 * view of both states, or an empty background panel for one state. setTime and the UPDATE command
 * refresh the plots, while CHECK rescales the two states against each other.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.function.TabulatedFunctionV1;
import phy.graphe.BufferedPanel;
import phy.graphe.MultiFunctionViewer;
import phy.util.BackgroundPanel;
import phy.util.PhysicApplet;

public class SuperpositionViewer extends BufferedPanel implements ActionListener
{
  int nStates=2;
  StationaryStateViewer stateViewer[] = new StationaryStateViewer[nStates];
  ////////////////////// viewer
  protected MultiFunctionViewer viewer = new MultiFunctionViewer();
  public MultiFunctionViewer getViewer() { return viewer; }
  PolarMultiViewer polarViewer;
  private LarmorWindow larmorWindow;

  public SuperpositionViewer(StationaryStateViewer ss1,StationaryStateViewer ss2)
  { // *** configuration du viewer
    viewer.setBackground(PhysicApplet.getDefaultBackground());
    // A null argument switches to single-state mode, using the other viewer as the only state.
    if(ss1==null) { nStates=1; stateViewer[0]=ss2; }
    else if(ss2==null) { nStates=1; stateViewer[0]=ss1; }
    else { stateViewer[0]=ss1; stateViewer[1]=ss2; }
    //////// *** prepare l'affichage
    TabulatedFunctionV1 f,g,h;
    if(nStates==1) { f=stateViewer[0].getFunctionRe(); g=stateViewer[0].getFunctionIm(); }
    else
    { f = new SumFunction(stateViewer[0].getFunctionRe(),stateViewer[1].getFunctionRe());
      g = new SumFunction(stateViewer[0].getFunctionIm(),stateViewer[1].getFunctionIm());
      polarViewer=new PolarMultiViewer(stateViewer[0].getState(),stateViewer[1].getState());
    }
    h=new SumSquareFunction(f,g);
    f.getXScaler().setBounds(0,1); f.getYScaler().setBounds(-1.3,1.3);
    g.getXScaler().setBounds(0,1); g.getYScaler().setBounds(-1.3,1.3);
    h.getXScaler().setBounds(0,1); h.getYScaler().setBounds(3,0);
    // The squared modulus sits on curve slot 1; the real and imaginary sums on slot 0 are added
    // only for two states.
    viewer.addCurve(h,1,Color.yellow);
    if(nStates>1)
    { viewer.addCurve(f,0,Color.green);
      viewer.addCurve(g,0,Color.orange);
    }
    // *** layout
    setLayout(new GridLayout(1,3));
    add(viewer);
    Component stagePanel=new BufferedPanel(); stagePanel.setBackground(PhysicApplet.getDefaultBackground());
    add(stagePanel);
    if(nStates==2) add(polarViewer);
    else add(new BackgroundPanel(PhysicApplet.getDefaultBackground()));
  }

  public void setTime(double t)
  { viewer.refresh();
    if(polarViewer!=null) polarViewer.repaint();
    if(larmorWindow!=null) larmorWindow.setState(stateViewer[0].getState().getRe(),stateViewer[0].getState().getIm(),stateViewer[1].getState().getRe(),stateViewer[1].getState().getIm());
  }

  public void actionPerformed(ActionEvent e)
  {
    if((e.getActionCommand().equals("CHECK"))&&(nStates>1))
    { double d=Math.sqrt(stateViewer[0].getState().getSqr()+stateViewer[1].getState().getSqr());
      if(d>1) { stateViewer[0].getState().mul(1/d); stateViewer[1].getState().mul(1/d); }
      // Both state viewers are refreshed even when no scaling took place.
      stateViewer[0].refreshAll(); stateViewer[1].refreshAll();
    }
    else if(e.getActionCommand().equals("UPDATE"))
    { viewer.refresh();
      if(larmorWindow!=null) larmorWindow.setState(stateViewer[0].getState().getRe(),stateViewer[0].getState().getIm(),stateViewer[1].getState().getRe(),stateViewer[1].getState().getIm());
    }
    else super.actionPerformed(e);
  }
}
