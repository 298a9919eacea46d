/*
 * Boots a fresh app, signs up, then plays three remotes against it. A Messenger client is bound to
 * RemoteControllerService, WearRemoteControlHostService is fed protobuf data through
 * onMessageReceived, and SamsungGearMessageService's bridge is fed JSON through onStartCommand.
 * The client's Handler collects every Bundle the phone sends into toRemote, which has() searches;
 * the bridge's answers leave as broadcasts, which answer() parses. Start, pause, resume, stop and
 * save alternate between the watch and the client, and the saved workout is then awaited in the
 * server store.
 */
package com.velvadex.android.remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.fennora.gear.bridge.UacfGearBridgeBase;
import com.google.android.gms.wearable.MessageEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.ProfileEditFragment;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.android.record.RecordService;
import com.velvadex.android.record.intro.RecordIntroCarouselFragment;
import com.velvadex.android.record.finish.RecordSaveFragment;
import com.velvadex.android.remote.transport.ClientMessageTO;
import com.velvadex.android.sync.PendingWorkoutIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The remotes from the start: a watch (through the Wear service) and a remote-control app (bound
 * to the remote controller service) start, pause, resume, stop and save a recording as the record
 * screen's buttons do, and the workout reaches the stand-in; the Samsung watch's bridge hands the
 * watch a token the stand-in takes and the signed-in user, and opens the profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemotesTest {

    /** The Samsung watch app's public key, which the bridge checks (SamsungGearMessageService). */
    private static final String GEAR_PEER_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAimUFo9XmO1ri+PKwe5Z/5aY0Ogh/4wjETgp8NuqAnqQQ4kLT1PXr+1AhaWSWLcXPlDW0bB8YZ+YP+xru/XMI8VcWEQQBBXHEoOQ/kByaia31ErgiFqhg1DWpTRpw0uZEzsl4WqSGCMA0GBsyiZEdsTNgp9wpyIWIyZTt0DvsLsxY3fMpAFl5LNIMiSqwJQzsGMlykWJXm/W0YGO6M0jvbLJg0UfLzRe2nycn/4ceEkZ18p2ELSpVf+9XRR5QLAnIvN8NaupvSTUHD2nedyx0bqJ/ZcEWyygnMh0JknAEvKyt3VLGeOOKC3qdmQsu8pYjuqKLbXPkKrIiIPbIgQjzNwIDAQAB";

    @Test
    public void watchAndRemoteControlDriveARecordingAndTheGearWatchGetsTheUser() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.signUp(email);
        // The user's id is found by the new email so workouts and tokens can be matched to it
        // later.
        String me = app.server.store.findOne("user", u -> email.equals(u.get("email").getAsString())).get("id").getAsString();

        // the remote-control app binds and registers for the phone's messages
        List<Bundle> toRemote = new ArrayList<>();
        // Runs on the main looper, so the phone's messages land in toRemote as the test idles.
        Messenger remoteApp = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                toRemote.add(message.getData());
            }
        });
        // The created service's binder, wrapped in a Messenger, is the control channel; message 1
        // carries remoteApp as replyTo so the phone has somewhere to answer.
        Messenger controller = new Messenger(Robolectric.buildService(RemoteControllerService.class).create().get().onBind(new Intent()));
        send(controller, 1, remoteApp);
        // The first state reported, not_recording, shows registration worked before any command.
        app.waitUntil("the state", () -> has(toRemote, "current_state", "not_recording"));
        WearRemoteControlHostService wear = Robolectric.buildService(WearRemoteControlHostService.class).create().get();

        watch(wear, ClientMessageTO.Action.RECORD_START);
        app.waitUntil("the recording", () -> app.fragment() instanceof RecordIntroCarouselFragment
                || app.shows(app.app.getString(R.string.pauseWorkout)));
        if (app.fragment() instanceof RecordIntroCarouselFragment) {
            // the what's-new intro that home shows once, over the recording
            app.click(R.id.getStarted);
            app.waitUntil("the recording", () -> app.shows(app.app.getString(R.string.pauseWorkout)));
        }
        // RecordService is run by hand before steps are fed, so the recording takes them.
        app.runServices(RecordService.class);
        Recording.run(app, 5);
        // The client's codes are known only by what follows: after 4 the resume label shows, after
        // 6 the save screen opens, after 8 a save is reported under command_from_mmf_app.
        send(controller, 4, null);
        app.waitUntil("the pause", () -> app.shows(app.app.getString(R.string.resumeWorkout)));
        app.shot("remotes_paused");
        watch(wear, ClientMessageTO.Action.RECORD_RESUME);
        app.waitUntil("the resume", () -> app.shows(app.app.getString(R.string.pauseWorkout)));
        Recording.run(app, 3);
        send(controller, 6, null);
        app.waitForFragment(RecordSaveFragment.class);
        send(controller, 8, null);
        app.waitUntil("the save told to the remote", () -> has(toRemote, "command_from_mmf_app", "save"));
        // The upload runs in PendingWorkoutIntentService, run here by hand, before the workout is
        // looked for by its user link.
        app.runServices(PendingWorkoutIntentService.class);
        app.waitUntil("the workout on the stand-in", () -> app.server.store.findOne("workout",
                w -> me.equals(com.velvadex.standin.Hal.linkId(w, "user"))) != null);

        // the Samsung watch asks for a token and the user, then opens the profile
        UacfGearBridgeBase gear = Robolectric.buildService(SamsungGearMessageService.class).create().get();
        // Both requests go out before either answer is read; answer() searches every broadcast
        // sent so far.
        gear(gear, com.fennora.gear.bridge.Message.Builder.request(SamsungGearMessageService.GEAR_APP_ID).setName("getAuthentication"));
        gear(gear, com.fennora.gear.bridge.Message.Builder.request(SamsungGearMessageService.GEAR_APP_ID).setName("getCurrentUser"));
        JsonObject auth = answer(app, "getAuthentication");
        // The access token given to the watch must resolve in the server's token store to this
        // user.
        assertEquals(me, app.server.store.token(auth.get("access_token").getAsString()).userId);
        assertEquals(me, answer(app, "getCurrentUser").get("id").getAsString());
        // A broadcast, not a request, so no answer is read; the profile editor opening is the
        // result.
        gear(gear, com.fennora.gear.bridge.Message.Builder.broadcast(SamsungGearMessageService.GEAR_APP_ID).setName("navigateToProfile"));
        app.waitForFragment(ProfileEditFragment.class);
    }

    private static void send(Messenger controller, int what, Messenger replyTo) throws RemoteException {
        // Only what and replyTo are set; the message carries no data.
        Message message = Message.obtain(null, what);
        message.replyTo = replyTo;
        controller.send(message);
    }

    /**
     * True when any collected Bundle holds the value under the key; Bundles without the key give
     * null and never match.
     */
    private static boolean has(List<Bundle> bundles, String key, String value) {
        for (Bundle bundle : bundles) {
            if (value.equals(bundle.getString(key))) {
                return true;
            }
        }
        return false;
    }

    /** A message from the watch app, as Wear OS hands it to the listener service. */
    private static void watch(WearRemoteControlHostService wear, ClientMessageTO.Action action) {
        // Encodes a ClientMessageTO carrying the action and ignore_warnings through its ADAPTER;
        // the event gives an empty path, request id 1 and source node "watch".
        byte[] data = ClientMessageTO.ADAPTER.encode(new ClientMessageTO.Builder().action(action).ignore_warnings(true).build());
        wear.onMessageReceived(new MessageEvent() {
            public int getRequestId() {
                return 1;
            }

            public String getPath() {
                return "";
            }

            public byte[] getData() {
                return data;
            }

            public String getSourceNodeId() {
                return "watch";
            }
        });
    }

    /** A message from the Samsung watch, as its accessory service hands it to the bridge. */
    private static void gear(UacfGearBridgeBase bridge, com.fennora.gear.bridge.Message.Builder message) {
        // Each message is sent as its built JSON plus GEAR_PEER_KEY in an ACTION_RECEIVE start
        // command with start id 1.
        bridge.onStartCommand(new Intent(UacfGearBridgeBase.ACTION_RECEIVE)
                .putExtra(UacfGearBridgeBase.EXTRA_MESSAGE, message.build().toJson())
                .putExtra(UacfGearBridgeBase.EXTRA_PEER_KEY, GEAR_PEER_KEY), 0, 1);
    }

    /** The body of the bridge's answer to the request of the name, as sent for the watch. */
    private static JsonObject answer(StartedApp app, String name) {
        // Walks every broadcast the app has sent and returns the body of the first ACTION_SEND
        // message with this name and type response, so a second request of one name would return
        // the first answer.
        for (Intent sent : Shadows.shadowOf(app.app).getBroadcastIntents()) {
            if (UacfGearBridgeBase.ACTION_SEND.equals(sent.getAction())) {
                JsonObject message = new JsonParser().parse(sent.getStringExtra(UacfGearBridgeBase.EXTRA_MESSAGE)).getAsJsonObject();
                if (name.equals(message.get("name").getAsString()) && "response".equals(message.get("type").getAsString())) {
                    return message.getAsJsonObject("body");
                }
            }
        }
        throw new AssertionError("no answer to " + name);
    }
}
