/* Stand-in for WFC's radio button, handed on to a Swing JRadioButton; one group per container. */
package com.ms.wfc.ui;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioButton extends CheckBox {
    public RadioButton(ButtonGroup group) {
        super(new JRadioButton());
        group.add((JRadioButton) component);
    }
}
