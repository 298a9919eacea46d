/*
 * Turns a JSON stream into a DeviceFirmwareVersionList using the Gson instance from GsonFactory,
 * and returns null instead of throwing when parsing fails.
 */
package com.ua.zenvenix.internal.devicefirmware;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.lang.reflect.Type;

public class DeviceFirmwareVersionListJsonParser extends AbstractGsonParser<DeviceFirmwareVersionList> {

    public DeviceFirmwareVersionListJsonParser() {
        super(GsonFactory.newDeviceFirmwareVersionListInstance());
    }

    @Override
    protected DeviceFirmwareVersionList read(Gson gson, JsonReader reader) {
        DeviceFirmwareVersionList list;

        try {
            // The anonymous TypeToken subclass captures the list type for fromJson.
            Type type = new TypeToken<DeviceFirmwareVersionList>() {}.getType();
            list = gson.fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }
}
