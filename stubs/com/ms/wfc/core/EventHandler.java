/* Stand-in for WFC's event handler delegate (handed on to Swing's listeners). */
package com.ms.wfc.core;

public interface EventHandler {
    void invoke(Object sender, Event e);
}
