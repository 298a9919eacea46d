/*
 * Lets Gson read and write values declared as the SponsorCampaign interface by handing the actual
 * work back to the Gson context with a concrete class.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * @hide
 */
public class SponsorCampaignAdapter implements JsonDeserializer<SponsorCampaign>,
        JsonSerializer<SponsorCampaign> {
    @Override
    public SponsorCampaign deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // An interface cannot be instantiated, so the JSON is read into SponsorCampaignImpl, whose
        // fields carry the serialized names.
        return context.deserialize(json, SponsorCampaignImpl.class);
    }

    @Override
    public JsonElement serialize(SponsorCampaign src, Type typeOfSrc, JsonSerializationContext context) {
        // Passing the runtime class instead of typeOfSrc makes Gson write the fields of the actual
        // object rather than those of the declared interface.
        return context.serialize(src, src.getClass());
    }
}
