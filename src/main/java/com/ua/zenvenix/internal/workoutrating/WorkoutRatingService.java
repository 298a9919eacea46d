/*
 * Supplies the single URL the generic resource service needs to post a workout rating. Every other
 * operation fails while its URL is being built, so a rating can be created but never fetched,
 * saved, patched, deleted or listed through this service.
 */
package com.ua.zenvenix.internal.workoutrating;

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
 * Posts workout ratings; they are only ever created.
 */
public class WorkoutRatingService extends AbstractResourceService<WorkoutRating> {

    public WorkoutRatingService(OkHttpClient okHttpClient,
                                AuthenticationManager authenticationManager,
                                UrlBuilder urlBuilder,
                                JsonParser<WorkoutRating> jsonParser,
                                JsonWriter<WorkoutRating> jsonWriter) {
        // The page parser is null, which fits getFetchPageUrl never returning a URL.
        super(okHttpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, null);
    }

    @Override
    protected URL getCreateUrl() {
        // The cast requires the injected UrlBuilder to be a UrlBuilderInternal; any other builder
        // makes creation fail with ClassCastException.
        return ((UrlBuilderInternal) urlBuilder).buildSaveWorkoutRatingUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // Every fetch of a single rating ends here with UnsupportedOperationException, before any
        // request is made.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(WorkoutRating entity) {
        // Updating a rating fails the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        // Deleting a rating fails the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        // Patching a rating fails the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<WorkoutRating> ref) {
        // Paging through ratings fails the same way.
        throw new UnsupportedOperationException();
    }
}
