/*
 * Serializes a HeartRateZones object to JSON with the heart-rate Gson configuration, writing it
 * into the supplied OutputStreamWriter.
 */
package com.ua.zenvenix.heartrate;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Object Model Writer for the HeartRateZones class
 *
 */
public class HeartRateZonesJsonWriter extends AbstractGsonWriter<HeartRateZones> {

    public HeartRateZonesJsonWriter() {
        // Uses the same factory method as the heart-rate parsers, so zones are written as they are
        // read.
        super(GsonFactory.newHeartRateInstance());
    }

    @Override
    protected void write(HeartRateZones zones, Gson gson, OutputStreamWriter writer) throws IOException {
        // Gson serializes by the runtime class of zones, and a null zones becomes the JSON literal
        // null.
        gson.toJson(zones, writer);
    }

}
