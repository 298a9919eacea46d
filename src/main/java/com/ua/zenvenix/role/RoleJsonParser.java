/*
 * Reads a role from JSON by letting Gson bind the stream to a RoleTO, then converting that
 * transfer object into a Role.
 */
package com.ua.zenvenix.role;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;

import java.io.IOException;

public class RoleJsonParser extends AbstractGsonParser<Role>{
    public RoleJsonParser(Gson gson) {
        super(gson);
    }

    @Override
    protected Role read(Gson gson, JsonReader jsonReader) throws IOException {
        RoleTO to = gson.fromJson(jsonReader, RoleTO.class);
        return RoleTO.fromTransferObject(to);
    }
}
