/* Stand-in for WFC's push button, handed on to a Swing JButton. */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import javax.swing.JButton;

public class Button extends Control {
    public Button() {
        super(new JButton());
    }

    public void setText(String text) {
        ui(() -> ((JButton) component).setText(text));
    }

    public String getText() {
        return ((JButton) component).getText();
    }

    public void addOnClick(EventHandler h) {
        ((JButton) component).addActionListener(a -> h.invoke(this, new Event()));
    }
}
