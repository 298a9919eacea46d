/*
 * Supplies the URLs that a generic resource service needs to reach the training plan program
 * endpoint, and allows only single fetches and page fetches. The base class sends each request
 * with the injected HTTP client, authentication and JSON parsers. This subclass only answers which
 * URL to use, and each create, save, delete or patch path throws UnsupportedOperationException.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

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

public class TrainingPlanProgramService extends AbstractResourceService<TrainingPlanProgram> {

    public TrainingPlanProgramService(OkHttpClient httpClient,
                                      AuthenticationManager authenticationManager,
                                      UrlBuilder urlBuilder,
                                      JsonParser<TrainingPlanProgram> jsonParser,
                                      JsonWriter<TrainingPlanProgram> jsonWriter,
                                      JsonParser<? extends EntityList<TrainingPlanProgram>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }
    @Override
    protected URL getCreateUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The builder is declared as UrlBuilder but cast to UrlBuilderInternal here, so a builder
        // of any other type fails with ClassCastException on the first fetch.
        return ((UrlBuilderInternal) urlBuilder).buildGetTrainingPlanProgramUrl(reference);
    }

    @Override
    protected URL getSaveUrl(TrainingPlanProgram entity) {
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
    protected URL getFetchPageUrl(EntityListRef<TrainingPlanProgram> ref) {
        // Page fetches use the same cast, and the list ref passed in decides which page URL is
        // built.
        return ((UrlBuilderInternal) urlBuilder).buildGetTrainingPlanProgramListUrl(ref);
    }
}
