/*
 * Implements the entity service for one resource type over OkHttp. Each public call checks its
 * argument, asks the subclass for the URL and authentication type, builds a request with a JSON
 * Accept header and a signature, and passes it to execute. Execute sends the request, retries once
 * after a token refresh on 401, checks the status and parses the body with the parser it is given.
 * IOExceptions and RuntimeExceptions raised anywhere in a call, URL building included, reach the
 * caller as a UaException.
 */
package com.ua.zenvenix.internal;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

/**
 * The REST calls of one kind of resource, made with OkHttp: POST to create, GET to fetch an
 * entity or a page, PUT to save, PATCH and DELETE. Subclasses give the URLs (and, where it is
 * not the user's, the authentication); bodies are written and read with the given JSON writer
 * and parsers. A call the server refuses with 401 is sent once more after the tokens were
 * refreshed.
 */
public abstract class AbstractResourceService<T extends Resource> implements EntityService<T> {

    private static final String HEADER_ACCEPT = "Accept";
    private static final String MEDIA_TYPE_JSON = "application/json";

    protected final OkHttpClient okHttpClient;
    protected final AuthenticationManager authenticationManager;
    protected UrlBuilder urlBuilder;
    /**
     * Reads single entities, that is, the replies of create, fetch, save and patch.
     */
    protected final JsonParser<T> jsonParser;
    protected final JsonWriter<T> jsonWriter;
    /**
     * Reads the reply of fetchPage only.
     */
    protected final JsonParser<? extends EntityList<T>> jsonPageParser;

    public AbstractResourceService(OkHttpClient okHttpClient,
                                   AuthenticationManager authenticationManager,
                                   UrlBuilder urlBuilder,
                                   JsonParser<T> jsonParser,
                                   JsonWriter<T> jsonWriter,
                                   JsonParser<? extends EntityList<T>> jsonPageParser) {
        this.okHttpClient = okHttpClient;
        this.authenticationManager = authenticationManager;
        this.urlBuilder = urlBuilder;
        this.jsonParser = jsonParser;
        this.jsonWriter = jsonWriter;
        this.jsonPageParser = jsonPageParser;
    }

    // == URLs =================================================================================

    protected abstract URL getCreateUrl();

    /**
     * Called inside each call's try block, so a RuntimeException thrown while building a URL
     * reaches the caller as a UaException.
     */
    protected abstract URL getFetchUrl(Reference ref);

    protected abstract URL getSaveUrl(T entity);

    protected abstract URL getDeleteUrl(Reference ref);

    protected abstract URL getPatchUrl(Reference ref);

    protected abstract URL getFetchPageUrl(EntityListRef<T> ref);

    // == Authentication (the user's unless a subclass says otherwise) =========================

    protected AuthenticationType getCreateAuthenticationType() {
        // Overriding one of these also decides whether execute retries that call on 401, since
        // NONE turns the retry off.
        return AuthenticationType.USER;
    }

    protected AuthenticationType getFetchAuthenticationType() {
        return AuthenticationType.USER;
    }

    protected AuthenticationType getFetchPageAuthenticationType() {
        return AuthenticationType.USER;
    }

    protected AuthenticationType getSaveAuthenticationType() {
        return AuthenticationType.USER;
    }

    protected AuthenticationType getPatchAuthenticationType() {
        return AuthenticationType.USER;
    }

    protected AuthenticationType getDeleteAuthenticationType() {
        return AuthenticationType.USER;
    }

    // == Request builders =====================================================================

    /**
     * A request to the URL, signed for the authentication type.
     *
     * @param accept the Accept header to send, or null for none.
     */
    protected Request.Builder createRequestBuilderBase(URL url, AuthenticationType authenticationType, String accept) throws UaException {
        // The builder is returned unbuilt because execute may sign it again and resend it after a
        // 401.
        Request.Builder builder = new Request.Builder().url(url);
        if (accept != null) {
            builder.header(HEADER_ACCEPT, accept);
        }
        authenticationManager.addAuthentication(builder, authenticationType);
        return builder;
    }

    protected Request.Builder createRequestBuilderForCreate(URL url) throws IOException, UaException {
        // Every call asks for JSON in Accept, DELETE included.
        return createRequestBuilderBase(url, getCreateAuthenticationType(), MEDIA_TYPE_JSON);
    }

    protected Request.Builder createRequestBuilderForFetch(URL url) throws IOException, UaException {
        return createRequestBuilderBase(url, getFetchAuthenticationType(), MEDIA_TYPE_JSON);
    }

    protected Request.Builder createRequestBuilderForFetchPage(URL url) throws IOException, UaException {
        return createRequestBuilderBase(url, getFetchPageAuthenticationType(), MEDIA_TYPE_JSON);
    }

    protected Request.Builder createRequestBuilderForSave(URL url) throws IOException, UaException {
        return createRequestBuilderBase(url, getSaveAuthenticationType(), MEDIA_TYPE_JSON);
    }

    protected Request.Builder createRequestBuilderForPatch(URL url) throws IOException, UaException {
        return createRequestBuilderBase(url, getPatchAuthenticationType(), MEDIA_TYPE_JSON);
    }

    protected Request.Builder createRequestBuilderForDelete(URL url) throws IOException, UaException {
        return createRequestBuilderBase(url, getDeleteAuthenticationType(), MEDIA_TYPE_JSON);
    }

    // == EntityService ========================================================================

