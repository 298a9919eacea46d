/*
 * Serializes a NotificationRegistration to JSON with a GsonFactory Gson, the inverse of
 * NotificationRegistrationJsonParser; field names come from the model's SerializedName keys, so
 * output and input use the same keys.
 */
package com.ua.zenvenix.internal.notifications.registration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

/**
 * The Gson writer for NotificationRegistration.
 */
public class NotificationRegistrationJsonWriter extends
        AbstractGsonWriter<NotificationRegistration> {

    public NotificationRegistrationJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(NotificationRegistration entity, Gson gson,
                         OutputStreamWriter writer) throws IOException {
        Type type = new TypeToken<NotificationRegistration>() {
        }.getType();
        // Writes into the caller's writer; no flush or close happens in this method.
        gson.toJson(entity, type, writer);
    }
}
