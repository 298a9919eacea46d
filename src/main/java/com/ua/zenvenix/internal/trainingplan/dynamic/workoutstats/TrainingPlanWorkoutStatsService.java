/*
 * Supplies the one URL that a generic resource service needs to fetch training plan workout
 * statistics by reference. The base class sends the request with the injected HTTP client,
 * authentication and JSON handling. Every other operation here, page fetches included, throws
 * UnsupportedOperationException, so only a single fetch by reference can succeed.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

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

public class TrainingPlanWorkoutStatsService extends AbstractResourceService<TrainingPlanWorkoutStats> {

    public TrainingPlanWorkoutStatsService(OkHttpClient httpClient,
                                           AuthenticationManager authenticationManager,
                                           UrlBuilder urlBuilder,
                                           JsonParser<TrainingPlanWorkoutStats> jsonParser,
                                           JsonWriter<TrainingPlanWorkoutStats> jsonWriter,
                                           JsonParser<? extends EntityList<TrainingPlanWorkoutStats>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }
    @Override
    protected URL getCreateUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // Casts the injected builder to UrlBuilderInternal, which has the stats URL method; a
        // builder of another type fails with ClassCastException when a fetch is made.
        return ((UrlBuilderInternal) urlBuilder).buildGetTrainingPlanWorkoutStats(reference);
    }

    @Override
    protected URL getSaveUrl(TrainingPlanWorkoutStats entity) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference resourceRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanWorkoutStats> ref) {
        // The program service offers a list endpoint but this one does not, so a request for a
        // page of stats fails at once.
        throw new UnsupportedOperationException();
    }
}
