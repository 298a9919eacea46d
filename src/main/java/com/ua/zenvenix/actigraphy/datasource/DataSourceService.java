/*
 * Supplies AbstractResourceService with the URL for each data source operation, all built by the
 * shared UrlBuilder. The base class takes the HTTP client, authentication manager, parsers and
 * writer passed to the constructor.
 */
package com.ua.zenvenix.actigraphy.datasource;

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
 * Provides the URLs for the HTTP calls on DataSource resources.
 */
public class DataSourceService extends AbstractResourceService<DataSource> {

    public DataSourceService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<DataSource> jsonParser,
            JsonWriter<DataSource> jsonWriter,
            JsonParser<? extends EntityList<DataSource>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateDataSourceUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return urlBuilder.buildGetDataSourceUrl(ref);
    }

    @Override
    protected URL getSaveUrl(DataSource resource) {
        // The update URL comes from the entity's own reference, which Resource allows to be null
        // for entities the server has not named yet.
        return urlBuilder.buildUpdateDataSourceUrl(resource.getRef());
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        // Data sources cannot be deleted through this service: asking for the delete URL throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        // Patching is refused the same way, so changes go through the full save URL.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<DataSource> ref) {
        return urlBuilder.buildGetDataSourceListUrl(ref);
    }
}
