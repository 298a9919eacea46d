/*
 * Checks two Gson setups. The activity type parser must read a nested template through its
 * interface getters, and the sleep-post Gson must turn JSON asked for as the Sleep interface into
 * a SleepPostImpl.
 */
package com.ua.zenvenix.net.json;

import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeParser;
import com.ua.zenvenix.sleep.Sleep;
import com.ua.zenvenix.sleep.SleepPostImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Gson instances of the SDK's entities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GsonFactoryTest {

    @Test
    public void dedicatedAdaptersReadTheirInterfaces() throws Exception {
        // The template is a nested object; reading user_action_past back through getTemplate shows
        // that it was bound to the template's type.
        String json = "{\"name\":\"Run\",\"template\":{\"activities_are\":\"runs\",\"user_action_past\":\"ran\"}}";
        ActivityType run = new ActivityTypeParser().parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
        assertEquals("ran", run.getTemplate().getUserActionPast());

        // Even an empty object must come back as SleepPostImpl. The assertion's message names the
        // class that was actually made.
        Sleep posted = GsonFactory.newSleepPostInstance().fromJson("{}", Sleep.class);
        assertTrue(posted.getClass().getName(), posted instanceof SleepPostImpl);
    }
}
