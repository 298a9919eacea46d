/*
 * Supplies the URLs for creating, fetching, saving, deleting and listing workouts, each taken from
 * the shared UrlBuilder. AbstractResourceService performs the HTTP calls using the client,
 * authentication manager and JSON parsers and writer passed to the constructor. Patching is not
 * offered for workouts.
 */
package com.ua.zenvenix.workout;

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
 * Provides the URLs for the HTTP calls on workout resources.
 */
public class WorkoutService extends AbstractResourceService<Workout> {

    public WorkoutService(OkHttpClient httpClient,
                          AuthenticationManager authenticationManager,
                          UrlBuilder urlBuilder,
                          JsonParser<Workout> jsonParser,
                          JsonWriter<Workout> jsonWriter,
                          JsonParser<? extends EntityList<Workout>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateWorkoutUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return urlBuilder.buildGetWorkoutUrl(ref);
    }

    @Override
    protected URL getSaveUrl(Workout resource) {
        // The update URL comes from the workout's own ref, not from a separate ref argument.
        return urlBuilder.buildUpdateWorkoutUrl(resource.getRef());
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return urlBuilder.buildDeleteWorkoutUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        // Any patch request that reaches this method fails with UnsupportedOperationException
        // instead of building a URL.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Workout> ref) {
        return urlBuilder.buildGetWorkoutListUrl(ref);
    }
}
