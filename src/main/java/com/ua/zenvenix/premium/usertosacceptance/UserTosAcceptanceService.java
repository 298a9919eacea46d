/*
 * Tells the generic resource service which URLs to use for terms of service acceptances. Only
 * fetch and save are supported, and both are built by the premium UrlBuilder. Every other
 * operation throws UnsupportedOperationException as soon as its URL is asked for.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.premium.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Provides the URLs for the HTTP calls on terms of service acceptances.
 */
public class UserTosAcceptanceService extends AbstractResourceService<UserTosAcceptance> {

    public UserTosAcceptanceService(OkHttpClient okHttpClient, AuthenticationManager authenticationManager,
                                    UrlBuilder urlBuilder, JsonParser<UserTosAcceptance> jsonParser,
                                    JsonWriter<UserTosAcceptance> jsonWriter) {
        // The final null is the page parser; getFetchPageUrl throws, so listing acceptances is not
        // supported here.
        super(okHttpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, null);
    }

    @Override
    protected URL getCreateUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // The inherited urlBuilder is cast to the premium UrlBuilder, which holds as long as it is
        // the instance this constructor received.
        return ((UrlBuilder) urlBuilder).buildGetUserTosAcceptanceUrl(ref);
    }

    @Override
    protected URL getSaveUrl(UserTosAcceptance entity) {
        // Saving is addressed by the entity's own ref rather than by a separate reference
        // argument.
        return ((UrlBuilder) urlBuilder).buildSaveUserTosAcceptanceUrl(entity.getRef());
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserTosAcceptance> ref) {
        throw new UnsupportedOperationException();
    }
}
