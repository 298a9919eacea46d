/*
 * Reads JSON into a SuggestedFriendsListImpl using the Gson given to the constructor. Gson picks
 * its adapter from the type captured below.
 */
package com.ua.zenvenix.suggestedfriends;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

public class SuggestedFriendsListJsonParser extends AbstractGsonParser<SuggestedFriendsListImpl> {

	public SuggestedFriendsListJsonParser(Gson gson) {
		super(gson);
	}

	@Override
	protected SuggestedFriendsListImpl read(Gson gson, JsonReader reader)
			throws IOException {

		// The anonymous TypeToken subclass captures SuggestedFriendsListImpl as a Type at runtime,
		// and fromJson uses it to choose how to build the result.
		Type type = new TypeToken<SuggestedFriendsListImpl>() {
		}.getType();

		return gson.fromJson(reader, type);
	}
}
