/*
 * Tells AbstractResourceService which URL to use for each goal operation, while the base class
 * does the HTTP, authentication and JSON work with the parsers and writer passed in. Every URL
 * comes from the shared UrlBuilder cast to UrlBuilderInternal.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.EntityList;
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

/**
 * Service for user goals. Goals are changed by patch only, never saved whole.
 */
public class UserGoalService extends AbstractResourceService<UserGoal>
{
	public UserGoalService (OkHttpClient httpClient,
	                        AuthenticationManager authManager,
	                        UrlBuilder urlBuilder,
	                        JsonParser<UserGoal> parser,
	                        JsonWriter<UserGoal> writer,
	                        JsonParser<? extends EntityList<UserGoal>> entityListParser)
	{
		super(httpClient, authManager, urlBuilder, parser, writer, entityListParser);
	}

	@Override
	protected URL getCreateUrl ()
	{
		// The cast throws ClassCastException if the UrlBuilder given to the constructor is not a
		// UrlBuilderInternal, and the same holds for every getter below.
		return ((UrlBuilderInternal) urlBuilder).buildCreateUserGoalUrl();
	}

	@Override
	protected URL getFetchUrl (Reference ref)
	{
		return ((UrlBuilderInternal) urlBuilder).buildFetchUserGoalUrl(ref);
	}

	@Override
	protected URL getSaveUrl (UserGoal entity)
	{
		// A save routed through the base class ends here with UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	protected URL getDeleteUrl (Reference ref)
	{
		return ((UrlBuilderInternal) urlBuilder).buildDeleteUserGoal(ref);
	}

	@Override
	protected URL getPatchUrl (Reference ref)
	{
		return ((UrlBuilderInternal) urlBuilder).buildPatchUserGoalUrl(ref);
	}

	@Override
	protected URL getFetchPageUrl (EntityListRef<UserGoal> ref)
	{
		return ((UrlBuilderInternal) urlBuilder).buildFetchUserGoalListUrl(ref);
	}
}
