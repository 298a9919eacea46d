/*
 * Writes a page of friendships, held in a FriendshipListImpl, as JSON by first converting it to a
 * FriendshipPageTransferObject. Unlike FriendshipJsonWriter, it builds its own Gson instead of
 * taking one from the caller.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class FriendshipPageJsonWriter extends AbstractGsonWriter<FriendshipListImpl> {

    public FriendshipPageJsonWriter() {
        // Each writer gets a new Gson from GsonFactory when it is constructed.
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(FriendshipListImpl friendshipPage, Gson gson, OutputStreamWriter writer) throws IOException {

        FriendshipPageTransferObject transferObject = FriendshipPageTransferObject.toTransferObject(friendshipPage);
        gson.toJson(transferObject, writer);
    }
}
