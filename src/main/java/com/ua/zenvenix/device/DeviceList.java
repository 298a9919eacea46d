/*
 * Supplies the base entity list with the JSON key holding devices and a way to turn a page href
 * into a DeviceListRef.
 */
package com.ua.zenvenix.device;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Paged list of devices, read from the "devices" key.
 */
public class DeviceList extends AbstractEntityList<Device, DeviceListRef> {

    private static final String LIST_KEY = "devices";

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected DeviceListRef createEntityListRef(String href) {
        return new DeviceListRef(href);
    }
}
