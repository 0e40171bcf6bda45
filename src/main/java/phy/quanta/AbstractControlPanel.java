/*
 * Package-private NavigationPanel subtype typed as an ActionListener, which ControlPanel extends.
 */
package phy.quanta;

import java.awt.event.ActionListener;

import phy.control.NavigationPanel;

class AbstractControlPanel extends NavigationPanel implements ActionListener
{
}
