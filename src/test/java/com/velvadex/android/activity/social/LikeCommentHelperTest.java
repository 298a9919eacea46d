/*
 * Checks LikeCommentHelper.getLikeString on stories parsed by ActivityStoryAdapter from JSON
 * holding only an id and a likes count: null at 0, the singular at 1 and the plural at 3.
 */
package com.velvadex.android.activity.social;

import com.google.gson.GsonBuilder;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The like line under a story: none while nobody likes it, then one like or the count of likes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LikeCommentHelperTest {

    @Test
    public void likeLineFollowsTheCount() {
        LikeCommentHelper helper = new LikeCommentHelper();
        // The helper is made with new, so its context is set by hand for the string lookups.
        helper.context = RuntimeEnvironment.getApplication();

        assertNull(helper.getLikeString(story(0)));
        assertEquals("1 like", helper.getLikeString(story(1)).toString());
        assertEquals("3 likes", helper.getLikeString(story(3)).toString());
    }

    private static ActivityStory story(int likes) {
        // The count is pasted into the JSON, so story(3) parses {"likes":{"count":3}} through
        // ActivityStoryAdapter.
        return new GsonBuilder().registerTypeAdapter(ActivityStory.class, new ActivityStoryAdapter()).create()
                .fromJson("{\"id\":\"s\",\"likes\":{\"count\":" + likes + "}}", ActivityStory.class);
    }
}
