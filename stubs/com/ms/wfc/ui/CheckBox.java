/* Stand-in for WFC's check box, handed on to a Swing JCheckBox. */
package com.ms.wfc.ui;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

public class CheckBox extends Control {
    public CheckBox() {
        this(new JCheckBox());
    }

    CheckBox(AbstractButton b) {
        super(b);
    }

    public void setText(String text) {
        ui(() -> ((AbstractButton) component).setText(text));
    }

    public String getText() {
        return ((AbstractButton) component).getText();
    }

    public void setChecked(boolean c) {
        ui(() -> ((AbstractButton) component).setSelected(c));
    }

    public boolean getChecked() {
        return ((AbstractButton) component).isSelected();
    }
}
