/*
 * Registers routes on the "api" host that serve workouts, activity types, training programs, plans
 * and sessions, each as a lambda over the shared Store, mostly through the shared Rest helpers. A
 * posted workout whose reference_key matches one of the caller's workouts has that workout's
 * fields replaced in place under the store's lock, keeping its id, links and creation time. Either
 * way, the missing speed_avg is computed from distance over active time, and the missing speed_max
 * from the second value of each speed entry. Creating a plan stores it and then adds session
 * objects linked back to it, while deleting a plan removes those sessions before the plan itself.
 * The list routes filter on date query values by comparing the text and then sort the results.
 */
package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: workouts and activity types. A workout is kept as it was posted
 * (with its time series), owned by the caller; lists are the user's workouts, filtered by the
 * list ref's dates and ordered by start time. Activity types are reference data (seed/activity_type.json).
 * Training plans: the programs a dynamic plan follows are reference data (seed/training_program.json);
 * a plan made by the user lays out its sessions (a recurring plan on its week days for the next
 * weeks, a dynamic plan its program's runs each week), which the calendar lists by date and a
 * finished workout patches as completed.
 */
final class WorkoutArea implements Area {

    static final String WORKOUT_PATH = "/v7.2/workout/";
    static final String ACTIVITY_TYPE_PATH = "/v7.2/activity_type/";
    static final String PROGRAM_PATH = "/v7.1/training/program/";
    static final String RECURRING_PATH = "/v7.1/training/recurring_plan/";
    static final String DYNAMIC_PATH = "/v7.1/training/dynamic_plan/";
    static final String SESSION_PATH = "/v7.1/training/session/";
    /** How far ahead a recurring plan's sessions are laid out. */
    private static final int RECURRING_WEEKS = 8;

    @Override
    public void register(Routes routes, Store store) {
        routes.on("api", "POST", WORKOUT_PATH, call -> createWorkout(call, store));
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


        routes.on("api", "GET", PROGRAM_PATH, call -> programs(call, store));
        routes.on("api", "GET", PROGRAM_PATH + "*/", call -> Rest.get(call, store, "training_program"));
        routes.on("api", "POST", RECURRING_PATH, call -> createPlan(call, store, "training_recurring_plan", RECURRING_PATH));
        routes.on("api", "POST", DYNAMIC_PATH, call -> createPlan(call, store, "training_dynamic_plan", DYNAMIC_PATH));
        for (String[] plan : new String[][]{{RECURRING_PATH, "training_recurring_plan"}, {DYNAMIC_PATH, "training_dynamic_plan"}}) {
            routes.on("api", "GET", plan[0] + "*/", call -> Rest.get(call, store, plan[1]));
            routes.on("api", "PATCH", plan[0] + "*/", call -> Reply.ok(Rest.update(call, store, plan[1])));
            routes.on("api", "DELETE", plan[0] + "*/", call -> {
                Rest.owned(call, store, plan[1]);
                for (JsonObject session : store.find("training_session", sessionOf(call.param(0)))) {
                    store.remove("training_session", session.get("id").getAsString());
                }
                return Rest.delete(call, store, plan[1]);
            });
        }
        routes.on("api", "GET", SESSION_PATH, call -> sessions(call, store));
        routes.on("api", "GET", SESSION_PATH + "*/", call -> Rest.get(call, store, "training_session"));
        routes.on("api", "PATCH", SESSION_PATH + "*/", call -> Reply.ok(Rest.update(call, store, "training_session")));
        routes.on("api", "PUT", SESSION_PATH + "*/", call -> Reply.ok(Rest.update(call, store, "training_session")));
    }

    /**
     * A new workout; one posted again with a reference key the user's workout already has (the
     * app saves an edited workout so) replaces that workout's fields, keeping its id.
     */
    private static MockResponse createWorkout(Call call, Store store) {
        String key = string(call.json(), "reference_key");
        JsonObject same = key.isEmpty() ? null : store.findOne("workout", Rest.ofUser(call).and(w -> key.equals(string(w, "reference_key"))));
        if (same == null) {
            return Rest.created(completeAggregates(Rest.create(call, store, "workout", WORKOUT_PATH)));
        }
        JsonObject posted = call.json();
        synchronized (store) {
            for (String field : new ArrayList<>(same.keySet())) {
                if (!field.equals("id") && !field.equals("_links") && !field.equals("created_datetime")) {
                    same.remove(field);
                }
            }
            for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
                if (!field.getKey().equals("id") && !field.getKey().equals("_links")) {
                    same.add(field.getKey(), field.getValue());
                }
            }
            if (posted.has("_links")) {
                for (Map.Entry<String, JsonElement> link : posted.getAsJsonObject("_links").entrySet()) {
                    if (!link.getKey().equals("self") && !link.getKey().equals("user")) {
                        same.getAsJsonObject("_links").add(link.getKey(), link.getValue());
                    }
                }
            }
            same.addProperty("updated_datetime", AccountArea.now());
        }
        return Reply.ok(completeAggregates(same));
    }

    /** Fills in the speeds the server works out from a workout's totals and speed series. */
    private static JsonObject completeAggregates(JsonObject workout) {
        JsonObject aggregates = workout.getAsJsonObject("aggregates");
        if (aggregates == null) {
            return workout;
        }
        synchronized (workout) {
            double distance = number(aggregates, "distance_total");
            double time = number(aggregates, "active_time_total");
            if (!aggregates.has("speed_avg") && distance > 0 && time > 0) {
                aggregates.addProperty("speed_avg", distance / time);
            }
            JsonArray speeds = workout.has("time_series") && workout.getAsJsonObject("time_series").has("speed")
                    ? workout.getAsJsonObject("time_series").getAsJsonArray("speed") : null;
            if (!aggregates.has("speed_max") && speeds != null && speeds.size() > 0) {
                double max = 0;
                for (JsonElement entry : speeds) {
                    max = Math.max(max, entry.getAsJsonArray().get(1).getAsDouble());
                }
                aggregates.addProperty("speed_max", max);
            }
        }
        return workout;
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

    // == helpers =================================================================================

    /** The root of the activity type's tree (its "root" link, else up its parents). */
    static String rootActivityType(Store store, String id) {
        JsonObject type = store.get("activity_type", id);
        while (type != null && Hal.linkId(type, "root") == null && Hal.linkId(type, "parent") != null) {
            id = Hal.linkId(type, "parent");
            type = store.get("activity_type", id);
        }
        return type != null && Hal.linkId(type, "root") != null ? Hal.linkId(type, "root") : id;
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static double number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    // == training plans ===========================================================================

    /**
     * The programs for the race distance nearest the asked target distance, and for the asked
     * motivation, recommended first.
     */
    private static MockResponse programs(Call call, Store store) {
        call.requireToken();
        double asked = call.query("target_distance") == null ? -1 : Double.parseDouble(call.query("target_distance"));
        double nearest = -1;
        for (JsonObject program : store.find("training_program", program -> true)) {
            double distance = number(program, "target_distance");
            if (nearest < 0 || Math.abs(distance - asked) < Math.abs(nearest - asked)) {
                nearest = distance;
            }
        }
        double race = nearest;
        String motivation = call.query("motivation");
        List<JsonObject> found = store.find("training_program", program ->
                (asked < 0 || number(program, "target_distance") == race)
                        && (motivation == null || motivation.equals(string(program, "motivation"))));
        found.sort(Comparator.comparing(program -> !"true".equals(string(program, "is_recommended"))));
        return Reply.ok(Hal.page(call, "programs", found));
    }

    /** Keeps the caller's new plan and lays out its sessions. */
    private static MockResponse createPlan(Call call, Store store, String collection, String path) {
        JsonObject plan = Rest.create(call, store, collection, path);
        String userId = Hal.linkId(plan, "user");
        LocalDate start = plan.has("start_date") ? LocalDate.parse(string(plan, "start_date")) : LocalDate.now();
        if (collection.equals("training_recurring_plan")) {
            List<String> days = new ArrayList<>();
            for (JsonElement day : plan.has("week_days") ? plan.getAsJsonArray("week_days") : new JsonArray()) {
                days.add(day.getAsString().toUpperCase());
            }
            JsonArray exercises = plan.has("exercises") && plan.getAsJsonArray("exercises").size() > 0
                    ? plan.getAsJsonArray("exercises") : runExercise(null);
            for (LocalDate day = start; day.isBefore(start.plusWeeks(RECURRING_WEEKS)); day = day.plusDays(1)) {
                if (days.contains(day.getDayOfWeek().name())) {
                    addSession(store, userId, plan, path, "RECURRING", day, string(plan, "name"), exercises);
                }
            }
        } else {
            JsonObject program = store.get("training_program", Hal.idOfHref(string(plan, "program")));
            if (program == null) {
                store.remove(collection, plan.get("id").getAsString());
                throw Reply.badRequest("unknown_program");
            }
            int weeks = (int) number(program, "weeks");
            int perWeek = (int) number(program, "week_days_recommended");
            double distance = number(program, "target_distance");
            plan.addProperty("end_date", start.plusWeeks(weeks).minusDays(1).toString());
            for (int week = 0; week < weeks; week++) {
                for (int run = 0; run < perWeek; run++) {
                    // runs every other day from the start, the week's last one the long run
                    LocalDate day = start.plusWeeks(week).plusDays(2L * run);
                    boolean longRun = run == perWeek - 1;
                    double meters = Math.round(distance * (0.3 + 0.7 * (week + 1) / weeks) * (longRun ? 1 : 0.5));
                    addSession(store, userId, plan, path, "DYNAMIC", day, longRun ? "Long run" : "Easy run", runExercise(meters));
                }
            }
        }
        return Rest.created(plan);
    }

    private static JsonArray runExercise(Double meters) {
        JsonObject exercise = new JsonObject();
        exercise.addProperty("type", "run");
        exercise.addProperty("activity_type", "16");
        if (meters != null) {
            exercise.addProperty("distance_total", meters);
        }
        exercise.add("repetitions", new JsonArray());
        JsonArray exercises = new JsonArray();
        exercises.add(exercise);
        return exercises;
    }

    private static void addSession(Store store, String userId, JsonObject plan, String planPath, String type, LocalDate day,
                                   String title, JsonArray exercises) {
        JsonObject session = new JsonObject();
        String id = store.newId();
        session.addProperty("id", id);
        session.addProperty("type", type);
        session.addProperty("date", day.toString());
        session.addProperty("title", title);
        session.addProperty("status", "PLANNED");
        session.add("exercises", exercises.deepCopy());
        Hal.self(session, SESSION_PATH, id);
        Hal.link(session, "plan", planPath + plan.get("id").getAsString() + "/", plan.get("id").getAsString());
        Hal.link(session, "user", AccountArea.USER_PATH + userId + "/", userId);
        store.add("training_session", session);
    }

    private static java.util.function.Predicate<JsonObject> sessionOf(String planId) {
        return session -> planId.equals(Hal.linkId(session, "plan"));
    }

    /** The caller's sessions from since_date to until_date (both inclusive), by date. */
    private static MockResponse sessions(Call call, Store store) {
        String userId = call.userId();
        String since = call.query("since_date");
        String until = call.query("until_date");
        List<JsonObject> found = store.find("training_session", session -> userId.equals(Hal.linkId(session, "user"))
                && (since == null || string(session, "date").compareTo(since) >= 0)
                && (until == null || string(session, "date").compareTo(until) <= 0));
        found.sort(Comparator.comparing(session -> string(session, "date")));
        return Reply.ok(Hal.page(call, "sessions", found));
    }
}
