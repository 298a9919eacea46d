package com.ua.zenvenix.internal.userlink;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * UserLinkJsonWriter is used to write JSON representations of {@link UserLink} objects.
 */
public class UserLinkJsonWriter extends AbstractGsonWriter<UserLink> {

    /**
     * Constructs a new JsonWriter for a {@link UserLink} object.
     */
    public UserLinkJsonWriter() {
        super(GsonFactory.newUserLinkInstance());
    }
    
	@Override
	protected void write(UserLink entity, Gson gson, OutputStreamWriter writer) throws IOException {
		// Passing UserLink.class as the declared type selects the adapter registered for the
		// interface rather than reflecting over the concrete class.
		gson.toJson(entity, UserLink.class, writer);
	}
}
