/*
 * Criteria item holding the leaderboard sort direction, which CriteriaImpl stores under the sort
 * key.
 */
package com.ua.zenvenix.group.objective;

import com.google.gson.annotations.SerializedName;

/**
 * The order of the leaderboard.
 */
public class SortCriteriaItem extends CriteriaItem<SortCriteriaItem.Value> {

    public static final String NAME = "sort";

    public enum Value {
        /**
         * Gson writes and reads these constants as lowercase strings, so ASC becomes asc.
         */
        @SerializedName("asc")
        ASC,
        @SerializedName("desc")
        DESC
    }

    public SortCriteriaItem() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
