/*
 * Gives the generic resource service the two URLs remote connections support: deleting one by
 * reference and fetching the list page. Create, fetch, save and patch throw
 * UnsupportedOperationException when their URL is requested, so only delete and listing work
 * through this service.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Lists and deletes the user's remote connections; they are made through the type's OAuth page.
 */
public class RemoteConnectionService extends AbstractResourceService<RemoteConnection> {

    public RemoteConnectionService(OkHttpClient okHttpClient,
                                   AuthenticationManager authenticationManager,
                                   UrlBuilder urlBuilder,
                                   JsonParser<? extends EntityList<RemoteConnection>> jsonPageParser) {
        // The null entity parser and writer go with the throwing fetch and save URLs; the list is
        // read by jsonPageParser.
        super(okHttpClient, authenticationManager, urlBuilder, null, null, jsonPageParser);
    }

    @Override
    protected URL getCreateUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(RemoteConnection entity) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return urlBuilder.buildDeleteRemoteConnectionUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<RemoteConnection> ref) {
        return urlBuilder.buildGetRemoteConnectionListUrl(ref);
    }
}
