/*
 * Deserializes a role JSON object into a UserRoleTO with Gson, then converts it to a UserRole
 * through the transfer object's factory.
 */
package com.ua.zenvenix.user.role;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;

import java.io.IOException;

public class UserRoleJsonParser extends AbstractGsonParser<UserRole> {

    public UserRoleJsonParser(Gson gson) {
        super(gson);
    }


    @Override
    protected UserRole read(Gson gson, JsonReader reader) throws IOException {
        // The field layout comes from UserRoleTO, the same type the role writer emits.
        UserRoleTO to = gson.fromJson(reader, UserRoleTO.class);
        return UserRoleTO.fromTransferObject(to);
    }
}
