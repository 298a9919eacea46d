package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: accounts. The identity server (tokens for a client and for the
 * accounts made through sign-up, the signed-in account's profile, password resets) and the REST
 * API's users. An account made with POST /v7.2/user/ can sign in with its email (or username) and
 * password; a wrong email or password is refused with 401 "invalid_grant", which the app takes for
 * wrong credentials.
 * An identity account without a REST user (made through another app of the family: a test adds
 * it to "account" with no "user_id") signs in as itself ("uacf:" + its uacf id) and has no MMF
 * link until a user is created with its email, password and uacf id, which links the two.
 * Users' stats are summed from their workouts; a user's profile photo is the last one uploaded for
 * it (the "media" the upload keeps), else none.
 * Collections: "user" (REST users, without passwords), "account" (identity accounts: uacf id,
 * email, username, password, the REST user id), "password_reset" (the resets asked for).
 */
final class AccountArea implements Area {

    static final String USER_PATH = "/v7.2/user/";
    /** The caller's id while its identity account has no user here. */
    private static final String IDENTITY_ONLY = "uacf:";
    private static final long ACCESS_LIFETIME = 60 * 60 * 1000L;
    private static final long REFRESH_LIFETIME = 30L * 24 * 60 * 60 * 1000L;

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("identity", "POST", "/oauth/token", this::token);
        routes.on("identity", "GET", "/userinfo", this::userInfo);
        routes.on("identity", "POST", "/password_reset", this::passwordReset);
        routes.on("api", "POST", USER_PATH, this::createUser);
        routes.on("api", "POST", USER_PATH + "reset_password/", this::passwordReset);
        routes.on("api", "GET", USER_PATH + "self/", call -> Reply.ok(withPhoto(user(call.userId()), call)));
        routes.on("api", "GET", USER_PATH + "*/", call -> {
            call.requireToken();
            return Reply.ok(withPhoto(user(idOf(call, call.param(0))), call));
        });
        routes.on("api", "PUT", USER_PATH + "*/", this::saveUser);
        routes.on("api", "PATCH", USER_PATH + "*/", this::saveUser);
        routes.on("api", "POST", "/v7.2/promotional_preference/",
                call -> Rest.created(Rest.create(call, store, "promotional_preference", "/v7.2/promotional_preference/")));
        routes.on("api", "GET", "/api/0.1/mobile/store/in_app/status", this::premiumStatus);
        routes.on("api", "GET", "/v7.2/user_stats/*/", this::userStats);
        routes.on("api", "GET", "/v7.2/user_profile_photo/*/", call -> {
            call.requireToken();
            JsonObject photo = new JsonObject();
            Hal.self(photo, "/v7.2/user_profile_photo/", call.param(0));
            for (Map.Entry<String, com.google.gson.JsonElement> size
                    : photoOf(user(call.param(0)), call).entrySet()) {
                Hal.link(photo, size.getKey(), size.getValue().getAsString(), null);
            }
            return Reply.ok(photo);
        });
    }

    // == identity ===============================================================================

    private MockResponse token(Call call) {
        Map<String, String> form = call.form();
        String grant = form.get("grant_type");
        if (grant == null) {
            return Reply.status(400, "invalid_request");
        }
        String userId;
        switch (grant) {
            case "client_credentials":
                userId = null;
                break;
            case "password": {
                JsonObject account = account(form.get("username"));
                if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
                    // the app tells a wrong email or password by 401 (UaExceptionConverter)
                    return Reply.status(401, "invalid_grant");
                }
                userId = account.has("user_id") ? account.get("user_id").getAsString()
                        : IDENTITY_ONLY + account.get("uacf_user_id").getAsString();
                break;
            }
            case "refresh_token": {
                Store.Token refresh = store.token(String.valueOf(form.get("refresh_token")));
                if (refresh == null || !refresh.refresh) {
                    return Reply.status(400, "invalid_grant");
                }
                store.revoke(refresh.value);
                userId = refresh.userId;
                break;
            }
            case "urn:ietf:params:oauth:grant-type:token-exchange": {
                Store.Token subject = store.token(String.valueOf(form.get("subject_token")));
                if (subject == null || subject.userId == null) {
                    return Reply.status(400, "invalid_grant");
                }
                userId = subject.userId;
                break;
            }
            default:
                // social sign-in: no account here is linked to a social network
                return Reply.status(400, "invalid_grant");
        }
        Store.Token access = store.issue(userId, false, ACCESS_LIFETIME);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", access.value);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", ACCESS_LIFETIME / 1000);
        if (userId != null) {
            body.addProperty("refresh_token", store.issue(userId, true, REFRESH_LIFETIME).value);
            body.addProperty("user_id", accountOfUser(userId).get("uacf_user_id").getAsString());
        }
        return Reply.ok(body);
    }

    private MockResponse userInfo(Call call) {
        String userId = call.userId();
        JsonObject account = accountOfUser(userId);
        // an account of the family's other apps: its own details, and no link to a user here
        JsonObject user = account.has("user_id") ? store.require("user", userId) : account;
        JsonObject info = new JsonObject();
        info.addProperty("uacf_user_id", account.get("uacf_user_id").getAsString());
        info.addProperty("domain", "UACF");
        info.add("username", user.get("username"));
        info.add("email_address", user.get("email"));
        info.add("first_name", user.get("first_name"));
        info.add("last_name", user.get("last_name"));
        info.add("display_name", user.get("display_name"));
        info.add("birthdate", user.get("birthdate"));
        JsonArray links = new JsonArray();
        if (account.has("user_id")) {
            JsonObject link = new JsonObject();
            link.addProperty("domain", "MMF");
            link.addProperty("domain_user_id", userId);
            links.add(link);
        }
        info.add("account_links", links);
        return Reply.ok(info);
    }

    /** Keeps the reset asked for (identity's or the REST API's); an address with no account is answered 404. */
    private MockResponse passwordReset(Call call) {
        call.requireToken();
        JsonObject request = call.json();
        String email = request.has("email") ? request.get("email").getAsString() : null;
        if (email == null || account(email) == null) {
            return Reply.status(404, "no_account");
        }
        JsonObject reset = new JsonObject();
        reset.addProperty("email", email);
        reset.addProperty("requested", now());
        store.add("password_reset", reset);
        return Reply.noContent();
    }

    // == REST users =============================================================================

    /** Sign-up: a new user and its identity account. An email in use is answered 409. */
    private MockResponse createUser(Call call) {
        call.requireToken();
        JsonObject user = call.json();
        String email = user.has("email") && !user.get("email").isJsonNull() ? user.get("email").getAsString() : null;
        String password = user.has("password") && !user.get("password").isJsonNull()
                ? user.get("password").getAsString() : null;
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return Reply.status(400, "email_and_password_required");
        }
        JsonObject identity = account(email);
        if (identity != null && !linksTo(identity, user, password)) {
            return Reply.status(409, "email_in_use");
        }
        user.remove("password");
        user.remove("id");
        // premium is what the server's store says, never what a client posts
        user.remove("premium");
        user.remove("ad_free");
        String id = store.newId();
        user.addProperty("id", id);
        if (!user.has("username") || user.get("username").isJsonNull()) {
            user.addProperty("username", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')) + id);
        }
        String uacfId = identity != null ? identity.get("uacf_user_id").getAsString() : UUID.randomUUID().toString();
        user.addProperty("uacf_id", uacfId);
        user.addProperty("date_joined", now());
        // a new account's privacy: friends only (1) for what the sign-up did not choose
        JsonObject privacy = user.has("privacy") && user.get("privacy").isJsonObject() ? user.getAsJsonObject("privacy") : new JsonObject();
        for (String kind : new String[]{"profile", "workout", "route", "sleep", "body_mass", "email_search", "food_log"}) {
            if (!privacy.has(kind)) {
                privacy.addProperty(kind, 1);
            }
        }
        user.add("privacy", privacy);
        Hal.self(user, USER_PATH, id);
        defaultPrivacy(user);
        // a user always has a profile photo; none uploaded yet: the app shows its placeholder
        user.add("profile_photo", new JsonObject());
        store.add("user", user);

        if (identity != null) {
            synchronized (store) {
                identity.addProperty("user_id", id);
            }
            return Reply.created(user);
        }
        JsonObject account = new JsonObject();
        account.addProperty("uacf_user_id", uacfId);
        account.addProperty("email", email.toLowerCase(Locale.US));
        account.add("username", user.get("username"));
        account.addProperty("password", password);
        account.addProperty("user_id", id);
        store.add("account", account);
        return Reply.created(user);
    }

    /** Whether the new user completes the identity account: one with no user yet, its uacf id and password. */
    private static boolean linksTo(JsonObject account, JsonObject user, String password) {
        return !account.has("user_id") && user.has("uacf_id") && !user.get("uacf_id").isJsonNull()
                && account.get("uacf_user_id").getAsString().equals(user.get("uacf_id").getAsString())
                && account.get("password").getAsString().equals(password);
    }

    /** Saves the fields sent over the user's own; only the user may change it. */
    private MockResponse saveUser(Call call) {
        String userId = call.userId();
        String id = idOf(call, call.param(0));
        if (!id.equals(userId)) {
            throw Reply.forbidden();
        }
        JsonObject user = store.require("user", id);
        JsonObject changes = call.json();
        changes.remove("password");
        changes.remove("id");
        changes.remove("_links");
        changes.remove("premium");
        changes.remove("ad_free");
        synchronized (store) {
            for (Map.Entry<String, com.google.gson.JsonElement> field : changes.entrySet()) {
                user.add(field.getKey(), field.getValue());
            }
            defaultPrivacy(user);
        }
        return Reply.ok(user);
    }

    /**
     * Whether the caller is premium and ad-free: only what the user record holds ("premium",
     * "ad_free", false unless a test's own call set them), in the legacy {"result": {"output"}}
     * wrapping.
     */
    private MockResponse premiumStatus(Call call) {
        JsonObject user = user(call.userId());
        JsonObject status = new JsonObject();
        status.addProperty("premium", user.has("premium") && user.get("premium").getAsBoolean());
        status.addProperty("ad_free", user.has("ad_free") && user.get("ad_free").getAsBoolean());
        JsonObject result = new JsonObject();
        result.addProperty("status", 200);
        result.add("output", status);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return Reply.ok(body);
    }

    /**
     * The user's totals over its workouts that started in the asked dates, by period ("day",
     * "week", "month", "year" from start_date; "lifetime" in one): "summary_stats" for all
     * activities, "stats" by activity type; periods without workouts count zero.
     */
    private MockResponse userStats(Call call) {
        call.requireToken();
        String userId = idOf(call, call.param(0));
        user(userId);
        String period = call.query("aggregate_by_period") == null ? "lifetime" : call.query("aggregate_by_period");
        LocalDate start = call.query("start_date") == null ? null : LocalDate.parse(call.query("start_date"));
        LocalDate end = call.query("end_date") == null ? LocalDate.now(ZoneOffset.UTC) : LocalDate.parse(call.query("end_date"));
        Map<String, JsonObject> summary = new TreeMap<>();
        Map<String, JsonObject> byType = new TreeMap<>();
        if (!"lifetime".equals(period) && start != null) {
            for (LocalDate day = start; !day.isAfter(end); day = periodEnd(day, period)) {
                stats(summary, day.toString(), day, periodEnd(day, period));
            }
        }
        for (JsonObject workout : store.find("workout", w -> userId.equals(Hal.linkId(w, "user")))) {
            LocalDate day = LocalDate.parse(workout.get("start_datetime").getAsString().substring(0, 10));
            if ((start != null && day.isBefore(start)) || day.isAfter(end)) {
                continue;
            }
            LocalDate from = "lifetime".equals(period) ? start : periodStart(start == null ? day : start, day, period);
            LocalDate to = "lifetime".equals(period) ? end.plusDays(1) : periodEnd(from, period);
            String type = WorkoutArea.rootActivityType(store, Hal.linkId(workout, "activity_type"));
            JsonObject aggregates = workout.has("aggregates") ? workout.getAsJsonObject("aggregates") : new JsonObject();
            add(stats(summary, String.valueOf(from), from, to), aggregates);
            add(stats(byType, from + "/" + type, from, to), aggregates);
            // the workouts area's dashboard reads each entry's (root) activity type
            Hal.link(byType.get(from + "/" + type), "activity_type", WorkoutArea.ACTIVITY_TYPE_PATH + type + "/", type);
        }
        JsonObject embedded = new JsonObject();
        embedded.add("summary_stats", array(summary.values()));
        embedded.add("stats", array(byType.values()));
        JsonObject body = new JsonObject();
        body.add("_embedded", embedded);
        Hal.self(body, "/v7.2/user_stats/", userId);
        return Reply.ok(body);
    }

    /** The period that holds the day, counted in whole periods from start. */
    private static LocalDate periodStart(LocalDate start, LocalDate day, String period) {
        LocalDate from = start;
        while (!periodEnd(from, period).isAfter(day)) {
            from = periodEnd(from, period);
        }
        return from;
    }

    private static LocalDate periodEnd(LocalDate from, String period) {
        switch (period) {
            case "day": return from.plusDays(1);
            case "week": return from.plusWeeks(1);
            case "month": return from.plusMonths(1);
            default: return from.plusYears(1);
        }
    }

    private static JsonObject stats(Map<String, JsonObject> all, String key, LocalDate from, LocalDate to) {
        JsonObject stats = all.get(key);
        if (stats == null) {
            stats = new JsonObject();
            for (String total : new String[]{"activity_count", "distance", "duration", "energy"}) {
                stats.addProperty(total, 0);
            }
            JsonObject range = new JsonObject();
            range.addProperty("start", from == null ? null : from + "T00:00:00Z");
            range.addProperty("end", to == null ? null : to + "T00:00:00Z");
            stats.add("aggregate_period", range);
            all.put(key, stats);
        }
        return stats;
    }

    private static void add(JsonObject stats, JsonObject aggregates) {
        stats.addProperty("activity_count", stats.get("activity_count").getAsInt() + 1);
        addTotal(stats, "distance", aggregates, "distance_total");
        addTotal(stats, "duration", aggregates, "active_time_total");
        addTotal(stats, "energy", aggregates, "metabolic_energy_total");
    }

    private static void addTotal(JsonObject stats, String name, JsonObject aggregates, String total) {
        double value = aggregates.has(total) && !aggregates.get(total).isJsonNull() ? aggregates.get(total).getAsDouble() : 0;
        stats.addProperty(name, stats.get(name).getAsDouble() + value);
    }

    private static JsonArray array(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** The user as it is sent: with its profile photo's sizes. */
    private JsonObject withPhoto(JsonObject user, Call call) {
        synchronized (store) {
            user.add("profile_photo", photoOf(user, call));
        }
        return user;
    }

    /**
     * The sizes of the user's photo: the last one uploaded for it (kept by the media upload); none
     * while nothing was uploaded (the app shows its placeholder).
     */
    private JsonObject photoOf(JsonObject user, Call call) {
        String id = user.get("id").getAsString();
        List<JsonObject> uploads = store.find("media", media -> "user_profile_photo".equals(media.get("entity_type").getAsString())
                && id.equals(media.get("entity_id").getAsString()));
        JsonObject photo = new JsonObject();
        if (!uploads.isEmpty()) {
            for (String size : new String[]{"small", "medium", "large"}) {
                // the app appends a timestamp to bust its image cache: it lands in the query
                photo.addProperty(size, "https://" + call.header("Host") + "/media/"
                        + uploads.get(uploads.size() - 1).get("id").getAsString() + "?size=" + size + "&t=");
            }
        }
        return photo;
    }

    /**
     * The kinds of privacy a user has not chosen keep the defaults (ids: 0 only me, 1 friends, 3
     * everyone): the profile and email search open to everyone, workouts and routes to friends,
     * the rest private.
     */
    private static void defaultPrivacy(JsonObject user) {
        JsonObject privacy = user.has("privacy") && user.get("privacy").isJsonObject() ? user.getAsJsonObject("privacy") : new JsonObject();
        String[] kinds = {"profile", "email_search", "workout", "route", "sleep", "body_mass", "food_log"};
        int[] levels = {3, 3, 1, 1, 0, 0, 0};
        for (int i = 0; i < kinds.length; i++) {
            if (!privacy.has(kinds[i]) || privacy.get(kinds[i]).isJsonNull()) {
                privacy.addProperty(kinds[i], levels[i]);
            }
        }
        user.add("privacy", privacy);
    }

    private JsonObject user(String id) {
        return store.require("user", id);
    }

    /** "self" is the caller. */
    private static String idOf(Call call, String id) {
        return "self".equals(id) ? call.userId() : id;
    }

    /** The identity account with the email or username. */
    JsonObject account(String login) {
        if (login == null) {
            return null;
        }
        String key = login.toLowerCase(Locale.US);
        return store.findOne("account", account -> key.equals(account.get("email").getAsString())
                || key.equalsIgnoreCase(account.get("username").getAsString()));
    }

    private JsonObject accountOfUser(String userId) {
        JsonObject account = store.findOne("account", a -> a.has("user_id") ? userId.equals(a.get("user_id").getAsString())
                : userId.equals(IDENTITY_ONLY + a.get("uacf_user_id").getAsString()));
        if (account == null) {
            throw new Reply.Refused(Reply.status(401, "no_account"));
        }
        return account;
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
