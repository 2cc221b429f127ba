/* Stand-in for WFC's progress bar (0 to 100), handed on to a Swing JProgressBar. */
package com.ms.wfc.ui;

import javax.swing.JProgressBar;

public class ProgressBar extends Control {
    public ProgressBar() {
        super(new JProgressBar(0, 100));
    }

    public void setValue(int v) {
        ui(() -> ((JProgressBar) component).setValue(v));
    }

    public int getValue() {
        return ((JProgressBar) component).getValue();
    }
}
