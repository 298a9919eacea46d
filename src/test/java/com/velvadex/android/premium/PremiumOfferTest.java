package com.velvadex.android.premium;

import android.content.Context;
import android.content.DialogInterface;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The premium offer from the start against the server stand-in: where the app offers it, what an
 * upgrade gets from the store stand-in (unpaid), and the reminder on the record screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumOfferTest {

    @Test
    public void lockedScreenOffersPremiumWhichTheStoreLeavesUnpaid() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUserRef().getId();
        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.hrZonesSettingItem);
        assertTrue(app.shows(app.app.getString(R.string.mvpHeartRateZonesUpSaleDescription)));
        app.shot("premium-dialog");
        app.press(DialogInterface.BUTTON_POSITIVE);

        app.waitForFragment(PremiumUpgradeFragment.class);
        assertTrue(app.shows(app.app.getString(R.string.premiumNag)));
        app.shot("premium-offer");
        app.clickText(app.app.getString(R.string.upgradeNow));
        assertEquals(app.app.getString(R.string.premium_store_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(((PremiumUpgradeFragment) app.fragment()).premiumManager.isPremiumFeatureEnabled());
        assertFalse(app.server.store.get("user", userId).has("premium"));

        // Going back and tapping the item again proves the lock is re-checked, not left open by
        // the visit to the upgrade screen.
        app.host().onBackPressed();
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.hrZonesSettingItem);
        assertTrue("still locked", app.shows(app.app.getString(R.string.mvpHeartRateZonesUpSaleDescription)));
    }

    @Test
    public void recordScreenRemindsOfPremiumAWeekOn() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // the first visit set the reminder a week on; that week has passed
        app.app.getSharedPreferences("mvpNag", Context.MODE_PRIVATE).edit()
                .putLong("nextNagTime", 1).apply();
        app.openFromDrawer(R.string.startWorkout);
        app.waitForFragment(RecordFragment.class);
        app.waitUntil("the reminder", () -> app.shows(app.app.getString(R.string.premiumNag)));
        app.shot("premium-nag");
        app.press(DialogInterface.BUTTON_POSITIVE);
        // Pressing the reminder's positive button records nagStopped in the same preferences.
        assertTrue(app.app.getSharedPreferences("mvpNag", Context.MODE_PRIVATE).getBoolean("nagStopped", false));
    }
}
