/* Stand-in for WFC's modal message box, handed on to Swing's JOptionPane. */
package com.ms.wfc.ui;

import javax.swing.JOptionPane;

public class MessageBox {
    public static int show(String text, String caption, int style) {
        Control.ui(() -> JOptionPane.showMessageDialog(null, text, caption,
                (style & 16) != 0 ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE));
        return 1;
    }
}
