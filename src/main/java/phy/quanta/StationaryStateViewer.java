/*
 * Lays out three views of one StationaryState side by side: a function plot, a CartesianViewer and
 * a PolarViewer. The wave function f is tabulated over 30 points on x in [0, 1] and drawn in gray.
 * Two HomotheticFunction wrappers of that table, whose ratios follow the state's real and
 * imaginary parts, are drawn in green and orange. All three views listen to the state, and setTime
 * and refreshAll copy the current re and im into the ratios before redrawing every view.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.function.Function;
import phy.function.TabulatedFunctionV1;
import phy.graphe.BufferedPanel;
import phy.graphe.MultiFunctionViewer;
import phy.util.PhysicApplet;

/**
 * a viewer containing a MultiFunctionViewer, a PolarViewer and a CartesianViewer
 */
public class StationaryStateViewer extends BufferedPanel implements ActionListener {

    protected MultiFunctionViewer viewer;
    protected CartesianViewer cartesianViewer;
    PolarViewer polarViewer;
    StationaryState stationaryState;

    /** a tabulated wave function, which represents a stationary state (ray vector of
     * the Hilbert space) */
    HomotheticFunction re,im;

    public MultiFunctionViewer getViewer() { return viewer; }
    public CartesianViewer getCartesianViewer() { return cartesianViewer; }
    public HomotheticFunction getFunctionRe() { return re; }
    public HomotheticFunction getFunctionIm() { return im; }
    public StationaryState getState() { return stationaryState; }

    public StationaryStateViewer(StationaryState stationaryState, Function f) {
        super();
        this.stationaryState = stationaryState;
        /*the multifunctions viewer */
        viewer=new MultiFunctionViewer();
        viewer.setBackground(PhysicApplet.getDefaultBackground());
        TabulatedFunctionV1 tf;
        tf=new TabulatedFunctionV1(f);
        tf.setMode(1);
        tf.setNPoints(30);
        tf.getXScaler().setBounds(0,1);
        tf.getYScaler().setBounds(-1.3,1.3);
        // Starting ratios of 1 and 0 match the state's default of re = 1 and im = 0.
        re=new HomotheticFunction(tf,1.0);
        im=new HomotheticFunction(tf,0.0);
        re.getXScaler().setBounds(0,1);
        re.getYScaler().setBounds(-1.3,1.3);
        im.getXScaler().setBounds(0,1);
        im.getYScaler().setBounds(-1.3,1.3);

        viewer.addCurve(tf,1,Color.gray.darker());
        viewer.addCurve(re,0,Color.green);
        viewer.addCurve(im,0,Color.orange);
        stationaryState.addActionListener(this);

        cartesianViewer = new CartesianViewer(stationaryState);
        stationaryState.addActionListener(cartesianViewer);
        polarViewer = new PolarViewer(stationaryState);
        stationaryState.addActionListener(polarViewer);

        setLayout(new GridLayout(1,3));
        add(viewer);
        add(cartesianViewer);
        add(polarViewer);
    }

    /** sets the new time of the state and refreshes all viewers */
    public void setTime(double time) {
        // The time is set first because setTime recomputes the re and im read just after.
        stationaryState.setTime(time);
        re.setRatio(stationaryState.getRe());
        im.setRatio(stationaryState.getIm());
        viewer.refresh();
        cartesianViewer.repaint();
        polarViewer.repaint();


    }
    /**
     * On UPDATE only the function plot is refreshed here, since the cartesian and polar viewers
     * listen to the state and receive the same event; other commands go to BufferedPanel.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("UPDATE")) {
            re.setRatio(stationaryState.getRe());
            im.setRatio(stationaryState.getIm());
            viewer.refresh();
        } else super.actionPerformed(e);
    }
    
    public void refreshAll() {
        re.setRatio(stationaryState.getRe());
        im.setRatio(stationaryState.getIm());
        viewer.refresh();
        cartesianViewer.repaint();
        polarViewer.repaint();
    }

}
