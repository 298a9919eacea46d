/*
 * Reads a page of users in two passes. First Gson maps the page's own fields into a UserList after
 * the embedded block has been taken out. Then each user under the embedded "user" array is
 * converted through UserTO and appended, so users never go through Gson's direct mapping into
 * UserImpl.
 */
package com.ua.zenvenix.user;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of users; each user is read through its transfer object.
 */
public class UserListJsonParser extends AbstractGsonParser<EntityList<User>> {

    private static final String EMBEDDED = "_embedded";
    private static final String LIST_KEY = "user";

    public UserListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<User> read(Gson gson, JsonReader reader) throws IOException {
        JsonObject json = gson.fromJson(reader, JsonObject.class);
        // Removing "_embedded" first keeps Gson from binding the users straight into the list,
        // while the page fields that are left still bind.
        JsonElement embedded = json.remove(EMBEDDED);
        UserList list = gson.fromJson(json, UserList.class);
        // A missing or non-object "_embedded", or a missing or non-array "user" entry, adds no
        // users rather than failing.
        if (embedded != null && embedded.isJsonObject()) {
            JsonElement users = embedded.getAsJsonObject().get(LIST_KEY);
            if (users != null && users.isJsonArray()) {
                for (JsonElement user : (JsonArray) users) {
                    list.add(UserTO.fromTransferObject(gson.fromJson(user, UserTO.class)));
                }
            }
        }
        return list;
    }
}
