/*
 * Shows a hydrogen probability cloud controlled by three quantum-number selectors. init makes a
 * new ProbabilityCloud the simulator's data. It registers the viewer as an observer so that it
 * hears of changes. It then lays the viewer out above a navigation bar holding selectors for N, L
 * and M.
 */
package phy.applet.quantacd;

import java.awt.BorderLayout;

import phy.control.ListIntValueMonitor;
import phy.control.NavigationPanel;
import phy.control.PhyLabel;
import phy.control.PhySeparator;
import phy.quanta.ProbabilityCloud;
import phy.quanta.ProbabilityCloudViewer;
import phy.quanta.QuantaApplet;
import phy.util.EnumType;

public class HydrogenStates extends QuantaApplet
{
    public void init()
    {   super.init();

        initSimulator();       // SIMULATION
        getSimulator().setDataSrc(new ProbabilityCloud());      // Nuage de probabilité

        ProbabilityCloudViewer viewer = new ProbabilityCloudViewer(getSimulator()); // Fenêtre d'affichage
        getSimulator().addObserver(viewer);

        NavigationPanel command = new NavigationPanel();    // Panneau de contrôle
            command.add(new PhyLabel("N = "));
            // Each monitor binds a named simulator parameter to a slash-separated list of choices:
            // N runs from 1 to 9, while L and M run from 0 to 9.
            command.add(new ListIntValueMonitor(getSimulator(),"N",new EnumType("1/2/3/4/5/6/7/8/9")));
            command.add(new PhySeparator());
            command.add(new PhyLabel("L = "));
            command.add(new ListIntValueMonitor(getSimulator(),"L",new EnumType("0/1/2/3/4/5/6/7/8/9")));
            command.add(new PhySeparator());
            command.add(new PhyLabel("M = "));
            command.add(new ListIntValueMonitor(getSimulator(),"M",new EnumType("0/1/2/3/4/5/6/7/8/9")));

        setLayout(new BorderLayout());
        add(viewer,"Center");
        add(command,"South");
    }

}
