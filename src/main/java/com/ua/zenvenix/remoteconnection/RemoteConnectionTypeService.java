/*
 * Talks to the HTTP API for two things. It fetches pages of remote connection types through the
 * base resource service, and it reads and patches the actigraphy settings with its own parser and
 * writer. Both settings calls build a request on the same actigraphy settings URL and run it
 * through the base execute with the matching authentication type. Each wraps any IOException or
 * RuntimeException in a UaException. Every single-entity URL throws UnsupportedOperationException,
 * so page fetches are the only base operation that works.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.actigraphysettings.ActigraphySettings;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Lists the remote connection types, and reads and writes the user's recorder priorities (the
 * actigraphy settings) that rank them.
 */
public class RemoteConnectionTypeService extends AbstractResourceService<RemoteConnectionType> {

    private final JsonParser<ActigraphySettings> settingsParser;
    private final JsonWriter<ActigraphySettings> settingsWriter;

    public RemoteConnectionTypeService(OkHttpClient okHttpClient,
                                       AuthenticationManager authenticationManager,
                                       UrlBuilder urlBuilder,
                                       JsonParser<? extends EntityList<RemoteConnectionType>> jsonPageParser,
                                       JsonParser<ActigraphySettings> settingsParser,
                                       JsonWriter<ActigraphySettings> settingsWriter) {
        // No single-entity parser or writer is given, matching the URL methods below that refuse
        // single-entity calls.
        super(okHttpClient, authenticationManager, urlBuilder, null, null, jsonPageParser);
        this.settingsParser = settingsParser;
        this.settingsWriter = settingsWriter;
    }

    public ActigraphySettings fetchActigraphySettings() throws UaException {
        try {
            Request.Builder builder = createRequestBuilderForFetch(urlBuilder.buildGetActigraphySettingsUrl());
            // The response is decoded with settingsParser, not the page parser given to the base
            // class.
            return execute(builder.get(), getFetchAuthenticationType(), settingsParser);
        } catch (IOException | RuntimeException e) {
            // Wrapping RuntimeException as well means parser and URL failures reach callers as
            // UaException, like network errors.
            throw UaException.createUaExceptionWrapper(e);
        }
    }

    public ActigraphySettings patchActigraphySettings(ActigraphySettings settings) throws UaException {
        try {
            Request.Builder builder = createRequestBuilderForPatch(urlBuilder.buildGetActigraphySettingsUrl());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The settings are serialized fully in memory before the body is built, so a writer
            // failure happens before anything is sent.
            settingsWriter.write(settings, body);
            // Sent as a PATCH with a UTF-8 JSON content type.
            builder.patch(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toByteArray()));
            ActigraphySettings patched = execute(builder, getPatchAuthenticationType(), settingsParser);
            // A null parse result falls back to the settings that were sent, so a completed patch
            // still returns a value.
            return patched == null ? settings : patched;
        } catch (IOException | RuntimeException e) {
            throw UaException.createUaExceptionWrapper(e);
        }
    }

    /**
     * Single-entity URLs are refused; any base operation that needs one fails with
     * UnsupportedOperationException.
     */
    @Override
    protected URL getCreateUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(RemoteConnectionType entity) {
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

    /**
     * The only URL this service builds for the base class, derived from the list reference.
     */
    @Override
    protected URL getFetchPageUrl(EntityListRef<RemoteConnectionType> ref) {
        return urlBuilder.buildGetRemoteConnectionTypeListUrl(ref);
    }
}
