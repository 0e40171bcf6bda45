package phy.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import phy.graphe.BufferedPanel;
import phy.util.ActionEventSupport;

/**
 * A BufferedPanel for tab panel display
 */
public class TabsPanelControl extends BufferedPanel {
     
    /**
     * Set the control enabled
     */
    protected boolean enabled=true;    

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * Indicates if change page whenever a tab is selected
     */
    protected boolean autoSwitch=false;    

    public void setAutoSwitch(boolean a) {
        autoSwitch=a;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }
    
    /**
     * Stores the kind of display: 0 for sheets, 1 for linear tabs
     */
    protected int style=TabControl.SQUARE;

    /**
     * Set the kind of display, sheets or linear tabs
     */
    public void setStyle(int style) {
        this.style=style;
    }

    /**
     * Return the kind of display, sheets or linear tabs
     */
    public int getStyle() {
        return style;
    }
    
    // side
    protected int side=TabControl.BOTTOM;    

    public void setSide(int s) {
        side=s;
    }

    public int getSide() {
        return side;
    }
    
    /**
     * A list of TabControl
     */
    protected Vector tab=new Vector();
    
    /**
     * Name of the current selected TabControl
     */
    protected String current;
    
    /**
     * Indice of the current selected TabControl
     */
    protected int currentTab=0;

    public int getCurrentTab() {
        return currentTab;
    }
    
    // width of each tab (they all have the same width)
    protected int widthTab=10;
        
    protected ActionEventSupport actionEventSupport=new ActionEventSupport(this);        
        
    /**
     * Constructor: Build an empty BufferedPanel
     */
    public TabsPanelControl() {
    }
    
    /**
     * Build: follow the parent transparency and activate the mouse
     */
    public void build() {
        // the background of the tabs is transparent if the parent panel  is
        if ((getParent() instanceof BufferedPanel) && ((BufferedPanel)getParent()).isBackgroundTransparent()) 
            setBackgroundTransparent(true);
            
        setMouseActive(true);
    }    
    
    public Dimension getPreferredSize() {
        Dimension d=super.getPreferredSize();
        
        // Only the height depends on the style. The width is the one the superclass gives.
        if (getStyle()==TabControl.SQUARE) d.height=18;
        else d.height=30;
        return d;
    }
    
    /**
     * Add a tab with the name as text and identifier
     */
    public void addTab(String name) {
        addTab(name, name);
    }
    
    /**
     * Add a TabControl with the text
     * @param name identifier of the tab
     * @param text text displayed in the tab
     */
    public void addTab(String name, String text) {
        TabControl tabcontrol=new TabControl(name, text);
        // Style and side are copied when the tab is added, so a later setStyle or setSide does not
        // change tabs that already exist.
        tabcontrol.setStyle(getStyle());
        tabcontrol.setSide(getSide());
        tab.addElement(tabcontrol);
        // The first tab added becomes the current page, because current is still null until then.
        if (current==null) setPage(name);
    }

    protected TabControl getTabControl(int index) {
        return (TabControl)tab.elementAt(index);
    }
    
    /**
     * Change the current TabControl
     * @param name Name of the TabControl to be the new current TabControl
     */
    public void setPage(String name) {
        current=name;
        repaint();
    }
    
    /**
     * Called when the panel size has changed
     * calculate the size of each tab and resize them
     */
    public void sizeHasChanged() {
        int Wmax=0;
        // Every tab gets the width of the widest text plus 20 pixels. For example, a widest text
        // of 60 pixels gives widthTab 80, with tabs starting at x 0, 80 and 160.
        for (int i=0; i<tab.size(); i++) Wmax=Math.max(Wmax, graphics.getStringWidth(((TabControl)tab.elementAt(i)).getText()));
        widthTab=Wmax+20;
        
        for (int i=0; i<tab.size(); i++) {
            TabControl tabcontrol=getTabControl(i);
            
            if (getStyle()==TabControl.SQUARE) {
                // Square tabs start 3 pixels above the panel and reach its bottom edge, so their
                // top edge is drawn outside the panel.
                tabcontrol.setBorder(i*widthTab, -3, widthTab, getSize().height+3);
            }
            else if (getStyle()==TabControl.TRAPEZOID) {
                // Trapezoid tabs are shifted 5 pixels right and 4 pixels down, and are 12 pixels
                // shorter than the panel.
                tabcontrol.setBorder(i*widthTab+5, 4, widthTab, getSize().height-12);
            }
             
            // set its background color
            tabcontrol.setBackgroundColor(getBackground());
            tabcontrol.setBorderColor(Color.lightGray);
            tabcontrol.setBackgroundColor(Color.lightGray);
            tabcontrol.setBorderColor(Color.black);
        }
    }
    
    /**
     * Paint all buttons
     */
    public void paintCore() {
        int currentIndice=-1;
        // Unselected tabs are painted first. The selected one is only remembered here, so it can
        // be painted last, on top of its neighbours.
        for (int i=0; i<tab.size(); i++) {
            TabControl tabcontrol=getTabControl(i);
            if (tabcontrol.getName().equals(current)) currentIndice=i;
            else tabcontrol.paint(graphics.getGraphics(), false, (i==rollover)&&isEnabled());
        }
        if ((getStyle()==TabControl.TRAPEZOID)&&(tab.size()>0)) {
            // All trapezoid tabs share the same y and height, so the bottom row of the first tab
            // gives the baseline for the whole strip.
            int y=getTabControl(0).getBorder().y+getTabControl(0).getBorder().height-1;
            graphics.getGraphics().setColor(Color.lightGray.brighter());
            graphics.getGraphics().drawLine(0, y, getWidth(), y);
        }
        // Painting the selected tab after the baseline lets it cover that line.
        if (currentIndice>=0) getTabControl(currentIndice).paint(graphics.getGraphics(), true, (rollover==currentIndice)&&isEnabled());        
        
    }
    
    /**
     * Mouse has been pressed, which tab is ?
     */
    public void mousePressed(MouseEvent e) {
        if (!isEnabled()) return;
        int x=e.getX();
        // The hit test assumes tab i spans from i*widthTab to (i+1)*widthTab. For example, x=170
        // with widthTab 80 gives tab 2. The 5 pixel shift of trapezoid tabs is not taken into
        // account.
        int indice=x/widthTab;
        if ((indice>=0)&&(indice<tab.size())) {
            // currentTab always follows the click. The displayed page only changes when autoSwitch
            // is on; otherwise listeners must call setPage themselves.
            currentTab=indice;
            if (isAutoSwitch()) setPage(getTabControl(indice).getName());
            // Listeners are notified with the name of the tab, not its text.
            actionEventSupport.fireActionEvent(getTabControl(indice).getName());
        }
    }
    
    protected int rollover=-1;
    
    /**
     * Mouse has been moved, which tab is ?
     */
    public void mouseMoved(MouseEvent e) {
        int x=e.getX();
        int indice=x/widthTab;
        // The rollover is tracked even when the control is disabled. paintCore then draws no
        // highlight.
        if ((indice>=0)&&(indice<tab.size())) rollover=indice;
        else rollover=-1;
        repaint();
    }

    public void mouseExited(MouseEvent e) {
        rollover=-1;
        repaint();
    }    

    public synchronized void addActionListener(ActionListener listener) {
        actionEventSupport.addActionListener(listener);
    }

    public synchronized void removeActionListener(ActionListener listener) {
        actionEventSupport.removeActionListener(listener);
    }

    
}
