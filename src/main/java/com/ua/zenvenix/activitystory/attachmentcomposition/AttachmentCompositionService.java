/*
 * Sends attachment compositions to the remote service, and create is the only operation it
 * supports. create records the composition in an instance field and then calls the base class
 * create, which asks getCreateUrl for the endpoint. That URL is built from the recorded
 * composition's ref. Each of the other URL hooks throws UnsupportedOperationException, so fetch,
 * save, delete, patch and page requests that reach them fail.
 */
package com.ua.zenvenix.activitystory.attachmentcomposition;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

public class AttachmentCompositionService extends AbstractResourceService<AttachmentComposition> {

    // the composition being created; its ref is used to build the create url
    private AttachmentComposition resource;

    public AttachmentCompositionService(OkHttpClient httpClient, AuthenticationManager authenticationManager, UrlBuilder urlBuilder,
                                        JsonParser<AttachmentComposition> parser, JsonWriter<AttachmentComposition> jsonWriter, JsonParser<? extends EntityList<AttachmentComposition>> listParser) {
        super(httpClient, authenticationManager, urlBuilder, parser, jsonWriter, listParser);
    }

    @Override
    public AttachmentComposition create(AttachmentComposition attachmentComposition) throws UaException {
        // This must be assigned before super.create runs, because getCreateUrl takes no argument
        // and reads this field to find the ref.
        this.resource = attachmentComposition;
        return super.create(attachmentComposition);
    }

    @Override
    protected URL getCreateUrl() {
        // This only works after create has set resource; before that the field is null.
        return urlBuilder.buildCreateCompositionUrl(resource.getRef());
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // Throwing here means any base-class path that needs a fetch URL stops before a request is
        // built.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getSaveUrl(AttachmentComposition attachmentComposition) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<AttachmentComposition> entityListRef) {
        throw new UnsupportedOperationException();
    }

}
