/*
 * Supplies only the URLs for Page resources. The HTTP calls, authentication and JSON conversion
 * are left to AbstractResourceService, which receives the client, authentication manager, URL
 * builder and three converters here. Only the single fetch and the list fetch have URLs, and both
 * come from the inherited urlBuilder. Create, save, delete and patch throw
 * UnsupportedOperationException, so this service can only read pages.
 */
package com.ua.zenvenix.page;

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
 * Provides the URLs for the HTTP calls on Page resources.
 */
public class PageService extends AbstractResourceService<Page> {

    public PageService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<Page> jsonParser,
            JsonWriter<Page> jsonWriter,
            JsonParser<? extends EntityList<Page>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Throws instead of returning null, so any attempt to create a page fails at the call with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // urlBuilder is inherited from the base class rather than declared here.
        return urlBuilder.buildGetPageUrl(ref);
    }

    @Override
    protected URL getSaveUrl(Page resource) {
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
    protected URL getFetchPageUrl(EntityListRef<Page> ref) {
        // Any paging or filtering held in the list reference reaches the URL only through
        // buildGetPageListUrl.
        return urlBuilder.buildGetPageListUrl(ref);
    }
}
