/*
 * Supplies the generic resource service with the URLs for user roles. Only create and fetch
 * resolve to addresses, both built by UrlBuilder; save, delete, patch and page fetch return null.
 * The same UrlBuilder goes to the base class and is kept for these lookups.
 */
package com.ua.zenvenix.user.role;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

public class UserRoleService extends AbstractResourceService<UserRole> {

    private final UrlBuilder urlBuilder;


    public UserRoleService(OkHttpClient okHttpClient, AuthenticationManager authenticationManager,
                           UrlBuilder urlBuilder, JsonParser<UserRole> jsonParser,
                           JsonWriter<UserRole> jsonWriter) {
        // The base class receives null for its last parameter.
        super(okHttpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, null);
        // Kept here because the URL methods below need the builder.
        this.urlBuilder = urlBuilder;
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateUserRoleUrl();
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The role address comes from the caller's reference.
        return urlBuilder.buildGetUserRoleUrl(reference);
    }

    @Override
    protected URL getSaveUrl(UserRole resource) {
        // No URL for this or the three methods below; the base receives null.
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference resource) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserRole> next) {
        return null;
    }
}
