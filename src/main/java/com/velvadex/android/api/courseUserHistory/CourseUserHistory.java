/*
 * Gson model of the output object of the user-history reply, wrapping one nested object that holds
 * a single count.
 */
package com.velvadex.android.api.courseUserHistory;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's history on one course. Filled by Gson; the history is null when the key
 * is absent.
 */
public class CourseUserHistory
{
    @SerializedName("history")
    private HistoryTO history;

    public HistoryTO getHistory() {
        return history;
    }

    public static class HistoryTO
    {
        /**
         * Gson leaves this at 0 when the key is missing, which reads the same as never completed.
         */
        @SerializedName("times_done")
        private int timesDone;

        /**
         * How many times the user has completed the course.
         */
        public int getTimesDone() {
            return timesDone;
        }
    }
}
