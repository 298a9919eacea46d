/*
 * Builds the sendable form of a friendship page by converting each friendship with
 * FriendshipTransferObject.fromFriendship and placing the list under "_embedded" in a single
 * "friendships" entry.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The JSON form of a page of friendships that is sent: the friendships under "_embedded".
 */
public class FriendshipPageTransferObject {

    @SerializedName("_embedded")
    Map<String, ArrayList<FriendshipTransferObject>> embedded;

    public FriendshipPageTransferObject() {
    }

    public static FriendshipPageTransferObject toTransferObject(FriendshipListImpl page) {
        // A null page gives a null result rather than an empty wrapper.
        if (page == null) {
            return null;
        }
        // Sized from the page's size so the list need not grow while converting.
        ArrayList<FriendshipTransferObject> friendships = new ArrayList<>(page.getSize());
        for (Friendship friendship : page.getAll()) {
            friendships.add(FriendshipTransferObject.fromFriendship(friendship));
        }
        FriendshipPageTransferObject to = new FriendshipPageTransferObject();
        to.embedded = new HashMap<>(1);
        to.embedded.put("friendships", friendships);
        return to;
    }
}
