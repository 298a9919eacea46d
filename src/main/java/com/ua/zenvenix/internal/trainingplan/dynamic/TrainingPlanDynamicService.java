/*
 * Supplies the endpoint URLs for dynamic training plan requests, while AbstractResourceService
 * does the HTTP work with the given OkHttpClient, authentication manager, JSON parsers and writer.
 * Every URL method casts the injected urlBuilder to UrlBuilderInternal. A UrlBuilder of any other
 * type therefore fails with ClassCastException when a URL is first needed.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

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

public class TrainingPlanDynamicService extends AbstractResourceService<TrainingPlanDynamic> {

    public TrainingPlanDynamicService(OkHttpClient client,
                                      AuthenticationManager authenticationManager,
                                      UrlBuilder urlBuilder,
                                      JsonParser<TrainingPlanDynamic> resourceParser,
                                      JsonWriter<TrainingPlanDynamic> resourceWriter,
                                      JsonParser<? extends EntityList<TrainingPlanDynamic>> resourcePageParser) {

        super(client, authenticationManager, urlBuilder, resourceParser, resourceWriter, resourcePageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return ((UrlBuilderInternal) urlBuilder).buildCreateTrainingPlanDynamicUrl();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // Fetching uses the general training-plan URL for the reference, not a dynamic-specific
        // one.
        return ((UrlBuilderInternal) urlBuilder).buildFetchTrainingPlanUrl(reference);
    }

    @Override
    protected URL getSaveUrl(TrainingPlanDynamic resource) {
        // Full saves are not offered, and any save attempt throws here; changes go through the
        // patch URL instead.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return ((UrlBuilderInternal) urlBuilder).buildDeleteTrainingPlanDynamicUrl(reference);
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return ((UrlBuilderInternal) urlBuilder).buildPatchTrainingPlanDynamicUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanDynamic> ref) {
        // Pages of dynamic plans come from the training-plan list URL built for the given list
        // reference.
        return ((UrlBuilderInternal) urlBuilder).buildFetchTrainingPlanListUrl(ref);
    }

}
