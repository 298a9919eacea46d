package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: accounts. The identity server (tokens for a client and for the
 * accounts made through sign-up, the signed-in account's profile, password resets) and the REST
 * API's users. An account made with POST /v7.2/user/ can sign in with its email (or username) and
 * password; a wrong email or password is refused with 401 "invalid_grant", which the app takes for
 * wrong credentials.
 * Collections: "user" (REST users, without passwords), "account" (identity accounts: uacf id,
 * email, username, password, the REST user id), "password_reset" (the resets asked for).
 */
final class AccountArea implements Area {

    static final String USER_PATH = "/v7.2/user/";
    private static final long ACCESS_LIFETIME = 60 * 60 * 1000L;
    private static final long REFRESH_LIFETIME = 30L * 24 * 60 * 60 * 1000L;

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("identity", "POST", "/oauth/token", this::token);
        routes.on("identity", "GET", "/userinfo", this::userInfo);
        routes.on("identity", "POST", "/password_reset", this::identityPasswordReset);
        routes.on("api", "POST", USER_PATH, this::createUser);
        routes.on("api", "POST", USER_PATH + "reset_password/", this::restPasswordReset);
        routes.on("api", "GET", USER_PATH + "self/", call -> Reply.ok(user(call.userId())));
        routes.on("api", "GET", USER_PATH + "*/", call -> {
            call.requireToken();
            return Reply.ok(user(idOf(call, call.param(0))));
        });
        routes.on("api", "PUT", USER_PATH + "*/", this::saveUser);
        routes.on("api", "PATCH", USER_PATH + "*/", this::saveUser);
        routes.on("api", "POST", "/v7.2/promotional_preference/",
                call -> Rest.created(Rest.create(call, store, "promotional_preference", "/v7.2/promotional_preference/")));
        routes.on("api", "GET", "/api/0.1/mobile/store/in_app/status", this::premiumStatus);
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
                userId = account.get("user_id").getAsString();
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
        JsonObject user = store.require("user", userId);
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
        JsonObject link = new JsonObject();
        link.addProperty("domain", "MMF");
        link.addProperty("domain_user_id", userId);
        links.add(link);
        info.add("account_links", links);
        return Reply.ok(info);
    }

    private MockResponse identityPasswordReset(Call call) {
        call.requireToken();
        JsonObject request = call.json();
        return passwordReset(request.has("email") ? request.get("email").getAsString() : null);
    }

    private MockResponse restPasswordReset(Call call) {
        call.requireToken();
        JsonObject request = call.json();
        return passwordReset(request.has("email") ? request.get("email").getAsString() : null);
    }

    /** Keeps the reset; an address with no account is answered 404. */
    private MockResponse passwordReset(String email) {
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
        if (account(email) != null) {
            return Reply.status(409, "email_in_use");
        }
        user.remove("password");
        user.remove("id");
        String id = store.newId();
        user.addProperty("id", id);
        if (!user.has("username") || user.get("username").isJsonNull()) {
            user.addProperty("username", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')) + id);
        }
        String uacfId = UUID.randomUUID().toString();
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

        JsonObject account = new JsonObject();
        account.addProperty("uacf_user_id", uacfId);
        account.addProperty("email", email.toLowerCase(Locale.US));
        account.add("username", user.get("username"));
        account.addProperty("password", password);
        account.addProperty("user_id", id);
        store.add("account", account);
        return Reply.created(user);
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
        JsonObject account = store.findOne("account", a -> userId.equals(a.get("user_id").getAsString()));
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
