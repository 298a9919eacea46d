/*
 * Writes a single NotificationSubscription as JSON onto an OutputStreamWriter. The Gson instance
 * used for this comes from GsonFactory.newInstance and is handed to the parent writer when the
 * object is constructed.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

/**
 * The json writer for {@link NotificationSubscription}
 */
public class NotificationSubscriptionJsonWriter extends AbstractGsonWriter<NotificationSubscription> {

    public NotificationSubscriptionJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(NotificationSubscription resource, Gson gson, OutputStreamWriter osw) throws IOException {
        // Passing the declared type makes Gson serialize the object as a NotificationSubscription
        // rather than choosing an adapter from the runtime class of resource.
        Type type = new TypeToken<NotificationSubscription>(){}.getType();
        gson.toJson(resource, type, osw);
    }

}
