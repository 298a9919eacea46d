/*
 * Reads a page of roles from JSON: Gson binds the stream to a RolePagedTO, and RolePagedTO.toPage
 * turns it into a RoleList.
 */
package com.ua.zenvenix.role;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;

import java.io.IOException;

public class RoleListJsonParser extends AbstractGsonParser<RoleList> {
    public RoleListJsonParser(Gson gson) {
        super(gson);
    }

    @Override
    protected RoleList read(Gson gson, JsonReader jsonReader) throws IOException {
        RolePagedTO to = gson.fromJson(jsonReader, RolePagedTO.class);
        return RolePagedTO.toPage(to);
    }
}
