package com.ua.zenvenix.user;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class UserJsonWriter extends AbstractGsonWriter<User>{

    /**
     * Creates a UserJsonWriter with the passed in gson object
     * @param gson the Gson instance used for serialization
     */
    public UserJsonWriter(Gson gson){
        super(gson);
    }

    @Override
    protected void write(User user, Gson gson, OutputStreamWriter writer) throws IOException {
        // Users are serialized through the UserTO transfer object, never directly, so the JSON
        // layout follows UserTO.
        UserTO uto = UserTO.toTransferObject(user);
        gson.toJson(uto, writer);
    }

}
