/*
 * Coordinates workout and life-stat syncs for Atlas shoes, keyed by device address.
 * syncWorkoutsForAtlasShoe records the shoe with the current callback and starts a network-only
 * WorkoutExecutorTask; it can also ask the remembered device to sync its own workouts. When an
 * AtlasShoeWorkoutSyncCompleteEvent arrives on the event bus, onAtlasShoeSyncComplete finds the
 * stored shoe and starts a second task. syncStatsForAtlasShoe records the shoe and asks the device
 * for life stats, which onShoeLifeStatsSynced copies onto the shoe when the matching event
 * arrives. init must be called after injection for those events to be delivered; workout state is
 * locked on localAtlasShoeWorkoutSync and stats state on localAtlasShoeStatsSync.
 */
package com.velvadex.android.device.atlas.shoehome;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutCallback;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.user.UserGearManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AtlasShoeWorkoutManagerImpl implements AtlasShoeWorkoutManager {
    private static final String TAG = AtlasShoeWorkoutManagerImpl.class.getSimpleName();
    @Inject
    ActivityTypeManager activityManager;
    @Inject
    ActivityTypeManagerHelper activityManagerHelper;
    @Inject
    UserGearManager userGearManager;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    UserManager userManager;
    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    EventBus eventBus;
    @ForApplication
    @Inject
    Context applicationContext;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    /**
     * Holds the shoe and callback captured per device address at request time, and a later request
     * for the same address replaces the earlier entry. The workout map's lock also guards both
     * task maps, while the stats map's lock guards only that map.
     */
    private Map<String, AtlasShoeSync> localAtlasShoeWorkoutSync = new HashMap<>();
    private Map<String, AtlasShoeSync> localAtlasShoeStatsSync = new HashMap<>();

    /**
     * The first map holds tasks started directly by syncWorkoutsForAtlasShoe, the second holds
     * tasks started after a device sync completes, and cancelWorkoutSyncTask cancels both.
     */
    private Map<String, WorkoutExecutorTask> localWorkoutExecutorTaskMap = new HashMap<>();
    private Map<String, WorkoutExecutorTask> localShoeWorkoutExecutorTaskMap = new HashMap<>();

    /**
     * A single callback slot: registering a callback replaces the previous one. The constructor
     * and unregister install a logging default in its place.
     */
    private AtlasShoeWorkoutCallback atlasShoeSyncCallback; //todo:  make this a list of callbacks

    @Inject
    AtlasShoeWorkoutManagerImpl() {
        this.atlasShoeSyncCallback = new DefaultWorkoutCallback();
    }

    public void init() {
        eventBus.registerAsync(this);
    }

    @Override
    public void registerAtlasShoeWorkoutCallbacks(AtlasShoeWorkoutCallback atlasShoeWorkoutCallback) {
        this.atlasShoeSyncCallback = atlasShoeWorkoutCallback;
    }

    @Override
    public void unregisterAtlasShoeWorkoutCallbacks(AtlasShoeWorkoutCallback atlasShoeWorkoutCallback) {
        // Only the currently registered callback can be removed, so passing any other callback
        // leaves the slot unchanged. Sync records already stored keep the callback they captured.
        if (atlasShoeSyncCallback.equals(atlasShoeWorkoutCallback)) {
            this.atlasShoeSyncCallback = new DefaultWorkoutCallback();
        }
    }

    @Override
    public void syncWorkoutsForAtlasShoe(final AtlasShoe atlasShoe, boolean deviceWorkoutsSync) {

        synchronized (localAtlasShoeWorkoutSync) {
            // Captures the callback active now, so the follow-up task in onAtlasShoeSyncComplete
            // reports to that same callback even if registration changes in the meantime.
            localAtlasShoeWorkoutSync.put(atlasShoe.getDeviceAddress(), new AtlasShoeSync(atlasShoe, atlasShoeSyncCallback));

            // CachePolicy.NETWORK_ONLY makes this task fetch from the server rather than from
            // cache.
            WorkoutExecutorTask serverWorkoutExecutorTask = new WorkoutExecutorTask(workoutManager,
                    pendingWorkoutManager,
                    activityManagerHelper,
                    activityManager,
                    userManager,
                    this.atlasShoeSyncCallback,
                    CachePolicy.NETWORK_ONLY);

            serverWorkoutExecutorTask.execute(atlasShoe);
            // Replaces, without cancelling, any task already stored for this address.
            localWorkoutExecutorTaskMap.put(atlasShoe.getDeviceAddress(), serverWorkoutExecutorTask);

            if (deviceWorkoutsSync) {

                // The device-side sync runs only when deviceWorkoutsSync is true and a device is
                // remembered for this address. If no device is remembered, it is skipped silently
                // and only the server task runs.
                AtlasDeviceWrapper atlasDeviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(atlasShoe.getDeviceAddress());

                if (atlasDeviceWrapper != null) {
                    atlasDeviceWrapper.syncWorkouts();
                    return;
                }
            }
        }
    }

    @Override
    public void cancelWorkoutSyncTask() {

        synchronized (localAtlasShoeWorkoutSync) {

            // Every stored task is cancelled before its map is cleared, so no running task loses
            // its reference while still active.
            for (WorkoutExecutorTask workoutExecutorTask : localWorkoutExecutorTaskMap.values()) {
                if (workoutExecutorTask != null) {
                    workoutExecutorTask.cancel();
                }
            }

            localWorkoutExecutorTaskMap.clear();

            for (WorkoutExecutorTask workoutExecutorTask : localShoeWorkoutExecutorTaskMap.values()) {
                if (workoutExecutorTask != null) {
                    workoutExecutorTask.cancel();
                }
            }
            localShoeWorkoutExecutorTaskMap.clear();

            // Clearing the records makes any later AtlasShoeWorkoutSyncCompleteEvent for these
            // shoes return without starting a task.
            localAtlasShoeWorkoutSync.clear();
        }
    }

    @Override
    public void syncStatsForAtlasShoe(final AtlasShoe atlasShoe) {

        synchronized (localAtlasShoeStatsSync) {

            // The shoe is recorded before the request so the completion handler can find it. If no
            // device is remembered, the entry stays but no stats are requested, and the callback
            // is not called.
            localAtlasShoeStatsSync.put(atlasShoe.getDeviceAddress(), new AtlasShoeSync(atlasShoe, atlasShoeSyncCallback));

            AtlasDeviceWrapper atlasDeviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(atlasShoe.getDeviceAddress());

            // results arrive later through AtlasShoeStatsSyncCompleteEvent
            if (atlasDeviceWrapper != null) {
                atlasDeviceWrapper.requestShoeLifeStatsFromShoe();
            }
        }
    }

    /**
     * Only forgets the pending records; a request already sent to the shoe still completes, and
     * its event then only logs an error.
     */
    public void cancelShoeStatSyncTask() {
        synchronized (localAtlasShoeStatsSync) {
            localAtlasShoeStatsSync.clear();
        }
    }

    @Subscribe
    public void onShoeLifeStatsSynced(AtlasShoeStatsSyncCompleteEvent atlasShoeStatsSyncCompleteEvent) {
        synchronized (localAtlasShoeStatsSync) {
            AtlasShoeSync atlasShoeSync = localAtlasShoeStatsSync.get(atlasShoeStatsSyncCompleteEvent.getDeviceAddress());
            // An unknown address, for example after cancelShoeStatSyncTask, is logged and the
            // callback is not told.
            if (atlasShoeSync == null) {
                MmfLogger.error(TAG + ": shoe life stats not synced, atlasShoeSync is null");
            } else {
                AtlasShoe atlasShoe = atlasShoeSync.getAtlasShoe();
                if (atlasShoe == null) {
                    MmfLogger.error(TAG + ": shoe life stats not synced, atlasShoe is null");
                    atlasShoeSyncCallback.onShoeStatsRetrieved(null, new UaException(TAG + ": Unable to sync stats, atlasShoe is null"));
                } else {
                    // Total distance is read from the event itself, while steps and workout
                    // distance come from its life-stats object. The shoe is updated in place and
                    // the same object is passed to the callback. The entry is not removed, so a
                    // repeated event updates the shoe again.
                    atlasShoe.setTotalDistance(atlasShoeStatsSyncCompleteEvent.getTotalDistance());
                    atlasShoe.setSteps(atlasShoeStatsSyncCompleteEvent.getAtlasLifeStats().getLifetimeSteps());
                    atlasShoe.setWorkoutDistance(atlasShoeStatsSyncCompleteEvent.getAtlasLifeStats().getWorkoutDistance());

                    atlasShoeSyncCallback.onShoeStatsRetrieved(atlasShoe, null);
                }
            }
        }
    }

    @Subscribe
    public void onAtlasShoeSyncComplete(AtlasShoeWorkoutSyncCompleteEvent deviceWorkoutSyncComplete) {

        synchronized (localAtlasShoeWorkoutSync) {

            // Matched through the user gear's device address, which must equal the address the
            // sync request was stored under.
            final AtlasShoeSync atlasShoeSync =
                    localAtlasShoeWorkoutSync.get(deviceWorkoutSyncComplete.getUserGear().getDeviceAddress());

            // If any of these is missing, the handler ends here without calling any callback.
            if (atlasShoeSync == null ||
                    atlasShoeSync.getAtlasShoeWorkoutCallback() == null ||
                    atlasShoeSync.getAtlasShoe() == null) {
                return;
            }

            // Reports to the callback captured when the sync was requested, not to the one
            // registered now.
            WorkoutExecutorTask serverWorkoutExecutorTask = new WorkoutExecutorTask(workoutManager,
                    pendingWorkoutManager,
                    activityManagerHelper,
                    activityManager,
                    userManager,
                    atlasShoeSync.getAtlasShoeWorkoutCallback(),
                    CachePolicy.NETWORK_ONLY
            );

            serverWorkoutExecutorTask.execute(atlasShoeSync.getAtlasShoe());
            // The record in localAtlasShoeWorkoutSync is kept, so another completion event for
            // this address starts another task and replaces this map entry.
            localShoeWorkoutExecutorTaskMap.put(atlasShoeSync.getAtlasShoe().getDeviceAddress(), serverWorkoutExecutorTask);
        }
    }

    /**
     * Pairs a shoe with the callback that was current when its sync was requested.
     */
    private class AtlasShoeSync {
        private AtlasShoe atlasShoe;
        private AtlasShoeWorkoutCallback atlasShoeWorkoutCallback;

        public AtlasShoeSync(AtlasShoe atlasShoe, AtlasShoeWorkoutCallback atlasShoeWorkoutCallback) {
            this.atlasShoe = atlasShoe;
            this.atlasShoeWorkoutCallback = atlasShoeWorkoutCallback;
        }

        public AtlasShoe getAtlasShoe() {
            return atlasShoe;
        }

        public AtlasShoeWorkoutCallback getAtlasShoeWorkoutCallback() {
            return atlasShoeWorkoutCallback;
        }
    }

    /**
     * Used when no caller callback is registered. It only logs: failures at error level, and
     * successes at warning level to show that the results went unhandled.
     */
    private class DefaultWorkoutCallback implements AtlasShoeWorkoutCallback {
        @Override
        public void onShoeWorkoutsRetrieved(AtlasShoe atlasShoe, List<AtlasShoeWorkout> list, Exception e) {
            if (e != null) {
                MmfLogger.error(TAG + ": Default callback registered, error retrieving workouts- " + e.getMessage());
            } else {
                MmfLogger.warn(TAG + ": Default callback registered. Workouts retrieved for " + atlasShoe.getDeviceAddress());
            }
        }

        @Override
        public void onShoeStatsRetrieved(AtlasShoe atlasShoe, Exception e) {
            if (e != null) {
                MmfLogger.error(TAG + ": Default callback registered, error retrieving life stats- " + e.getMessage());
            } else {
                MmfLogger.warn(TAG + ": Default callback registered. Life stats retrieved for " + atlasShoe.getDeviceAddress());
            }
        }
    }
}
