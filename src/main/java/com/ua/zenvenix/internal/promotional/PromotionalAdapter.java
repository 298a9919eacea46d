/*
 * Converts Promotional to and from JSON and handles the region by hand. On read, the "region"
 * string is mapped to a Locale; on write, the Locale's country code is put back under the same
 * key. Every other field is left to the context's default handling, using PromotionalImpl when
 * reading and the runtime class when writing.
 */
package com.ua.zenvenix.internal.promotional;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class PromotionalAdapter implements JsonSerializer<Promotional>, JsonDeserializer<Promotional> {
    private static final String REGION_KEY = "region";

    @Override
    public Promotional deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Default deserialization of PromotionalImpl runs first. The region is then replaced with
        // the result of findRegion whenever the key holds a non-null value.
        PromotionalImpl promotionalImpl = context.deserialize(json, PromotionalImpl.class);
        final JsonElement je = json.getAsJsonObject().get(REGION_KEY);
        // A missing or JSON-null region leaves whatever default deserialization produced.
        if (je != null && !je.isJsonNull()) {
            final String region = je.getAsString();
            promotionalImpl.region = findRegion(region);
        }

        return promotionalImpl;
    }

    @Override
    public JsonElement serialize(Promotional src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializing by the runtime class rather than typeOfSrc lets the context write the
        // object's own fields.
        JsonObject jsonObj = context.serialize(src, src.getClass()).getAsJsonObject();
        Locale region = src.getRegion();
        if (region != null) {
            // Only the country code is written, so Locale.FRANCE becomes "FR" and the language is
            // dropped.
            jsonObj.addProperty(REGION_KEY, region.getCountry());
        }
        return jsonObj;
    }

    /**
     * "US" and "FR" map exactly to Locale.US and Locale.FRANCE. These cases are case-sensitive, so
     * "us" falls to the default branch. There it gets the first available locale whose country
     * matches while ignoring case, which may not be Locale.US. Locale.ROOT is returned when
     * nothing matches.
     */
    private Locale findRegion(String region) {
        Locale result;
        switch (region) {
            case "US":
                result = Locale.US;
                break;
            case "FR":
                result = Locale.FRANCE;
                break;
            default:
                result = Locale.ROOT;
                Locale[] locales = Locale.getAvailableLocales();
                for (Locale locale : locales) {
                    String locCountry = locale.getCountry();
                    // Locales that have no country are skipped.
                    if (!locCountry.isEmpty() && locCountry.equalsIgnoreCase(region)) {
                        return locale;
                    }
                }
        }

        return result;
    }
}
