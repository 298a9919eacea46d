/*
 * Reads one goal's JSON into a UserGoalImpl, using the user-goal Gson from GsonFactory that the
 * goal writer and list parser also use.
 */
package com.ua.zenvenix.internal.usergoal;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * JSON parser for {@link UserGoalImpl}s.
 */
public class UserGoalJsonParser extends AbstractGsonParser<UserGoal>
{
	public UserGoalJsonParser ()
	{
		super(GsonFactory.newUserGoalInstance());
	}

	@Override
	protected UserGoal read (Gson gson, JsonReader reader) throws IOException
	{
		return gson.fromJson(reader, UserGoalImpl.class);
	}
}
