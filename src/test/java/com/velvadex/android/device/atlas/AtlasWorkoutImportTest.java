package com.velvadex.android.device.atlas;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.device.DeviceScreens;
import com.velvadex.android.event.type.DeviceWorkoutsReadEvent;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.standin.Hal;
import com.ua.belrefen.common.AtlasV2Module;
import com.ua.dalnelia.Device;
import com.ua.qualevel.workout.AtlasWorkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A shoe's workout import: asked for through its broadcast receiver, the service finds no shoe
 * connected and lets go; a session read from a paired shoe becomes a workout on the stand-in,
 * in the shoe's gear.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AtlasWorkoutImportTest {

    private static final String SERIAL = "AT2-000123";
    private static final String ADDRESS = "00:11:22:33:AA:01";

    @Test
    public void aShoeSessionBecomesAWorkout() throws Exception {
        StartedApp app = DeviceScreens.bootSignedUpWithBluetooth();
        String userId = app.userManager().getCurrentUserRef().getId();
        String gearId = DeviceScreens.postShoeGear(app, SERIAL, ADDRESS);

        // the import asked for: no shoe is connected, so the service lets the wake lock go
        Intent ask = AtlasWorkoutImportIntentService.createImportIntent(app.app);
        app.app.sendBroadcast(ask);
        app.idle();
        Intent started;
        // The app may start other services on the broadcast, so started intents are drained until
        // the import service's own intent turns up.
        do {
            started = Shadows.shadowOf(app.app).getNextStartedService();
        } while (!AtlasWorkoutImportIntentService.class.getName().equals(started.getComponent().getClassName()));
        AtlasWorkoutImportIntentService service = Robolectric.buildService(AtlasWorkoutImportIntentService.class, started).create().get();
        service.onHandleIntent(started);
        // With no shoe connected, the handler posts nothing, so no workout may link this gear yet.
        assertTrue(app.server.store.find("workout", w -> gearId.equals(Hal.linkId(w, "user_gear"))).isEmpty());

        // the paired shoe as the pairing remembers it, its read begun and a session read from it
        Device shoe = new AtlasV2Module(app.app).createDevice(DeviceScreens.bluetoothDevice(ADDRESS, "UA Footpod 0123"), Runnable::run);
        shoe.setSerialNumber(SERIAL);
        service.deviceManagerWrapper.getBaseDeviceManager().rememberDevice(shoe);
        // Reflection writes the started intent into the service's private importIntent field
        // before the event is posted, so the service holds an import intent when the read event
        // arrives.
        Field importing = AtlasWorkoutImportIntentService.class.getDeclaredField("importIntent");
        importing.setAccessible(true);
        importing.set(service, started);
        // Registering the service on its own bus lets it receive the read event posted on the next
        // line.
        service.eventBus.register(service);
        // The session starts an hour before now in seconds (current milliseconds divided by 1000,
        // minus 3600); its 5000 is the distance asserted afterwards.
        service.eventBus.post(new DeviceWorkoutsReadEvent(SERIAL, Collections.singletonList(
                new AtlasWorkout(System.currentTimeMillis() / 1000 - 3600, 1800, 5000, false, new int[]{300, 310}))));

        app.waitUntil("the workout posted", () -> {
            app.runServices(PendingWorkoutIntentService.class);
            return !app.server.store.find("workout", w -> gearId.equals(Hal.linkId(w, "user_gear"))).isEmpty();
        });
        JsonObject workout = app.server.store.find("workout", w -> gearId.equals(Hal.linkId(w, "user_gear"))).get(0);
        assertEquals(5000, workout.getAsJsonObject("aggregates").get("distance_total").getAsDouble(), 1);
        JsonObject gear = new JsonParser().parse(app.server.request("GET", "/v7.2/usergear/" + gearId + "/",
                app.server.tokenFor(userId), null)).getAsJsonObject();
        assertEquals("the shoe's distance counts it", 5000, gear.get("current_distance").getAsDouble(), 1);
    }
}
