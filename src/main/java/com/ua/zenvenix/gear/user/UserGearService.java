/*
 * Gives the shared resource service the URLs for user gear, and that service makes the OkHttp
 * calls with the given authentication manager and converts bodies with the injected parser, list
 * parser and writer. Create, patch, delete and page fetches take their URLs from the UrlBuilder,
 * while single fetch and save return null.
 */
package com.ua.zenvenix.gear.user;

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

public class UserGearService extends AbstractResourceService<UserGear> {
    
    /**
     * This class keeps its own reference so that the URL methods can call the gear-specific
     * builder methods.
     */
    UrlBuilder urlBuilder;
    
    public UserGearService(OkHttpClient okHttpClient, AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<EntityList<UserGear>> listJsonParser, JsonParser<UserGear> jsonParser, JsonWriter<UserGear> jsonWriter) {
        // The parent takes the parsers in a different order than this constructor: the single
        // parser, then the writer, then the list parser.
        super(okHttpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, listJsonParser);
        this.urlBuilder = urlBuilder;
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateUserGearUrl();
    }
    
    @Override
    protected URL getPatchUrl(Reference reference) {
        return urlBuilder.buildPatchUserGearUrl(reference);
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return urlBuilder.buildDeleteUserGearUrl(reference);
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserGear> reference) {
        return urlBuilder.buildGetUserGearUrl(reference);
    }

    @Override
    protected URL getSaveUrl(UserGear resource) {
        return null;
    }

}
