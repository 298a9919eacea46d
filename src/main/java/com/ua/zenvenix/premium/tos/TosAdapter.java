package com.ua.zenvenix.premium.tos;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/***
 *
 * This adapter handles the deserialization of a Terms of Service
 * {@link Tos Tos} resource. Deserialization occurs when the returned JSON
 * object is matched to a {@link Tos Tos} object.
 */
public class TosAdapter implements JsonDeserializer<Tos> {

    @Override
    public Tos deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Delegates to the context with the concrete class; passing Tos.class again would call
        // this adapter again without end.
        Tos tos = context.deserialize(json, TosImpl.class);
        return tos;
    }
}
