/*
 * Offers goal progress pages in two forms: a blocking form that throws UaException, and a callback
 * form that returns a Request.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Fetches the progress of goals.
 */
public interface UserGoalProgressManager
{
	EntityList<UserGoalProgress> fetchUserGoalProgress (UserGoalProgressListRef ref) throws UaException;

	Request fetchUserGoalProgress (UserGoalProgressListRef ref, FetchCallback<EntityList<UserGoalProgress>> callback);
}
