/*
 * Supplies the user endpoints to AbstractResourceService, which does the HTTP work; each URL
 * method delegates to UrlBuilder. Creating a user is signed with client credentials. resetPassword
 * builds and sends its own POST because it is not one of the base operations. Users are not
 * deleted or patched through this service.
 */
package com.ua.zenvenix.user;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.net.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Provides the URLs for the HTTP calls on users. Creating an account and resetting a password are
 * signed as the client, since no user is signed in then.
 */
public class UserService extends AbstractResourceService<User> {

    /**
     * Media type of the JSON body sent by resetPassword.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public UserService(OkHttpClient httpClient,
                       AuthenticationManager authenticationManager,
                       UrlBuilder urlBuilder,
                       JsonParser<User> jsonParser,
                       JsonWriter<User> jsonWriter,
                       JsonParser<? extends EntityList<User>> pageParser) {
        super(httpClient, authenticationManager, urlBuilder, jsonParser, jsonWriter, pageParser);
    }

    @Override
    protected AuthenticationType getCreateAuthenticationType() {
        // Uses client authentication because no user is signed in while an account is being
        // created.
        return AuthenticationType.CLIENT;
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateUserUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return urlBuilder.buildGetUserUrl(ref);
    }

    @Override
    protected URL getSaveUrl(User resource) {
        // Saving goes to the URL built from the user's own ref.
        return urlBuilder.buildSaveUserUrl(resource.getRef());
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        // Delete and patch are not offered for users; both of these calls throw.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<User> ref) {
        return urlBuilder.buildGetUserListUrl(ref);
    }

    /**
     * Asks the server to mail a password reset link to the address.
     */
    public void resetPassword(String email) throws UaException {
        Precondition.isNotNull(email, "email");
        try {
            String body = new JSONObject().put("email", email).toString();
            Request.Builder builder = createRequestBuilderBase(urlBuilder.buildResetPasswordUrl(),
                    AuthenticationType.CLIENT, "application/json");
            builder.post(RequestBody.create(JSON, body));
            // Null is passed as the third argument and nothing is returned, so only a failure is
            // reported back to the caller.
            execute(builder, AuthenticationType.CLIENT, null);
        } catch (IOException | JSONException | RuntimeException e) {
            // I/O, JSON and runtime failures all reach the caller as a UaException.
            throw UaException.createUaExceptionWrapper(e);
        }
    }
}
