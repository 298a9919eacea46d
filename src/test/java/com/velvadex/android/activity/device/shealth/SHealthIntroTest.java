/*
 * Opens the SHealth row from the connections hub, taps connect, meets the not-installed dialog,
 * and then checks through the intro fragment's managers that nothing was connected. The fragment
 * returned by waitForFragment is kept, so its sHealthConnectManager and sHealthSyncManager fields
 * can be read after the dialog closes.
 */
package com.velvadex.android.activity.device.shealth;

import android.content.DialogInterface;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.device.DeviceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Samsung Health from the connections hub: its stand-in answers "not installed", the screen says
 * so, and the read and write syncs, never granted, do nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SHealthIntroTest {

    @Test
    public void connectingMeetsSamsungHealthNotInstalled() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        DeviceScreens.openConnectionRow(app, app.app.getString(R.string.s_health));
        SHealthIntroFragment intro = app.waitForFragment(SHealthIntroFragment.class);
        app.waitUntil("the intro", () -> app.shows(app.app.getString(R.string.s_health_title)));
        app.click(R.id.intro_connect_button);
        app.waitUntil("not installed", () -> app.shows(app.app.getString(R.string.shealth_install_app)));
        app.shot("shealth_not_installed");
        app.press(DialogInterface.BUTTON_POSITIVE);

        // Never granted: not connected, sync off, and no data store.
        assertFalse(intro.sHealthConnectManager.isConnected());
        assertFalse(intro.sHealthConnectManager.isSyncEnabled());
        assertNull(intro.sHealthConnectManager.getDataStore());
        // Runs the syncs synchronously; with nothing connected they change nothing, and the intro
        // still offers its connect button.
        intro.sHealthSyncManager.startSHealthSyncsBlocking();
        app.waitUntil("the connect button still", () -> app.view(R.id.intro_connect_button).isShown());
    }
}
