/*
 * Lets Gson read and write goals declared by their interface type: reading builds the concrete
 * UserGoalImpl, and writing hands the object back to Gson under its runtime class.
 */
package com.ua.zenvenix.internal.usergoal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UserGoalAdapter implements JsonSerializer<UserGoal>, JsonDeserializer<UserGoal>
{
	@Override
	public UserGoal deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
	{
		return context.deserialize(json, UserGoalImpl.class);
	}

	@Override
	public JsonElement serialize (UserGoal src, Type typeOfSrc, JsonSerializationContext context)
	{
		// Using the runtime class rather than typeOfSrc makes Gson write the concrete class's
		// fields.
		return context.serialize(src, src.getClass());
	}
}
