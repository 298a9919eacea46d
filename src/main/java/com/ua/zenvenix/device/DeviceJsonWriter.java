/*
 * Serializes a device to JSON with the same device-configured Gson instance the parsers use,
 * writing straight into the supplied stream writer.
 */
package com.ua.zenvenix.device;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Serializes a device object as Json
 *
 */
public class DeviceJsonWriter extends AbstractGsonWriter<Device> {

    public DeviceJsonWriter() {
        super(GsonFactory.newDeviceInstance());
    }

    @Override
    protected void write(Device device, Gson gson, OutputStreamWriter outputStreamWriter) throws IOException {
        gson.toJson(device, outputStreamWriter);
    }
}
