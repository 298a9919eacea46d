/*
 * Turns a JSON permission document into a UserPermission: Gson fills a UserPermissionTO, and the
 * transfer object's factory then builds the domain value.
 */
package com.ua.zenvenix.user.permission;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;

import java.io.IOException;

public class UserPermissionJsonParser extends AbstractGsonParser<UserPermission> {

    public UserPermissionJsonParser(Gson gson) {
        super(gson);
    }


    @Override
    protected UserPermission read(Gson gson, JsonReader reader) throws IOException {
        // The reader's JSON must have the UserPermissionTO field layout.
        UserPermissionTO to = gson.fromJson(reader, UserPermissionTO.class);
        return UserPermissionTO.fromTransferObject(to);
    }
}
