/*
 * Tells AbstractResourceService which URL to use for each route call, all built by the shared
 * UrlBuilder; the parent does the HTTP work with the given client, authentication and parsers.
 * Only create, fetch and page fetch are mapped. Save, delete and patch throw
 * UnsupportedOperationException, so those calls fail for routes.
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
 * Provides the URLs for the HTTP calls on Route resources.
 */
public class RouteService extends AbstractResourceService<Route> {

    public RouteService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<Route> jsonParser,
            JsonWriter<Route> jsonWriter,
            JsonParser<? extends EntityList<Route>> pageParser) {
        // jsonParser handles single routes, pageParser whole pages, and jsonWriter serializes
        // routes being sent.
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateRouteUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return urlBuilder.buildGetRouteUrl(ref);
    }

    @Override
    protected URL getSaveUrl(Route resource) {
        // Routes can't be changed through this service; any call that reaches this gets an
        // unchecked exception.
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
    protected URL getFetchPageUrl(EntityListRef<Route> ref) {
        // Page URLs come from the list ref, such as one built by RouteListRef.Builder.
        return urlBuilder.buildGetRouteListUrl(ref);
    }
}
