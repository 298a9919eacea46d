/*
 * Supplies the endpoint URLs for training-plan recurring resources. Sending requests,
 * authentication, and JSON parsing and writing all come from AbstractResourceService, which calls
 * these overrides to find where each operation goes. Every URL is built by casting the shared
 * urlBuilder to UrlBuilderInternal, so the builder passed in must be one, or each call fails with
 * ClassCastException.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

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

public class TrainingPlanRecurringService extends AbstractResourceService<TrainingPlanRecurring> {

    public TrainingPlanRecurringService(OkHttpClient httpClient,
                                        AuthenticationManager authManager,
                                        UrlBuilder urlBuilder,
                                        JsonParser<TrainingPlanRecurring> parser,
                                        JsonWriter<TrainingPlanRecurring> writer,
                                        JsonParser<? extends EntityList<TrainingPlanRecurring>> entityListParser) {
        super(httpClient, authManager, urlBuilder, parser, writer, entityListParser);
    }

    @Override
    protected URL getCreateUrl() {
        return ((UrlBuilderInternal)urlBuilder).buildCreateTrainingPlanRecurringUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return ((UrlBuilderInternal)urlBuilder).buildFetchTrainingPlanUrl(ref);
    }

    @Override
    protected URL getSaveUrl(TrainingPlanRecurring resource) {
        // There is no save URL for this resource; if the base class asks for one, it gets
        // UnsupportedOperationException, while create, delete and patch each have their own URL.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return ((UrlBuilderInternal)urlBuilder).buildDeleteTrainingPlanRecurringUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        return ((UrlBuilderInternal)urlBuilder).buildPatchTrainingPlanRecurringUrl(ref);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanRecurring> ref) {
        // A page of results is addressed by the list reference alone, and this service keeps no
        // paging state of its own.
        return ((UrlBuilderInternal)urlBuilder).buildFetchTrainingPlanListUrl(ref);
    }

}
