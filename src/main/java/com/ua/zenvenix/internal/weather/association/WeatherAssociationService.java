package com.ua.zenvenix.internal.weather.association;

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

public class WeatherAssociationService extends AbstractResourceService<WeatherAssociation> {

    /**
     * Constructs a new WeatherAssociationService object.
     *
     * @param client                An OkHttpClient instance representing an HTTP client.
     * @param authenticationManager reference to the authentication manager that contains the user's login credentials.
     * @param urlBuilder            A UrlBuilder for the build URIs and POST entities requests on the server.
     * @param jsonParser            A JsonParser for parsing the entities.
     * @param jsonWriter            A JsonWriter for writing the entities.
     * @param jsonPageParser        A JsonParser for parsing pages of entities.
     */
    public WeatherAssociationService(OkHttpClient client, AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<WeatherAssociation> jsonParser, JsonWriter<WeatherAssociation> jsonWriter, JsonParser<? extends EntityList<WeatherAssociation>> jsonPageParser) {
        super(client, authenticationManager, urlBuilder, jsonParser, jsonWriter, jsonPageParser);
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // A cast that assumes the injected builder is a UrlBuilderInternal. Passing any other
        // UrlBuilder causes a ClassCastException on every fetch.
        UrlBuilderInternal urlb = (UrlBuilderInternal) urlBuilder;
        return urlb.buildGetWeatherAssociation(ref);
    }

    /**
     * Associations are fetch-only. Every other operation throws UnsupportedOperationException, so
     * callers must not route create, save, delete, patch or paging requests here.
     */
    @Override
    protected URL getCreateUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(WeatherAssociation resource) {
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
    protected URL getFetchPageUrl(EntityListRef<WeatherAssociation> ref) {
        throw new UnsupportedOperationException();
    }
}
