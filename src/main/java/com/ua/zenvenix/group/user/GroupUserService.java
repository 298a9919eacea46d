/*
 * Supplies the endpoint URLs that the shared resource service needs for group users, each built by
 * UrlBuilder. Only creating, deleting and fetching a page get a URL. Fetching one reference,
 * saving and patching throw UnsupportedOperationException, so any base operation that asks for
 * those URLs fails. Converting to and from JSON is left to the parsers and writer handed to the
 * constructor.
 */
package com.ua.zenvenix.group.user;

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
 * Service for interacting with group user entities.
 *
 */
public class GroupUserService extends AbstractResourceService<GroupUser> {

    /**
     * Passes every collaborator unchanged to the base class. jsonParser and jsonWriter handle a
     * single GroupUser, and jsonPageParser reads a page of them into an EntityList.
     */
    public GroupUserService(OkHttpClient httpClient,
                            AuthenticationManager authManager,
                            UrlBuilder urlBuilder,
                            JsonParser<GroupUser> jsonParser,
                            JsonWriter<GroupUser> jsonWriter,
                            JsonParser<? extends EntityList<GroupUser>> jsonPageParser) {
        super(httpClient, authManager, urlBuilder, jsonParser, jsonWriter, jsonPageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateGroupUserUrl();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected URL getFetchUrl(Reference reference) {
        // A single group user cannot be fetched by reference here; lists of them are reached
        // through getFetchPageUrl.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected URL getSaveUrl(GroupUser resource) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        // The URL is built from the reference alone, so deleting needs no loaded GroupUser.
        return urlBuilder.buildDeleteGroupUserUrl(reference);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected URL getPatchUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected URL getFetchPageUrl(EntityListRef<GroupUser> ref) {
        // The list ref is handed whole to UrlBuilder, which turns it into the page URL.
        return urlBuilder.buildGetGroupUserUrl(ref);
    }
}
