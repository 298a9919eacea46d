/*
 * Supplies the friendship endpoints to AbstractResourceService, which runs the HTTP calls with the
 * given client, authentication, parsers and writer; each URL comes from UrlBuilder. Creation,
 * deletion, patching and page fetches have URLs, while fetching a single friendship and saving a
 * whole one throw UnsupportedOperationException, so only patches can change an existing
 * friendship.
 */
package com.ua.zenvenix.friendship;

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
 * Provides the URLs for the HTTP calls on Friendship resources.
 */
public class FriendshipService extends AbstractResourceService<Friendship> {

    public FriendshipService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<Friendship> jsonParser,
            JsonWriter<Friendship> jsonWriter,
            JsonParser<? extends EntityList<Friendship>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateFriendshipUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // Any path that fetches one friendship by reference ends here with an exception.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(Friendship resource) {
        // Full saves are not offered; existing friendships are changed with patches.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return urlBuilder.buildDeleteFriendshipUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        return urlBuilder.buildPatchFriendshipUrl(ref);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Friendship> ref) {
        return urlBuilder.buildGetFriendshipListUrl(ref);
    }
}
