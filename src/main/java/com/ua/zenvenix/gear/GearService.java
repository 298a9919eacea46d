/*
 * Serves gear over HTTP by supplying the URL hooks that the shared resource service calls. A
 * single gear is fetched by reference, and pages of gear are fetched by list reference; the
 * UrlBuilder builds both URLs. The HTTP client, the authentication manager, the parsers and the
 * writer go straight to the base class, which also receives the UrlBuilder.
 */
package com.ua.zenvenix.gear;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

public class GearService extends AbstractResourceService<Gear> {

    /**
     * A copy of the UrlBuilder is kept here so that the two fetch hooks can build gear URLs.
     */
    private final UrlBuilder urlBuilder;

    public GearService(OkHttpClient okHttpClient,
                       AuthenticationManager authenticationManager,
                       UrlBuilder urlBuilder,
                       JsonParser<Gear> resourceJsonParser,
                       GearJsonWriter resourceJsonWriter,
                       JsonParser<EntityList<Gear>> resourceListJsonParser) {
        super(okHttpClient,
                authenticationManager,
                urlBuilder,
                resourceJsonParser,
                resourceJsonWriter,
                resourceListJsonParser);
        this.urlBuilder = urlBuilder;
    }

    // Only fetching is supported; create, save, delete and patch have no URL.
    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return urlBuilder.buildGetGearByIdUrl(reference);
    }

    @Override
    protected URL getSaveUrl(Gear resource) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Gear> reference) {
        // Paging uses a separate builder method that takes the list reference instead of a single
        // entity reference.
        return urlBuilder.buildGetGearUrl(reference);
    }
}
