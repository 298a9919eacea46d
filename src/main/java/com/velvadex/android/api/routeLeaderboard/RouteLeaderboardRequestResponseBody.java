/*
 * Gson-mapped leaderboard response holding the route's name under "route" and its workouts under
 * "workouts".
 */
package com.velvadex.android.api.routeLeaderboard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteLeaderboardRequestResponseBody 
{
    @SerializedName("route")
    private String routeName;
    
    @SerializedName("workouts")
    private List<RouteWorkout> workouts;

    public RouteLeaderboardRequestResponseBody(String routeName, List<RouteWorkout> workouts) {
        this.routeName = routeName;
        this.workouts = workouts;
    }

    public String getRouteName() {
        return routeName;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are visible to later readers.
     */
    public List<RouteWorkout> getWorkouts() {
        return workouts;
    }

}
