/*
 * Page of goals whose entries and paging links AbstractEntityList reads; this class gives the list
 * key and wraps hrefs in UserGoalListRef.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Paged list of goals, read from the "user_goals" key.
 */
public class UserGoalList extends AbstractEntityList<UserGoal, UserGoalListRef>
{
	private static final String LIST_KEY = "user_goals";

	@Override
	protected String getListKey ()
	{
		return LIST_KEY;
	}

	@Override
	protected UserGoalListRef createEntityListRef (String href)
	{
		return new UserGoalListRef(href);
	}
}
