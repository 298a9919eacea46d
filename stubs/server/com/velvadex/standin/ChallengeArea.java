package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: challenges and goals.
 * <ul>
 * <li>Brand challenges ("challenge", seeded from seed/challenge.json): the public challenges only a
 * server holds, listed as active (now between their dates) and joined or not by the user (their
 * "participants"); they are joined on their web pages, not through the API.</li>
 * <li>Friends' challenges: "group" (as posted, owned by its creator, who joins it at once),
 * "group_user" (members; a user joins himself, an open group or one he was invited to, and leaves
 * or is removed by the owner), "group_invite" (sent by members; taken up when the invitee joins).
 * A group is shown with its member count and the current iteration of its objective (the period's
 * run that holds now). Its leaderboard ranks the members by the objective's data field summed from
 * their stored workouts started in that iteration, of the criteria's activity type (or a type
 * under it).</li>
 * <li>Goals: "user_goal" (as posted, owned by the caller) and their progress, one per period from
 * the goal's start, summed from the owner's stored workouts of the goal's tags in that period.</li>
 * </ul>
 */
final class ChallengeArea implements Area {

    static final String CHALLENGE_PATH = "/v7.2/challenge/";
    static final String GROUP_PATH = "/v7.2/group/";
    static final String GROUP_USER_PATH = "/v7.2/group_user/";
    static final String GROUP_INVITE_PATH = "/v7.2/group_invite/";
    static final String LEADERBOARD_PATH = "/v7.2/group_leaderboard/";
    static final String GOAL_PATH = "/v7.2/user_goal/";
    static final String GOAL_PROGRESS_PATH = "/v7.2/user_goal_progress/";

    /** A goal's activity tags and the root activity types under each (as the app groups them for goals). */
    private static final String[][] GOAL_TAGS = {
            {"sport.running", "16", "25", "262"},
            {"sport.cycling", "19", "87", "92", "139", "81", "11"},
            {"sport.walking", "63", "175", "22", "9", "24", "58", "119"}};

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("api", "GET", CHALLENGE_PATH, this::brandChallenges);

        routes.on("api", "POST", GROUP_PATH, this::createGroup);
        routes.on("api", "GET", GROUP_PATH, this::groups);
        routes.on("api", "GET", GROUP_PATH + "*/", call -> {
            call.requireToken();
            return Reply.ok(shown(store.require("group", call.param(0))));
        });
        routes.on("api", "PUT", GROUP_PATH + "*/", this::saveGroup);

        routes.on("api", "POST", GROUP_USER_PATH, this::join);
        routes.on("api", "GET", GROUP_USER_PATH, call -> Reply.ok(Hal.page(call, "group_users", listed(call, "group_user"))));
        routes.on("api", "DELETE", GROUP_USER_PATH + "*/", this::leave);

        routes.on("api", "POST", GROUP_INVITE_PATH, this::invite);
        routes.on("api", "GET", GROUP_INVITE_PATH, call -> Reply.ok(Hal.page(call, "group_invites", listed(call, "group_invite"))));

        routes.on("api", "GET", LEADERBOARD_PATH, this::leaderboard);

