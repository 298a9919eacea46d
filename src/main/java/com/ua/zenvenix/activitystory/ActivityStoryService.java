/*
 * Plugs the activity-story endpoints into the shared resource service. The base class receives the
 * HTTP client, the authentication, the parsers and the writer, and each overridden hook supplies
 * the URL for one operation: create, fetch, delete, patch or page fetch. Every hook hands its
 * reference straight to the UrlBuilder. Saving a whole story has no URL here.
 */
package com.ua.zenvenix.activitystory;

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
 * Provides the URLs for the HTTP calls on activity stories.
 */
public class ActivityStoryService extends AbstractResourceService<ActivityStory> {

    public ActivityStoryService(OkHttpClient httpClient,
                                AuthenticationManager authenticationManager,
                                UrlBuilder urlBuilder,
                                JsonParser<? extends EntityList<ActivityStory>> pageParser,
                                JsonParser<ActivityStory> jsonParser,
                                JsonWriter<ActivityStory> jsonWriter) {
        // The base constructor takes the page parser last, after the item parser and the writer,
        // which differs from the order of this constructor's parameters.
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateActivityStoryUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return urlBuilder.buildGetActivityStoryUrl(ref);
    }

    @Override
    protected URL getSaveUrl(ActivityStory resource) {
        // Saving a whole story is not offered here, so any call that needs this URL fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return urlBuilder.buildDeleteActivityStoryUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        return urlBuilder.buildPatchActivityStoryUrl(ref);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<ActivityStory> ref) {
        return urlBuilder.buildGetActivityStoryListUrl(ref);
    }
}
