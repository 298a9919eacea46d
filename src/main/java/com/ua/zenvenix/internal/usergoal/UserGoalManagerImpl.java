/*
 * Implements the goal manager by passing each call to the matching AbstractManager method with no
 * logic of its own. Caching, threading and error reporting therefore come from the base class and
 * the service it was given. Builders are created anew on every call and are never shared between
 * callers.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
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

/**
 * Maps the goal method names onto AbstractManager, which owns the caching and executor handling.
 */
public class UserGoalManagerImpl extends AbstractManager<UserGoal> implements UserGoalManager
{
	/**
	 * All five collaborators go to AbstractManager unchanged, and this class keeps no state of its
	 * own.
	 */
	public UserGoalManagerImpl (CacheSettings cacheSettings,
	                            Cache memCache,
	                            DiskCache<UserGoal> diskCache,
	                            EntityService<UserGoal> service,
	                            ExecutorService executorService)
	{
		super(cacheSettings, memCache, diskCache, service, executorService);
	}

	@Override
	public UserGoalBuilder getBuilder ()
	{
		// A fresh builder on each call, so two callers never fill the same goal.
		return new UserGoalBuilderImpl();
	}

	/**
	 * The argument must be a UserGoalImpl because it is cast before the copy is made, so any other
	 * UserGoal implementation throws ClassCastException here.
	 */
	@Override
	public UserGoalBuilder getPatchBuilder (UserGoal userGoal)
	{
		// The patch builder drops the criteria of the goal it is given, so it gets a copy.
		return new UserGoalBuilderImpl(new UserGoalImpl((UserGoalImpl) userGoal));
	}

	@Override
	public UserGoalCriteriaBuilder getCriteriaBuilder ()
	{
		return new UserGoalCriteriaBuilderImpl();
	}

	@Override
	public UserGoalThresholdMetricBuilder getThresholdMetricBuilder ()
	{
		return new UserGoalThresholdMetricBuilderImpl();
	}

	@Override
	public UserGoalIncludedMetricBuilder getIncludedMetricBuilder ()
	{
		return new UserGoalIncludedMetricBuilderImpl();
	}

	@Override
	public UserGoal createUserGoal (UserGoal userGoal) throws UaException
	{
		return create(userGoal);
	}

	@Override
	public Request createUserGoal (UserGoal userGoal, CreateCallback<UserGoal> callback)
	{
		return create(userGoal, callback);
	}

	@Override
	public UserGoal fetchUserGoal (UserGoalRef ref) throws UaException
	{
		return fetch(ref);
	}

	@Override
	public Request fetchUserGoal (UserGoalRef ref, FetchCallback<UserGoal> callback)
	{
		return fetch(ref, callback);
	}

	@Override
	public EntityList<UserGoal> fetchUserGoals (UserGoalListRef ref) throws UaException
	{
		// A goal list goes through fetchPage, not fetch, so it is read as one page named by the
		// list ref.
		return fetchPage(ref);
	}

	@Override
	public Request fetchUserGoals (UserGoalListRef ref, FetchCallback<EntityList<UserGoal>> callback)
	{
		return fetchPage(ref, callback);
	}

	@Override
	public UserGoal patchUserGoal (UserGoal userGoal, UserGoalRef ref) throws UaException
	{
		return patch(userGoal, ref);
	}

	@Override
	public Request patchUserGoal (UserGoal userGoal, UserGoalRef ref, CreateCallback<UserGoal> callback)
	{
		return patch(userGoal, ref, callback);
	}

	@Override
	public UserGoalRef deleteUserGoal (UserGoalRef ref) throws UaException
	{
		return delete(ref);
	}

	@Override
	public Request deleteUserGoal (UserGoalRef ref, DeleteCallback<UserGoalRef> callback)
	{
		return delete(ref, callback);
	}
}