        routes.on("api", "POST", GOAL_PATH, call -> {
            JsonObject goal = Rest.create(call, store, "user_goal", GOAL_PATH);
            if (!goal.has("state")) {
                goal.addProperty("state", "active");
            }
            return Rest.created(goal);
        });
        routes.on("api", "GET", GOAL_PATH, this::goals);
        routes.on("api", "GET", GOAL_PATH + "*/", call -> Reply.ok(Rest.owned(call, store, "user_goal")));
        routes.on("api", "PATCH", GOAL_PATH + "*/", call -> Reply.ok(Rest.update(call, store, "user_goal")));
        routes.on("api", "DELETE", GOAL_PATH + "*/", call -> Rest.delete(call, store, "user_goal"));
        routes.on("api", "GET", GOAL_PROGRESS_PATH, this::goalProgress);
    }

    // == brand challenges =======================================================================

    private MockResponse brandChallenges(Call call) {
        String userId = userOf(call, "user");
        String joined = call.query("joined");
        boolean active = "true".equals(call.query("active"));
        Instant now = Instant.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject challenge : store.find("challenge", c -> true)) {
            boolean member = contains(challenge.getAsJsonArray("participants"), userId);
            if (joined != null && member != Boolean.parseBoolean(joined)) {
                continue;
            }
            if (active && (now.isBefore(time(challenge, "start_date")) || now.isAfter(time(challenge, "end_date")))) {
                continue;
            }
            JsonObject shown = challenge.deepCopy();
            shown.remove("participants");
            Hal.self(shown, CHALLENGE_PATH, challenge.get("id").getAsString());
            found.add(shown);
        }
        return Reply.ok(Hal.page(call, "challenges", found));
    }

    // == groups =================================================================================

    /** A new group, owned by the caller, who is its first member. */
    private MockResponse createGroup(Call call) {
        String userId = call.userId();
        JsonObject group = call.json();
        if (!group.has("name") || group.get("name").getAsString().trim().isEmpty() || !group.has("group_objective")) {
            return Reply.status(400, "name_and_objective_required");
        }
        group.remove("id");
        group.remove("_links");
        String id = store.newId();
        group.addProperty("id", id);
        Hal.self(group, GROUP_PATH, id);
        Hal.link(group, "group_owner", AccountArea.USER_PATH + userId + "/", userId);
        group.addProperty("created_datetime", AccountArea.now());
        store.add("group", group);
        addMember(id, userId);
        return Reply.created(shown(group));
    }

    /** The owner saves the name, description and objective (ending it early sets its end date). */
    private MockResponse saveGroup(Call call) {
        JsonObject group = store.require("group", call.param(0));
        if (!call.userId().equals(Hal.linkId(group, "group_owner"))) {
            throw Reply.forbidden();
        }
        JsonObject changes = call.json();
        synchronized (store) {
            for (String field : new String[]{"name", "description", "invitation_required", "group_objective"}) {
                if (changes.has(field)) {
                    group.add(field, changes.get(field));
                }
            }
        }
        return Reply.ok(shown(group));
    }

    /**
     * The user's groups by view: "invited" (invited, not a member), "in_progress" (a member, not
     * ended), "upcoming" (a member, not started), "completed" (a member, ended).
     */
    private MockResponse groups(Call call) {
        String userId = userOf(call, "user_id");
        String view = call.query("view");
        Instant now = Instant.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject group : store.find("group", g -> true)) {
            String id = group.get("id").getAsString();
            boolean member = memberOf(id, userId) != null;
            JsonObject objective = group.getAsJsonObject("group_objective");
            Instant end = objective.has("end_datetime") ? time(objective, "end_datetime") : null;
            boolean ended = end != null && !now.isBefore(end);
            boolean matches;
            if ("invited".equals(view)) {
                matches = !member && !ended && store.findOne("group_invite",
                        invite -> id.equals(Hal.linkId(invite, "group")) && userId.equals(Hal.linkId(invite, "user"))) != null;
            } else if ("completed".equals(view)) {
                matches = member && ended;
            } else if ("upcoming".equals(view)) {
                matches = member && now.isBefore(time(objective, "start_datetime"));
            } else {
                matches = member && !ended;
            }
            if (matches) {
                found.add(shown(group));
            }
        }
        return Reply.ok(Hal.page(call, "groups", found));
    }

    /** The caller joins a group: an open one, or one he was invited to; the invite is taken up. */
    private MockResponse join(Call call) {
        String userId = call.userId();
        JsonObject body = call.json();
        String groupId = Hal.linkId(body, "group");
        if (!userId.equals(Hal.linkId(body, "user"))) {
            throw Reply.forbidden();
        }
        JsonObject group = store.require("group", groupId);
        List<JsonObject> invites = store.find("group_invite",
                invite -> groupId.equals(Hal.linkId(invite, "group")) && userId.equals(Hal.linkId(invite, "user")));
        boolean open = !group.has("invitation_required") || !group.get("invitation_required").getAsBoolean();
        if (!open && invites.isEmpty()) {
            throw Reply.forbidden();
        }
        for (JsonObject invite : invites) {
            store.remove("group_invite", invite.get("id").getAsString());
        }
        JsonObject member = memberOf(groupId, userId);
        return Reply.created(member != null ? member : addMember(groupId, userId));
    }

    /** A member leaves, or the owner removes him. */
    private MockResponse leave(Call call) {
        JsonObject member = store.require("group_user", call.param(0));
        String userId = call.userId();
        if (!userId.equals(Hal.linkId(member, "user")) && !userId.equals(ownerOf(Hal.linkId(member, "group")))) {
            throw Reply.forbidden();
        }
        store.remove("group_user", call.param(0));
        return Reply.noContent();
    }

    /** A member invites a user to the group (once). */
    private MockResponse invite(Call call) {
        String userId = call.userId();
        JsonObject body = call.json();
        String groupId = Hal.linkId(body, "group");
        String invitee = Hal.linkId(body, "user");
        store.require("group", groupId);
        store.require("user", invitee);
        if (memberOf(groupId, userId) == null) {
            throw Reply.forbidden();
        }
        JsonObject invite = store.findOne("group_invite",
                i -> groupId.equals(Hal.linkId(i, "group")) && invitee.equals(Hal.linkId(i, "user")));
        if (invite == null) {
            invite = new JsonObject();
            String id = store.newId();
            invite.addProperty("id", id);
            Hal.self(invite, GROUP_INVITE_PATH, id);
            Hal.link(invite, "group", GROUP_PATH + groupId + "/", groupId);
            Hal.link(invite, "user", AccountArea.USER_PATH + invitee + "/", invitee);
            Hal.link(invite, "invited_by", AccountArea.USER_PATH + userId + "/", userId);
            invite.addProperty("created_datetime", AccountArea.now());
            store.add("group_invite", invite);
        }
        return Reply.created(invite);
    }

    /**
     * Members (group_user) or invites of a group or a user: "type" says what "id" is
     * ("group_id" or "user_id"); "group_id" or "user_id" may also be given themselves.
     */
    private List<JsonObject> listed(Call call, String collection) {
        call.requireToken();
        String type = call.query("type");
        String groupId = "group_id".equals(type) ? call.query("id") : call.query("group_id");
        String userId = "user_id".equals(type) ? call.query("id") : call.query("user_id");
        return store.find(collection, item -> (groupId == null || groupId.equals(Hal.linkId(item, "group")))
                && (userId == null || userId.equals(Hal.linkId(item, "user"))));
    }

    /** The members ranked by the objective's data field over the asked (else current) iteration. */
    private MockResponse leaderboard(Call call) {
        String userId = call.userId();
        String groupId = call.query("group_id");
        JsonObject group = store.require("group", groupId);
        if (memberOf(groupId, userId) == null) {
            throw Reply.forbidden();
        }
        JsonObject objective = group.getAsJsonObject("group_objective");
        Instant[] window = iteration(objective, call.queryInt("iteration", iterationNow(objective)));
        String field = objective.getAsJsonObject("data_field").get("id").getAsString();
        String activityType = null;
        JsonObject criteria = objective.has("criteria") ? objective.getAsJsonObject("criteria") : null;
        if (criteria != null && criteria.has("activity_type_id")) {
            activityType = criteria.get("activity_type_id").getAsString();
        }
        boolean ascending = criteria != null && criteria.has("sort") && "asc".equals(criteria.get("sort").getAsString());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : store.find("group_user", m -> groupId.equals(Hal.linkId(m, "group")))) {
            String memberId = Hal.linkId(member, "user");
            String type = activityType;
            List<JsonObject> workouts = workouts(memberId, window[0], window[1],
                    workout -> type == null || isUnder(Hal.linkId(workout, "activity_type"), type));
            JsonObject summary = new JsonObject();
            summary.addProperty("start_datetime", text(window[0]));
            summary.addProperty(field, sum(field, workouts));
            JsonObject row = new JsonObject();
            row.add("summary", summary);
            Hal.link(row, "user", AccountArea.USER_PATH + memberId + "/", memberId);
            Hal.link(row, "group", GROUP_PATH + groupId + "/", groupId);
            rows.add(row);
        }
        Comparator<JsonObject> byValue = Comparator.comparingDouble(row -> row.getAsJsonObject("summary").get(field).getAsDouble());
        rows.sort(ascending ? byValue : byValue.reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
        }
        return Reply.ok(Hal.page(call, "group_leaderboards", rows));
    }

    /** The group as it is shown: with its member count, members' link and current iteration. */
    private JsonObject shown(JsonObject group) {
        String id = group.get("id").getAsString();
        JsonObject shown = group.deepCopy();
        shown.addProperty("member_count", store.find("group_user", m -> id.equals(Hal.linkId(m, "group"))).size());
        Hal.link(shown, "group_users", GROUP_USER_PATH + "?id=" + id + "&type=group_id", null);
        JsonObject objective = shown.getAsJsonObject("group_objective");
        int iteration = iterationNow(objective);
        Instant[] window = iteration(objective, iteration);
        objective.addProperty("iteration", iteration);
        objective.addProperty("iteration_start_datetime", text(window[0]));
        if (window[1] != null) {
            objective.addProperty("iteration_end_datetime", text(window[1]));
        }
        return shown;
    }

    /** The run of the objective's period that holds now (1 before it starts, the last once it ended). */
    static int iterationNow(JsonObject objective) {
        Instant start = time(objective, "start_datetime");
        String period = objective.has("period") && !objective.get("period").isJsonNull() ? objective.get("period").getAsString() : null;
        Instant end = objective.has("end_datetime") ? time(objective, "end_datetime") : null;
        Instant now = Instant.now();
        if (end != null && !now.isBefore(end)) {
            now = end.minusMillis(1);
        }
        int iteration = 1;
        while (period != null && !now.isBefore(plus(start, period, iteration))) {
            iteration++;
        }
        return iteration;
    }

    /** The start and end (null: open) of the objective's iteration. */
    static Instant[] iteration(JsonObject objective, int iteration) {
        Instant start = time(objective, "start_datetime");
        String period = objective.has("period") && !objective.get("period").isJsonNull() ? objective.get("period").getAsString() : null;
        Instant end = objective.has("end_datetime") ? time(objective, "end_datetime") : null;
        if (period == null) {
            return new Instant[]{start, end};
        }
        Instant to = plus(start, period, iteration);
        return new Instant[]{plus(start, period, iteration - 1), end != null && end.isBefore(to) ? end : to};
    }

    private JsonObject addMember(String groupId, String userId) {
        JsonObject member = new JsonObject();
        String id = store.newId();
        member.addProperty("id", id);
        Hal.self(member, GROUP_USER_PATH, id);
        Hal.link(member, "group", GROUP_PATH + groupId + "/", groupId);
        Hal.link(member, "user", AccountArea.USER_PATH + userId + "/", userId);
        member.addProperty("created_datetime", AccountArea.now());
        store.add("group_user", member);
        return member;
    }

    private JsonObject memberOf(String groupId, String userId) {
        return store.findOne("group_user", m -> groupId.equals(Hal.linkId(m, "group")) && userId.equals(Hal.linkId(m, "user")));
    }

    private String ownerOf(String groupId) {
        JsonObject group = store.get("group", groupId);
        return group == null ? null : Hal.linkId(group, "group_owner");
    }

    // == goals ==================================================================================

    /** The user's goals, those ending after the given time (or not ending) only when asked. */
    private MockResponse goals(Call call) {
        String after = call.query("end_datetime_after");
        Instant from = after == null ? null : parse(after);
        List<JsonObject> found = store.find("user_goal", Rest.ofUser(call).and(goal -> from == null
                || !goal.has("end_datetime") || goal.get("end_datetime").isJsonNull() || time(goal, "end_datetime").isAfter(from)));
        return Reply.ok(Hal.page(call, "user_goals", found));
    }

    /**
     * The goal's progress, one per period from its start that has begun (and not after its end),
     * latest first: those started before "start_datetime_before", or the one holding
     * "datetime_overlaps".
     */
    private MockResponse goalProgress(Call call) {
        String userId = call.userId();
        String goalId = call.query("user_goal");
        JsonObject goal = store.require("user_goal", goalId);
        if (!userId.equals(Hal.linkId(goal, "user"))) {
            throw Reply.forbidden();
        }
        String before = call.query("start_datetime_before");
        String overlaps = call.query("datetime_overlaps");
        Instant now = Instant.now();
        Instant end = goal.has("end_datetime") && !goal.get("end_datetime").isJsonNull() ? time(goal, "end_datetime") : null;
        Instant last = end != null && end.isBefore(now) ? end : now;
        String period = goal.has("period") ? goal.get("period").getAsString() : "P1W";
        Instant start = time(goal, "start_datetime");
        JsonObject criteria = goal.getAsJsonArray("criteria").get(0).getAsJsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (int k = 0; plus(start, period, k).isBefore(last); k++) {
            Instant from = plus(start, period, k);
            Instant to = plus(start, period, k + 1);
            if (before != null && !from.isBefore(parse(before))
                    || overlaps != null && (parse(overlaps).isBefore(from) || !parse(overlaps).isBefore(to))) {
                continue;
            }
            found.add(0, progress(goal, criteria, from, to));
        }
        return Reply.ok(Hal.page(call, "user_goal_progresses", found));
    }

    private JsonObject progress(JsonObject goal, JsonObject criteria, Instant from, Instant to) {
        JsonArray tags = criteria.has("tags") ? criteria.getAsJsonArray("tags") : null;
        List<JsonObject> workouts = workouts(Hal.linkId(goal, "user"), from, to,
                workout -> tags == null || tags.size() == 0 || hasTag(Hal.linkId(workout, "activity_type"), tags));
        List<String> fields = new ArrayList<>();
        for (JsonElement threshold : criteria.getAsJsonArray("threshold_metrics")) {
            for (JsonElement metric : threshold.getAsJsonArray()) {
                fields.add(metric.getAsJsonObject().get("data_type_field").getAsString());
            }
        }
        if (criteria.has("includes_metrics")) {
            for (JsonElement metric : criteria.getAsJsonArray("includes_metrics")) {
                String field = metric.getAsJsonObject().get("data_type_field").getAsString();
                if (!fields.contains(field)) {
                    fields.add(field);
                }
            }
        }
        JsonArray metrics = new JsonArray();
        for (String field : fields) {
            JsonObject metric = new JsonObject();
            metric.addProperty("data_type_field", field);
            metric.addProperty("value", sum(field.substring(field.indexOf('.') + 1), workouts));
            metrics.add(metric);
        }
        JsonObject performance = new JsonObject();
        performance.add("metrics", metrics);
        JsonArray performances = new JsonArray();
        performances.add(performance);
        JsonObject progress = new JsonObject();
        progress.addProperty("start_datetime", text(from));
        progress.addProperty("end_datetime", text(to));
        progress.add("performances", performances);
        String goalId = goal.get("id").getAsString();
        Hal.link(progress, "user_goal", GOAL_PATH + goalId + "/", goalId);
        return progress;
    }

    // == workouts ===============================================================================

    /** The user's stored workouts started in [from, to) that match. */
    private List<JsonObject> workouts(String userId, Instant from, Instant to, Predicate<JsonObject> filter) {
        return store.find("workout", workout -> {
            if (!userId.equals(Hal.linkId(workout, "user")) || !workout.has("start_datetime")) {
                return false;
            }
            Instant start = time(workout, "start_datetime");
            return !start.isBefore(from) && (to == null || start.isBefore(to)) && filter.test(workout);
        });
    }

    /** A data field summed over the workouts, from their aggregates (sessions: their count). */
    static double sum(String field, List<JsonObject> workouts) {
        String aggregate;
        switch (field) {
            case "sessions_sum":
                return workouts.size();
            case "distance_sum":
            case "sessions_distance_sum":
                aggregate = "distance_total";
                break;
            case "sessions_duration_sum":
                aggregate = "active_time_total";
                break;
            case "energy_expended_sum":
                aggregate = "metabolic_energy_total";
                break;
            case "steps_sum":
                aggregate = "steps_total";
                break;
            default:
                throw Reply.badRequest("unknown_data_field");
        }
        double total = 0;
        for (JsonObject workout : workouts) {
            JsonObject aggregates = workout.has("aggregates") ? workout.getAsJsonObject("aggregates") : null;
            if (aggregates != null && aggregates.has(aggregate) && !aggregates.get(aggregate).isJsonNull()) {
                total += aggregates.get(aggregate).getAsDouble();
            }
        }
        return total;
    }

    /** Whether the activity type is the given one or one under it (by its parent links). */
    private boolean isUnder(String activityTypeId, String ancestorId) {
        String id = activityTypeId;
        for (int depth = 0; id != null && depth < 10; depth++) {
            if (id.equals(ancestorId)) {
                return true;
            }
            id = Hal.linkId(store.get("activity_type", id), "parent");
        }
        return false;
    }

    /** Whether the activity type's root is one of the tags' activity types. */
    private boolean hasTag(String activityTypeId, JsonArray tags) {
        JsonObject type = store.get("activity_type", activityTypeId);
        String root = type != null && Hal.linkId(type, "root") != null ? Hal.linkId(type, "root") : activityTypeId;
        for (String[] tag : GOAL_TAGS) {
            if (contains(tags, tag[0]) && Arrays.asList(tag).subList(1, tag.length).contains(root)) {
                return true;
            }
        }
        return false;
    }

    // == helpers ================================================================================

    /** The user a list is asked for (the query's id or href), else the caller. */
    private static String userOf(Call call, String name) {
        call.requireToken();
        String user = call.query(name);
        return user == null || user.isEmpty() || "self".equals(user) ? call.userId() : Hal.idOfHref(user);
    }

    private static boolean contains(JsonArray array, String value) {
        if (array != null) {
            for (JsonElement element : array) {
                if (element.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Instant plus(Instant start, String period, int times) {
        ZonedDateTime time = start.atZone(ZoneOffset.UTC);
        for (int i = 0; i < times; i++) {
            time = time.plus(java.time.Period.parse(period));
        }
        return time.toInstant();
    }

    static Instant time(JsonObject object, String field) {
        return parse(object.get(field).getAsString());
    }

    /** An API date-time ("2016-04-21T17:30:05+00:00", "...Z", with fractions) or a plain date. */
    static Instant parse(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return OffsetDateTime.parse(text.replaceFirst("([+-]\\d\\d)(\\d\\d)$", "$1:$2")).toInstant();
            } catch (DateTimeParseException notOffset) {
                return LocalDate.parse(text.substring(0, 10)).atStartOfDay(ZoneOffset.UTC).toInstant();
            }
        }
    }

    static String text(Instant time) {
        return time.truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
