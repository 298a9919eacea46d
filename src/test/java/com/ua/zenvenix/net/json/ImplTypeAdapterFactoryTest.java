package com.ua.zenvenix.net.json;

import android.app.Application;

import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The SDK's interfaces are read as their implementations, also where that lives in the SDK's
 * internal package: a user's profile photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImplTypeAdapterFactoryTest {

    private static User parse(String json) throws Exception {
        return new UserJsonParser().parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aUsersProfilePhotoIsRead() throws Exception {
        User user = parse("{\"id\":\"42\",\"profile_photo\":{\"small\":\"s.png\",\"medium\":\"m.png\",\"large\":\"l.png\"}}");
        assertEquals("m.png", user.getUserProfilePhoto().getMedium());
        assertNull("none uploaded", parse("{\"id\":\"42\",\"profile_photo\":{}}").getUserProfilePhoto().getMedium());
    }
}
