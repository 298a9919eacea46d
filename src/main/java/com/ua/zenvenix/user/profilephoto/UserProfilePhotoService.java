/*
 * Supplies the URLs that AbstractResourceService uses for HTTP calls on profile photos. Only
 * fetching is supported, and its URL comes from the inherited urlBuilder. Create, save, delete,
 * patch and page fetch each throw UnsupportedOperationException as soon as their URL is requested.
 */
package com.ua.zenvenix.user.profilephoto;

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
 * Provides the URLs for the HTTP calls on UserProfilePhoto resources.
 */
public class UserProfilePhotoService extends AbstractResourceService<UserProfilePhoto> {

    /**
     * Every argument passes unchanged to the superclass, which provides the urlBuilder used by
     * getFetchUrl.
     */
    public UserProfilePhotoService(OkHttpClient httpClient,
            AuthenticationManager authenticationManager,
            UrlBuilder urlBuilder,
            JsonParser<UserProfilePhoto> jsonParser,
            JsonWriter<UserProfilePhoto> jsonWriter,
            JsonParser<? extends EntityList<UserProfilePhoto>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Profile photos cannot be created through this service; asking for a create URL always
        // throws.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        // The whole reference goes to UrlBuilder, which decides how its id and href become the
        // request URL.
        return urlBuilder.buildGetUserProfilePhotoUrl(ref);
    }

    @Override
    protected URL getSaveUrl(UserProfilePhoto resource) {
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
    protected URL getFetchPageUrl(EntityListRef<UserProfilePhoto> ref) {
        // No paged listing of profile photos is offered here, so page fetches are refused as well.
        throw new UnsupportedOperationException();
    }
}
