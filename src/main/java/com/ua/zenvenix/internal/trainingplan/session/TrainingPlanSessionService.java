/*
 * Tells AbstractResourceService which URLs to use for session requests; the base class makes the
 * calls with the given OkHttp client, authentication, parsers and writer. Fetch, patch, delete and
 * page URLs come from the URL builder. The create and save URL getters throw
 * UnsupportedOperationException, so any base call that needs one of them fails.
 */
package com.ua.zenvenix.internal.trainingplan.session;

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
 * Service for training plan sessions. Sessions are made by their plan, so they can be fetched,
 * patched and deleted but not created or saved whole here.
 */
public class TrainingPlanSessionService extends AbstractResourceService<TrainingPlanSession> {

    public TrainingPlanSessionService(OkHttpClient httpClient,
                                      AuthenticationManager authManager,
                                      UrlBuilder urlBuilder,
                                      JsonParser<TrainingPlanSession> parser,
                                      JsonWriter<TrainingPlanSession> writer,
                                      JsonParser<? extends EntityList<TrainingPlanSession>> entityListParser) {
        super(httpClient, authManager, urlBuilder, parser, writer, entityListParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Thrown whenever the base class asks for a create URL.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // The cast requires the injected UrlBuilder to also implement UrlBuilderInternal;
        // otherwise it throws ClassCastException.
        return ((UrlBuilderInternal) urlBuilder).buildFetchTrainingPlanSessionUrl(ref);
    }

    @Override
    protected URL getSaveUrl(TrainingPlanSession resource) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return ((UrlBuilderInternal) urlBuilder).buildDeleteTrainingPlanSessionUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        return ((UrlBuilderInternal) urlBuilder).buildPatchTrainingPlanSessionUrl(ref);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanSession> ref) {
        // The list reference carries the session path and its date range.
        return ((UrlBuilderInternal) urlBuilder).buildFetchTrainingPlanListUrl(ref);
    }
}
