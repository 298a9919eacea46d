/*
 * Reads a page of goals into a UserGoalList with the user-goal Gson. A plain class literal is
 * enough here because UserGoalList has no type parameters of its own.
 */
package com.ua.zenvenix.internal.usergoal;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of goals into a UserGoalList.
 */
public class UserGoalListJsonParser extends AbstractGsonParser<UserGoalList>
{
	public UserGoalListJsonParser ()
	{
		super(GsonFactory.newUserGoalInstance());
	}

	@Override
	protected UserGoalList read (Gson gson, JsonReader reader) throws IOException
	{
		return gson.fromJson(reader, UserGoalList.class);
	}
}
