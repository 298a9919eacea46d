/*
 * Serializes ActigraphySettings for a request body by mapping the value to a request transfer
 * object, which Gson writes to the supplied writer.
 */
package com.ua.zenvenix.actigraphysettings;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Serializes a instance of {@link ActigraphySettingsRequestTO}
 *  
 * @deprecated 
 */
@Deprecated
public class ActigraphySettingsRequestWriter extends AbstractGsonWriter<ActigraphySettings> {

	/**
	 * Default constructor.
	 */
	public ActigraphySettingsRequestWriter() {
		// A fresh Gson from the shared factory is used rather than one passed in.
		super(GsonFactory.newInstance());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void write(ActigraphySettings value, Gson gson, OutputStreamWriter outputWriter) throws IOException {
		ActigraphySettingsRequestTO to = ActigraphySettingsRequestTO.toTransferObject(value);
		gson.toJson(to, outputWriter);
	}
}
