/* Stand-in for WFC's colour (handed on to Swing's). */
package com.ms.wfc.ui;

public class Color {
    public static final Color RED = new Color(java.awt.Color.RED);
    final java.awt.Color awt;

    Color(java.awt.Color awt) {
        this.awt = awt;
    }
}
