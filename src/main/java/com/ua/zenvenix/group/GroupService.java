/*
 * Supplies the Group endpoint URLs for the inherited resource service: create, fetch, save,
 * delete, patch and page fetch each delegate to a matching urlBuilder method. The HTTP client,
 * authentication manager, single-item parser and writer, and page parser are handed unchanged to
 * the superclass constructor.
 */
package com.ua.zenvenix.group;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * The service class that implements all the functionality needed for Group resources.
 *
 */
public class GroupService extends AbstractResourceService<Group> {

    public GroupService(OkHttpClient httpAdapter, AuthenticationManager authManager, UrlBuilder urlBuilder,
                             JsonParser<Group> jsonParser, JsonWriter<Group> jsonWriter,
                             JsonParser<? extends EntityList<Group>> jsonPageParser) {
        super(httpAdapter, authManager, urlBuilder, jsonParser, jsonWriter, jsonPageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateGroupUrl();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return urlBuilder.buildFetchGroupUrl(reference);
    }

    @Override
    protected URL getSaveUrl(Group group) {
        // Checked first because the save URL is keyed by group.getRef(), which would dereference
        // null; the reference-taking methods pass their argument to the builder with no check.
        Precondition.isNotNull(group);
        return urlBuilder.buildSaveGroupUrl(group.getRef());
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return urlBuilder.buildDeleteGroupUrl(reference);
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return urlBuilder.buildPatchGroupUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Group> newGroupListRef) {
        // Built from a list reference rather than a single entity reference, so it addresses a
        // page of groups.
        return urlBuilder.buildFetchGroupListUrl(newGroupListRef);
    }
}
