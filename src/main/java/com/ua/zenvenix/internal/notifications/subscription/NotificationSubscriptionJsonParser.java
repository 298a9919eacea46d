/*
 * Turns JSON read from a stream into a single NotificationSubscription. The Gson instance used for
 * this comes from GsonFactory.newInstance and is handed to the parent parser when the object is
 * constructed.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The json parser for {@link NotificationSubscription}s
 */
public class NotificationSubscriptionJsonParser extends AbstractGsonParser<NotificationSubscription> {

    public NotificationSubscriptionJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected NotificationSubscription read(Gson gson, JsonReader reader) throws IOException {
        // This type is not generic, so the token resolves to the same Type as
        // NotificationSubscription.class.
        Type type = new TypeToken<NotificationSubscription>(){}.getType();
        return gson.fromJson(reader, type);
    }

}
