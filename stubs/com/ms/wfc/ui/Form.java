/*
 * Stand-in for WFC's form, handed on to a Swing JDialog: onActivate when activated,
 * onClosing when closing; showDialog is modal; close disposes a form shown modeless.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class Form extends Control {
    protected JDialog window;

    public Form() {
        super(new JPanel(null));
        ui(() -> {
            window = new JDialog((java.awt.Frame) null);
            window.setContentPane(component);
            window.getRootPane().putClientProperty(Form.class, this);
            window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                public void windowActivated(WindowEvent e) {
                    onActivate(new Event());
                }
                public void windowClosing(WindowEvent e) {
                    close();
                }
            });
        });
    }

    public JDialog getWindow() {
        return window;
    }

    protected void onActivate(Event e) {
    }

    protected void onClosing(CancelEvent e) {
    }

    public void setText(String text) {
        ui(() -> window.setTitle(text));
    }

    public String getText() {
        return window.getTitle();
    }

    public void setAutoScaleBaseSize(Point p) {
    }

    public void setBorderStyle(int style) {
        ui(() -> window.setResizable(style == 4));
    }

    public void setClientSize(Point p) {
        ui(() -> {
            component.setPreferredSize(new Dimension(p.x, p.y));
            window.pack();
        });
    }

    public void setSize(int w, int h) {
        ui(() -> window.setSize(w, h));
    }

    /** The button that Enter presses. */
    public void setAcceptButton(Button b) {
        ui(() -> window.getRootPane().setDefaultButton((javax.swing.JButton) b.getComponent()));
    }

    /**
     * Ignored in this stub, unlike WFC, which shows or hides the title bar's maximize box.
     */
    public void setMaximizeBox(boolean b) {
    }

    /**
     * Likewise ignored here, unlike WFC, which shows or hides the minimize box.
     */
    public void setMinimizeBox(boolean b) {
    }

    /**
     * The position argument is ignored and the window is always centred on the screen, unlike WFC,
     * which places the form by that value.
     */
    public void setStartPosition(int p) {
        ui(() -> window.setLocationRelativeTo(null));
    }

    public void setNewControls(Control[] controls) {
        ui(() -> {
            component.removeAll();
            for (Control c : controls) component.add(c.getComponent());
        });
    }

    public void show() {
        ui(() -> {
            window.setModal(false);
            window.setVisible(true);
        });
    }

    public void showDialog() {
        ui(() -> {
            window.setModal(true);
            window.setVisible(true);
        });
    }

    public void close() {
        CancelEvent e = new CancelEvent();
        onClosing(e);
        if (e.cancel) return;
        ui(() -> window.setVisible(false));
        if (!window.isModal()) dispose();
    }

    public void dispose() {
        ui(() -> window.dispose());
    }
}
