/*
 * Turns a JSON response stream into ActigraphySettings by letting Gson fill a transfer object and
 * then converting that object into the implementation class.
 */
package com.ua.zenvenix.actigraphysettings;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Parses the HTTP stream and creates instances of {@link ActigraphySettingsImpl}
 * 
 * @deprecated  
 */
@Deprecated
public class ActigraphySettingsJsonParser implements JsonParser<ActigraphySettings> {

	private Gson gson;
	
	public ActigraphySettingsJsonParser(Gson gson){
		this.gson = gson;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ActigraphySettings parse(InputStream inputStream) throws IOException {
		// No charset is given, so the reader decodes with the platform default; the stream is not
		// closed here.
		ActigraphySettingsTO to = gson.fromJson(new JsonReader(new InputStreamReader(inputStream)), ActigraphySettingsTO.class);
		ActigraphySettingsImpl actigraphySettings = ActigraphySettingsTO.fromTransferObject(to);
		return actigraphySettings;
	}
}
