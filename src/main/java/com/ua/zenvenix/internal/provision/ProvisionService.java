/*
 * Gives the inherited HTTP service the single endpoint provisioning needs: a create URL from the
 * internal URL builder. No page parser is passed, and fetch, save, delete, patch and page fetch
 * all throw UnsupportedOperationException, so create is the only supported operation.
 */
package com.ua.zenvenix.internal.provision;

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

public class ProvisionService extends AbstractResourceService<Provision> {

    public ProvisionService(OkHttpClient okHttpClient, AuthenticationManager authManager,
                            UrlBuilder urlBuilder, JsonParser<Provision> jsonParser, JsonWriter<Provision> jsonWriter) {
        super(okHttpClient, authManager, urlBuilder, jsonParser, jsonWriter, null);
    }

    @Override
    protected URL getCreateUrl() {
        // Requires the injected builder to be a UrlBuilderInternal, or this cast fails when a
        // create is sent.
        return ((UrlBuilderInternal) urlBuilder).buildProvisionUserLinkUrl();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(Provision resource) {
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
    protected URL getFetchPageUrl(EntityListRef<Provision> reference) {
        throw new UnsupportedOperationException();
    }
}
