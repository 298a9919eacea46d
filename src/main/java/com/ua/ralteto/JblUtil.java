/*
 * Picks the headphones to use from the device manager. The first connected JblDevice wins;
 * otherwise it takes the first remembered device whose name passes JblFilter, or null.
 */
package com.ua.ralteto;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceManager;
import com.ua.ralteto.ble.JblDevice;

import java.util.List;

/**
 * Helpers for the heart rate headphones.
 */
public class JblUtil {

    /**
     * @return the connected headphones, else the remembered ones, else null
     */
    public static Device getJblDevice(DeviceManager deviceManager) {
        if (deviceManager == null) {
            return null;
        }
        // Connected devices are checked first, so a live connection is preferred over one that is
        // only remembered.
        List<JblDevice> connected = deviceManager.getConnectedDevices(JblDevice.class);
        if (connected != null && !connected.isEmpty()) {
            return connected.get(0);
        }
        JblFilter filter = new JblFilter();
        // Remembered devices are matched by name, not by class.
        List<Device> remembered = deviceManager.getRememberedDevices();
        if (remembered != null) {
            for (Device device : remembered) {
                if (filter.isMatch(device)) {
                    return device;
                }
            }
        }
        return null;
    }
}
