/* Stand-in for WFC's component container: holds nothing the stand-in needs to release. */
package com.ms.wfc.core;

public class Container {
    public void dispose() {
    }
}
