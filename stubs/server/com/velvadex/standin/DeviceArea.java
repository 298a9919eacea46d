package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import okio.ByteString;

/**
 * Part of the server stand-in: connections, data source priorities and gear.
 * <ul>
 * <li>Remote connection types are reference data (seed/remoteconnectiontype.json). Each list
 * answer gives the caller's own "oauth_connect" link: the web site's connect page with a
 * short-lived state that names the caller. That page (host www, /connect/TYPE/) stands for the
 * other service's sign-in: it makes the caller's "remoteconnection" of the type, puts the type's
 * recorder key last in the caller's priorities and redirects to the app's redirect_url, adding
 * "priority_changed=true" when the activity priorities now name more than one source.
 * The nutrition app's connection is posted by the app with that app's tokens
 * (/v7.2/remoteconnectioninternal/), kept with the others; the plain list leaves the tokens out.</li>
 * <li>"data_source_priority" holds the caller's order of sources, one record a recorder type
 * ("activity", "sleep"); the actigraphy settings read and write it.</li>
 * <li>"data_source" is the caller's devices' data sources as posted (the headphones' set-up),
 * listed by the device they link; forgetting the headphones saves them inactive.</li>
 * <li>Gear brands and gear models are reference data (seed/gearbrand.json, seed/gear.json).
 * "usergear" is the caller's gear as posted; its distances are its initial distance plus the
 * distance of the caller's workouts that link it ("user_gear").</li>
 * <li>A device's firmware versions are reference data (seed/device_firmware.json), listed for the
 * device newer than the caller's "current_version". Each image is served here (under /media/, as
 * the pictures, fetched with no token) from the seed file it names, and its checksum is the SHA-1
 * of those bytes, as the app checks it. No firmware can be had: the image is the one-byte
 * placeholder that the app bundles for the shoe.</li>
 * </ul>
 */
final class DeviceArea implements Area {

    static final String REMOTE_CONNECTION_TYPE_PATH = "/v7.2/remoteconnectiontype/";
    static final String REMOTE_CONNECTION_PATH = "/v7.2/remoteconnection/";
    static final String REMOTE_CONNECTION_INTERNAL_PATH = "/v7.2/remoteconnectioninternal/";
    static final String ACTIGRAPHY_SETTINGS_PATH = "/v7.2/actigraphy_settings/";
    static final String DATA_SOURCE_PRIORITY_PATH = "/v7.2/data_source_priority/";
    static final String DATA_SOURCE_PATH = "/v7.2/data_source/";
    static final String GEAR_BRAND_PATH = "/v7.2/gearbrand/";
    static final String GEAR_PATH = "/v7.2/gear/";
    static final String USER_GEAR_PATH = "/v7.2/usergear/";
    static final String DEVICE_FIRMWARE_PATH = "/v7.2/device/firmware/";
    static final String FIRMWARE_IMAGE_PATH = "/media/firmware/";
    private static final long CONNECT_STATE_LIFETIME = 10 * 60 * 1000L;

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("api", "GET", REMOTE_CONNECTION_TYPE_PATH, this::connectionTypes);
        routes.on("api", "GET", REMOTE_CONNECTION_PATH, this::connections);
        routes.on("api", "DELETE", REMOTE_CONNECTION_PATH + "*/", this::disconnect);
        routes.on("api", "POST", REMOTE_CONNECTION_INTERNAL_PATH, this::connectInternal);
        routes.on("api", "GET", REMOTE_CONNECTION_INTERNAL_PATH, call -> Rest.list(call, store, "remoteconnection",
                "remoteconnectionsinternal", Rest.ofUser(call), false));
        routes.on("api", "DELETE", REMOTE_CONNECTION_INTERNAL_PATH + "*/", this::disconnect);
        routes.on("www", "GET", "/connect/*/", this::connectPage);
        routes.on("api", "GET", ACTIGRAPHY_SETTINGS_PATH, call -> Reply.ok(settings(call.userId())));
        routes.on("api", "PATCH", ACTIGRAPHY_SETTINGS_PATH, this::saveSettings);
        routes.on("api", "POST", DATA_SOURCE_PATH, call -> Rest.created(Rest.create(call, store, "data_source", DATA_SOURCE_PATH)));
        routes.on("api", "GET", DATA_SOURCE_PATH, call -> Rest.list(call, store, "data_source", "data_sources",
                Rest.ofUser(call).and(source -> call.query("device") == null || call.query("device").equals(Hal.linkId(source, "device"))), false));
        routes.on("api", "PUT", DATA_SOURCE_PATH + "*/", call -> Reply.ok(Rest.update(call, store, "data_source")));

