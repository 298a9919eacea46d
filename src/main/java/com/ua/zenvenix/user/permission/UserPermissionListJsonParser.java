/*
 * Parses a paged permission response. Gson reads a UserPermissionPagedTO and toPage turns it into
 * a UserPermissionList.
 */
package com.ua.zenvenix.user.permission;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;

import java.io.IOException;

public class UserPermissionListJsonParser extends AbstractGsonParser<UserPermissionList> {

    public UserPermissionListJsonParser(Gson gson) {
        super(gson);
    }

    @Override
    protected UserPermissionList read(Gson gson, JsonReader reader) throws IOException {
        // Reads a whole page, not a single permission as UserPermissionJsonParser does.
        UserPermissionPagedTO page = gson.fromJson(reader, UserPermissionPagedTO.class);
        return UserPermissionPagedTO.toPage(page);
    }
}
