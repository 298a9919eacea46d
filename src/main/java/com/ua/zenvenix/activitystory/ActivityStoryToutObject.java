/*
 * A feed promotion used as a story object. Its subtype, read from the JSON names below, says which
 * kind of promotion it is and can also be set.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion placed in the feed.
 */
public interface ActivityStoryToutObject extends ActivityStoryObject {

    enum Subtype {
        @SerializedName("find_friends")
        FIND_FRIENDS,
        @SerializedName("product_static")
        PRODUCT_STATIC,
        @SerializedName("product_carousel")
        PRODUCT_CAROUSEL
    }

    Subtype getSubtype();

    void setSubtype(Subtype subtype);
}
