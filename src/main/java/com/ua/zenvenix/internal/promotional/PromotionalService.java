/*
 * Maps promotional preference operations onto endpoint URLs for the inherited HTTP service.
 * Create, single fetch and page fetch get their URLs from the internal URL builder. Save, delete
 * and patch are not offered and throw UnsupportedOperationException when the base class asks for
 * their URL.
 */
package com.ua.zenvenix.internal.promotional;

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

public class PromotionalService extends AbstractResourceService<Promotional> {

    public PromotionalService(OkHttpClient okHttpClient, AuthenticationManager authManager, UrlBuilder builder, JsonParser<Promotional> jsonParser, JsonWriter<Promotional> jsonWriter, JsonParser<? extends EntityList<Promotional>> jsonPageParser) {
        super(okHttpClient, authManager, builder, jsonParser, jsonWriter, jsonPageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // The injected builder must be a UrlBuilderInternal; any other implementation fails this
        // cast when the URL is requested, and the same holds for fetch and page fetch.
        return ((UrlBuilderInternal) urlBuilder).buildCreatePromotionalPreferenceUrl();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return ((UrlBuilderInternal) urlBuilder).buildGetPromotionalPreferenceUrl(reference);
    }

    @Override
    protected URL getSaveUrl(Promotional promotional) {
        // Records are not updated, removed or patched through this service.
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
    protected URL getFetchPageUrl(EntityListRef<Promotional> reference) {
        return ((UrlBuilderInternal) urlBuilder).buildGetPromotionalPreferenceListUrl(reference);
    }
}
