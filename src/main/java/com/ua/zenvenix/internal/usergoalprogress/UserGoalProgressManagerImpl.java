/*
 * Exposes only paged reads of goal progress, passing each one to AbstractManager.fetchPage so the
 * shared caching and executor handling apply. The blocking and callback forms take the same list
 * ref.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

public class UserGoalProgressManagerImpl extends AbstractManager<UserGoalProgress> implements UserGoalProgressManager
{
	/**
	 * The caches and executor are kept by AbstractManager, and this class adds no state.
	 */
	public UserGoalProgressManagerImpl (CacheSettings cacheSettings,
	                                    Cache memCache,
	                                    DiskCache<UserGoalProgress> diskCache,
	                                    EntityService<UserGoalProgress> service,
	                                    ExecutorService executorService)
	{
		super(cacheSettings, memCache, diskCache, service, executorService);
	}

	@Override
	public EntityList<UserGoalProgress> fetchUserGoalProgress (UserGoalProgressListRef ref) throws UaException
	{
		return fetchPage(ref);
	}

	@Override
	public Request fetchUserGoalProgress (UserGoalProgressListRef ref, FetchCallback<EntityList<UserGoalProgress>> callback)
	{
		return fetchPage(ref, callback);
	}
}
