/*
 * Shows one page at a time, using a CardLayout holder, with a TabsPanelControl strip placed below
 * or above it. The panel listens to the strip and shows the page named by each event's command.
 * addPage registers a page under one name in both the holder and the strip, and setPage keeps the
 * two in step.
 */
package phy.control;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.graphe.BufferedPanel;

public class TabsPanel extends BufferedPanel implements ActionListener {
//	Corners ________________________________

	protected int tabCornerRadius = 0;
	public void setTabCornerRadius(int r) {
		tabCornerRadius = r;

		// Only pages added afterwards get the radius, since addPage reads it then.
		if (tabCornerRadius > 0) {
			setBackgroundTransparent(true);
			panelHolder.setBackgroundTransparent(true);
		}
	}
//	Basics ________________________________
	
	protected CardLayout cardLayout = new CardLayout();
	protected BufferedPanel panelHolder = new BufferedPanel();
	
	protected TabsPanelControl panelControl = new TabsPanelControl();
	public TabsPanelControl getPanelControl() {
		return panelControl;	
	}
	
	/**
	 * Returns the first visible page, and otherwise the page at the strip's current tab index.
	 */
	public Container getCurrentPanel() {
		for (int i = 0; i < panelHolder.getComponentCount(); i++)
			if (panelHolder.getComponent(i).isVisible())
				return (Container) panelHolder.getComponent(i);
		return (Container) panelHolder.getComponent(panelControl.getCurrentTab());
	}


	public TabsPanel() {
		this(TabControl.BOTTOM);
	}
	// tabPosition 0 puts the tabs below the pages, anything else above them
	public TabsPanel(int tabPosition) {
		panelControl.setSide(tabPosition);
		panelHolder.setLayout(cardLayout);

		setLayout(new BorderLayout());
		add(panelHolder, BorderLayout.CENTER);
		if (tabPosition == TabControl.BOTTOM)
			add(panelControl, BorderLayout.SOUTH);
		else
			add(panelControl, BorderLayout.NORTH);

		panelControl.addActionListener(this);
	}

	protected String currentPage = "";
	public String getPage() {
		return currentPage;
	}
	public void setPage(String s) {
		cardLayout.show(panelHolder, s);
		panelControl.setPage(s);
		
		currentPage = s;
	}
	
	public void addPage(String s, Container c) {
		addPage(s, s, c);
	}

	public void addPage(String s, String t, Container c) {
		// The name is the CardLayout key, so it must match the command the strip sends for its
		// tab.
		panelHolder.add(s, c);
		panelControl.addTab(s, t);

		if (c instanceof BufferedPanel){
			((BufferedPanel) c).setCornerRadius(tabCornerRadius);
			c.setName(s);
		}
	}

	//  Events _________________________________

	public void actionPerformed(ActionEvent e) {
		setPage(e.getActionCommand());
	}

}
