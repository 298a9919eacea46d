/*
 * Reads a page of devices from a JSON stream with the device-configured Gson instance and returns
 * it as an EntityList of Device.
 */
package com.ua.zenvenix.device;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Parser for {@link com.ua.zenvenix.EntityList} for {@link Device}.
 *
 */
public class DeviceListJsonParser extends AbstractGsonParser<EntityList<Device>> {

    public DeviceListJsonParser() {
        super(GsonFactory.newDeviceInstance());
    }

    @Override
    protected EntityList<Device> read(Gson gson, JsonReader jsonReader) throws IOException {

        // The token names the concrete DeviceList class so Gson has a type it can build; the
        // result is handed back through the EntityList<Device> interface.
        Type type = new TypeToken<DeviceList>() {
        }.getType();

        EntityList<Device> deviceList = gson.fromJson(jsonReader, type);
        return deviceList;
    }

}
