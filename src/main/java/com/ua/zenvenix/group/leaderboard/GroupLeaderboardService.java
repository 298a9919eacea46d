/*
 * Supplies AbstractResourceService with the URLs for leaderboard calls, and the base class does
 * the HTTP work with the client, authentication, URL builder, parsers and writer it is given. Only
 * the page URL is real. Every single-resource URL throws UnsupportedOperationException, so create,
 * fetch, save, delete and patch on a leaderboard fail before any request is built.
 */
package com.ua.zenvenix.group.leaderboard;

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
 * Provides the URLs for the HTTP calls on GroupLeaderboard resources.
 */
public class GroupLeaderboardService extends AbstractResourceService<GroupLeaderboard> {

    public GroupLeaderboardService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<GroupLeaderboard> jsonParser,
            JsonWriter<GroupLeaderboard> jsonWriter,
            JsonParser<? extends EntityList<GroupLeaderboard>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Leaderboard rows cannot be created, so any call that needs this URL fails here.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(GroupLeaderboard resource) {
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
    protected URL getFetchPageUrl(EntityListRef<GroupLeaderboard> ref) {
        // UrlBuilder turns the page ref into the request URL; this is the only path here that
        // reaches the server.
        return urlBuilder.buildGetGroupLeaderboardListUrl(ref);
    }
}
