/*
 * Remote access to session templates is read-only. Only single-entity fetch builds a URL; create,
 * save, delete, patch and page fetch all throw UnsupportedOperationException.
 */
package com.ua.zenvenix.internal.workout.template.session;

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

public class SessionTemplateService extends AbstractResourceService<SessionTemplate> {

    public SessionTemplateService(OkHttpClient httpClient, AuthenticationManager authenticationManager, UrlBuilderInternal urlFactory, JsonParser<SessionTemplate> entityParser, JsonWriter<SessionTemplate> entityWriter, JsonParser<? extends EntityList<SessionTemplate>> pageParser) {
        super(httpClient, authenticationManager, urlFactory, entityParser, entityWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Session templates cannot be created remotely, so this throws at once.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The cast assumes the base class's urlBuilder is the UrlBuilderInternal given to the
        // constructor, because buildGetSessionTemplateUrl is called on that type.
        return ((UrlBuilderInternal) urlBuilder).buildGetSessionTemplateUrl(reference);
    }

    @Override
    protected URL getSaveUrl(SessionTemplate entity) {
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
    protected URL getFetchPageUrl(EntityListRef<SessionTemplate> entityListRef) {
        // Fetching lists of session templates is not supported, so paging throws as well.
        throw new UnsupportedOperationException();
    }
}
