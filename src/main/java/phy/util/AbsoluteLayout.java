/*
 * Lays out a container by giving each component the rectangle stored for it when it was added. Its
 * preferred and minimum sizes both reach the right and bottom edges of the farthest stored
 * rectangle.
 */
package phy.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Places each component at the Rectangle given in add(component, rectangle).
 */
public class AbsoluteLayout implements LayoutManager2 {

    protected Hashtable bounds = new Hashtable();

    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints instanceof Rectangle) {
            // Stores a copy, so later edits to the caller's Rectangle do not move the component;
            // constraints of any other type are ignored.
            bounds.put(comp, new Rectangle((Rectangle) constraints));
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        bounds.remove(comp);
    }

    public void layoutContainer(Container parent) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            Rectangle r = (Rectangle) bounds.get(c);
            // Components with no stored rectangle keep whatever bounds they already have.
            if (r != null) c.setBounds(r);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        int w = 0, h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Rectangle r = (Rectangle) bounds.get(parent.getComponent(i));
            if (r != null) {
                // E.g. a rectangle at (10, 5) sized 100 by 40 needs a width of 110 and a height of
                // 45; with no stored rectangles the size is 0 by 0.
                w = Math.max(w, r.x + r.width);
                h = Math.max(h, r.y + r.height);
            }
        }
        return new Dimension(w, h);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) { return 0.5f; }

    public float getLayoutAlignmentY(Container target) { return 0.5f; }

    public void invalidateLayout(Container target) {
    }
}
