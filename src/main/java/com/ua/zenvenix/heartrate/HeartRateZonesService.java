/*
 * Supplies the URLs that AbstractResourceService needs for heart rate zone HTTP calls, all built
 * by the shared UrlBuilder. Only create, single fetch and page fetch have URLs. Save, delete and
 * patch throw UnsupportedOperationException, so any base-class path that asks for those URLs fails
 * at once.
 */
package com.ua.zenvenix.heartrate;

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
 * Provides the URLs for the HTTP calls on HeartRateZones resources.
 */
public class HeartRateZonesService extends AbstractResourceService<HeartRateZones> {

    public HeartRateZonesService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<HeartRateZones> jsonParser,
            JsonWriter<HeartRateZones> jsonWriter,
            JsonParser<? extends EntityList<HeartRateZones>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateHeartRateZonesUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // The reference goes to the UrlBuilder unchanged, which forms the address of one zones
        // resource from it.
        return urlBuilder.buildGetHeartRateZonesUrl(ref);
    }

    @Override
    protected URL getSaveUrl(HeartRateZones resource) {
        // Throws without a message and never looks at the resource argument.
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
    protected URL getFetchPageUrl(EntityListRef<HeartRateZones> ref) {
        return urlBuilder.buildGetHeartRateZonesListUrl(ref);
    }
}
