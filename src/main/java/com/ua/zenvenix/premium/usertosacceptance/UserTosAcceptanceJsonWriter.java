/*
 * Writes a UserTosAcceptance as JSON with the Gson from GsonFactory.newUserTosAcceptanceInstance,
 * the same factory method the parser calls, so writing and reading start from the same Gson setup.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.premium.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class UserTosAcceptanceJsonWriter extends AbstractGsonWriter<UserTosAcceptance> {

    public UserTosAcceptanceJsonWriter() {
        super(GsonFactory.newUserTosAcceptanceInstance());
    }

    @Override
    protected void write(UserTosAcceptance entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, UserTosAcceptance.class, writer);
    }
}
