/*
 * Supplies the URL for fetching pages of a user's feature list and relies on the base resource
 * service and the given parser to perform the request and read each page. The other URL hooks
 * return null, so the page fetch is the only operation with a target.
 */
package com.ua.zenvenix.internal.feature;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

public class FeatureService extends AbstractResourceService<Feature> {
    public FeatureService(OkHttpClient okHttpClient, AuthenticationManager authenticationManager, UrlBuilderInternal urlBuilderInternal, JsonParser<EntityList<Feature>> jsonParser) {
        super(okHttpClient, authenticationManager, urlBuilderInternal, null, null, jsonParser);
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Feature> ref) {
        // The ref goes to the URL builder as is; for a next-page ref, that is the href taken from
        // the previous response.
        return ((UrlBuilderInternal)this.urlBuilder).buildGetFeaturesListUrl(ref);
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        return null;
    }

    @Override
    protected URL getSaveUrl(Feature resource) {
        return null;
    }
}
