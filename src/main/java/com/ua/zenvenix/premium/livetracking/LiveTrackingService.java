/*
 * Supplies the live tracker endpoints to the shared resource service base, which is given the HTTP
 * client, authentication manager, parsers and writer. Each URL hook casts the stored url builder
 * to the premium UrlBuilder, so the builder passed in must be of that type or the hooks throw
 * ClassCastException. Patch requests get an extra header.
 */
package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.premium.net.UrlBuilder;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LiveTrackingService extends AbstractResourceService<LiveTracking> {
    public LiveTrackingService(OkHttpClient okHttpClient, AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<LiveTracking> resourceJsonParser, JsonWriter<LiveTracking> resourceJsonWriter, JsonParser<? extends EntityList<LiveTracking>> pageJsonParser) {
        super(okHttpClient, authenticationManager, urlBuilder, resourceJsonParser, resourceJsonWriter, pageJsonParser);
    }

    @Override
    protected URL getCreateUrl() {
        // Creation needs no reference, so the URL comes from the builder alone.
        return ((UrlBuilder) urlBuilder).buildCreateLiveTrackerUrl();
    }

    @Override
    protected URL getFetchUrl(Reference ref) {
        return ((UrlBuilder) urlBuilder).buildFetchLiveTrackerUrl(ref);
    }

    @Override
    protected URL getSaveUrl(LiveTracking resource) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference ref) {
        return ((UrlBuilder) urlBuilder).buildDeleteLiveTrackerUrl(ref);
    }

    @Override
    protected URL getPatchUrl(Reference ref) {
        return ((UrlBuilder) urlBuilder).buildPatchLiveTrackerUrl(ref);
    }

    @Override
    protected Request.Builder createRequestBuilderForPatch(URL url) throws IOException, UaException {
        // Starts from the base patch request, so the headers it already set are kept.
        Request.Builder builder = super.createRequestBuilderForPatch(url);
        // Prefer: return=minimal asks the server to answer the patch without a resource body.
        builder.addHeader("Prefer","return=minimal");
        return builder;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<LiveTracking> reference) {
        // The list URL is derived from the list reference.
        return ((UrlBuilder)this.urlBuilder).buildFetchLiveTrackerListUrl(reference);
    }
}
