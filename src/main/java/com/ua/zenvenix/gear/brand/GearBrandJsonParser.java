/*
 * Parses one gear brand from JSON using the gear-specific Gson instance, supplying the read step
 * for the shared Gson parser base class.
 */
package com.ua.zenvenix.gear.brand;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class GearBrandJsonParser extends AbstractGsonParser<GearBrand> {

    public GearBrandJsonParser() {
        super(GsonFactory.newGearInstance());
    }

    @Override
    protected GearBrand read(Gson gson, JsonReader jsonReader) throws IOException {
        // The anonymous TypeToken subclass captures the target type for Gson; here that is simply
        // GearBrand.
        Type type = new TypeToken<GearBrand>(){}.getType();
        GearBrand gearBrand = gson.fromJson(jsonReader, type);
        return gearBrand;
    }
}