        routes.on("api", "GET", GEAR_BRAND_PATH, call -> Rest.list(call, store, "gearbrand", "gearbrands",
                brand -> matches(brand, "gear_type", call.query("type")), false));
        routes.on("api", "GET", GEAR_PATH, call -> Rest.list(call, store, "gear", "gear",
                gear -> matches(gear, "brand", call.query("brand")) && matches(gear, "gear_type", call.query("gear_type"))
                        && matches(gear, "style_id", call.query("style_number")), false));
        routes.on("api", "GET", GEAR_PATH + "*/", call -> Rest.get(call, store, "gear"));
        routes.on("api", "POST", USER_GEAR_PATH, this::addUserGear);
        routes.on("api", "GET", USER_GEAR_PATH, this::userGear);
        routes.on("api", "GET", USER_GEAR_PATH + "*/", call -> Reply.ok(distances(Rest.owned(call, store, "usergear"))));
        routes.on("api", "PATCH", USER_GEAR_PATH + "*/", call -> Reply.ok(distances(Rest.update(call, store, "usergear"))));
        routes.on("api", "PUT", USER_GEAR_PATH + "*/", call -> Reply.ok(distances(Rest.update(call, store, "usergear"))));
        routes.on("api", "DELETE", USER_GEAR_PATH + "*/", call -> Rest.delete(call, store, "usergear"));

