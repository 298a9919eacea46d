/*
 * One leaderboard entry mapped by Gson: a time-zoned date string, the user, the average pace and
 * the time taken.
 */
package com.velvadex.android.api.routeLeaderboard;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.Utils;

public class RouteWorkout 
{
    @SerializedName("date_tz")
    private String date;
    
    @SerializedName("user")
    private User user;

    @SerializedName("avg_pace")
    private Double avgPace;

    @SerializedName("time_taken")
    private Integer timeTaken;

    /**
     * Has no JSON key of its own; it is built from date on first use.
     */
    private DateTime dateTime;

    public RouteWorkout(String date, User user, Double avgPace, Integer timeTaken) {
        this.date = date;
        this.user = user;
        this.avgPace = avgPace;
        this.timeTaken = timeTaken;
    }

    /**
     * Parses date into a DateTime on the first call and returns that cached object on every later
     * call.
     */
    public DateTime getDate() {
        if (dateTime == null) {
            dateTime = new DateTime();
            dateTime.setDateTimeTimeZone(date);
        }
        return dateTime;
    }

    public User getUser() {
        return user;
    }

    /**
     * Passes the raw avgPace through Utils.minPerMileToSecondsPerMeter on every call; the result
     * is not cached.
     */
    public Double getAvgPace() {
        return Utils.minPerMileToSecondsPerMeter(avgPace);
    }

    public Integer getTimeTaken() {
        return timeTaken;
    }
}
