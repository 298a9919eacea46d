/*
 * Reads a whole RemoteConnectionInternalList page from JSON, using the same GsonFactory instance
 * as the single-entity parser.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class RemoteConnectionInternalListJsonParser extends AbstractGsonParser<RemoteConnectionInternalList>  {
   	public RemoteConnectionInternalListJsonParser() {
       	super(GsonFactory.newRemoteConnectionInternalInstance());
	}	

	@Override
	protected RemoteConnectionInternalList read(Gson gson, JsonReader reader) throws IOException {
		// The TypeToken gives Gson the full list type. The entries are still typed as the
		// interface, so each one relies on the same interface-to-class mapping as single reads.
		Type type = new TypeToken<RemoteConnectionInternalList>() {}.getType();
		return gson.fromJson(reader, type);
	}
}
