/*
 * Gives the generic resource service its URLs for moderation actions. Only creation has a URL;
 * every other operation throws while its URL is being built. Unlike WorkoutRatingService, it takes
 * the create URL from UrlBuilder itself, with no cast.
 */
package com.ua.zenvenix.moderation;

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
 * Provides the URLs for the HTTP calls on ModerationAction resources.
 */
public class ModerationActionService extends AbstractResourceService<ModerationAction> {

    public ModerationActionService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<ModerationAction> jsonParser,
            JsonWriter<ModerationAction> jsonWriter,
            JsonParser<? extends EntityList<ModerationAction>> pageParser) {
        // A page parser is accepted and passed on, although getFetchPageUrl here always throws.
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // The only operation that reaches the network: posting a new moderation action.
        return urlBuilder.buildCreateModerationActionUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // Fetching an action fails with UnsupportedOperationException before any request is made.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(ModerationAction resource) {
        // Saving fails the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        // Deleting fails the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        // Patching fails the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<ModerationAction> ref) {
        // Listing fails the same way.
        throw new UnsupportedOperationException();
    }
}
