/*
 * Writes one RemoteConnectionInternal as JSON. It uses the same GsonFactory method as both
 * parsers, so reading and writing share one Gson configuration.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class RemoteConnectionInternalJsonWriter extends AbstractGsonWriter<RemoteConnectionInternal>  {
   	public RemoteConnectionInternalJsonWriter() {
       	super(GsonFactory.newRemoteConnectionInternalInstance());
	}	

	@Override
	protected void write(RemoteConnectionInternal entity, Gson gson, OutputStreamWriter writer) throws IOException {
		gson.toJson(entity, writer);
	}
}
