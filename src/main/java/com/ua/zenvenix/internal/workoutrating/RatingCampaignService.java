/*
 * Builds the one URL for the campaign list and leaves every other URL method throwing
 * UnsupportedOperationException. The list ref passed in is ignored, so every page request goes to
 * the same address.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Reads the list of rating campaigns; there is one list for everyone.
 */
public class RatingCampaignService extends AbstractResourceService<RatingCampaign> {

    public RatingCampaignService(OkHttpClient okHttpClient,
                                 AuthenticationManager authenticationManager,
                                 UrlBuilder urlBuilder,
                                 JsonParser<? extends EntityList<RatingCampaign>> jsonPageParser) {
        // Only the page parser is passed; the single-entity parser and writer are null, which
        // matches the fact that only the page URL is built.
        super(okHttpClient, authenticationManager, urlBuilder, null, null, jsonPageParser);
    }

    @Override
    protected URL getCreateUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // Campaigns are not fetched one by one; findRatingCampaign searches the fetched list
        // instead.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(RatingCampaign entity) {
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
    protected URL getFetchPageUrl(EntityListRef<RatingCampaign> ref) {
        // The builder given to the constructor must be a UrlBuilderInternal, or this cast throws
        // ClassCastException on the first fetch.
        return ((UrlBuilderInternal) urlBuilder).buildGetRatingCampaignsListUrl();
    }
}
