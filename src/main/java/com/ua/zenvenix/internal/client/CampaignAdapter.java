/*
 * Gson adapter for the Campaign interface: it reads JSON into CampaignImpl objects and writes any
 * Campaign using the fields of its concrete runtime class.
 */
package com.ua.zenvenix.internal.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CampaignAdapter implements JsonSerializer<Campaign>, JsonDeserializer<Campaign>
{


    @Override
    public  Campaign deserialize(JsonElement json, Type typeOfT,
                                         JsonDeserializationContext context) throws JsonParseException
    {
        /*
         * Have gson deserialize the campaign with the CampaignImpl implementation of
         * Campaign.
         */
        return context.deserialize(json, CampaignImpl.class);
    }

    @Override
    public  JsonElement serialize(Campaign src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Serializing against src.getClass() rather than typeOfSrc makes Gson use the concrete
        // class's fields. For a CampaignImpl those are campaign_id and future_key.
        return context.serialize(src, src.getClass());
    }
}
