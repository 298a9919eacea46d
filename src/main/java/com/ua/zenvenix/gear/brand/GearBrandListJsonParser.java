/*
 * Parses a page of gear brands from JSON using the gear Gson instance and returns it as an
 * EntityList of GearBrand.
 */
package com.ua.zenvenix.gear.brand;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class GearBrandListJsonParser extends AbstractGsonParser<EntityList<GearBrand>> {

    public GearBrandListJsonParser() {
        super(GsonFactory.newGearInstance());
    }

    @Override
    protected EntityList<GearBrand> read(Gson gson, JsonReader jsonReader) throws IOException {
        // The token names GearBrandList, so Gson builds a GearBrandList from the JSON, which is
        // then returned as the EntityList type.
        Type type = new TypeToken<GearBrandList>(){}.getType();
        EntityList<GearBrand> list = gson.fromJson(jsonReader, type);
        return list;
    }

}
