/*
 * Parses mmapps URIs with DeepLinkParser and checks several things: the location that host and
 * path select, that unknown and null paths give location 0, that only known query parameters are
 * kept, and that percent-encoded values are decoded exactly once.
 */
package com.velvadex.android.commands.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutingTest {

    private static DeepLink parse(String uri) {
        return DeepLinkParser.parseUri(Uri.parse(uri));
    }

    @Test
    public void hostAndPathPickTheLocation() {
        assertEquals(DeepLinkLocation.RECORD, parse("mmapps://record").getLocation());
        assertEquals(DeepLinkLocation.WORKOUT_DETAILS, parse("mmapps://workouts/details?id=12").getLocation());
        assertEquals(DeepLinkLocation.ROUTES_NEARBY, parse("mmapps://routes/nearby").getLocation());
        // the first matching pattern wins: "stories/" is the feed, anything after it one story
        assertEquals(DeepLinkLocation.ACTIVITY_FEED, parse("mmapps://stories/").getLocation());
        assertEquals(DeepLinkLocation.FEED_STORY_ITEM, parse("mmapps://stories/abc").getLocation());
        assertEquals(DeepLinkLocation.CONNECT, parse("mmapps://connect").getLocation());
        assertEquals(DeepLinkLocation.CONNECT_TYPE, parse("mmapps://connect/device?id=346").getLocation());
    }

    @Test
    public void unknownPathHasNoLocation() {
        // 0 means no location, both for a path that matches nothing and for a null path.
        assertEquals(0, parse("mmapps://nowhere/at/all").getLocation());
        assertEquals(0, DeepLinkLocation.getLocationByPath(null));
    }

    @Test
    public void onlyKnownQueryParamsAreKept() {
        // bogus and empty are dropped, while the known id and utm_source survive; USER_ID was
        // never given, so it reads null.
        DeepLink deepLink = parse("mmapps://workouts/details?id=42&bogus=1&utm_source=mail&empty=");
        assertEquals("42", deepLink.getQueryParam(DeepLinkParam.ID));
        assertEquals("mail", deepLink.getQueryParam(DeepLinkParam.UTM_SOURCE));
        assertNull(deepLink.getQueryParam(DeepLinkParam.USER_ID));
    }

    @Test
    public void anEncodedValueKeepsItsSeparatorsAndIsDecodedOnce() {
        // The url value's encoded separators must come back decoded without splitting the outer
        // query, and %2B must become + rather than a space; %2525 is decoded once to %25, not
        // twice.
        DeepLink deepLink = parse("mmapps://web?url=https%3A%2F%2Fshop.example%2F%3Fq%3Da%2Bb%26page%3D2&utm_content=50%2525");
        assertEquals("https://shop.example/?q=a+b&page=2", deepLink.getQueryParam(DeepLinkParam.URL));
        assertEquals("50%25", deepLink.getQueryParam(DeepLinkParam.UTM_CONTENT));
    }
}
