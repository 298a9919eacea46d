package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: routes, route bookmarks, the route leaderboard, live trackers and
 * the walking directions that Route Genius asks the map provider for.
 * <p>
 * A route is kept as it was posted (its points with "lat", "lng", "ele"); the server fills what it
 * computes from the points: distance, ascent, descent, the highest and lowest elevation and the
 * starting location. Routes that only a server holds (other people's, near a place) are seeded
 * from seed/route.json. Lists are the user's own routes (newest first) or the routes that start
 * within {@link #NEARBY_METERS} of a point (nearest first), both within the asked length range.
 * The leaderboard of a route is computed from the stored workouts linked to it (each user's
 * fastest). Live trackers are listed for their owner and the owner's friends (active friendships).
 * <p>
 * Courses (legacy mobile API, seeded from seed/course.json: id, name and the route they lie on)
 * take their path, length and climb from their route; their leaders are computed from the stored
 * workouts linked to that route (each user's fastest in the asked month, activity type, gender
 * and ages), with the awards that a place gives.
 */
final class RouteArea implements Area {

    static final String ROUTE_PATH = "/v7.2/route/";
    static final String BOOKMARK_PATH = "/v7.2/route_bookmark/";
    static final String LIVE_TRACKER_PATH = "/v7.2/live_tracker/";
    static final String COURSES_PATH = "/api/0.1/mobile/";
    /** How far from the asked point a route may start to count as near. */
    static final double NEARBY_METERS = 50_000;

    @Override
    public void register(Routes routes, Store store) {
        routes.on("api", "POST", ROUTE_PATH, call -> Rest.created(createRoute(call, store)));
        routes.on("api", "GET", ROUTE_PATH, call -> routes(call, store));
        routes.on("api", "GET", ROUTE_PATH + "*/", call -> {
            routesFromWorkouts(store);
            return Rest.get(call, store, "route");
        });

        routes.on("api", "POST", BOOKMARK_PATH, call -> {
            JsonObject body = call.json();
            store.require("route", Hal.linkId(body, "route"));
            return Rest.created(Rest.create(call, store, "route_bookmark", BOOKMARK_PATH));
        });
        routes.on("api", "GET", BOOKMARK_PATH, call -> Rest.list(call, store, "route_bookmark", "route_bookmarks",
                Rest.ofUser(call), true));
        routes.on("api", "DELETE", BOOKMARK_PATH + "*/", call -> Rest.delete(call, store, "route_bookmark"));

        routes.on("api", "GET", "/mobile/routes/leaderboard.html", call -> leaderboard(call, store));

        routes.on("api", "GET", COURSES_PATH + "routes/courses", call -> output(courses(call, store)));
        routes.on("api", "GET", COURSES_PATH + "courses/leaderboard", call -> output(courseLeaderboard(call, store)));
        routes.on("api", "GET", COURSES_PATH + "courses/user_history", call -> {
            JsonObject course = store.require("course", call.query("course_id"));
            String user = call.userId();
            JsonObject history = new JsonObject();
            history.addProperty("times_done", courseWorkouts(store, course, call.query("activity_type_id"),
                    workout -> user.equals(Hal.linkId(workout, "user"))).size());
            JsonObject answer = new JsonObject();
            answer.add("history", history);
            return output(answer);
        });
        routes.on("api", "GET", COURSES_PATH + "courses/location_and_elevation", call -> {
            call.requireToken();
            JsonArray points = new JsonArray();
            for (JsonElement each : courseRoute(store, store.require("course", call.query("course_id"))).getAsJsonArray("points")) {
                JsonObject point = each.getAsJsonObject().deepCopy();
                Double meters = number(point, "ele");
                point.remove("ele");
                point.addProperty("elevation", meters == null ? 0 : meters / 0.3048);
                points.add(point);
            }
            JsonObject answer = new JsonObject();
            answer.add("location_point", points);
            return output(answer);
        });

        routes.on("api", "POST", LIVE_TRACKER_PATH, call -> Rest.created(Rest.create(call, store, "live_tracker", LIVE_TRACKER_PATH)));
        routes.on("api", "GET", LIVE_TRACKER_PATH, call -> liveTrackers(call, store));
        routes.on("api", "GET", LIVE_TRACKER_PATH + "*/", call -> Rest.get(call, store, "live_tracker"));
        routes.on("api", "PATCH", LIVE_TRACKER_PATH + "*/", call -> Reply.ok(patchLiveTracker(call, store)));
        routes.on("api", "DELETE", LIVE_TRACKER_PATH + "*/", call -> Rest.delete(call, store, "live_tracker"));

        routes.on("restapi", "GET", "/v3/direction/walking", RouteArea::walkingDirections);
    }

    // == routes ===================================================================================

    private static JsonObject createRoute(Call call, Store store) {
        JsonObject route = Rest.create(call, store, "route", ROUTE_PATH);
        try {
            measure(route);
        } catch (Reply.Refused refused) {
            store.remove("route", route.get("id").getAsString());
            throw refused;
        }
        return route;
    }

    /** Fills what the server computes from a route's points (refused without points). */
    private static void measure(JsonObject route) {
        JsonArray points = route.has("points") && route.get("points").isJsonArray() ? route.getAsJsonArray("points") : new JsonArray();
        if (points.size() == 0) {
            throw Reply.badRequest("points_required");
        }
        double distance = 0, ascent = 0, descent = 0;
        Double max = null, min = null, previous = null;
        for (int i = 0; i < points.size(); i++) {
            JsonObject point = points.get(i).getAsJsonObject();
            if (i > 0) {
                distance += meters(points.get(i - 1).getAsJsonObject(), point);
            }
            Double elevation = number(point, "ele");
            if (elevation != null) {
                max = max == null ? elevation : Math.max(max, elevation);
                min = min == null ? elevation : Math.min(min, elevation);
                if (previous != null) {
                    ascent += Math.max(0, elevation - previous);
                    descent += Math.max(0, previous - elevation);
                }
                previous = elevation;
            }
        }
        if (number(route, "distance") == null || number(route, "distance") <= 0) {
            route.addProperty("distance", distance);
        }
        if (max != null) {
            route.addProperty("total_ascent", ascent);
            route.addProperty("total_descent", descent);
            route.addProperty("max_elevation", max);
            route.addProperty("min_elevation", min);
        }
        Hal.link(route, "thumbnail", ROUTE_PATH + route.get("id").getAsString() + "/thumbnail/", null);
        if (!route.has("starting_location")) {
            JsonObject first = points.get(0).getAsJsonObject();
            JsonObject start = new JsonObject();
            start.addProperty("type", "Point");
            JsonArray coordinates = new JsonArray();
            coordinates.add(first.get("lng"));
            coordinates.add(first.get("lat"));
            start.add("coordinates", coordinates);
            route.add("starting_location", start);
        }
    }

    /**
     * A workout saved with a GPS track becomes its owner's route, as the API makes one for each:
     * the route gets the workout's name, activity type and positions, and the workout a link to it.
     */
    static void routesFromWorkouts(Store store) {
        synchronized (store) {
            for (JsonObject workout : store.find("workout", workout -> Hal.linkId(workout, "route") == null)) {
                JsonArray positions = positions(workout);
                if (positions.size() < 2) {
                    continue;
                }
                JsonArray points = new JsonArray();
                for (JsonElement entry : positions) {
                    JsonObject position = entry.getAsJsonArray().get(1).getAsJsonObject();
                    JsonObject point = new JsonObject();
                    point.add("lat", position.get("lat"));
                    point.add("lng", position.get("lng"));
                    if (position.has("elevation")) {
                        point.add("ele", position.get("elevation"));
                    }
                    points.add(point);
                }
                JsonObject route = new JsonObject();
                route.add("name", workout.get("name"));
                route.add("points", points);
                String id = store.newId();
                route.addProperty("id", id);
                Hal.self(route, ROUTE_PATH, id);
                Hal.link(route, "user", Hal.linkHref(workout, "user"), Hal.linkId(workout, "user"));
                if (Hal.linkId(workout, "activity_type") != null) {
                    Hal.link(route, "activity_types", Hal.linkHref(workout, "activity_type"), Hal.linkId(workout, "activity_type"));
                }
                route.addProperty("created_datetime", AccountArea.now());
                measure(route);
                store.add("route", route);
                Hal.link(workout, "route", ROUTE_PATH + id + "/", id);
            }
        }
    }

    /** The user's routes, or those near the "close_to_location" point, within the length range. */
    private static MockResponse routes(Call call, Store store) {
        call.requireToken();
        routesFromWorkouts(store);
        double minLength = parse(call.query("close_to_location_min_distance"), 0);
        double maxLength = parse(call.query("close_to_location_max_distance"), Double.MAX_VALUE);
        Predicate<JsonObject> inRange = route -> {
            double length = number(route, "distance") == null ? 0 : number(route, "distance");
            return length >= minLength && length <= maxLength;
        };
        String near = call.query("close_to_location");
        List<JsonObject> found;
        if (near != null) {
            String[] latLng = near.split(",");
            JsonObject point = new JsonObject();
            point.addProperty("lat", Double.parseDouble(latLng[0].trim()));
            point.addProperty("lng", Double.parseDouble(latLng[1].trim()));
            found = new ArrayList<>(store.find("route", inRange.and(route -> meters(point, start(route)) <= NEARBY_METERS)));
            found.sort(Comparator.comparingDouble(route -> meters(point, start(route))));
        } else {
            Predicate<JsonObject> filter = call.query("user") != null ? Rest.ofUser(call) : route -> true;
            found = new ArrayList<>(store.find("route", filter.and(inRange)));
            found.sort(Comparator.comparing((JsonObject route) -> text(route, "created_datetime"))
                    .thenComparing(route -> Long.parseLong(route.get("id").getAsString())).reversed());
        }
        return Reply.ok(Hal.page(call, "routes", found));
    }

    /** The route's starting point as {"lat", "lng"}. */
    private static JsonObject start(JsonObject route) {
        JsonObject point = new JsonObject();
        if (route.has("starting_location")) {
            JsonArray coordinates = route.getAsJsonObject("starting_location").getAsJsonArray("coordinates");
            point.add("lng", coordinates.get(0));
            point.add("lat", coordinates.get(1));
        } else if (route.has("points") && route.getAsJsonArray("points").size() > 0) {
            return route.getAsJsonArray("points").get(0).getAsJsonObject();
        }
        return point;
    }

    // == leaderboard ==============================================================================

    /**
     * The route's leaderboard as the legacy mobile API gives it: {"route": name, "workouts": [...]},
     * each user's fastest workout on the route, fastest first, at most "limit" rows.
     */
    private static MockResponse leaderboard(Call call, Store store) {
        call.userId();
        JsonObject route = store.require("route", call.query("id"));
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject workout : store.find("workout", workout -> route.get("id").getAsString().equals(Hal.linkId(workout, "route")))) {
            Double time = aggregate(workout, "active_time_total");
            String userId = Hal.linkId(workout, "user");
            if (time == null || userId == null) {
                continue;
            }
            JsonObject previous = best.get(userId);
            if (previous == null || time < aggregate(previous, "active_time_total")) {
                best.put(userId, workout);
            }
        }
        List<JsonObject> fastest = new ArrayList<>(best.values());
        fastest.sort(Comparator.comparingDouble(workout -> aggregate(workout, "active_time_total")));
        JsonArray rows = new JsonArray();
        for (JsonObject workout : fastest.subList(0, Math.min(fastest.size(), call.queryInt("limit", 25)))) {
            double time = aggregate(workout, "active_time_total");
            Double distance = aggregate(workout, "distance_total");
            if (distance == null || distance <= 0) {
                distance = number(route, "distance");
            }
            JsonObject row = new JsonObject();
            String start = text(workout, "start_datetime");
            row.addProperty("date_tz", start.length() >= 19 ? start.substring(0, 10) + " " + start.substring(11, 19) + "+00:00" : start);
            row.add("user", leaderUser(store, Hal.linkId(workout, "user")));
            // minutes per mile
            row.addProperty("avg_pace", distance == null || distance <= 0 ? 0 : (time / 60) / (distance / 1609.344));
            row.addProperty("time_taken", (int) Math.round(time));
            rows.add(row);
        }
        JsonObject board = new JsonObject();
        board.add("route", route.get("name"));
        board.add("workouts", rows);
        return Reply.ok(board);
    }

    private static JsonObject leaderUser(Store store, String userId) {
        JsonObject user = store.get("user", userId);
        JsonObject leader = new JsonObject();
        leader.addProperty("id", Long.parseLong(userId));
        if (user != null) {
            leader.add("first_name", user.get("first_name"));
            leader.add("last_name", user.get("last_name"));
            leader.add("username", user.get("username"));
        }
        return leader;
    }

    // == courses ==================================================================================

    /** The courses on the "route_id" route, or the "course_id" course, each with the caller's awards. */
    private static JsonObject courses(Call call, Store store) {
        String user = call.userId();
        String routeId = call.query("route_id");
        String courseId = call.query("course_id");
        JsonArray courses = new JsonArray();
        for (JsonObject course : store.find("course", course -> courseId != null ? courseId.equals(course.get("id").getAsString())
                : routeId != null && routeId.equals(Hal.linkId(course, "route")))) {
            JsonObject route = courseRoute(store, course);
            JsonObject stats = new JsonObject();
            stats.add("distance", route.get("distance"));
            stats.add("ascent", route.get("total_ascent"));
            JsonObject userStats = new JsonObject();
            userStats.add("achievements", awards(store, standings(store, course, null, workout -> true), user));
            JsonObject shown = new JsonObject();
            shown.addProperty("course_id", Long.parseLong(course.get("id").getAsString()));
            shown.add("course_name", course.get("name"));
            shown.add("course_stats", stats);
            shown.add("user_stats", userStats);
            courses.add(shown);
        }
        JsonObject answer = new JsonObject();
        answer.add("courses", courses);
        return answer;
    }

    /**
     * The course's standings for the asked month: each user's fastest workout on it, fastest
     * first, of the asked gender ("men", "women", else all) and ages (0 to 0 is all ages), with
     * rank, points (100 for the fastest time, less as a time is slower) and the awards of the place.
     */
    private static JsonObject courseLeaderboard(Call call, Store store) {
        call.userId();
        JsonObject course = store.require("course", call.query("course_id"));
        String month = String.format(Locale.US, "%04d-%02d", call.queryInt("year", 0), call.queryInt("month", 0));
        String gender = call.query("gender");
        int minAge = call.queryInt("min_age", 0);
        int maxAge = call.queryInt("max_age", 0);
        List<JsonObject> inMonth = standings(store, course, call.query("activity_type_id"),
                workout -> text(workout, "start_datetime").startsWith(month));
        JsonArray entries = new JsonArray();
        for (JsonObject workout : inMonth) {
            JsonObject user = store.get("user", Hal.linkId(workout, "user"));
            int age = age(user);
            if (!("men".equals(gender) && !isGender(user, "M") || "women".equals(gender) && !isGender(user, "F")
                    || (minAge != 0 || maxAge != 0) && (age < minAge || age > maxAge))) {
                JsonObject entry = new JsonObject();
                JsonObject leader = new JsonObject();
                leader.add("id", user.get("id"));
                leader.addProperty("display_name", user.has("display_name") ? text(user, "display_name")
                        : (text(user, "first_name") + " " + text(user, "last_name")).trim());
                double time = aggregate(workout, "active_time_total");
                JsonObject awarded = new JsonObject();
                awarded.add("achievements", awards(store, inMonth, user.get("id").getAsString()));
                entry.add("user", leader);
                entry.addProperty("rank", entries.size() + 1);
                entry.addProperty("points", Math.round(100 * aggregate(inMonth.get(0), "active_time_total") / time));
                entry.addProperty("duration", (int) Math.round(time));
                entry.add("workout", awarded);
                entries.add(entry);
            }
        }
        JsonObject standings = new JsonObject();
        standings.add("entries", entries);
        JsonObject answer = new JsonObject();
        answer.add("standings", standings);
        return answer;
    }

    /** Each user's fastest of the course's workouts that pass the filter, fastest first. */
    private static List<JsonObject> standings(Store store, JsonObject course, String activityTypeId, Predicate<JsonObject> filter) {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject workout : courseWorkouts(store, course, activityTypeId, filter)) {
            JsonObject previous = best.get(Hal.linkId(workout, "user"));
            if (previous == null || aggregate(workout, "active_time_total") < aggregate(previous, "active_time_total")) {
                best.put(Hal.linkId(workout, "user"), workout);
            }
        }
        List<JsonObject> fastest = new ArrayList<>(best.values());
        fastest.sort(Comparator.comparingDouble(workout -> aggregate(workout, "active_time_total")));
        return fastest;
    }

    /** The timed workouts of known users linked to the course's route, of the activity type's tree. */
    private static List<JsonObject> courseWorkouts(Store store, JsonObject course, String activityTypeId, Predicate<JsonObject> filter) {
        String routeId = Hal.linkId(course, "route");
        return store.find("workout", workout -> routeId.equals(Hal.linkId(workout, "route"))
                && aggregate(workout, "active_time_total") != null && store.get("user", Hal.linkId(workout, "user")) != null
                && (activityTypeId == null || activityTypeId.equals(WorkoutArea.rootActivityType(store, Hal.linkId(workout, "activity_type"))))
                && filter.test(workout));
    }

    /**
     * The user's awards in the standings: a personal record ("pr1") and, among the ten fastest of
     * the user's gender, the king's or queen's place ("kom1".."kom10", "qom1".."qom10").
     */
    private static JsonArray awards(Store store, List<JsonObject> standings, String userId) {
        JsonArray awards = new JsonArray();
        String gender = text(store.get("user", userId), "gender").toUpperCase(Locale.US);
        int place = 0;
        for (JsonObject workout : standings) {
            if (!gender.isEmpty() && isGender(store.get("user", Hal.linkId(workout, "user")), gender.substring(0, 1))) {
                place++;
            }
            if (userId.equals(Hal.linkId(workout, "user"))) {
                awards.add(award("pr1"));
                if (!gender.isEmpty() && place <= 10) {
                    awards.add(award((gender.startsWith("F") ? "qom" : "kom") + place));
                }
                break;
            }
        }
        return awards;
    }

    private static JsonObject award(String shortName) {
        JsonObject award = new JsonObject();
        award.addProperty("short_name", shortName);
        return award;
    }

    /** Whether the user's "gender" (as the SDK writes it: MALE, FEMALE) starts with the letter. */
    private static boolean isGender(JsonObject user, String letter) {
        return text(user, "gender").toUpperCase(Locale.US).startsWith(letter);
    }

    /** The user's age in whole years from the "birthdate" (yyyy-MM-dd), or -1 without one. */
    private static int age(JsonObject user) {
        String birthdate = text(user, "birthdate");
        if (birthdate.length() < 10) {
            return -1;
        }
        return java.time.Period.between(java.time.LocalDate.parse(birthdate.substring(0, 10)), java.time.LocalDate.now()).getYears();
    }

    private static JsonObject courseRoute(Store store, JsonObject course) {
        return store.require("route", Hal.linkId(course, "route"));
    }

    /** The legacy mobile API's answer: the result under "output". */
    private static MockResponse output(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.add("output", result);
        return Reply.ok(answer);
    }

    // == live trackers ============================================================================

    /** The trackers of the user and of the user's active friends. */
    private static MockResponse liveTrackers(Call call, Store store) {
        String viewer = call.userId();
        String user = call.query("user") != null ? call.query("user") : viewer;
        return Rest.list(call, store, "live_tracker", "live_trackers", tracker -> {
            String owner = Hal.linkId(tracker, "user");
            return user.equals(owner) || friends(store, user, owner);
        }, true);
    }

    private static boolean friends(Store store, String one, String other) {
        return store.findOne("friendship", friendship -> "active".equals(text(friendship, "status"))
                && (one.equals(Hal.linkId(friendship, "from_user")) && other.equals(Hal.linkId(friendship, "to_user"))
                || other.equals(Hal.linkId(friendship, "from_user")) && one.equals(Hal.linkId(friendship, "to_user")))) != null;
    }

    /** The owner's changes; positions sent are added to those already held. */
    private static JsonObject patchLiveTracker(Call call, Store store) {
        JsonObject tracker = Rest.owned(call, store, "live_tracker");
        JsonArray held = positions(tracker);
        JsonArray sent = positions(call.json());
        JsonObject updated = Rest.update(call, store, "live_tracker");
        synchronized (store) {
            held.addAll(sent);
            JsonObject series = new JsonObject();
            series.add("position", held);
            updated.add("time_series", series);
        }
        return updated;
    }

    private static JsonArray positions(JsonObject tracker) {
        JsonElement series = tracker.get("time_series");
        if (series != null && series.isJsonObject() && series.getAsJsonObject().has("position")) {
            return series.getAsJsonObject().getAsJsonArray("position").deepCopy();
        }
        return new JsonArray();
    }

    // == the map provider's walking directions (for Route Genius) =================================

    /**
     * A walking path from "origin" to "destination" (each "lng,lat"), as the map provider's
     * directions service answers: the straight way between them in ten steps of equal length.
     */
    private static MockResponse walkingDirections(Call call) {
        String origin = call.query("origin");
        String destination = call.query("destination");
        if (origin == null || destination == null) {
            return Reply.ok(status("0", "MISSING_REQUIRED_PARAMS"));
        }
        double[] from = lngLat(origin);
        double[] to = lngLat(destination);
        StringBuilder polyline = new StringBuilder();
        int steps = 10;
        for (int i = 0; i <= steps; i++) {
            if (i > 0) {
                polyline.append(';');
            }
            polyline.append(String.format(Locale.US, "%.6f,%.6f", from[0] + (to[0] - from[0]) * i / steps,
                    from[1] + (to[1] - from[1]) * i / steps));
        }
        JsonObject a = new JsonObject();
        a.addProperty("lng", from[0]);
        a.addProperty("lat", from[1]);
        JsonObject b = new JsonObject();
        b.addProperty("lng", to[0]);
        b.addProperty("lat", to[1]);
        double distance = meters(a, b);
        JsonObject step = new JsonObject();
        // A single step with the fixed instruction "walk" covers the whole way, where a real
        // walking directions service gives one step per turn, each with its own instruction and
        // the street it follows.
        step.addProperty("instruction", "walk");
        step.addProperty("polyline", polyline.toString());
        step.addProperty("distance", String.valueOf(Math.round(distance)));
        JsonArray stepList = new JsonArray();
        stepList.add(step);
        JsonObject path = new JsonObject();
        path.addProperty("distance", String.valueOf(Math.round(distance)));
        // The duration is the straight-line distance at a fixed 1.2 meters per second, whereas a
        // real directions service times the path it finds along the streets.
        path.addProperty("duration", String.valueOf(Math.round(distance / 1.2)));
        path.add("steps", stepList);
        JsonArray paths = new JsonArray();
        paths.add(path);
        JsonObject route = new JsonObject();
        route.addProperty("origin", origin);
        route.addProperty("destination", destination);
        route.add("paths", paths);
        JsonObject answer = status("1", "OK");
        answer.addProperty("count", "1");
        answer.add("route", route);
        return Reply.ok(answer);
    }

    private static JsonObject status(String status, String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("info", info);
        return answer;
    }

    private static double[] lngLat(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    // == helpers ==================================================================================

    /** The great-circle distance in meters between two {"lat", "lng"} points. */
    static double meters(JsonObject a, JsonObject b) {
        Double lat1 = number(a, "lat"), lng1 = number(a, "lng"), lat2 = number(b, "lat"), lng2 = number(b, "lng");
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private static Double aggregate(JsonObject workout, String name) {
        return workout.has("aggregates") && workout.get("aggregates").isJsonObject() ? number(workout.getAsJsonObject("aggregates"), name) : null;
    }

    private static Double number(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsDouble();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double parse(String text, double otherwise) {
        try {
            return text == null ? otherwise : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
