package com.ua.zenvenix.internal.notifications.registration;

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

public class NotificationRegistrationService extends AbstractResourceService<NotificationRegistration> {

    /**
     * Create a NotificationRegistrationService with the given
     * {@link com.ua.zenvenix.authentication.AuthenticationManager} and
     * {@link UrlBuilder}.
     *
     * @param okHttpClient    the okHttpClient
     * @param authManager     the authentication manager
     * @param urlBuilder      the Url builder containing the base host addresses
     * @param jsonParser      parser for an object
     * @param jsonWriter      the writer for an object
     * @param jsonPageParser  parser for a page of objects
     */
    public NotificationRegistrationService(OkHttpClient okHttpClient,
                                           AuthenticationManager authManager,
                                           UrlBuilder urlBuilder,
                                           JsonParser<NotificationRegistration> jsonParser,
                                           JsonWriter<NotificationRegistration> jsonWriter,
                                           JsonParser<? extends EntityList<NotificationRegistration>>
                                                   jsonPageParser) {
        super(okHttpClient, authManager, urlBuilder, jsonParser, jsonWriter, jsonPageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateNotificationRegistrationUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return urlBuilder.buildGetNotificationRegistrationUrl(ref);
    }

    @Override
    protected URL getSaveUrl(NotificationRegistration resource) {
        // Updates go through getPatchUrl instead; a full save always throws.
        throw new UnsupportedOperationException("Save Notification Registration is unsupported.");
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return urlBuilder.buildDeleteNotificationRegistrationUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        return urlBuilder.buildPatchNotificationRegistrationUrl(ref);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<NotificationRegistration> ref) {
        // The page URL is built from the reference's href, which carries the user_id and optional
        // client_type query.
        return urlBuilder.buildGetNotificationRegistrationPageUrl(ref);
    }
}
