// Stand-in for the ANT+ plugin's EventFlag (not served): flags that come with a sensor event.
// The stand-in radio sends no events, so there are no flags to set.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum EventFlag {
}
