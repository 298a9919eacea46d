/*
 * Serializes a UserRole as JSON by converting it to UserRoleTO first, so this writer and
 * UserRoleJsonParser share one field layout.
 */
package com.ua.zenvenix.user.role;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class UserRoleJsonWriter extends AbstractGsonWriter<UserRole> {

    public UserRoleJsonWriter(Gson gson) {
        super(gson);
    }


    @Override
    protected void write(UserRole entity, Gson gson, OutputStreamWriter writer) throws IOException {
        UserRoleTO to = UserRoleTO.toTransferObject(entity);

        gson.toJson(to, writer);
        // Flushes so buffered characters reach the stream before returning; the writer stays open.
        writer.flush();
    }
}
