/* Stand-in for WFC's label, handed on to a Swing JLabel. */
package com.ms.wfc.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class Label extends Control {
    public Label() {
        super(new JLabel());
    }

    public void setText(String text) {
        ui(() -> ((JLabel) component).setText(text));
    }

    public String getText() {
        return ((JLabel) component).getText();
    }

    public void setBorderStyle(int style) {
        ui(() -> component.setBorder(style == 0 ? null : BorderFactory.createEtchedBorder()));
    }
}
