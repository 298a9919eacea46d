package com.ua.zenvenix.internal.client;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Fingerprints can only be created, fetched, and listed; saving, deleting, and patching throw.
 */
public class FingerprintService extends AbstractResourceService<Fingerprint>
{

    //
    // Constructor
    //

    /**
     * Constructs a new {@link FingerprintService} with the given support
     * objects.
     *
     * @param okHttpClient OK http client object
     * @param authenticationManager authentication manager
     * @param urlBuilder builder for URLs
     * @param jsonParser parser for single fingerprint objects
     * @param jsonWriter writer for single fingerprint objects
     * @param jsonPageParser parser for pages of fingerprint objects
     */
    public FingerprintService(OkHttpClient okHttpClient, AuthenticationManager authenticationManager, UrlBuilderInternal urlBuilder, JsonParser<Fingerprint> jsonParser, JsonWriter<Fingerprint> jsonWriter, JsonParser<? extends EntityList<Fingerprint>> jsonPageParser)
    {
        super(okHttpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, jsonPageParser);
    }


    //
    // Endpoints
    //

    @Override
    protected URL getCreateUrl() {
        // The cast requires the builder passed in to be a UrlBuilderInternal; if it is not, a
        // ClassCastException is thrown.
        return ((UrlBuilderInternal)this.urlBuilder).buildCreateFingerprintUrl();
    }

    @Override
    protected URL getFetchUrl(Reference reference)
    {
        return ((UrlBuilderInternal)this.urlBuilder).buildGetFingerprintUrl(reference);
    }

    @Override
    protected URL getSaveUrl(Fingerprint fingerprint)
    {
        // There is no update endpoint for fingerprints, so any save attempt fails at once.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference reference)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference reference)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Fingerprint> ref)
    {
        return ((UrlBuilderInternal)this.urlBuilder).buildGetFingerprintListUrl(ref);
    }

}
