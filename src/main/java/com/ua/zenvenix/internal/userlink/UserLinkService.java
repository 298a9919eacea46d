package com.ua.zenvenix.internal.userlink;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Handles the interactions with the back-end server through the JSON API
 */
public class UserLinkService extends AbstractResourceService<UserLink>{
    /**
     * Constructs a UserLinkService with the given information
     *
     * @param requestFactory The HTTP client
     * @param authenticationManager The authentication manager
     * @param urlBuilder The url builder
     * @param jsonParser The json parser
     * @param jsonWriter The json writer
     */
    public UserLinkService(OkHttpClient requestFactory, AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<UserLink> jsonParser, JsonWriter<UserLink> jsonWriter) {
        // The last argument is null; this service uses no value for that slot.
        super(requestFactory, authenticationManager, urlBuilder, jsonParser, jsonWriter, null);
    }

    @Override
    protected URL getCreateUrl() {
        // The cast requires the injected UrlBuilder to also implement UrlBuilderInternal,
        // otherwise this throws ClassCastException.
        return ((UrlBuilderInternal)urlBuilder).buildSetUserLinkUrl();
    }

    /**
     * Create is the only supported operation; every other URL lookup throws
     * UnsupportedOperationException, so those calls fail before any request is sent.
     */
    @Override
    protected URL getFetchUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(UserLink entity) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserLink> reference) {
        throw new UnsupportedOperationException();
    }
}
