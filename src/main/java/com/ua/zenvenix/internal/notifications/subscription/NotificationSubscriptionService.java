/*
 * Supplies the URLs that the parent resource service needs for notification subscription calls.
 * Fetching one subscription, fetching a page of them and patching one all get their URLs from
 * UrlBuilder. Create, save and delete each throw UnsupportedOperationException instead. The
 * constructor passes the HTTP client, authentication manager, URL builder and the three JSON
 * converters straight to the parent.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * The notification subscription service to make calls to the server for restful events with these resources.
 */
public class NotificationSubscriptionService extends AbstractResourceService<NotificationSubscription> {


    public NotificationSubscriptionService(final OkHttpClient okHttpClient,
                                           final AuthenticationManager authenticationManager,
                                           final UrlBuilder urlBuilder,
                                           final JsonParser<NotificationSubscription> resourceParser,
                                           final JsonWriter<NotificationSubscription> resourceWriter,
                                           final JsonParser<? extends EntityList<NotificationSubscription>> pageParser) {
        super(okHttpClient, authenticationManager, urlBuilder, resourceParser, resourceWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Calling this throws, so creating a subscription is not available through this service.
        throw new UnsupportedOperationException("Create Notification Subscription is unsupported.");
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // The URL for fetching a single subscription is derived from its reference by the URL
        // builder.
        return urlBuilder.buildGetNotificationSubscriptionUrl(ref);
    }

    @Override
    protected URL getSaveUrl(NotificationSubscription resource) {
        // Saving a whole subscription is not offered; changes go through the patch URL instead.
        throw new UnsupportedOperationException("Save Notification Subscription is unsupported.");
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        // Deleting a subscription is not offered either.
        throw new UnsupportedOperationException("Delete Notification Subscription is unsupported.");
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        // Patching is the one way this service can change a subscription.
        return urlBuilder.buildPatchNotificationSubscriptionUrl(ref);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<NotificationSubscription> ref) {
        // The page URL is built from the list reference, such as a NotificationSubscriptionPageRef
        // carrying a registration id.
        return urlBuilder.buildGetNotificationSubscriptionPageUrl(ref);
    }

}
