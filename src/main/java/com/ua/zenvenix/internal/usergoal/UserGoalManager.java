/*
 * Declares the goal operations, each offered twice. The blocking form returns the result or throws
 * UaException. The callback form takes a callback and returns a Request at once. It also hands out
 * the builders for a goal, its patch, its criteria and its metrics.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Creates, fetches, patches and deletes a user's goals, and hands out the builders for them.
 */
public interface UserGoalManager
{
	UserGoalBuilder getBuilder ();

	/**
	 * A builder for the changes of the given goal; the goal itself is left as it is.
	 */
	UserGoalBuilder getPatchBuilder (UserGoal userGoal);

	UserGoalCriteriaBuilder getCriteriaBuilder ();

	UserGoalThresholdMetricBuilder getThresholdMetricBuilder ();

	UserGoalIncludedMetricBuilder getIncludedMetricBuilder ();

	UserGoal createUserGoal (UserGoal userGoal) throws UaException;

	Request createUserGoal (UserGoal userGoal, CreateCallback<UserGoal> callback);

	UserGoal fetchUserGoal (UserGoalRef ref) throws UaException;

	Request fetchUserGoal (UserGoalRef ref, FetchCallback<UserGoal> callback);

	EntityList<UserGoal> fetchUserGoals (UserGoalListRef ref) throws UaException;

	Request fetchUserGoals (UserGoalListRef ref, FetchCallback<EntityList<UserGoal>> callback);

	/**
	 * The goal holds the changed values, and the ref names the stored goal they are applied to.
	 */
	UserGoal patchUserGoal (UserGoal userGoal, UserGoalRef ref) throws UaException;

	Request patchUserGoal (UserGoal userGoal, UserGoalRef ref, CreateCallback<UserGoal> callback);

	/**
	 * Returns the reference of the deleted goal rather than the goal itself.
	 */
	UserGoalRef deleteUserGoal (UserGoalRef ref) throws UaException;

	Request deleteUserGoal (UserGoalRef ref, DeleteCallback<UserGoalRef> callback);
}
