/*
 * Gson model of the standings part of the reply: a list of entries, each nesting the user, the
 * workout and that workout's achievement names. The list getters never return null, so callers can
 * iterate without checks. The scalar fields fall back to Gson's defaults when their keys are
 * missing.
 */
package com.velvadex.android.api.courseLeaderboard.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The ranked entries of a course leaderboard, best first. Filled by Gson.
 */
public class StandingsTO
{
    @SerializedName("entries")
    private List<StandingsEntryTO> entries;

    /**
     * Never null: an absent list reads as empty.
     */
    public List<StandingsEntryTO> getEntries() {
        return entries != null ? entries : Collections.<StandingsEntryTO>emptyList();
    }

    public int getNumEntries() {
        // Counts through getEntries, so an absent list gives 0.
        return getEntries().size();
    }

    /**
     * One user's place on the leaderboard: rank, points, best time (seconds) and the workout that
     * set it.
     */
    public static class StandingsEntryTO
    {
        @SerializedName("user")
        private UserTO user;

        /**
         * Stays 0 when the key is missing from an entry, and so do points and duration.
         */
        @SerializedName("rank")
        private int rank;

        @SerializedName("points")
        private double points;

        @SerializedName("duration")
        private int duration;

        @SerializedName("workout")
        private WorkoutTO workout;

        /**
         * Null when the entry has no user object; the same holds for getWorkout.
         */
        public UserTO getUser() {
            return user;
        }

        public int getRank() {
            return rank;
        }

        public double getPoints() {
            return points;
        }

        public int getDuration() {
            return duration;
        }

        public WorkoutTO getWorkout() {
            return workout;
        }

        /**
         * The ranked user's id, kept as a string, and the name to show.
         */
        public static class UserTO
        {
            @SerializedName("id")
            private String id;

            @SerializedName("display_name")
            private String displayName;

            public String getId() {
                return id;
            }

            public String getDisplayName() {
                return displayName;
            }
        }

        public static class WorkoutTO
        {
            @SerializedName("achievements")
            private List<AchievementsTO> achievements;

            /**
             * Never null: an absent list reads as empty.
             */
            public List<AchievementsTO> getAchievements() {
                return achievements != null ? achievements : Collections.<AchievementsTO>emptyList();
            }

            /**
             * An award the workout earned on the course; the short name picks its icon.
             */
            public static class AchievementsTO
            {
                @SerializedName("short_name")
                private String shortName;

                public String getShortName() {
                    // Null when the key is absent; the value is passed on as received.
                    return shortName;
                }
            }
        }
    }
}