    /**
     * POSTs the entity.
     *
     * @return the entity as the server returned it, or the given one when the reply has no body.
     */
    @Override
    public T create(T entity) throws UaException {
        Precondition.isNotNull(entity, "entity");
        try {
            Request.Builder builder = createRequestBuilderForCreate(getCreateUrl());
            builder.post(new JsonWriterRequestBody<>(jsonWriter, entity, false));
            // The authentication type is passed on so execute can sign the request the same way
            // again after a 401.
            T created = execute(builder, getCreateAuthenticationType(), jsonParser);
            // A reply without a body gives null from execute, so the caller gets back the entity
            // it sent.
            return created == null ? entity : created;
        } catch (IOException | RuntimeException e) {
            // Network errors and runtime failures, such as a parser or URL error, become a
            // UaException for the caller.
            throw UaException.createUaExceptionWrapper(e);
        }
    }

    @Override
    public T fetch(Reference ref) throws UaException {
        Precondition.isNotNull(ref, "ref");
        try {
            Request.Builder builder = createRequestBuilderForFetch(getFetchUrl(ref));
            builder.get();
            // May return null when the reply has no body; the manager then caches nothing.
            return execute(builder, getFetchAuthenticationType(), jsonParser);
        } catch (IOException | RuntimeException e) {
            throw UaException.createUaExceptionWrapper(e);
        }
    }

    @Override
    public EntityList<T> fetchPage(EntityListRef<T> ref) throws UaException {
        Precondition.isNotNull(ref, "ref");
        try {
            Request.Builder builder = createRequestBuilderForFetchPage(getFetchPageUrl(ref));
            builder.get();
            // The page parser is used, so the result is a list rather than a single entity.
            return execute(builder, getFetchPageAuthenticationType(), jsonPageParser);
        } catch (IOException | RuntimeException e) {
            throw UaException.createUaExceptionWrapper(e);
        }
    }

    /**
     * PUTs the whole entity.
     *
     * @return the entity as the server returned it, or the given one when the reply has no body.
     */
    @Override
    public T save(T entity) throws UaException {
        Precondition.isNotNull(entity, "entity");
        try {
            Request.Builder builder = createRequestBuilderForSave(getSaveUrl(entity));
            builder.put(new JsonWriterRequestBody<>(jsonWriter, entity, false));
            T saved = execute(builder, getSaveAuthenticationType(), jsonParser);
            return saved == null ? entity : saved;
        } catch (IOException | RuntimeException e) {
            throw UaException.createUaExceptionWrapper(e);
        }
    }

    /**
     * PATCHes the resource at the reference with the fields set on the entity.
     *
     * @return the entity as the server returned it, or the given one when the reply has no body.
     */
    @Override
    public T patch(T entity, Reference ref) throws UaException {
        Precondition.isNotNull(entity, "entity");
        Precondition.isNotNull(ref, "ref");
        try {
            Request.Builder builder = createRequestBuilderForPatch(getPatchUrl(ref));
            builder.patch(new JsonWriterRequestBody<>(jsonWriter, entity, false));
            T patched = execute(builder, getPatchAuthenticationType(), jsonParser);
            return patched == null ? entity : patched;
        } catch (IOException | RuntimeException e) {
            throw UaException.createUaExceptionWrapper(e);
        }
    }

    @Override
    public void delete(Reference ref) throws UaException {
        Precondition.isNotNull(ref, "ref");
        try {
            Request.Builder builder = createRequestBuilderForDelete(getDeleteUrl(ref));
            builder.delete();
            // No parser is given, so the reply body is never read and success means only a 2xx
            // status.
            execute(builder, getDeleteAuthenticationType(), null);
        } catch (IOException | RuntimeException e) {
            throw UaException.createUaExceptionWrapper(e);
        }
    }

    // == Execution ============================================================================

    /**
     * Sends the request; on 401 refreshes the tokens, signs it again and sends it once more.
     * Fails with {@link com.ua.zenvenix.UaRequestFailedException} on any other non-2xx status.
     *
     * @param parser reads the reply body; null when the body is not wanted.
     * @return the parsed body, or null when there is no parser or no body.
     */
    protected <E> E execute(Request.Builder builder, AuthenticationType authenticationType, JsonParser<E> parser)
            throws IOException, UaException {
        // Taken before the first send and passed to refreshToken, so the refresh is tied to the
        // time this request began.
        long requestNanos = System.nanoTime();
        Response response = okHttpClient.newCall(builder.build()).execute();
        try {
            // Only signed requests are retried, and only once: a second 401 reaches the status
            // check and fails there.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                    && authenticationType != null && authenticationType != AuthenticationType.NONE) {
                // The refused response is closed before the retry so that its connection is
                // released.
                Util.closeQuietly(response);
                authenticationManager.refreshToken(requestNanos);
                // Signs the same builder again with the refreshed tokens; the URL, method and body
                // stay as first built.
                authenticationManager.addAuthentication(builder, authenticationType);
                response = okHttpClient.newCall(builder.build()).execute();
            }

            Precondition.isResponseSuccess(response);

            ResponseBody body = response.body();
            // Returns null when no parser is wanted, on 204, or when the body is declared empty. A
            // body of unknown length (contentLength -1) is still parsed.
            if (parser == null || body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT
                    || body.contentLength() == 0) {
                return null;
            }
            InputStream in = body.byteStream();
            try {
                return parser.parse(in);
            } finally {
                // The stream is closed even if the parser throws, and the outer finally closes
                // whichever response was kept, the first or the retried one.
                Util.closeQuietly(in);
            }
        } finally {
            Util.closeQuietly(response);
        }
    }
}
