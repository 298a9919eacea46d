/*
 * Reads a single device from a JSON stream by letting the device-configured Gson instance from
 * GsonFactory decode it into the Device type.
 */
package com.ua.zenvenix.device;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Parser for {@link Device} resources.
 *
 */
public class DeviceJsonParser extends AbstractGsonParser<Device> {

    public DeviceJsonParser() {
        super(GsonFactory.newDeviceInstance());
    }

    @Override
    protected Device read(Gson gson, JsonReader jsonReader) throws IOException {

        // Gson can only decode into the Device interface if the instance from GsonFactory knows
        // which concrete class to build.
        Type type = new TypeToken<Device>() {
        }.getType();

        Device device = gson.fromJson(jsonReader, type);
        return device;
    }

}