        routes.on("api", "GET", DEVICE_FIRMWARE_PATH + "*/", this::firmwareVersions);
        routes.on("api", "GET", FIRMWARE_IMAGE_PATH + "*", call -> new MockResponse().setHeader("Content-Type", "application/octet-stream")
                .setBody(new Buffer().write(image(store.findOne("device_firmware", f -> call.param(0).equals(f.get("image").getAsString()))))));
    }

    // == connections ============================================================================

    /** The types, each with the caller's own connect link. */
    private MockResponse connectionTypes(Call call) {
        String userId = call.userId();
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject seeded : store.collection("remoteconnectiontype").values()) {
            JsonObject type = seeded.deepCopy();
            String state = store.issue(userId, false, CONNECT_STATE_LIFETIME).value;
            Hal.link(type, "oauth_connect", "/connect/" + type.get("type").getAsString() + "/?state=" + state, null);
            types.add(type);
        }
        return Reply.ok(Hal.page(call, "remoteconnectiontypes", types));
    }

    /** The caller's connections, without the other service's tokens. */
    private MockResponse connections(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject connection : store.find("remoteconnection", Rest.ofUser(call))) {
            JsonObject shown = connection.deepCopy();
            shown.remove("access_token");
            shown.remove("refresh_token");
            found.add(shown);
        }
        return Reply.ok(Hal.page(call, "remoteconnections", found));
    }

    /** A connection the app made with the other app's tokens (the nutrition app's sign-in). */
    private MockResponse connectInternal(Call call) {
        JsonObject connection = Rest.create(call, store, "remoteconnection", REMOTE_CONNECTION_INTERNAL_PATH);
        connection.addProperty("last_sync_time", AccountArea.now());
        return Rest.created(connection);
    }

    /** The other service's sign-in, done: the caller's connection is made and the app is sent back. */
    private MockResponse connectPage(Call call) {
        Store.Token state = store.token(String.valueOf(call.query("state")));
        JsonObject type = store.findOne("remoteconnectiontype", t -> t.get("type").getAsString().equals(call.param(0)));
        if (state == null || state.userId == null || type == null) {
            return redirect(call.query("fail_redirect_url"));
        }
        String userId = state.userId;
        store.revoke(state.value);
        for (JsonObject old : store.find("remoteconnection", c -> ownedBy(c, userId) && sameType(c, type))) {
            store.remove("remoteconnection", old.get("id").getAsString());
        }
        JsonObject connection = new JsonObject();
        connection.add("type", type.get("type"));
        connection.addProperty("created_datetime", AccountArea.now());
        connection.addProperty("last_sync_time", AccountArea.now());
        String id = store.newId();
        connection.addProperty("id", id);
        Hal.self(connection, REMOTE_CONNECTION_PATH, id);
        Hal.link(connection, "user", AccountArea.USER_PATH + userId + "/", userId);
        store.add("remoteconnection", connection);

        String key = type.get("recorder_type_key").getAsString();
        List<String> activity = priorities(userId, "activity");
        activity.remove(key);
        activity.add(key);
        savePriorities(userId, "activity", activity);
        if (type.has("records_sleep") && type.get("records_sleep").getAsBoolean()) {
            List<String> sleep = priorities(userId, "sleep");
            sleep.remove(key);
            sleep.add(key);
            savePriorities(userId, "sleep", sleep);
        }
        String back = call.query("redirect_url");
        return redirect(activity.size() > 1 ? back + (back.contains("?") ? "&" : "?") + "priority_changed=true" : back);
    }

    /** The owner's connection goes, and its source leaves the owner's priorities. */
    private MockResponse disconnect(Call call) {
        JsonObject connection = Rest.owned(call, store, "remoteconnection");
        JsonObject type = store.findOne("remoteconnectiontype", t -> sameType(connection, t));
        if (type != null) {
            for (String recorderType : new String[]{"activity", "sleep"}) {
                List<String> list = priorities(call.userId(), recorderType);
                list.remove(type.get("recorder_type_key").getAsString());
                savePriorities(call.userId(), recorderType, list);
            }
        }
        return Rest.delete(call, store, "remoteconnection");
    }

    private static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", String.valueOf(location));
    }

    // == priorities =============================================================================

    private JsonObject settings(String userId) {
        JsonObject settings = new JsonObject();
        settings.add("sleep_recorder_priorities", toJson(priorities(userId, "sleep")));
        settings.add("activity_recorder_priorities", toJson(priorities(userId, "activity")));
        return settings;
    }

    private MockResponse saveSettings(Call call) {
        String userId = call.userId();
        JsonObject changes = call.json();
        if (changes.has("sleep_recorder_priorities")) {
            savePriorities(userId, "sleep", fromJson(changes.getAsJsonArray("sleep_recorder_priorities")));
        }
        if (changes.has("activity_recorder_priorities")) {
            savePriorities(userId, "activity", fromJson(changes.getAsJsonArray("activity_recorder_priorities")));
        }
        return Reply.ok(settings(userId));
    }

    private List<String> priorities(String userId, String recorderType) {
        JsonObject record = priorityRecord(userId, recorderType);
        return record == null ? new ArrayList<>() : fromJson(record.getAsJsonArray("priorities"));
    }

    private synchronized void savePriorities(String userId, String recorderType, List<String> priorities) {
        JsonObject record = priorityRecord(userId, recorderType);
        if (record == null) {
            record = new JsonObject();
            String id = store.newId();
            record.addProperty("id", id);
            record.addProperty("recorder_type", recorderType);
            Hal.self(record, DATA_SOURCE_PRIORITY_PATH, id);
            Hal.link(record, "user", AccountArea.USER_PATH + userId + "/", userId);
            store.add("data_source_priority", record);
        }
        record.add("priorities", toJson(priorities));
    }

    private JsonObject priorityRecord(String userId, String recorderType) {
        return store.findOne("data_source_priority",
                p -> ownedBy(p, userId) && recorderType.equals(p.get("recorder_type").getAsString()));
    }

    // == gear ===================================================================================

    /** New gear is in use (not retired) unless the caller says otherwise. */
    private MockResponse addUserGear(Call call) {
        JsonObject gear = Rest.create(call, store, "usergear", USER_GEAR_PATH);
        if (!gear.has("retired") || gear.get("retired").isJsonNull()) {
            gear.addProperty("retired", false);
        }
        return Rest.created(distances(gear));
    }

    private MockResponse userGear(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject gear : store.find("usergear", Rest.ofUser(call))) {
            found.add(distances(gear));
        }
        return Reply.ok(Hal.page(call, "usergear", found));
    }

    /** Sets the gear's distances: its initial distance and that of the workouts done in it. */
    private JsonObject distances(JsonObject userGear) {
        String id = userGear.get("id").getAsString();
        double distance = number(userGear, "initial_distance");
        for (JsonObject workout : store.find("workout", w -> id.equals(Hal.linkId(w, "user_gear")))) {
            distance += workout.has("aggregates") ? number(workout.getAsJsonObject("aggregates"), "distance_total") : 0;
        }
        synchronized (store) {
            userGear.addProperty("current_distance", distance);
            userGear.addProperty("total_distance", distance);
        }
        return userGear;
    }

    // == firmware ===============================================================================

    /** The device's versions newer than the caller's, each with its download link and checksum. */
    private MockResponse firmwareVersions(Call call) {
        call.requireToken();
        List<JsonObject> versions = new ArrayList<>();
        for (JsonObject seeded : store.find("device_firmware", f -> call.param(0).equals(f.get("device_id").getAsString())
                && newer(f.get("firmware_version").getAsString(), call.query("current_version")))) {
            JsonObject version = seeded.deepCopy();
            version.addProperty("checksum", ByteString.of(image(seeded)).sha1().hex());
            Hal.link(version, "download", "https://" + call.header("Host") + FIRMWARE_IMAGE_PATH + seeded.get("image").getAsString(), null);
            versions.add(version);
        }
        return Reply.ok(Hal.page(call, "versions", versions));
    }

    /** The bytes of the version's image, from the seed file it names. */
    private static byte[] image(JsonObject version) {
        if (version == null) {
            throw Reply.notFound();
        }
        try (InputStream in = DeviceArea.class.getResourceAsStream("seed/" + version.get("image").getAsString())) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("unreadable firmware image", e);
        }
    }

    /** Whether the dotted version is above the current one (none given counts as 0). */
    private static boolean newer(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    // == helpers ================================================================================

    /** No value asked for matches everything. */
    private static boolean matches(JsonObject object, String field, String value) {
        return value == null || (object.has(field) && value.equalsIgnoreCase(object.get(field).getAsString()));
    }

    private static boolean ownedBy(JsonObject object, String userId) {
        return userId.equals(Hal.linkId(object, "user"));
    }

    private static boolean sameType(JsonObject connection, JsonObject type) {
        return type.get("type").getAsString().equals(connection.get("type").getAsString());
    }

    private static double number(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsDouble() : 0;
    }

    private static JsonArray toJson(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static List<String> fromJson(JsonArray array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            for (JsonElement value : array) {
                values.add(value.getAsString());
            }
        }
        return values;
    }
}
