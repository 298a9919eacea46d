package com.velvadex.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: workouts and activity types. A workout is kept as it was posted
 * (with its time series), owned by the caller; lists are the user's workouts, filtered by the
 * list ref's dates and ordered by start time. Activity types are reference data (seed/activity_type.json).
 */
final class WorkoutArea implements Area {

    static final String WORKOUT_PATH = "/v7.2/workout/";
    static final String ACTIVITY_TYPE_PATH = "/v7.2/activity_type/";

    @Override
    public void register(Routes routes, Store store) {
        routes.on("api", "POST", WORKOUT_PATH, call -> Rest.created(Rest.create(call, store, "workout", WORKOUT_PATH)));
        routes.on("api", "GET", WORKOUT_PATH, call -> workouts(call, store));
        routes.on("api", "GET", WORKOUT_PATH + "*/", call -> Rest.get(call, store, "workout"));
        routes.on("api", "PUT", WORKOUT_PATH + "*/", call -> Reply.ok(Rest.update(call, store, "workout")));
        routes.on("api", "PATCH", WORKOUT_PATH + "*/", call -> Reply.ok(Rest.update(call, store, "workout")));
        routes.on("api", "DELETE", WORKOUT_PATH + "*/", call -> Rest.delete(call, store, "workout"));

        routes.on("api", "GET", ACTIVITY_TYPE_PATH, call -> {
            call.requireToken();
            return Reply.ok(Hal.page(call, "activity_types", new ArrayList<>(store.collection("activity_type").values())));
        });
        routes.on("api", "GET", ACTIVITY_TYPE_PATH + "*/", call -> Rest.get(call, store, "activity_type"));
    }

    /** The user's workouts, started in the asked range, latest first unless asked otherwise. */
    private static MockResponse workouts(Call call, Store store) {
        call.requireToken();
        String after = call.query("started_after");
        String before = call.query("started_before");
        List<JsonObject> found = new ArrayList<>(store.find("workout", Rest.ofUser(call).and(workout -> {
            String start = workout.has("start_datetime") ? workout.get("start_datetime").getAsString() : "";
            return (after == null || start.compareTo(after) >= 0) && (before == null || start.compareTo(before) < 0);
        })));
        Comparator<JsonObject> byStart = Comparator.comparing(
                workout -> workout.has("start_datetime") ? workout.get("start_datetime").getAsString() : "");
        found.sort("start_datetime".equals(call.query("order_by")) ? byStart : byStart.reversed());
        return Reply.ok(Hal.page(call, "workouts", found));
    }
}
