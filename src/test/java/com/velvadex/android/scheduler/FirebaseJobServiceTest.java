/*
 * Starts FirebaseJobService as the job dispatcher would, with an execute intent tagged
 * "background-sync", and waits until the service stops itself, which marks the job finished.
 */
package com.velvadex.android.scheduler;

import android.content.Intent;

import com.velvadex.android.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The background sync job from the start: the dispatcher's execute command runs the background
 * group through the sync engine; its one op, the Samsung Health sync, finds Samsung Health not
 * connected (its stand-in is not installed), and the job finishes, stopping the service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirebaseJobServiceTest {

    @Test
    public void theExecuteCommandRunsTheBackgroundSyncAndFinishes() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // The action and the "tag" extra are what the service reads to pick the job; setClass aims
        // the intent at this service.
        Intent execute = new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE").setClass(app.app, FirebaseJobService.class)
                .putExtra("tag", "background-sync");
        // create then startCommand with flags 0 and start id 1 delivers the execute intent once;
        // the job finishes on its own.
        ServiceController<FirebaseJobService> service = Robolectric.buildService(FirebaseJobService.class, execute)
                .create().startCommand(0, 1);
        // Polling isStoppedBySelf waits out the sync's background work instead of asserting right
        // away.
        app.waitUntil("the job finished", () -> Shadows.shadowOf(service.get()).isStoppedBySelf());
        app.shot("background_sync");
    }
}
