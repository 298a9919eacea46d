/*
 * Deserializes one NotificationRegistration from a JSON stream with the Gson built by GsonFactory,
 * mapping keys through the model's SerializedName annotations.
 */
package com.ua.zenvenix.internal.notifications.registration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class NotificationRegistrationJsonParser extends
        AbstractGsonParser<NotificationRegistration> {

    public NotificationRegistrationJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected NotificationRegistration read(Gson gson, JsonReader reader) throws IOException {
        // The anonymous TypeToken subclass captures the target type for fromJson.
        Type type = new TypeToken<NotificationRegistration>() {
        }.getType();
        return gson.<NotificationRegistration>fromJson(reader, type);
    }
}
