/*
 * Sends a single authenticated JSON POST that subscribes a user to a marketing campaign. Every
 * generic URL hook throws UnsupportedOperationException, so the inherited create, fetch, save,
 * delete, patch and page paths cannot run on this class. subscribeUser builds its own request
 * instead. A failure at any step surfaces as a UaException, and the response is closed on every
 * path.
 */
package com.ua.zenvenix.internal.emailmarketing;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class EmailMarketingService extends AbstractResourceService<Resource> {

    public EmailMarketingService(OkHttpClient okHttpClient, AuthenticationManager authManager, UrlBuilderInternal urlBuilder) {
        // No parsers are supplied, since no response body is ever read.
        super(okHttpClient, authManager, urlBuilder, null, null, null);
    }

    /**
     * This hook and the five after it refuse every call, because the only supported operation
     * builds its URL directly.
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
    protected URL getSaveUrl(Resource resource) {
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
    protected URL getFetchPageUrl(EntityListRef ref) {
        throw new UnsupportedOperationException();
    }

    public void subscribeUser(String campaignId) throws UaException {
        // A null campaign id is rejected before any URL is built or connection made.
        Precondition.isNotNull(campaignId);
        // Declared outside the try so the finally block can reach it, including when the status
        // check throws after a response arrived.
        Response response = null;
        try{
            URL url = ((UrlBuilderInternal)urlBuilder).buildMarketingCampaignUrl();
            // The id is placed between quotes as given; for example, the id abc yields
            // {"campaign_id":"abc"}.
            String body = String.format("{\"campaign_id\":\"%s\"}", campaignId);
            MediaType contentType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(contentType, body);
            // The request asks the base builder for user-level authentication headers.
            Request.Builder builder = createRequestBuilderBase(url, AuthenticationType.USER, null);
            builder.addHeader("Accept","application/json");
            builder.post(requestBody);
            Request request = builder.build();
            response = okHttpClient.newCall(request).execute();
            // The status check sits inside the try, so anything it throws is wrapped by the catch
            // below like any other failure.
            Precondition.isResponseSuccess(response);
        } catch(Exception ex) {
            // Catching Exception converts network IOExceptions and runtime errors alike into
            // UaException, the one type callers handle.
            throw UaException.createUaExceptionWrapper(ex);
        }finally {
            // Closing here releases the response whether the call succeeded or failed;
            // closeQuietly swallows errors from closing so they cannot replace the exception being
            // thrown.
            Util.closeQuietly(response);
        }
    }
}
