/*
 * Gives AbstractEntityList the JSON key the entries sit under and a way to turn a page href into a
 * progress list ref.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Paged list of goal progress, read from the "user_goal_progresses" key.
 */
public class UserGoalProgressList extends AbstractEntityList<UserGoalProgress, UserGoalProgressListRef>
{
	private static final String LIST_KEY = "user_goal_progresses";

	@Override
	protected String getListKey ()
	{
		return LIST_KEY;
	}

	@Override
	protected UserGoalProgressListRef createEntityListRef (String href)
	{
		return new UserGoalProgressListRef(href);
	}
}
