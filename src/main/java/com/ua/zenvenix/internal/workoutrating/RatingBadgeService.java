/*
 * Builds the URL for a page of badges from the list ref, and leaves every other URL method
 * throwing UnsupportedOperationException. The service therefore only reads pages: single fetches,
 * creates, saves, deletes and patches all fail.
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
 * Reads the badges of a rating campaign from the list link the campaign gives.
 */
public class RatingBadgeService extends AbstractResourceService<RatingBadge> {

    public RatingBadgeService(OkHttpClient okHttpClient,
                              AuthenticationManager authenticationManager,
                              UrlBuilder urlBuilder,
                              JsonParser<? extends EntityList<RatingBadge>> jsonPageParser) {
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
        // Badges are not fetched one by one, only as pages of a campaign's list.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(RatingBadge entity) {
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
    protected URL getFetchPageUrl(EntityListRef<RatingBadge> ref) {
        // The builder given to the constructor must be a UrlBuilderInternal, or this cast throws
        // ClassCastException on the first page fetch; the ref passed in selects which page.
        return ((UrlBuilderInternal) urlBuilder).buildGetRatingBadgeUrl(ref);
    }
}
