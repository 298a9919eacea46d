/*
 * Round-trips users through UserJsonParser and UserJsonWriter. One helper parses a JSON string
 * from a UTF-8 byte stream. The other writes a user with a fresh GsonFactory instance and parses
 * the output back into a Gson tree, so tests can inspect single fields. The tests check how fields
 * are read, which fields are written for a new account, and that a written user reads back with
 * the same values.
 */
package com.ua.zenvenix.user;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.privacy.Privacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Reading and writing users through their transfer object.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserJsonTest {

    private static User parse(String json) throws Exception {
        return new UserJsonParser().parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject write(User user) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new UserJsonWriter(GsonFactory.newInstance()).write(user, out);
        // The bytes are decoded as UTF-8, matching parse's encoding. Output that is not a JSON
        // object would fail at getAsJsonObject.
        return new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
    }

    @Test
    public void parsesUserWithPrivacyAndSettings() throws Exception {
        User user = parse("{\"id\":\"42\",\"username\":\"runner\",\"first_name\":\"Ann\","
                + "\"gender\":\"F\",\"height\":1.7,\"weight\":60.5,\"birthdate\":\"1990-02-03\","
                + "\"display_measurement_system\":\"metric\",\"preferred_language\":\"de\","
                + "\"privacy\":{\"workout\":3,\"profile\":1},"
                + "\"_links\":{\"self\":[{\"href\":\"/v7.2/user/42/\",\"id\":\"42\"}]}}");

        assertEquals("42", user.getId());
        // The reference id comes from the self link under _links, which here matches the top-level
        // id.
        assertEquals("42", user.getRef().getId());
        assertEquals("runner", user.getUsername());
        assertEquals(Gender.FEMALE, user.getGender());
        assertEquals(60.5, user.getWeight(), 0.0);
        // The birthdate string is parsed into a date object and checked by its year only.
        assertEquals(1990, user.getBirthdate().getYear());
        // The string metric maps to METRIC, and the language code de maps to GERMAN.
        assertEquals(MeasurementSystem.METRIC, user.getDisplayMeasurementSystem());
        assertEquals(PreferredLanguage.GERMAN, user.getPreferredLanguage());
        // Privacy numbers map to levels: the test expects workout 3 to read as PUBLIC and profile
        // 1 as FRIENDS.
        assertEquals(Privacy.Level.PUBLIC, user.getWorkoutPrivacy().getLevel());
        assertEquals(Privacy.Level.FRIENDS, user.getProfilePrivacy().getLevel());
        // With no sleep entry under privacy, the getter gives null rather than a default level.
        assertNull(user.getSleepPrivacy());
    }

    @Test
    public void writesAccountToCreateWithPasswordAndPrivacyIds() throws Exception {
        UserImpl user = new UserImpl();
        user.setEmail("a@b.c");
        user.setPassword("secret");
        user.setGender(Gender.MALE);
        user.setRoutePrivacy(Privacy.Level.PRIVATE);

        JsonObject json = write(user);

        assertEquals("a@b.c", json.get("email").getAsString());
        assertEquals("secret", json.get("password").getAsString());
        // Gender is written as its letter, M for MALE.
        assertEquals("M", json.get("gender").getAsString());
        // Route privacy set as PRIVATE is written as the number 0, and an unset level such as
        // workout is left out of the privacy object.
        assertEquals(0, json.getAsJsonObject("privacy").get("route").getAsInt());
        assertFalse(json.getAsJsonObject("privacy").has("workout"));

        // Reading the written JSON back restores the route level and the gender, so the writer and
        // the parser agree on these codes.
        User back = parse(json.toString());
        assertEquals(Privacy.Level.PRIVATE, back.getRoutePrivacy().getLevel());
        assertEquals(Gender.MALE, back.getGender());
    }

    @Test
    public void writesAndReadsDutchAsItsLanguageCode() throws Exception {
        UserImpl user = new UserImpl();
        user.setPreferredLanguage(PreferredLanguage.DUTCH);

        JsonObject json = write(user);

        // DUTCH is written as the code nl and parsed from nl back to DUTCH.
        assertEquals("nl", json.get("preferred_language").getAsString());
        assertEquals(PreferredLanguage.DUTCH, parse(json.toString()).getPreferredLanguage());
    }
}
