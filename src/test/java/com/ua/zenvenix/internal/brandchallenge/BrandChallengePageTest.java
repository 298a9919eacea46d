/*
 * Checks how a brand challenge page is read from API JSON and how list references build their
 * hrefs. A Gson with BrandChallengeAdapter fills a BrandChallengeList from _embedded, total_count
 * and the self and next links. Builders for BrandChallengeListRef and DeviceFirmwareVersionListRef
 * turn the parameters they are given into path and query text.
 */
package com.ua.zenvenix.internal.brandchallenge;

import android.app.Application;
import org.robolectric.annotation.Config;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersionListRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Paged lists: a page as the API sends it, and the hrefs list references are built with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandChallengePageTest {

    /**
     * A page of two items with a total of 41, so the count must come from total_count and not from
     * the items; only a next link is given, with no previous link.
     */
    private static final String PAGE = "{"
            + "\"_links\":{\"self\":[{\"href\":\"/v7.2/challenge/?user=12&offset=20\"}],"
            + "\"next\":[{\"href\":\"/v7.2/challenge/?user=12&offset=40\"}]},"
            + "\"_embedded\":{\"challenges\":["
            + "{\"name\":\"Run the month\",\"brand_name\":\"Shoes\",\"participation_count\":7,"
            + "\"_links\":{\"self\":[{\"href\":\"/v7.2/challenge/5/\",\"id\":\"5\"}]}},"
            + "{\"name\":\"Ride\",\"brand_name\":\"Bikes\"}]},"
            + "\"total_count\":41}";

    @Test
    public void pageIsReadWithItsEntitiesCountAndPageLinks() {
        Gson gson = new GsonBuilder().registerTypeAdapter(BrandChallenge.class, new BrandChallengeAdapter()).create();
        // A TypeToken passes the full list type to Gson.
        BrandChallengeList page = gson.fromJson(PAGE, new TypeToken<BrandChallengeList>() {}.getType());

        // Size counts the items on this page, while the total count covers every page.
        assertEquals(2, page.getSize());
        assertEquals(41, page.getTotalCount());
        BrandChallenge first = page.get(0);
        assertEquals("Run the month", first.getName());
        // The id and the href both come from the challenge's self link; the second challenge has
        // no links and still loads.
        assertEquals("5", first.getRef().getId());
        assertEquals("/v7.2/challenge/5/", first.getRef().getHref());
        assertEquals("Ride", page.getAll().get(1).getName());

        // hasNext and hasPrevious follow whether the matching link exists, and a missing previous
        // link gives a null ref.
        assertTrue(page.hasNext());
        assertEquals("/v7.2/challenge/?user=12&offset=40", page.getNextPage().getHref());
        assertFalse(page.hasPrevious());
        assertNull(page.getPreviousPage());
        // The page's own ref is its self link, the one at offset 20.
        assertEquals("/v7.2/challenge/?user=12&offset=20", page.getRef().getHref());
    }

    @Test
    public void listRefHrefsCarryParametersInOrderAndFillPathPlaces() {
        // Query parameters keep the order in which they were first set.
        BrandChallengeListRef challenges = BrandChallengeListRef.getBuilder()
                .setUser("12").setJoined(true).setActive(false).build();
        assertEquals("/v7.2/challenge/?user=12&joined=true&active=false", challenges.getHref());
        // A list ref has an href but no id.
        assertNull(challenges.getId());

        // Setting a parameter again replaces its value in place.
        BrandChallengeListRef again = BrandChallengeListRef.getBuilder()
                .setUser("12").setJoined(true).setUser("13").build();
        assertEquals("/v7.2/challenge/?user=13&joined=true", again.getHref());

        // A parameter named in the path fills its place instead of going to the query.
        DeviceFirmwareVersionListRef firmware = new DeviceFirmwareVersionListRef.Builder()
                .setId("ab 1").setVersion("1.2").build();
        // The id "ab 1" goes into the path with its space encoded as '+', and the version goes to
        // the query as current_version.
        assertEquals("/v7.2/device/firmware/ab+1/?current_version=1.2", firmware.getHref());
    }
}
