package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the server stand-in: the platform services. The sync service (GET /v2/sync) hands each
 * user, page by page after the cursor the app keeps, the changes of its inbox notifications and
 * of its data-series writes; the inbox takes the states the app sets on them; the rollouts service
 * places a user (or device) in a variant of each rollout of seed/rollout.json by the shares given
 * there; the data-series service keeps the writes; client events are kept as they come. On the
 * REST API: the features of seed/feature.json, and the push registrations of a device with one
 * subscription per kind of seed/notification_kind.json.
 * Collections: "inbox_notification" (a user's notifications, put there by the sender, a test),
 * "dataseries_write", "client_event", "notification_registration", "notification_subscription";
 * a change gets a new "seq", which the sync cursor counts.
 */
public final class PlatformArea implements Area {

    static final String INBOX = "inbox_notification";
    private static final String REGISTRATION_PATH = "/api/0.1/notification_registration/";
    private static final String SUBSCRIPTION_PATH = "/api/0.1/notification_subscription/";

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("mobilesync", "GET", "/v2/sync", this::sync);
        routes.on("inbox", "PATCH", "/*/notifications/*", this::setState);
        routes.on("rollouts", "POST", "/v1/variants", this::variants);
        routes.on("dataseries", "POST", "/v1/dataseries/write", this::writeDataSeries);
        routes.on("identity", "POST", "/client-events", this::clientEvents);

        // the legacy feature list (no other area serves it; the inbox shows only where it is on)
        routes.on("api", "GET", "/api/0.1/feature/", call -> {
            call.requireToken();
            return Reply.ok(Hal.page(call, "features", new ArrayList<>(store.collection("feature").values())));
        });

        routes.on("api", "POST", REGISTRATION_PATH, this::register);
        routes.on("api", "GET", REGISTRATION_PATH, call -> Rest.list(call, store, "notification_registration",
                "registrations", ofUserAndType(call), false));
        routes.on("api", "GET", REGISTRATION_PATH + "*/", call -> Reply.ok(Rest.owned(call, store, "notification_registration")));
        routes.on("api", "PATCH", REGISTRATION_PATH + "*/", call -> Reply.ok(Rest.update(call, store, "notification_registration")));
        routes.on("api", "DELETE", REGISTRATION_PATH + "*/", call -> {
            Rest.owned(call, store, "notification_registration");
            String id = call.param(0);
            for (JsonObject subscription : subscriptions(id)) {
                store.remove("notification_subscription", subscription.get("id").getAsString());
            }
            return Rest.delete(call, store, "notification_registration");
        });
        routes.on("api", "GET", SUBSCRIPTION_PATH, call -> {
            String userId = call.userId();
            String registration = call.query("registration_id");
            if (!userId.equals(Hal.linkId(store.require("notification_registration", registration), "user"))) {
                throw Reply.forbidden();
            }
            return Reply.ok(Hal.page(call, "subscriptions", subscriptions(registration)));
        });
        routes.on("api", "GET", SUBSCRIPTION_PATH + "*/", call -> Reply.ok(Rest.owned(call, store, "notification_subscription")));
        routes.on("api", "PATCH", SUBSCRIPTION_PATH + "*/", call -> {
            JsonObject subscription = Rest.owned(call, store, "notification_subscription");
            JsonObject changes = call.json();
            if (changes.has("subscribed")) {
                subscription.add("subscribed", changes.get("subscribed"));
            }
            return Reply.ok(subscription);
        });
    }

    // == sync ===================================================================================

    /**
     * One page of the caller's changes after the cursor, for the mode: ImportNotification sends
     * the resource "notification" (a deleted one as deleted), ImportDataSeries "synced_write".
     */
    private MockResponse sync(Call call) {
        String userId = call.userId();
        String mode = call.query("mode");
        List<String> resources = new ArrayList<>();
        for (String resource : String.valueOf(call.query("resources")).split(",")) {
            resources.add(resource.trim());
        }
        long cursor = parseSeq(call.query("cursor"));
        int limit = call.queryInt("limit", 100);

        List<JsonObject> changed = new ArrayList<>();
        String resource = null;
        if ("ImportNotification".equals(mode) && resources.contains("notification")) {
            resource = "notification";
            changed.addAll(store.find(INBOX, n -> userId.equals(n.get("recipient").getAsString())
                    && seq(n) > cursor));
        } else if ("ImportDataSeries".equals(mode) && resources.contains("synced_write")) {
            resource = "synced_write";
            changed.addAll(store.find("dataseries_write", w -> userId.equals(w.get("user_id").getAsString())
                    && seq(w) > cursor));
        }
        changed.sort(Comparator.comparingLong(PlatformArea::seq));

        JsonArray items = new JsonArray();
        long last = cursor;
        for (JsonObject change : changed.subList(0, Math.min(limit, changed.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", change.get("id").getAsString());
            item.addProperty("resource", resource);
            boolean deleted = "DELETED".equals(stringOf(change, "state"));
            item.addProperty("deleted", deleted);
            item.add("item", resource.equals("notification") ? notification(change) : syncedWrite(change));
            items.add(item);
            last = seq(change);
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("cursor", String.valueOf(last));
        page.addProperty("has_more", changed.size() > limit);
        return Reply.ok(page);
    }

    /** The notification as the app reads it, without what only the server keeps. */
    private static JsonObject notification(JsonObject stored) {
        JsonObject notification = stored.deepCopy();
        notification.remove("id");
        notification.remove("recipient");
        notification.remove("seq");
        return notification;
    }

    /** A kept write as the sync service hands it back: its table under "dataTable". */
    private static JsonObject syncedWrite(JsonObject stored) {
        JsonObject write = new JsonObject();
        write.add("address", stored.get("address"));
        write.add("interval", stored.get("interval"));
        write.add("dataTable", stored.get("data_table"));
        JsonObject sync = new JsonObject();
        sync.addProperty("uuid", stored.get("id").getAsString());
        sync.addProperty("sequence", seq(stored));
        write.add("sync", sync);
        JsonObject read = new JsonObject();
        read.addProperty("id", stored.get("id").getAsString());
        read.add("userId", stored.get("uacf_user_id"));
        read.addProperty("domain", "UACF");
        read.add("write", write);
        return read;
    }

    /** The inbox: the recipient sets a notification's state (UNREAD, READ, DELETED). */
    private MockResponse setState(Call call) {
        String userId = call.userId();
        JsonObject notification = store.require(INBOX, call.param(1));
        if (!userId.equals(notification.get("recipient").getAsString())) {
            throw Reply.notFound();
        }
        String state = stringOf(call.json(), "state");
        if (state == null) {
            return Reply.status(400, "state_required");
        }
        synchronized (store) {
            notification.addProperty("state", state);
            notification.addProperty("seq", Long.parseLong(store.newId()));
        }
        return Reply.noContent();
    }

    // == rollouts, data series, client events ===================================================

    /**
     * The variant of every rollout asked for (all when none is named): the subject (user, else
     * device) falls in one of 100 buckets of the rollout, and the variants' shares fill them in order.
     */
    private MockResponse variants(Call call) {
        JsonObject request = call.json();
        String subject = request.has("userId") ? stringOf(request, "userId") : stringOf(request, "deviceId");
        List<String> asked = new ArrayList<>();
        if (request.has("rollouts") && request.get("rollouts").isJsonArray()) {
            for (JsonElement name : request.getAsJsonArray("rollouts")) {
                asked.add(name.getAsString());
            }
        }
        JsonArray variants = new JsonArray();
        for (JsonObject rollout : store.collection("rollout").values()) {
            String name = rollout.get("id").getAsString();
            if (!asked.isEmpty() && !asked.contains(name)) {
                continue;
            }
            int bucket = Math.floorMod((name + ":" + subject).hashCode(), 100);
            int filled = 0;
            JsonArray shares = rollout.getAsJsonArray("variants");
            for (int index = 0; index < shares.size(); index++) {
                JsonObject share = shares.get(index).getAsJsonObject();
                filled += share.get("percent").getAsInt();
                if (bucket < filled) {
                    JsonObject variant = new JsonObject();
                    variant.addProperty("rolloutName", name);
                    variant.add("rolloutVersion", rollout.get("version"));
                    variant.add("variantName", share.get("name"));
                    variant.addProperty("variantIndex", index);
                    variants.add(variant);
                    break;
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("variants", variants);
        return Reply.ok(body);
    }

    /** Keeps the write (address, interval, data_table) for the sync service to hand back. */
    private MockResponse writeDataSeries(Call call) {
        String userId = call.userId();
        JsonObject write = call.json();
        if (!write.has("address") || !write.has("interval")) {
            return Reply.status(400, "address_and_interval_required");
        }
        write.remove("id");
        write.addProperty("user_id", userId);
        write.addProperty("uacf_user_id", uacfId(userId));
        write.addProperty("seq", Long.parseLong(store.newId()));
        store.add("dataseries_write", write);
        return Reply.noContent();
    }

    /** Keeps each event of the batch with the batch's application, device and user. */
    private MockResponse clientEvents(Call call) {
        call.requireToken();
        JsonObject batch = call.json();
        if (!batch.has("events") || !batch.get("events").isJsonArray()) {
            return Reply.status(400, "events_required");
        }
        for (JsonElement element : batch.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            for (String key : new String[]{"application", "app_version", "device_id", "user_id"}) {
                if (batch.has(key)) {
                    event.add(key, batch.get(key));
                }
            }
            store.add("client_event", event);
        }
        return Reply.noContent();
    }

    // == push registrations =====================================================================

    /**
     * A device's registration for the user's notifications of one app, with a subscription, on,
     * to each kind of notification; only for the caller itself.
     */
    private MockResponse register(Call call) {
        String userId = call.userId();
        JsonObject body = call.json();
        String client = stringOf(body, "client_identifier");
        String user = stringOf(body, "user");
        if (client == null || client.isEmpty() || user == null) {
            return Reply.status(400, "client_identifier_and_user_required");
        }
        if (!userId.equals(Hal.idOfHref(user))) {
            throw Reply.forbidden();
        }
        JsonObject registration = Rest.create(call, store, "notification_registration", REGISTRATION_PATH);
        String id = registration.get("id").getAsString();
        for (JsonObject kind : store.collection("notification_kind").values()) {
            JsonObject subscription = new JsonObject();
            subscription.add("name", kind.get("name"));
            subscription.addProperty("subscribed", true);
            subscription.addProperty("registration_id", id);
            String subscriptionId = store.newId();
            subscription.addProperty("id", subscriptionId);
            Hal.self(subscription, SUBSCRIPTION_PATH, subscriptionId);
            Hal.link(subscription, "user", AccountArea.USER_PATH + userId + "/", userId);
            store.add("notification_subscription", subscription);
        }
        return Reply.created(registration);
    }

    private List<JsonObject> subscriptions(String registrationId) {
        return store.find("notification_subscription", s -> s.get("registration_id").getAsString().equals(registrationId));
    }

    /** The caller's registrations, of the "user_id" query's user, of the "client_type" when given. */
    private static Predicate<JsonObject> ofUserAndType(Call call) {
        String userId = call.userId();
        String asked = call.query("user_id");
        String type = call.query("client_type");
        return r -> userId.equals(Hal.linkId(r, "user")) && (asked == null || asked.equals(userId))
                && (type == null || type.equals(stringOf(r, "client_type")));
    }

    // == helpers ================================================================================

    private String uacfId(String userId) {
        JsonObject account = store.findOne("account", a -> userId.equals(a.get("user_id").getAsString()));
        return account == null ? null : account.get("uacf_user_id").getAsString();
    }

    private static long seq(JsonObject object) {
        return object.has("seq") ? object.get("seq").getAsLong() : 0;
    }

    private static long parseSeq(String cursor) {
        try {
            return cursor == null ? 0 : Long.parseLong(cursor);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String stringOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * What the sender of a notification (the server's engagement service, here a test) does: puts
     * a PENDING notification with the text and deep link in the user's inbox, made at the time given.
     */
    public static JsonObject notify(Store store, String userId, String text, String deepLink, Date createdAt) {
        JsonObject notification = new JsonObject();
        notification.addProperty("recipient", userId);
        notification.addProperty("state", "PENDING");
        notification.addProperty("priority", false);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        notification.addProperty("createdAt", format.format(createdAt));
        JsonObject body = new JsonObject();
        JsonObject plainText = new JsonObject();
        plainText.addProperty("text", text);
        body.add("plainText", plainText);
        if (deepLink != null) {
            JsonObject link = new JsonObject();
            link.addProperty("deeplink", deepLink);
            body.add("link", link);
        }
        JsonObject content = new JsonObject();
        content.add("body", body);
        notification.add("content", content);
        notification.addProperty("seq", Long.parseLong(store.newId()));
        String id = store.add(INBOX, notification);
        notification.addProperty("engagementId", id);
        return notification;
    }
}
