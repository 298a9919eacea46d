/*
 * Lets Gson read and write criteria declared by their interface type: reading builds
 * UserGoalCriteriaImpl, and writing serializes under the runtime class so the concrete fields are
 * written.
 */
package com.ua.zenvenix.internal.usergoal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UserGoalCriteriaAdapter implements JsonDeserializer<UserGoalCriteria>, JsonSerializer<UserGoalCriteria>
{
	@Override
	public UserGoalCriteria deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
	{
		return context.deserialize(json, UserGoalCriteriaImpl.class);
	}

	@Override
	public JsonElement serialize (UserGoalCriteria src, Type typeOfSrc, JsonSerializationContext context)
	{
		return context.serialize(src, src.getClass());
	}
}
