/*
 * Supplies request URLs for the firmware version list resource to the shared resource service base
 * class. Only fetching by reference is supported; asking for a create, save, delete, patch or page
 * URL throws UnsupportedOperationException, so those operations fail before any request is sent.
 */
package com.ua.zenvenix.internal.devicefirmware;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

public class DeviceFirmwareService extends AbstractResourceService<DeviceFirmwareVersionList> {

	public DeviceFirmwareService(OkHttpClient httpClient,
                                 AuthenticationManager authManager,
                                 UrlBuilder builder,
                                 JsonParser<DeviceFirmwareVersionList> jsonParser,
                                 JsonWriter<DeviceFirmwareVersionList> jsonWriter) {
		super(httpClient, authManager, builder, jsonParser, jsonWriter, null);
	}

	@Override
	protected URL getCreateUrl() {
		// Firmware lists can only be read through this service, so any create call fails here,
		// while its URL is being built.
		throw new UnsupportedOperationException();
	}

	@Override
	protected URL getFetchUrl(Reference ref) {
		// The cast requires the UrlBuilder passed to the constructor to be a UrlBuilderInternal;
		// any other implementation fails here with ClassCastException on the first fetch.
		return ((UrlBuilderInternal) urlBuilder).buildDeviceFotaUrl(ref);
	}

	@Override
	protected URL getSaveUrl(DeviceFirmwareVersionList resource) {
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
	protected URL getFetchPageUrl(EntityListRef<DeviceFirmwareVersionList> ref) {
		throw new UnsupportedOperationException();
	}
}
