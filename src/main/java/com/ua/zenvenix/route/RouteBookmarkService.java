/*
 * Maps route bookmark operations of the base resource service to URLs. Create, delete and page
 * fetch get URLs from the UrlBuilder, while fetching, saving or patching a single bookmark throws
 * UnsupportedOperationException. Building, running and parsing requests is left to the base class,
 * using the parsers and writer passed to the constructor.
 */
package com.ua.zenvenix.route;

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
 * Provides the URLs for the HTTP calls on RouteBookmark resources.
 */
public class RouteBookmarkService extends AbstractResourceService<RouteBookmark> {

    public RouteBookmarkService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<RouteBookmark> jsonParser,
            JsonWriter<RouteBookmark> jsonWriter,
            JsonParser<? extends EntityList<RouteBookmark>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateRouteBookmarkUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // Single bookmarks cannot be fetched; use a page fetch instead, for example with a
        // RouteBookmarkListRef filtered by user.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(RouteBookmark resource) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        // The delete URL is built from the bookmark's reference.
        return urlBuilder.buildDeleteRouteBookmarkUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<RouteBookmark> ref) {
        return urlBuilder.buildGetRouteBookmarkListUrl(ref);
    }
}
