/*
 * Read-only role service: single-role and role-list URLs come from the shared UrlBuilder, while
 * the create, save, delete and patch URL hooks return null.
 */
package com.ua.zenvenix.role;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

public class RoleService extends AbstractResourceService<Role> {

    /**
     * Kept here as well as handed to the base class, because the URL hooks below call it directly.
     */
    private final UrlBuilder urlBuilder;

    public RoleService(OkHttpClient okHttpClient, AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder, JsonParser<Role> jsonParser, JsonParser<? extends EntityList<Role>> jsonPageParser) {
        super(okHttpClient, authenticationManager, urlBuilder, jsonParser, null, jsonPageParser);
        this.urlBuilder = urlBuilder;
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return urlBuilder.buildGetRoleUrl(reference);
    }

    @Override
    protected URL getSaveUrl(Role role) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Role> entityListRef) {
        // The passed list reference is ignored, so every page request resolves to the same role
        // list URL, built with a null argument.
        return urlBuilder.buildGetRolesUrl(null);
    }
}
