// Stand-in for the ANT+ plugin's PccReleaseHandle (not served): releases the access to a sensor
// that a request handed out. The stand-in never hands out access, so closing has nothing to free.
package com.dsi.ant.plugins.antplus.pccbase;

public class PccReleaseHandle<T extends AntPluginPcc> {

    PccReleaseHandle() {
    }

    public void close() {
    }
}
