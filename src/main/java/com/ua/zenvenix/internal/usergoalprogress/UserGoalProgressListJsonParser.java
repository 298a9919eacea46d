/*
 * Reads a whole page of goal progress with the Gson instance that GsonFactory makes for user
 * goals, letting Gson fill UserGoalProgressList by reflection. The whole response becomes one list
 * object in a single fromJson call.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of goal progress into a UserGoalProgressList.
 */
public class UserGoalProgressListJsonParser extends AbstractGsonParser<UserGoalProgressList>
{
	public UserGoalProgressListJsonParser ()
	{
		super(GsonFactory.newUserGoalInstance());
	}

	@Override
	protected UserGoalProgressList read (Gson gson, JsonReader reader) throws IOException
	{
		return gson.fromJson(reader, UserGoalProgressList.class);
	}
}
