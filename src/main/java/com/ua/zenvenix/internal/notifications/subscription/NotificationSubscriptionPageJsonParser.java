/*
 * Parses one page of NotificationSubscriptions from JSON into a NotificationSubscriptionList. The
 * result is returned as the more general EntityList type that this parser is declared with.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A json parser for paged {@link NotificationSubscription}
 */
public class NotificationSubscriptionPageJsonParser extends AbstractGsonParser<EntityList<NotificationSubscription>>
{
    public NotificationSubscriptionPageJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<NotificationSubscription> read(Gson gson, JsonReader reader) throws IOException {
        // Gson is given the concrete NotificationSubscriptionList class so that it creates that
        // type. The result is then returned as the broader EntityList.
        Type type = new TypeToken<NotificationSubscriptionList>(){}.getType();
        return gson.fromJson(reader, type);
    }

}
