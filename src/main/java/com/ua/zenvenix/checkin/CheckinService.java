/*
 * Tells the base resource service which URL to use for each checkin operation, each taken from the
 * UrlBuilder. Create, fetch, delete and page fetch have URLs; save and patch throw
 * UnsupportedOperationException, so checkins can be created, fetched, listed and deleted but not
 * changed through this service.
 */
package com.ua.zenvenix.checkin;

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
 * Provides the URLs for the HTTP calls on checkin resources.
 */
public class CheckinService extends AbstractResourceService<Checkin> {

    public CheckinService(
            OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<Checkin> jsonParser,
            JsonWriter<Checkin> jsonWriter,
            JsonParser<? extends EntityList<Checkin>> pageParser) {

        // The HTTP client, authentication, parsers and writer are all passed to the base class,
        // which performs the requests.
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateCheckinUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return urlBuilder.buildGetCheckinUrl(ref);
    }

    @Override
    protected URL getSaveUrl(Checkin resource) {
        // Saving is not supported here, so any save call on a checkin ends in this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return urlBuilder.buildDeleteCheckinUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        // Patching is not supported either, so any patch call ends in this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Checkin> ref) {
        // The list reference carries any user or place filters that CheckinListRef's builder
        // added.
        return urlBuilder.buildGetCheckinListUrl(ref);
    }
}
