package com.ua.zenvenix.internal.sponsorship;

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

/**
 * @hide
 */
public class SponsorCampaignService extends AbstractResourceService<SponsorCampaign> {

    /**
     * Constructor
     * @param okHttpClient HTTP client
     * @param authManager The {@link AuthenticationManager} to use for signing requests with an Authorization header when making
     * service requests.
     * @param urlBuilder  a builder to create the urls
     * @param jsonParser  json parser
     * @param jsonWriter  json writer
     * @param jsonListParser  json list parser
     */
    public SponsorCampaignService(OkHttpClient okHttpClient, AuthenticationManager authManager, UrlBuilder urlBuilder, JsonParser<SponsorCampaign> jsonParser, JsonWriter<SponsorCampaign> jsonWriter, JsonParser<? extends EntityList<SponsorCampaign>> jsonListParser) {
        super(okHttpClient, authManager, urlBuilder, jsonParser, jsonWriter, jsonListParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Campaigns are read-only here; create, save, delete and patch all throw rather than build
        // a URL.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference resourceRef) {
        // Assumes the injected urlBuilder is a UrlBuilderInternal; any other type throws
        // ClassCastException.
        return ((UrlBuilderInternal) urlBuilder).buildGetSponsorCampaignUrl(resourceRef);
    }

    @Override
    protected URL getSaveUrl(SponsorCampaign resource) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference resourceRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference resourceRef) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<SponsorCampaign> resourceRef) {
        // Both single fetches and page fetches use the same URL builder method, with the reference
        // passed through.
        return ((UrlBuilderInternal) urlBuilder).buildGetSponsorCampaignUrl(resourceRef);
    }
}
