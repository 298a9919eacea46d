/*
 * Connects the shared resource service to friend suggestions, which can only be listed. Page
 * fetches get their URL from UrlBuilder.buildGetSuggestedFriendsListUrl, while every create,
 * fetch, save, delete or patch URL getter throws UnsupportedOperationException. The HTTP client,
 * authentication manager, URL builder, parsers and writer are passed unchanged to
 * AbstractResourceService.
 */
package com.ua.zenvenix.suggestedfriends;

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
 * Provides the URLs for the HTTP calls on SuggestedFriends resources.
 */
public class SuggestedFriendsService extends AbstractResourceService<SuggestedFriends> {

    public SuggestedFriendsService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<SuggestedFriends> jsonParser,
            JsonWriter<SuggestedFriends> jsonWriter,
            JsonParser<? extends EntityList<SuggestedFriends>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // No single-item operation has a URL here; this getter and the four below all throw, so
        // any such call on this service fails at once.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(SuggestedFriends resource) {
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
    protected URL getFetchPageUrl(EntityListRef<SuggestedFriends> ref) {
        // The list ref, usually built by SuggestedFriendsListRef's builder, is turned into a URL
        // entirely by UrlBuilder.
        return urlBuilder.buildGetSuggestedFriendsListUrl(ref);
    }
}
