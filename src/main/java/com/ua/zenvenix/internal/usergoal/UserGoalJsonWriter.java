/*
 * Writes a goal as JSON with the user-goal Gson from GsonFactory. Gson picks fields by the goal's
 * runtime class, and the writer is neither flushed nor closed here.
 */
package com.ua.zenvenix.internal.usergoal;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a goal as JSON for create and patch.
 */
public class UserGoalJsonWriter extends AbstractGsonWriter<UserGoal>
{
	public UserGoalJsonWriter ()
	{
		super(GsonFactory.newUserGoalInstance());
	}

	@Override
	protected void write (UserGoal resource, Gson gson, OutputStreamWriter writer) throws IOException
	{
		gson.toJson(resource, writer);
	}
}
