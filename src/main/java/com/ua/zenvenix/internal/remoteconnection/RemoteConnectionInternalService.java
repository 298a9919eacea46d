/*
 * Maps each REST operation for remote connection records to a URL. AbstractResourceService does
 * the HTTP work with OkHttp, the authentication manager, and the given JSON parsers and writer.
 * Only create, fetch, delete and list paging are supported; save and patch throw
 * UnsupportedOperationException.
 */
package com.ua.zenvenix.internal.remoteconnection;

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

public class RemoteConnectionInternalService extends AbstractResourceService<RemoteConnectionInternal> {

    public RemoteConnectionInternalService(OkHttpClient httpClient, AuthenticationManager authManager, UrlBuilder urlBuilder, JsonParser<RemoteConnectionInternal> resourceParser, JsonWriter<RemoteConnectionInternal> resourceWriter, JsonParser<? extends EntityList<RemoteConnectionInternal>> listResourceParser) {
        super(httpClient, authManager, urlBuilder, resourceParser, resourceWriter, listResourceParser);
    }

    @Override
    protected URL getCreateUrl() {
        // The URL builder is cast to UrlBuilderInternal, so the builder passed to the constructor
        // must be of that type. Otherwise every URL method here throws ClassCastException.
        return ((UrlBuilderInternal) super.urlBuilder).buildCreateRemoteConnectionInternalUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return ((UrlBuilderInternal) super.urlBuilder).buildGetRemoteConnectionInternalUrl(ref);
    }

    @Override
    protected URL getSaveUrl(RemoteConnectionInternal resource) {
        // Reaching the save path fails at once, before any request is built.
        throw new UnsupportedOperationException("Save method is not supported");
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        // Delete reuses the fetch URL for the same reference.
        return ((UrlBuilderInternal) super.urlBuilder).buildGetRemoteConnectionInternalUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        // Patch is refused the same way as save.
        throw new UnsupportedOperationException("Patch method is not supported");
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<RemoteConnectionInternal> ref) {
        // Builds the URL for a page of records from the list reference.
        return ((UrlBuilderInternal) super.urlBuilder).buildGetRemoteConnectionInternalListUrl(ref);
    }
}
