/*
 * Lets Gson handle the RemoteConnectionInternal interface. Reading is sent to the concrete
 * RemoteConnectionInternalImpl class. Writing uses the object's runtime class, so all of its
 * fields are written and not only what the interface declares.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class RemoteConnectionInternalAdapter implements JsonDeserializer<RemoteConnectionInternal>, JsonSerializer<RemoteConnectionInternal> {
	@Override
	public RemoteConnectionInternal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException
	{
		// Gson cannot build an interface, so the concrete class is named here.
		return context.deserialize(json, RemoteConnectionInternalImpl.class);
	}

	@Override
	public JsonElement serialize(RemoteConnectionInternal src, Type typeOfSrc, JsonSerializationContext context)
	{
		return context.serialize(src, src.getClass());
	}
}
