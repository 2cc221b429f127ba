/* Stand-in for WFC's control, handed on to a Swing component. */
package com.ms.wfc.ui;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class Control {
    private static int nextHandle = 1;
    private final int handle = nextHandle++;
    protected final JComponent component;

    protected Control(JComponent component) {
        this.component = component;
    }

    public JComponent getComponent() {
        return component;
    }

    static void ui(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) r.run();
        else try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setLocation(Point p) {
        setLocation(p.x, p.y);
    }

    public void setLocation(int x, int y) {
        ui(() -> component.setLocation(x, y));
    }

    public void setSize(Point p) {
        ui(() -> component.setSize(p.x, p.y));
    }

    /**
     * Ignored in this stub, and getText gives an empty string, unlike WFC, where a control keeps
     * its text.
     */
    public void setText(String text) {
    }

    public String getText() {
        return "";
    }

    public void setVisible(boolean v) {
        ui(() -> component.setVisible(v));
    }

    /**
     * Ignored in this stub, unlike WFC, where it sets the control's place in the tab order.
     */
    public void setTabIndex(int i) {
    }

    public void setTabStop(boolean b) {
        ui(() -> component.setFocusable(b));
    }

    public void setForeColor(Color c) {
        ui(() -> component.setForeground(c.awt));
    }

    public int getHandle() {
        return handle;
    }

    public void dispose() {
    }
}
