/*
 * Lets a listener hear of connection changes of each shoe's pod.
 */
package com.ua.qualevel.control.shoehome;

/**
 * Told when a shoe's pod connects or disconnects; the state is one of the Device.STATUS_* values.
 */
public interface AtlasShoeConnectionCallbacks {

    void onShoeConnectionChanged(AtlasShoe atlasShoe, int state);
}
