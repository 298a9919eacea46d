/*
 * Supplies GroupInvite endpoint URLs to the inherited resource service, delegating create, delete,
 * patch and page fetch to urlBuilder methods. Single fetch and save have no URL and throw
 * UnsupportedOperationException, so invites are read only as pages. Collaborators pass straight to
 * the superclass constructor.
 */
package com.ua.zenvenix.group.invite;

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
 * The service class that implements all the functionality needed for GroupInvite resources.
 */
public class GroupInviteService extends AbstractResourceService<GroupInvite> {

    public GroupInviteService(OkHttpClient httpAdapter, AuthenticationManager authManager,
                              UrlBuilder urlBuilder,
                              JsonParser<GroupInvite> jsonParser,
                              JsonWriter<GroupInvite> jsonWriter,
                              JsonParser<? extends EntityList<GroupInvite>> jsonPageParser) {
        super(httpAdapter, authManager, urlBuilder, jsonParser, jsonWriter, jsonPageParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateGroupInviteUrl();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // Any caller reaching a single-invite fetch gets UnsupportedOperationException instead of
        // a URL.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(GroupInvite groupInvite) {
        // Saving an existing invite is likewise unsupported; changes go through the patch URL
        // instead.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return urlBuilder.buildDeleteGroupInviteUrl(reference);
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return urlBuilder.buildPatchGroupInviteUrl(reference);
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<GroupInvite> groupInviteListRef) {
        // The page URL comes from buildGetGroupInviteUrl with a list reference, unlike the
        // per-invite delete and patch builders.
        return urlBuilder.buildGetGroupInviteUrl(groupInviteListRef);
    }

}
