/*
 * Weather resource service on AbstractResourceService that supports fetching a single Weather
 * only. getFetchUrl turns a reference into a URL through the internal URL builder, and the client,
 * parsers and writer passed to the constructor go to the base class. Every other URL hook throws
 * UnsupportedOperationException, so create, save, delete, patch and page operations that depend on
 * them fail.
 */
package com.ua.zenvenix.internal.weather;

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
 * Provides access to the side loading of
 * the weather {@link com.ua.zenvenix.internal.Link} provided from any
 * Entity references.
 */
public class WeatherService extends AbstractResourceService<Weather> {


    public WeatherService(OkHttpClient client,
                          AuthenticationManager authenticationManager,
                          UrlBuilder UrlBuilder,
                          JsonParser<Weather> jsonParser,
                          JsonWriter<Weather> jsonWriter,
                          JsonParser<? extends EntityList<Weather>> jsonPageParser){
        super(client, authenticationManager, UrlBuilder, jsonParser, jsonWriter, jsonPageParser);
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // The inherited urlBuilder must be a UrlBuilderInternal, which holds the weather URL
        // method; any other implementation makes this cast throw ClassCastException.
        UrlBuilderInternal urlb = (UrlBuilderInternal) urlBuilder;
        return urlb.buildGetWeather(ref);
    }

    @Override
    protected URL getCreateUrl() {
        // Weather has no creation endpoint here, like every operation other than fetch.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(Weather resource) {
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
    protected URL getFetchPageUrl(EntityListRef<Weather> ref) {
        throw new UnsupportedOperationException();
    }
}
