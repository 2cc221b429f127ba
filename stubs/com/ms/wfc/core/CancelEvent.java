/* Stand-in for WFC's cancellable event (handed on to Swing). */
package com.ms.wfc.core;

public class CancelEvent extends Event {
    public boolean cancel;
}
