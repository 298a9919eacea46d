/*
 * Maps a shoe, or a slot in a list of shoes, to one of four fixed state strings for the shoe home
 * screens. The list overload checks the bounds and then defers to the single-shoe overload.
 */
package com.ua.qualevel.ui.shoehome;

import com.ua.dalnelia.DeviceManager;
import com.ua.qualevel.control.shoehome.AtlasShoe;

import java.util.List;

/**
 * Helpers of the shoe home screens.
 */
public class AtlasShoeHomeUtil {

    public static final String CONNECTED = "connected";
    public static final String DISCONNECTED = "disconnected";
    public static final String RETIRED = "retired";
    public static final String NO_SHOE = "no_shoe";

    /**
     * @return the analytics name of the shoe's state: retired, connected or disconnected
     */
    public static String getConnectionState(DeviceManager deviceManager, AtlasShoe atlasShoe) {
        if (atlasShoe == null) {
            return NO_SHOE;
        }
        // Retirement wins over connection: a retired shoe reports RETIRED even while it is
        // connected.
        if (atlasShoe.isRetired()) {
            return RETIRED;
        }
        // A missing manager, or a shoe with no device, counts as disconnected rather than failing.
        boolean connected = deviceManager != null && atlasShoe.getDevice() != null
                && deviceManager.isConnected(atlasShoe.getDevice());
        return connected ? CONNECTED : DISCONNECTED;
    }

    /**
     * @return the state of the shoe at the index, or {@link #NO_SHOE} when there is none
     */
    public static String getConnectionState(DeviceManager deviceManager, List<AtlasShoe> atlasShoes, int index) {
        // A null list, a negative index or an index equal to the size (e.g. 3 in a list of 3) all
        // give NO_SHOE.
        if (atlasShoes == null || index < 0 || index >= atlasShoes.size()) {
            return NO_SHOE;
        }
        return getConnectionState(deviceManager, atlasShoes.get(index));
    }
}
