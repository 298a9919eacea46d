/*
 * Fetches pages of gear brands over HTTP. Of the URL hooks the base service asks for, only
 * getFetchPageUrl returns an address, which the UrlBuilder builds from the list ref. The create,
 * fetch, save, delete and patch hooks all return null. The constructor hands the list parser to
 * the base class and passes null for the two arguments before it.
 */
package com.ua.zenvenix.gear.brand;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

public class GearBrandService extends AbstractResourceService<GearBrand> {

    private final UrlBuilder urlBuilder;

    public GearBrandService(OkHttpClient okHttpClient, AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<EntityList<GearBrand>> parser) {
        super(okHttpClient, authenticationManager, urlBuilder, null, null, parser);
        // Kept in this class as well, because getFetchPageUrl needs it.
        this.urlBuilder = urlBuilder;
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getFetchUrl(Reference initialReference) {
        return null;
    }

    @Override
    protected URL getSaveUrl(GearBrand entity) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference entity) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference entity) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<GearBrand> ref) {
        return urlBuilder.buildGetGearBrandUrl(ref);
    }
}
