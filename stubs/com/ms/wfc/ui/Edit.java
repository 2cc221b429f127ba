/* Stand-in for WFC's edit box, handed on to a Swing JTextField. */
package com.ms.wfc.ui;

import javax.swing.JTextField;

public class Edit extends Control {
    public Edit() {
        super(new JTextField());
    }

    public void setText(String text) {
        ui(() -> ((JTextField) component).setText(text));
    }

    public String getText() {
        return ((JTextField) component).getText();
    }
}
