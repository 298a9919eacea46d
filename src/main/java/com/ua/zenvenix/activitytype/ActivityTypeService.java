/*
 * Supplies the URLs that AbstractResourceService needs for activity types, built by UrlBuilder
 * from an entity ref or a list ref. The HTTP client, the authentication manager and the JSON
 * parser and writer are passed straight through to the base. Only the single fetch and the page
 * fetch have URLs.
 */
package com.ua.zenvenix.activitytype;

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
 * Provides the URLs for the HTTP calls on ActivityType resources.
 */
public class ActivityTypeService extends AbstractResourceService<ActivityType> {

    public ActivityTypeService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<ActivityType> jsonParser,
            JsonWriter<ActivityType> jsonWriter,
            JsonParser<? extends EntityList<ActivityType>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Creating, saving, deleting and patching have no URL, so any call that needs one ends in
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return urlBuilder.buildGetActivityTypeUrl(ref);
    }

    @Override
    protected URL getSaveUrl(ActivityType resource) {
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
    protected URL getFetchPageUrl(EntityListRef<ActivityType> ref) {
        return urlBuilder.buildGetActivityTypeListUrl(ref);
    }
}
