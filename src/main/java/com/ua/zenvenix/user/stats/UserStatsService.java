/*
 * Supplies the URLs that AbstractResourceService needs for user stats, where only fetching is
 * supported. getFetchUrl asks UrlBuilder for the stats URL of the reference. Create, save, delete,
 * patch and page fetch each throw UnsupportedOperationException when their URL is requested.
 */
package com.ua.zenvenix.user.stats;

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
 * Provides the URLs for the HTTP calls on UserStats resources.
 */
public class UserStatsService extends AbstractResourceService<UserStats> {

    public UserStatsService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<UserStats> jsonParser,
            JsonWriter<UserStats> jsonWriter,
            JsonParser<? extends EntityList<UserStats>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // User stats can only be read through this service; asking for a create URL always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // The whole reference goes to UrlBuilder, so how its id and href become the request URL is
        // decided there.
        return urlBuilder.buildGetUserStatsUrl(ref);
    }

    @Override
    protected URL getSaveUrl(UserStats resource) {
        throw new UnsupportedOperationException();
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
    protected URL getFetchPageUrl(EntityListRef<UserStats> ref) {
        // No paged listing of user stats is offered here, so page fetches are refused as well.
        throw new UnsupportedOperationException();
    }
}
