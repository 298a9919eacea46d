/*
 * Keeps the Store given at register for every handler, and reads of stories first run
 * syncWorkoutStories so each stored workout has one story. Stories are deep-copied under the
 * store's lock before present adds actor, links and like and comment summaries, so presenting
 * leaves stored stories unchanged. Visibility goes through reach, the story's privacy capped by
 * its author's profile privacy, and through friendsOf, which reads only active friendships by
 * "to_user". Uploaded bytes are kept in the images map, not the store, and served back by their
 * media id.
 */
package com.velvadex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Part of the server stand-in: the social API. Activity stories (posts, and the likes and
 * comments that are stories of their own targeting another story), the feeds built from them
 * (the user's own, the user's and friends', everyone's public ones, a workout's), one story per
 * workout that WorkoutArea holds, friendships (a request waits, pending, until the other user
 * accepts it; then both directions are active), the user list (search, several by id, suggestions:
 * friends of friends), reports (moderation actions) and the photos uploaded for a post.
 * Collections: "activity_story", "friendship", "moderation_action", "media"; seeded touts
 * (seed/feed_tout.json) are shown at the top of the friends feed.
 */
final class SocialArea implements Area {

    static final String STORY_PATH = "/v7.2/activity_story/";
    static final String FRIENDSHIP_PATH = "/v7.2/friendship/";
    static final String MEDIA_PATH = "/media/";
    private static final int FRIENDS = 1;

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("api", "POST", STORY_PATH, this::createStory);
        routes.on("api", "GET", STORY_PATH, this::stories);
        routes.on("api", "GET", STORY_PATH + "*/", call -> Reply.ok(present(visibleStory(call), call)));
        routes.on("api", "PATCH", STORY_PATH + "*/", this::patchStory);
        routes.on("api", "DELETE", STORY_PATH + "*/like/", this::unlike);
        routes.on("api", "DELETE", STORY_PATH + "*/", this::deleteStory);

        routes.on("api", "POST", FRIENDSHIP_PATH, this::requestFriendship);
        routes.on("api", "GET", FRIENDSHIP_PATH, this::friendships);
        routes.on("api", "PATCH", FRIENDSHIP_PATH, this::answerFriendship);
        routes.on("api", "PATCH", FRIENDSHIP_PATH + "*/", this::answerFriendship);
        routes.on("api", "DELETE", FRIENDSHIP_PATH, this::endFriendship);
        routes.on("api", "DELETE", FRIENDSHIP_PATH + "*/", this::endFriendship);

        routes.on("api", "GET", AccountArea.USER_PATH, this::users);
        routes.on("api", "GET", "/v7.2/suggested_friends/", this::suggestedFriends);
        routes.on("api", "POST", "/v7.2/moderation_action/", this::report);
        routes.on("api", "POST", "/api/0.1/mobile/media/", this::uploadMedia);
        routes.on("api", "GET", MEDIA_PATH + "*", this::media);
    }

    // == stories ================================================================================

    /** A post, like or comment of the caller; a like of a story the caller already likes is that like. */
    private MockResponse createStory(Call call) {
        String userId = call.userId();
        JsonObject story = call.json();
        story.remove("id");
        String target = targetId(story);
        if (target != null) {
            store.require("activity_story", target);
            String verb = verb(story);
            if ("like".equals(verb)) {
                JsonObject like = store.findOne("activity_story", s -> isReply(s, target, "like") && userId.equals(actorId(s)));
                if (like != null) {
                    return Reply.created(present(like, call));
                }
            } else if ("comment".equals(verb) && text(story.getAsJsonObject("object")).trim().isEmpty()) {
                throw Reply.badRequest("empty_comment");
            }
        } else if (!story.has("object") || !story.get("object").isJsonObject()) {
            throw Reply.badRequest("object_required");
        }
        JsonObject actor = new JsonObject();
        actor.addProperty("type", "user");
        actor.addProperty("id", userId);
        story.add("actor", actor);
        story.addProperty("published", AccountArea.now());
        store.add("activity_story", story);
        return Reply.created(present(story, call));
    }

    /**
     * A feed by "feed_type" and "id" (user: the user's stories; friends: the user's and the
     * friends'; community: everyone's public ones; workout: the workout's story), newest first, or
     * the likes or comments of the "target" story (a story's "likes" and "comments" links).
     */
    private MockResponse stories(Call call) {
        String caller = call.userId();
        syncWorkoutStories();
        String target = call.query("target");
        if (target != null) {
            String verb = call.query("verb");
            List<JsonObject> replies = store.find("activity_story", s -> isReply(s, target, verb));
            return Reply.ok(Hal.page(call, "activity_stories", present(replies, call)));
        }
        String type = String.valueOf(call.query("feed_type"));
        String id = call.query("id");
        Predicate<JsonObject> inFeed;
        switch (type) {
            case "user":
                inFeed = s -> actorId(s).equals(id);
                break;
            case "friends":
                Set<String> people = friendsOf(id);
                people.add(id);
                inFeed = s -> people.contains(actorId(s));
                break;
            case "community":
                inFeed = s -> reach(s) > FRIENDS;
                break;
            case "workout":
                inFeed = s -> id != null && id.equals(Hal.linkId(object(s), "workout"));
                break;
            default:
                throw Reply.badRequest("unknown_feed_type");
        }
        List<JsonObject> found = store.find("activity_story",
                s -> targetId(s) == null && inFeed.test(s) && visible(s, caller));
        found.sort(Comparator.comparing(SocialArea::publishedMillis).thenComparing(s -> Long.parseLong(s.get("id").getAsString())).reversed());
        List<JsonObject> page = present(found, call);
        if ("friends".equals(type)) {
            page.addAll(0, new ArrayList<>(store.collection("feed_tout").values()));
        }
        return Reply.ok(Hal.page(call, "activity_stories", page));
    }

    /** The owner changes a post's text (its object's new fields are saved over the old ones). */
    private MockResponse patchStory(Call call) {
        String userId = call.userId();
        JsonObject story = store.require("activity_story", call.param(0));
        if (!userId.equals(actorId(story))) {
            throw Reply.forbidden();
        }
        JsonObject changes = call.json();
        synchronized (store) {
            if (changes.has("object") && changes.get("object").isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : changes.getAsJsonObject("object").entrySet()) {
                    if (!field.getValue().isJsonNull()) {
                        object(story).add(field.getKey(), field.getValue());
                    }
                }
            }
        }
        return Reply.ok(present(story, call));
    }

    private MockResponse unlike(Call call) {
        String userId = call.userId();
        String storyId = call.param(0);
        JsonObject like = store.findOne("activity_story", s -> isReply(s, storyId, "like") && userId.equals(actorId(s)));
        if (like == null) {
            throw Reply.notFound();
        }
        store.remove("activity_story", like.get("id").getAsString());
        return Reply.noContent();
    }

    /**
     * The author deletes a story (its likes and comments go with it); the owner of a story may
     * also delete the comments on it.
     */
    private MockResponse deleteStory(Call call) {
        String userId = call.userId();
        JsonObject story = store.require("activity_story", call.param(0));
        JsonObject target = store.get("activity_story", targetId(story));
        if (!userId.equals(actorId(story)) && (target == null || !userId.equals(actorId(target)))) {
            throw Reply.forbidden();
        }
        String id = story.get("id").getAsString();
        for (JsonObject reply : store.find("activity_story", s -> id.equals(targetId(s)))) {
            store.remove("activity_story", reply.get("id").getAsString());
        }
        store.remove("activity_story", id);
        return Reply.noContent();
    }

    private JsonObject visibleStory(Call call) {
        syncWorkoutStories();
        JsonObject story = store.require("activity_story", call.param(0));
        if (!visible(story, call.userId())) {
            throw Reply.notFound();
        }
        return story;
    }

    /**
     * Each workout that WorkoutArea holds has one story of its owner completing it; a deleted
     * workout's story goes.
     */
    private void syncWorkoutStories() {
        synchronized (store) {
            Map<String, JsonObject> storyOfWorkout = new LinkedHashMap<>();
            for (JsonObject story : store.find("activity_story", s -> Hal.linkId(object(s), "workout") != null)) {
                storyOfWorkout.put(Hal.linkId(object(story), "workout"), story);
            }
            Map<String, JsonObject> workouts = store.collection("workout");
            for (JsonObject workout : workouts.values()) {
                if (!storyOfWorkout.containsKey(workout.get("id").getAsString())) {
                    JsonObject story = workoutStory(workout);
                    store.add("activity_story", story);
                    storyOfWorkout.put(workout.get("id").getAsString(), story);
                }
            }
            for (Map.Entry<String, JsonObject> entry : storyOfWorkout.entrySet()) {
                if (!workouts.containsKey(entry.getKey())) {
                    store.remove("activity_story", entry.getValue().get("id").getAsString());
                } else if (workouts.get(entry.getKey()).has("attachments")) {
                    // a workout's story shows the workout's photos
                    entry.getValue().add("attachments", workouts.get(entry.getKey()).get("attachments"));
                }
            }
        }
    }

    private static JsonObject workoutStory(JsonObject workout) {
        JsonObject aggregates = workout.has("aggregates") && workout.get("aggregates").isJsonObject()
                ? workout.getAsJsonObject("aggregates") : new JsonObject();
        JsonObject object = new JsonObject();
        object.addProperty("type", "workout");
        object.add("title", workout.get("name"));
        object.add("notes", workout.get("notes"));
        object.add("distance", aggregates.get("distance_total"));
        object.add("avg_speed", aggregates.get("speed_avg"));
        if (aggregates.has("active_time_total") && !aggregates.get("active_time_total").isJsonNull()) {
            object.addProperty("duration", Math.round(aggregates.get("active_time_total").getAsDouble()));
        }
        if (aggregates.has("metabolic_energy_total") && !aggregates.get("metabolic_energy_total").isJsonNull()) {
            object.addProperty("energy", Math.round(aggregates.get("metabolic_energy_total").getAsDouble()));
        }
        // the story's highlights: its distance, duration and energy, where the workout has them
        JsonArray highlights = new JsonArray();
        String[][] keys = {{"distance", "distance"}, {"duration", "duration"}, {"energy", "energy_burned"}};
        for (String[] key : keys) {
            if (object.has(key[0]) && !object.get(key[0]).isJsonNull() && object.get(key[0]).getAsDouble() > 0) {
                JsonObject highlight = new JsonObject();
                highlight.addProperty("key", key[1]);
                highlights.add(highlight);
            }
        }
        object.add("highlights", highlights);
        object.add("privacy", workout.get("privacy"));
        String workoutId = workout.get("id").getAsString();
        Hal.link(object, "workout", WorkoutArea.WORKOUT_PATH + workoutId + "/", workoutId);
        String activityType = Hal.linkId(workout, "activity_type");
        if (activityType != null) {
            Hal.link(object, "activity_type", WorkoutArea.ACTIVITY_TYPE_PATH + activityType + "/", activityType);
        }
        JsonObject actor = new JsonObject();
        actor.addProperty("type", "user");
        actor.addProperty("id", Hal.linkId(workout, "user"));
        JsonObject story = new JsonObject();
        story.add("actor", actor);
        story.addProperty("verb", "complete");
        story.add("object", object);
        story.add("published", workout.has("start_datetime") ? workout.get("start_datetime") : workout.get("created_datetime"));
        JsonObject template = new JsonObject();
        template.addProperty("title", "{actor.first_name} completed {object.title}");
        story.add("template", template);
        return story;
    }

    /**
     * Private stories only to their author; friends-only ones to the author's friends too. A story
     * reaches no further than its author's profile (the user's "privacy" of kind "profile").
     */
    private boolean visible(JsonObject story, String caller) {
        String author = actorId(story);
        int privacy = reach(story);
        return author.equals(caller) || privacy > FRIENDS || privacy == FRIENDS && friendsOf(author).contains(caller);
    }

    private List<JsonObject> present(List<JsonObject> stories, Call call) {
        List<JsonObject> presented = new ArrayList<>();
        for (JsonObject story : stories) {
            presented.add(present(story, call));
        }
        return presented;
    }

    /**
     * The story as the caller sees it: its actor's name and friendship with the caller, its likes
     * and comments summed up (with the comments themselves), the links to them.
     */
    private JsonObject present(JsonObject stored, Call call) {
        String caller = call.userId();
        JsonObject story;
        String id;
        synchronized (store) {
            story = stored.deepCopy();
            id = story.get("id").getAsString();
        }
        story.add("actor", person(actorId(story), call, false));
        JsonObject object = object(story);
        if ("user".equals(type(object)) && object.has("id")) {
            story.add("object", person(object.get("id").getAsString(), call, true));
        }
        Hal.self(story, STORY_PATH, id);
        if (targetId(story) == null) {
            Hal.link(story, "likes", STORY_PATH + "?target=" + id + "&verb=like", null);
            Hal.link(story, "comments", STORY_PATH + "?target=" + id + "&verb=comment", null);
            story.add("likes", summary(store.find("activity_story", s -> isReply(s, id, "like")), call));
            story.add("comments", summary(store.find("activity_story", s -> isReply(s, id, "comment")), call));
        }
        return story;
    }

    private JsonObject summary(List<JsonObject> replies, Call call) {
        String caller = call.userId();
        JsonObject summary = new JsonObject();
        summary.addProperty("count", replies.size());
        boolean replied = false;
        JsonArray items = new JsonArray();
        for (JsonObject reply : replies) {
            replied |= caller.equals(actorId(reply));
            items.add(present(reply, call));
        }
        summary.addProperty("replied", replied);
        summary.add("items", items);
        return summary;
    }

    /** A user as a story's actor or object: names, photo, and the friendship with the caller. */
    private JsonObject person(String userId, Call call, boolean asObject) {
        String caller = call.userId();
        JsonObject user = store.get("user", userId);
        JsonObject person = new JsonObject();
        person.addProperty("type", "user");
        person.addProperty("id", userId);
        if (user != null) {
            person.add("first_name", user.get("first_name"));
            person.add("last_name", user.get("last_name"));
            person.add("title", user.get("display_name"));
            person.add("gender", user.get("gender"));
            person.add("profile_photo", photoOf(userId, call));
        }
        if (asObject || !userId.equals(caller)) {
            person.addProperty("friendship", friendshipStatus(caller, userId));
        }
        return person;
    }

    // == friendships ============================================================================

    /** The caller asks the "to_user" to be friends; a second request between the two is answered 409. */
    private MockResponse requestFriendship(Call call) {
        String userId = call.userId();
        JsonObject request = call.json();
        String to = Hal.linkId(request, "to_user");
        if (to == null || to.equals(userId)) {
            throw Reply.badRequest("to_user_required");
        }
        store.require("user", to);
        synchronized (store) {
            if (friendship(userId, to) != null || friendship(to, userId) != null) {
                return Reply.status(409, "friendship_exists");
            }
            return Reply.created(newFriendship(userId, to, "pending", request.get("message")));
        }
    }

    private JsonObject newFriendship(String from, String to, String status, JsonElement message) {
        JsonObject friendship = new JsonObject();
        friendship.addProperty("status", status);
        friendship.add("message", message);
        friendship.addProperty("created_datetime", AccountArea.now());
        Hal.link(friendship, "from_user", AccountArea.USER_PATH + from + "/", from);
        Hal.link(friendship, "to_user", AccountArea.USER_PATH + to + "/", to);
        String id = store.add("friendship", friendship);
        Hal.self(friendship, FRIENDSHIP_PATH, id);
        return friendship;
    }

    /** Friendships by "to_user", "from_user" and "status", oldest first. */
    private MockResponse friendships(Call call) {
        call.userId();
        String to = call.query("to_user");
        String from = call.query("from_user");
        String status = call.query("status");
        return Reply.ok(Hal.page(call, "friendships", store.find("friendship", f ->
                (to == null || to.equals(Hal.linkId(f, "to_user")))
                        && (from == null || from.equals(Hal.linkId(f, "from_user")))
                        && (status == null || status.equals(f.get("status").getAsString())))));
    }

    /**
     * The user asked accepts a request (status "active"): the friendship becomes active both
     * ways, and a story tells of it.
     */
    private MockResponse answerFriendship(Call call) {
        String userId = call.userId();
        JsonObject friendship = addressedFriendship(call);
        String from = Hal.linkId(friendship, "from_user");
        String to = Hal.linkId(friendship, "to_user");
        if (!userId.equals(to)) {
            throw Reply.forbidden();
        }
        JsonElement status = call.json().get("status");
        if (status != null && "active".equals(status.getAsString()) && !"active".equals(friendship.get("status").getAsString())) {
            synchronized (store) {
                friendship.addProperty("status", "active");
                if (friendship(to, from) == null) {
                    newFriendship(to, from, "active", null);
                }
                JsonObject actor = new JsonObject();
                actor.addProperty("type", "user");
                actor.addProperty("id", from);
                JsonObject object = new JsonObject();
                object.addProperty("type", "user");
                object.addProperty("id", to);
                object.addProperty("privacy", 3);
                JsonObject story = new JsonObject();
                story.add("actor", actor);
                story.addProperty("verb", "friend");
                story.add("object", object);
                story.addProperty("published", AccountArea.now());
                JsonObject template = new JsonObject();
                template.addProperty("title", "{actor.first_name} added {object.first_name}");
                story.add("template", template);
                store.add("activity_story", story);
            }
        }
        return Reply.ok(friendship);
    }

    /** Either user ends a friendship (both ways) or withdraws or declines a request. */
    private MockResponse endFriendship(Call call) {
        String userId = call.userId();
        JsonObject friendship = addressedFriendship(call);
        String from = Hal.linkId(friendship, "from_user");
        String to = Hal.linkId(friendship, "to_user");
        if (!userId.equals(from) && !userId.equals(to)) {
            throw Reply.forbidden();
        }
        synchronized (store) {
            for (JsonObject either : new JsonObject[]{friendship(from, to), friendship(to, from)}) {
                if (either != null) {
                    store.remove("friendship", either.get("id").getAsString());
                }
            }
        }
        return Reply.noContent();
    }

    /** The friendship named by the path's id, or by the "from_user" and "to_user" query. */
    private JsonObject addressedFriendship(Call call) {
        if (!call.params.isEmpty()) {
            return store.require("friendship", call.param(0));
        }
        JsonObject friendship = friendship(call.query("from_user"), call.query("to_user"));
        if (friendship == null) {
            throw Reply.notFound();
        }
        return friendship;
    }

    private JsonObject friendship(String from, String to) {
        return store.findOne("friendship", f -> from != null && to != null
                && from.equals(Hal.linkId(f, "from_user")) && to.equals(Hal.linkId(f, "to_user")));
    }

    /**
     * "active" between friends (and for oneself), "pending" while a request waits either way,
     * else "none".
     */
    private String friendshipStatus(String one, String other) {
        if (one.equals(other)) {
            return "active";
        }
        JsonObject friendship = friendship(one, other);
        if (friendship == null) {
            friendship = friendship(other, one);
        }
        return friendship == null ? "none" : friendship.get("status").getAsString();
    }

    /** The user's friends (active friendships), by id. */
    Set<String> friendsOf(String userId) {
        Set<String> friends = new LinkedHashSet<>();
        for (JsonObject friendship : store.find("friendship",
                f -> "active".equals(f.get("status").getAsString()) && String.valueOf(userId).equals(Hal.linkId(f, "to_user")))) {
            friends.add(Hal.linkId(friendship, "from_user"));
        }
        return friends;
    }

    // == users ==================================================================================

    /**
     * The user as lists send it: with the sizes of its profile photo, the last one uploaded for it,
     * else the default avatar (as AccountArea sends a user).
     */
    private JsonObject withPhoto(JsonObject stored, Call call) {
        JsonObject user;
        synchronized (store) {
            user = stored.deepCopy();
        }
        user.add("profile_photo", photoOf(user.get("id").getAsString(), call));
        return user;
    }

    private JsonObject photoOf(String id, Call call) {
        List<JsonObject> uploads = store.find("media", media -> "user_profile_photo".equals(media.get("entity_type").getAsString())
                && id.equals(media.get("entity_id").getAsString()));
        JsonObject photo = new JsonObject();
        for (String size : new String[]{"small", "medium", "large"}) {
            String name = uploads.isEmpty() ? "avatar_" + size : uploads.get(uploads.size() - 1).get("id").getAsString();
            photo.addProperty(size, "https://" + call.header("Host") + MEDIA_PATH + name);
        }
        return photo;
    }

    /**
     * Users: several by id ("id__in"), a search ("q": in names, username and email), or the
     * suggested friends of a user ("suggested_friends_for": friends of friends, most mutual
     * friends first).
     */
    private MockResponse users(Call call) {
        String caller = call.userId();
        List<JsonObject> found = new ArrayList<>();
        if (call.query("id__in") != null) {
            for (String id : call.query("id__in").split(",")) {
                JsonObject user = store.get("user", id.trim());
                if (user != null) {
                    found.add(withPhoto(user, call));
                }
            }
        } else if (call.query("q") != null) {
            String q = call.query("q").trim().toLowerCase(Locale.US);
            for (JsonObject user : store.find("user", u -> !caller.equals(u.get("id").getAsString()) && !q.isEmpty()
                    && searchText(u).contains(q))) {
                found.add(withPhoto(user, call));
            }
        } else if (call.query("suggested_friends_for") != null) {
            for (Map.Entry<String, Integer> suggestion : suggestions(call.query("suggested_friends_for")).entrySet()) {
                found.add(withPhoto(store.require("user", suggestion.getKey()), call));
            }
        } else {
            throw Reply.badRequest("filter_required");
        }
        return Reply.ok(Hal.page(call, "user", found));
    }

    /** The "suggested_friends" list: each suggestion with its mutual friend count. */
    private MockResponse suggestedFriends(Call call) {
        String user = call.query("user") == null ? call.userId() : call.query("user");
        call.userId();
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, Integer> suggestion : suggestions(user).entrySet()) {
            JsonObject friend = store.require("user", suggestion.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("mutual_friend_count", suggestion.getValue());
            item.add("display_name", friend.get("display_name"));
            Hal.link(item, "user", AccountArea.USER_PATH + suggestion.getKey() + "/", suggestion.getKey());
            found.add(item);
        }
        return Reply.ok(Hal.page(call, "suggested_friends", found));
    }

    /** Friends of the user's friends who are neither the user nor asked yet, by mutual friends. */
    private Map<String, Integer> suggestions(String userId) {
        Map<String, Integer> mutual = new LinkedHashMap<>();
        for (String friend : friendsOf(userId)) {
            for (String candidate : friendsOf(friend)) {
                if (!candidate.equals(userId) && "none".equals(friendshipStatus(userId, candidate))) {
                    mutual.merge(candidate, 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<String, Integer>> ordered = new ArrayList<>(mutual.entrySet());
        ordered.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        Map<String, Integer> suggestions = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : ordered) {
            suggestions.put(entry.getKey(), entry.getValue());
        }
        return suggestions;
    }

    private static String searchText(JsonObject user) {
        StringBuilder text = new StringBuilder();
        for (String field : new String[]{"first_name", "last_name", "display_name", "username", "email"}) {
            if (user.has(field) && !user.get(field).isJsonNull()) {
                text.append(user.get(field).getAsString()).append(' ');
            }
        }
        text.append(user.has("first_name") && user.has("last_name")
                ? user.get("first_name").getAsString() + " " + user.get("last_name").getAsString() : "");
        return text.toString().toLowerCase(Locale.US);
    }

    // == reports and media ======================================================================

    /** A report ("flag") of a story or comment, kept with who made it. */
    private MockResponse report(Call call) {
        JsonObject action = call.json();
        String resource = Hal.linkId(action, "resource");
        if (resource == null || !action.has("action")) {
            throw Reply.badRequest("action_and_resource_required");
        }
        store.require("activity_story", resource);
        return Rest.created(Rest.create(call, store, "moderation_action", "/v7.2/moderation_action/"));
    }

    /**
     * A photo for a story's attachment at the "position": kept, and the attachment then points at
     * it, ready.
     */
    private MockResponse uploadMedia(Call call) {
        String userId = call.userId();
        Map<String, byte[]> form = multipart(call);
        String type = new String(form.getOrDefault("entity_type", new byte[0]), StandardCharsets.UTF_8);
        String entityId = new String(form.getOrDefault("entity_id", new byte[0]), StandardCharsets.UTF_8);
        byte[] file = form.get("file");
        if (file == null || file.length == 0) {
            throw Reply.badRequest("file_required");
        }
        JsonObject media = new JsonObject();
        media.addProperty("entity_type", type);
        media.addProperty("entity_id", entityId);
        media.addProperty("size", file.length);
        String id = store.add("media", media);
        synchronized (store) {
            images.put(id, file);
        }
        if ("workout".equals(type)) {
            // the workouts area's photos: the workout's attachment at the position points at it
            JsonObject workout = store.require("workout", entityId);
            if (!userId.equals(Hal.linkId(workout, "user"))) {
                throw Reply.forbidden();
            }
            readyAttachment(workout, form, "https://" + call.header("Host") + MEDIA_PATH + id);
        }
        if ("activity_story".equals(type)) {
            JsonObject story = store.require("activity_story", entityId);
            if (!userId.equals(actorId(story))) {
                throw Reply.forbidden();
            }
            readyAttachment(story, form, "https://" + call.header("Host") + MEDIA_PATH + id);
        }
        return Reply.created(media);
    }

    /** The attachment at the form's "position" points at the uploaded image, ready. */
    private void readyAttachment(JsonObject owner, Map<String, byte[]> form, String uri) {
        int position = Integer.parseInt(new String(form.getOrDefault("position", "0".getBytes()), StandardCharsets.UTF_8));
        synchronized (store) {
            JsonArray items = owner.has("attachments") ? owner.getAsJsonObject("attachments").getAsJsonArray("items") : null;
            if (items == null || position >= items.size()) {
                throw Reply.badRequest("no_attachment_at_position");
            }
            JsonObject attachment = items.get(position).getAsJsonObject().getAsJsonObject("object");
            attachment.addProperty("uri", uri);
            attachment.addProperty("status", "READY");
        }
    }

    private final Map<String, byte[]> images = new LinkedHashMap<>();

    private MockResponse media(Call call) {
        byte[] image;
        synchronized (store) {
            image = images.get(call.param(0));
        }
        if (image == null) {
            throw Reply.notFound();
        }
        return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(image));
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(Call call) {
        String contentType = String.valueOf(call.header("Content-Type"));
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            throw Reply.badRequest("multipart_required");
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        String body = new String(call.bodyBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headersEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // == the story's parts ======================================================================

    private static JsonObject object(JsonObject story) {
        return story.has("object") && story.get("object").isJsonObject() ? story.getAsJsonObject("object") : new JsonObject();
    }

    private static String actorId(JsonObject story) {
        JsonObject actor = story.has("actor") && story.get("actor").isJsonObject() ? story.getAsJsonObject("actor") : null;
        return actor == null || !actor.has("id") || actor.get("id").isJsonNull() ? "" : actor.get("id").getAsString();
    }

    private static String targetId(JsonObject story) {
        JsonObject target = story.has("target") && story.get("target").isJsonObject() ? story.getAsJsonObject("target") : null;
        return target == null || !target.has("id") || !"story".equals(type(target)) ? null : target.get("id").getAsString();
    }

    private static boolean isReply(JsonObject story, String target, String verb) {
        return target.equals(targetId(story)) && (verb == null || verb.equals(verb(story)));
    }

    private static String verb(JsonObject story) {
        return story.has("verb") && !story.get("verb").isJsonNull() ? story.get("verb").getAsString() : null;
    }

    private static String type(JsonObject object) {
        return object.has("type") && !object.get("type").isJsonNull() ? object.get("type").getAsString() : null;
    }

    private static String text(JsonObject object) {
        return object != null && object.has("text") && !object.get("text").isJsonNull() ? object.get("text").getAsString() : "";
    }

    /** The object's privacy id (0 private, 1 friends, 3 public), public when it names none. */
    private static int privacy(JsonObject story) {
        JsonElement privacy = object(story).get("privacy");
        if (privacy != null && privacy.isJsonObject()) {
            privacy = privacy.getAsJsonObject().get("id");
        }
        return privacy == null || privacy.isJsonNull() ? 3 : privacy.getAsInt();
    }

    /** The story's privacy, bounded by its author's profile privacy (everyone when it has none). */
    private int reach(JsonObject story) {
        JsonElement profile;
        synchronized (store) {
            JsonObject author = store.get("user", actorId(story));
            profile = author == null || !author.has("privacy") || !author.get("privacy").isJsonObject()
                    ? null : author.getAsJsonObject("privacy").get("profile");
        }
        return profile == null || profile.isJsonNull() ? privacy(story) : Math.min(privacy(story), profile.getAsInt());
    }

    private static long publishedMillis(JsonObject story) {
        try {
            return OffsetDateTime.parse(story.get("published").getAsString()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
