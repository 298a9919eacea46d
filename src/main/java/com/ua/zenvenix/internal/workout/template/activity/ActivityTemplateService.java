/*
 * Supplies AbstractResourceService with the URLs it requests for activity templates. The only URL
 * it builds is the fetch URL, made from the reference by the internal URL builder. Every other URL
 * method throws UnsupportedOperationException, so create, save, delete, patch and page operations
 * through this service fail.
 */
package com.ua.zenvenix.internal.workout.template.activity;

import com.ua.zenvenix.EntityList;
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
 * Activity templates are only read, one at a time by their href.
 */
public class ActivityTemplateService extends AbstractResourceService<ActivityTemplate> {

    public ActivityTemplateService(OkHttpClient okHttpClient,
                                   AuthenticationManager authenticationManager,
                                   UrlBuilder urlBuilder,
                                   JsonParser<ActivityTemplate> jsonParser,
                                   JsonWriter<ActivityTemplate> jsonWriter,
                                   JsonParser<? extends EntityList<ActivityTemplate>> jsonPageParser) {
        // A parser, a writer and a page parser are all accepted and passed up, even though only
        // the single-entity path has a URL here.
        super(okHttpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, jsonPageParser);
    }

    @Override
    protected URL getCreateUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // The cast requires the builder given to the constructor to be a UrlBuilderInternal; any
        // other UrlBuilder throws ClassCastException on the first fetch.
        return ((UrlBuilderInternal) urlBuilder).buildGetActivityTemplateUrl(ref);
    }

    @Override
    protected URL getSaveUrl(ActivityTemplate entity) {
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
    protected URL getFetchPageUrl(EntityListRef<ActivityTemplate> ref) {
        throw new UnsupportedOperationException();
    }
}
