/*
 * Builds the JSON body sent for a friendship by copying status and message from a Friendship, plus
 * its links when the source object is itself an ApiTransferObject.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;

/**
 * The JSON form of a friendship that is sent: its status, message and links.
 */
public class FriendshipTransferObject extends ApiTransferObject {

    @SerializedName("status")
    FriendshipStatus status;

    @SerializedName("message")
    String message;

    public FriendshipTransferObject() {
    }

    /**
     * Returns null for a null friendship. Links are copied only when the instance extends
     * ApiTransferObject, so any other Friendship implementation yields an object with no links.
     */
    public static FriendshipTransferObject fromFriendship(Friendship friendship) {
        if (friendship == null) {
            return null;
        }
        FriendshipTransferObject to = new FriendshipTransferObject();
        to.status = friendship.getStatus();
        to.message = friendship.getMessage();
        if (friendship instanceof ApiTransferObject) {
            to.copyLinkMap(((ApiTransferObject) friendship).getLinkMap());
        }
        return to;
    }
}
