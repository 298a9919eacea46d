/*
 * Network service for brand challenges. The only URL it builds is the one for fetching a page of
 * challenges, which it gets from the shared UrlBuilder. Every URL hook for creating, fetching,
 * saving, deleting or patching a single challenge throws UnsupportedOperationException. Parsing,
 * writing and page parsing use the parsers and writer passed to the constructor.
 */
package com.ua.zenvenix.internal.brandchallenge;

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

public class BrandChallengeService extends AbstractResourceService<BrandChallenge> {

    public BrandChallengeService(OkHttpClient okHttpClient,
                          AuthenticationManager authenticationManager,
                          UrlBuilder urlBuilder,
                          JsonParser<BrandChallenge> parser,
                          JsonWriter<BrandChallenge> writer,
                          JsonParser<? extends EntityList<BrandChallenge>> pageParser) {
        super(okHttpClient, authenticationManager, urlBuilder, parser, writer, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Single-entity URL hooks here and below throw instead of returning a URL.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(BrandChallenge entity) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<BrandChallenge> reference) {
        // The urlBuilder must be a UrlBuilderInternal; any other implementation makes this cast
        // throw ClassCastException.
        return ((UrlBuilderInternal)urlBuilder).buildFetchBrandChallengeListUrl(reference);
    }
}
