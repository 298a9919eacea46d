/*
 * Parses a JSON page of registrations into an EntityList for AbstractGsonParser callers.
 */
package com.ua.zenvenix.internal.notifications.registration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class NotificationRegistrationPageJsonParser extends
        AbstractGsonParser<EntityList<NotificationRegistration>> {

    public NotificationRegistrationPageJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<NotificationRegistration> read(Gson gson, JsonReader reader) throws IOException {
        // Naming the concrete NotificationRegistrationList lets Gson instantiate a real class,
        // which the EntityList interface alone would not allow, while callers still receive the
        // interface type.
        Type type = new TypeToken<NotificationRegistrationList>() {}.getType();
        EntityList<NotificationRegistration> page = gson.fromJson(reader, type);
        return page;
    }

}
