/* Stand-in for WFC's event (Microsoft's WFC can't be had; handed on to Swing). */
package com.ms.wfc.core;

public class Event {
}
