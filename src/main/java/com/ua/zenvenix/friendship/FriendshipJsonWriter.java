/*
 * Writes a single Friendship as JSON by converting it to a FriendshipTransferObject and passing
 * that to the Gson instance given at construction.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class FriendshipJsonWriter extends AbstractGsonWriter<Friendship> {

    public FriendshipJsonWriter(Gson gson) {
        super(gson);
    }

    @Override
    protected void write(Friendship friendship, Gson gson, OutputStreamWriter writer) throws IOException {

        // Gson serializes the transfer object instead of the Friendship itself, so the JSON's
        // shape follows the transfer object's fields.
        FriendshipTransferObject transferObject = FriendshipTransferObject.fromFriendship(friendship);
        gson.toJson(transferObject, writer);
    }
}
