/*
 * Supplies endpoint URLs for data source priority resources to the generic resource service it
 * extends. Create, single fetch and page fetch URLs come from the shared UrlBuilder. Save, delete
 * and patch throw UnsupportedOperationException instead of returning a URL.
 */
package com.ua.zenvenix.actigraphy.datasourcepriority;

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

public class DataSourcePriorityService extends AbstractResourceService<DataSourcePriority> {

	/**
	 * Every collaborator is handed unchanged to the superclass; the page parser yields an
	 * EntityList of priorities rather than a single entity.
	 */
	public DataSourcePriorityService(OkHttpClient okHttpClient,
							AuthenticationManager authManager,
							UrlBuilder urlBuilder,
							JsonParser<DataSourcePriority> jsonParser,
							JsonWriter<DataSourcePriority> jsonWriter,
							JsonParser<? extends EntityList<DataSourcePriority>> jsonPageParser) {
		super(okHttpClient, authManager, urlBuilder, jsonParser, jsonWriter, jsonPageParser);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected URL getCreateUrl() {
		return urlBuilder.buildCreateDataSourcePriorityUrl();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected URL getFetchUrl(Reference reference) {
		return urlBuilder.buildFetchDataSourcePriorityUrl(reference);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected URL getSaveUrl(DataSourcePriority dataSourcePriorityResource) {
		// Throwing rather than returning null makes any request for a save URL fail at once with
		// an unchecked exception; delete and patch below behave the same way.
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected URL getDeleteUrl(Reference reference) {
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected URL getPatchUrl(Reference reference) {
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected URL getFetchPageUrl(EntityListRef<DataSourcePriority> dataSourcePriorityRef) {
		// The list reference is passed straight through, so any paging or filter state it carries
		// reaches the URL builder.
		return urlBuilder.buildFetchDataSourcePriorityListUrl(dataSourcePriorityRef);
	}
}
