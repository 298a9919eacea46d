// Stand-in for the ANT+ plugin's DeviceState (not served): the state of a sensor's channel.
package com.dsi.ant.plugins.antplus.pcc.defines;

/**
 * The plugin's enum also has other states, such as DEAD and SEARCHING.
 */
public enum DeviceState {
    TRACKING,
    CLOSED
}
