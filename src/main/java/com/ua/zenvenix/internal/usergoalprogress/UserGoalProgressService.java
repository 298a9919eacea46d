/*
 * Lets AbstractResourceService read pages of goal progress and nothing else. No entity parser or
 * writer is given, only the list parser. Every URL getter except the page one throws
 * UnsupportedOperationException, so create, fetch, save, delete and patch all fail here.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Goal progress is worked out by the server and only read, page by page.
 */
public class UserGoalProgressService extends AbstractResourceService<UserGoalProgress>
{
	public UserGoalProgressService (OkHttpClient httpClient,
	                                AuthenticationManager authManager,
	                                UrlBuilder urlBuilder,
	                                JsonParser<? extends EntityList<UserGoalProgress>> entityListParser)
	{
		// The two nulls take the places of the single-entity parser and the writer.
		super(httpClient, authManager, urlBuilder, null, null, entityListParser);
	}

	@Override
	protected URL getCreateUrl ()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected URL getFetchUrl (Reference ref)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected URL getSaveUrl (UserGoalProgress entity)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected URL getDeleteUrl (Reference ref)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected URL getPatchUrl (Reference ref)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected URL getFetchPageUrl (EntityListRef<UserGoalProgress> ref)
	{
		// Like the goal service, this casts the shared builder to UrlBuilderInternal and throws
		// ClassCastException if it is not one.
		return ((UrlBuilderInternal) urlBuilder).buildFetchUserGoalProgressUrl(ref);
	}
}
