/*
 * Converts Gender to and from the JSON strings "Male" and "Female" for Gson.
 */
package com.ua.zenvenix.gear.user;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ua.zenvenix.user.Gender;

import java.lang.reflect.Type;

public class GearGenderAdapter implements JsonSerializer<Gender>, JsonDeserializer<Gender> {

    @Override
    public Gender deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString();
        // Matching is exact and case-sensitive: "Male" gives MALE, "Female" gives FEMALE, and any
        // other string, such as "male", gives null instead of an error.
        return value.equals("Male") ? Gender.MALE : value.equals("Female") ? Gender.FEMALE : null;
    }

    @Override
    public JsonElement serialize(Gender obj, Type type, JsonSerializationContext context) {
        JsonPrimitive ret = null;
        // Each constant maps to the same string that deserialize accepts, so MALE becomes "Male"
        // and reads back as MALE.
        switch (obj) {
            case FEMALE:
                ret = new JsonPrimitive("Female");
                break;
            case MALE:
                ret = new JsonPrimitive("Male");
                break;
        }

        // Stays null for any Gender constant other than FEMALE and MALE.
        return ret;
    }

}
