/*
 * Checks the Gson mapping of activity stories in both directions. One Gson reads a full workout
 * story, where each "type" field picks the class of the actor and of the object, and also reads a
 * story with a bad date. A story made with ActivityStoryBuilder is then written, checked field by
 * field as a JsonObject, and read back through the same Gson, so the writer and the reader must
 * agree.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ua.zenvenix.net.json.DateAdapter;
import com.ua.zenvenix.privacy.Privacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Reading activity stories, whose actor and object are read by their type, and writing the
 * stories the app posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityStoryJsonTest {

    /**
     * One Gson serves every test; the story adapter is registered for the ActivityStory type
     * itself, so every read and write here names ActivityStory.class rather than a concrete class.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ActivityStory.class, new ActivityStoryAdapter())
            .registerTypeAdapter(Date.class, new DateAdapter())
            .create();

    @Test
    public void readsWorkoutStoryWithActorObjectTemplateAndPlace() {
        String json = "{\"id\":\"s1\",\"verb\":\"complete\",\"published\":\"2020-05-01T07:00:00+00:00\","
                + "\"actor\":{\"type\":\"user\",\"id\":\"5\",\"first_name\":\"Ann\"},"
                + "\"object\":{\"type\":\"workout\",\"title\":\"Run\",\"distance\":5000.0,\"duration\":1800,"
                + "  \"_links\":{\"workout\":[{\"href\":\"/v7.2/workout/77/\",\"id\":\"77\"}],"
                + "              \"activity_type\":[{\"href\":\"/v7.2/activity_type/16/\",\"id\":\"16\"}]}},"
                + "\"template\":{\"title\":\"{actor.first_name} ran {object.distance}\"},"
                + "\"likes\":{\"count\":2,\"replied\":true},"
                + "\"comments\":{\"count\":1,\"items\":[{\"id\":\"c1\",\"object\":{\"type\":\"comment\",\"text\":\"Nice\"}}]},"
                + "\"_embedded\":{\"place\":[{\"name\":\"Park\"}]}}";

        // The "type" values decide the casts below: "user" must yield ActivityStoryUserActor and
        // "workout" must yield ActivityStoryWorkoutObject, or the casts throw ClassCastException.
        ActivityStory story = gson.fromJson(json, ActivityStory.class);

        assertEquals("s1", story.getId());
        assertEquals(ActivityStoryVerb.COMPLETE, story.getVerb());
        assertEquals(ActivityStoryActor.Type.USER, story.getActor().getType());
        assertEquals("Ann", ((ActivityStoryUserActor) story.getActor()).getFirstName());
        // The actor's "id" is exposed as a user reference, not as a plain string.
        assertEquals("5", ((ActivityStoryUserActor) story.getActor()).getUserRef().getId());

        ActivityStoryWorkoutObject object = (ActivityStoryWorkoutObject) story.getObject();
        assertEquals(ActivityStoryObject.Type.WORKOUT, object.getType());
        // Both ids come from the object's _links: the first "workout" link gives the workout ref
        // and the first "activity_type" link gives the activity type id.
        assertEquals("77", object.getWorkoutRef().getId());
        assertEquals("16", object.getActivityTypeId());
        assertEquals(1800L, object.getDuration());

        // Each {placeholder} in the template title becomes a key of getTitleArgs, and its value is
        // looked up from the story, so {actor.first_name} maps to "Ann".
        assertEquals("Ann", story.getTemplate().getTitleArgs().get("actor.first_name"));
        // Numeric values stay numbers, so 5000.0 is compared through Number rather than as text.
        assertEquals(5000.0, ((Number) story.getTemplate().getTitleArgs().get("object.distance")).doubleValue(), 0.0);
        // The place is taken from the first item of _embedded.place.
        assertEquals("Park", story.getPlace().getName());

        assertEquals(2, story.getLikeCount());
        // The "replied":true flag in likes is what marks the story as liked by the current user.
        assertTrue(story.isLikedByCurrentUser());
        assertEquals(1, story.getCommentCount());
        // Comment items carry their own typed object, which is read by the same type rules as the
        // story's object.
        assertEquals("Nice", ((ActivityStoryCommentObject) story.getCommentsSummary().getItems().get(0).getObject()).getText());
    }

    @Test
    public void unparseableStoryBecomesEmptyStory() {
        // A "published" value that DateAdapter cannot parse does not throw; the whole story comes
        // back empty, with a null id and a null object.
        ActivityStory story = gson.fromJson("{\"published\":\"not a date\"}", ActivityStory.class);
        assertNull(story.getId());
        assertNull(story.getObject());
    }

    @Test
    public void writesStatusPostWithTypedObjectAndPhotoPlaceholders() {
        // Builds a status post the way the app does, with one local image attached.
        ActivityStoryImpl story = new ActivityStoryBuilder()
                .setActor(new com.ua.zenvenix.activitystory.actor.ActivityStoryUserActorImpl("5"))
                .setStatus("Hello", Privacy.Level.PUBLIC, null)
                .addImageAttachment(android.net.Uri.parse("file:///a.jpg"))
                .build();

        // The story is serialized as ActivityStory.class so that the registered adapter writes it,
        // then reparsed so that fields can be checked without depending on key order.
        JsonObject json = new JsonParser().parse(gson.toJson(story, ActivityStory.class)).getAsJsonObject();

        assertEquals("post", json.get("verb").getAsString());
        assertEquals("status", json.getAsJsonObject("object").get("type").getAsString());
        assertEquals("Hello", json.getAsJsonObject("object").get("text").getAsString());
        // The privacy level is written as a number, and PUBLIC must come out as 3.
        assertEquals(3, json.getAsJsonObject("object").get("privacy").getAsInt());
        assertEquals("user", json.getAsJsonObject("actor").get("type").getAsString());
        assertEquals("photo", json.getAsJsonObject("attachments").getAsJsonArray("items").get(0)
                .getAsJsonObject().getAsJsonObject("object").get("type").getAsString());

        // Reading the written JSON back checks that the writer and the reader agree on the status
        // object and on the photo attachment type.
        ActivityStory back = gson.fromJson(json, ActivityStory.class);
        assertEquals("Hello", ((ActivityStoryStatusObject) back.getObject()).getText());
        assertEquals(Attachment.Type.PHOTO, back.getAttachment(0).getType());
    }
}
