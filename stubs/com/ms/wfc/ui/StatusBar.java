/* Stand-in for WFC's status bar, handed on to a Swing JLabel. */
package com.ms.wfc.ui;

public class StatusBar extends Label {
}
