/*
 * Reads one RemoteConnectionInternal from JSON with a Gson instance from GsonFactory. Because it
 * asks for the interface type, that instance must know how to build a concrete class for it.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class RemoteConnectionInternalJsonParser extends AbstractGsonParser<RemoteConnectionInternal>  {
   	public RemoteConnectionInternalJsonParser() {
       	super(GsonFactory.newRemoteConnectionInternalInstance());
	}	

	@Override
	protected RemoteConnectionInternal read(Gson gson, JsonReader reader) throws IOException {
		return gson.fromJson(reader, RemoteConnectionInternal.class);
	}
}
