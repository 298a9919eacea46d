/*
 * Converts Gender to and from single-letter JSON strings for Gson, with deserialize accepting
 * either case and serialize always writing upper case.
 */
package com.ua.zenvenix.user;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GenderAdapter implements JsonSerializer<Gender>, JsonDeserializer<Gender> {

    public Gender deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        String stringGender = json.getAsString();

        // Matching is exact per letter, so a value such as "male" or "M " falls through both
        // checks and yields null rather than an error.
        if(stringGender.equals("M") || stringGender.equals("m") ) {
            return Gender.MALE;
        }
        else if(stringGender.equals("F") || stringGender.equals("f") ) {
            return Gender.FEMALE;
        }
       return null;
    }

    public JsonElement serialize(Gender src, Type typeOfSrc, JsonSerializationContext context) {

        JsonPrimitive json = null;

        // Any Gender constant not named in these cases leaves json null, and that null is what
        // gets returned.
        switch(src) {
            case MALE:
                json = new JsonPrimitive("M");
                break;
            case FEMALE:
                json = new JsonPrimitive("F");
                break;
        }

        return json;
    }
}
