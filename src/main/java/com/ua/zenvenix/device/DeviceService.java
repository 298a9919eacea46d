/*
 * Supplies the device endpoints for the generic resource service. Each operation the base class
 * performs asks one of these hooks for its URL, and the hooks delegate to the shared UrlBuilder.
 * Delete and patch are not offered for devices.
 */
package com.ua.zenvenix.device;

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
 * The DeviceService builds the needed URLs based on the provided reference and returns the json parsed responses.
 * 
 *
 */
public class DeviceService extends AbstractResourceService<Device> {

    /**
     * Create a new service
     */
    public DeviceService(OkHttpClient okHttpClient, AuthenticationManager authManager, UrlBuilder urlBuilder, JsonParser<Device> deviceJsonParser,
            JsonWriter<Device> jsonWriter, JsonParser<? extends EntityList<Device>> jsonListParser) {
        super(okHttpClient, authManager, urlBuilder, deviceJsonParser, jsonWriter, jsonListParser);
    }

    @Override
    protected URL getCreateUrl() {
        return urlBuilder.buildCreateDeviceUrl();
    }

    @Override
    protected URL getFetchUrl(Reference resourceRef) {
        return urlBuilder.buildGetDeviceUrl(resourceRef);
    }

    @Override
    protected URL getSaveUrl(Device resource) {
        // The update URL is built from the device's own ref, which for a parsed DeviceImpl comes
        // from its "self" link.
        return urlBuilder.buildUpdateDeviceUrl(resource.getRef());
    }

    @Override
    protected URL getDeleteUrl(Reference resourceRef) {
        // Any attempt to delete a device through this service fails with
        // UnsupportedOperationException; getPatchUrl behaves the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    protected URL getPatchUrl(Reference resourceRef) {
        throw new UnsupportedOperationException();
    }


    @Override
    protected URL getFetchPageUrl(EntityListRef<Device> pageRef) {
        return urlBuilder.buildGetDeviceListUrl(pageRef);
    }

}
