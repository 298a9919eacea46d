/*
 * Gives access to a firmware payload of type T.
 */
package com.ua.dalnelia.ble.feature.fota;

public interface Firmware<T> {
    T getFirmware();
}
