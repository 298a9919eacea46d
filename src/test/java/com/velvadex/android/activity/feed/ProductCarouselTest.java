/*
 * Checks that a product in the feed opens ProductCarouselFragment. It also checks that both the
 * product's shop button and the store deep link leave the app with a view intent. Intents sent
 * outside the app are read from app.startedElsewhere, whose last entry is the most recent one.
 */
package com.velvadex.android.activity.feed;

import android.content.Intent;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductCarouselTest {

    @Test
    public void feedProductOpensItsDetailsAndTheStore() throws Exception {
        StartedApp[] started = new StartedApp[1];
        SocialSteps.bootSignedUp(started);
        StartedApp app = started[0];
        app.openDeepLink("mmapps://activity_feed");
        app.waitForFragment(ActivityFeedFragment.class);
        app.waitUntil("the stand-in's products", () -> app.shows("Trail Runner 2"));
        app.shot("feed-products");

        app.clickText("Trail Runner 2");
        app.waitForFragment(ProductCarouselFragment.class);
        assertTrue(app.shows("Men's Running Shoes"));
        app.shot("product");
        // The shop button must open the product's own page, while the store link only has to point
        // somewhere under the shop's site.
        app.click(R.id.shopUaButton);
        Intent store = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://www.shop.example/trail-runner-2", store.getDataString());

        app.openDeepLink("mmapps://store");
        Intent shop = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertTrue(shop.getDataString().startsWith("https://www.shop.example/"));
    }
}
