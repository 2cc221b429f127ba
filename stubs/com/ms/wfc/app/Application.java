/* Stand-in for WFC's application: shows the form and runs until it is closed. */
package com.ms.wfc.app;

import com.ms.wfc.ui.Form;

public class Application {
    public static void run(Form form) {
        form.showDialog();
        form.dispose();
    }
}
