/*
 * Keeps a live tracker on the remote live-tracking service for the user's current recording, and
 * polls other trackers listed for the current user on behalf of registered listeners. Each
 * operation cancels any running background task of its kind and starts a fresh one. Each task does
 * its network and preference work in onExecute and touches the timer in onPostExecute. The tracker
 * id, the last upload time and a self-tracking flag persist in a private preferences file that may
 * only be read on a background thread. A shared RecordLiveTrackingHandler receives this manager
 * through init and is started or cleared depending on whether own tracking or friend polling is
 * active.
 */
package com.velvadex.android.activity.livetracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.livetracking.LiveTrackingBuilder;
import com.ua.zenvenix.premium.livetracking.LiveTrackingListRef;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.livetracking.LiveTrackingRef;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RecordLiveTrackingManager {
    private static final String TAG = "RecordLiveTrackingManager";


    /**
     * Private preferences file holding the three keys below, so the tracker id, upload time and
     * self flag survive process restarts.
     */
    private static final String PREF_NAME = "live_tracking";

    private static final String PREF_LIVE_TRACKING_KEY = "key";
    private static final String PREF_LAST_UPDATE = "update_time";
    private static final String PREF_IS_LIVE_TRACKING = "live_tracking_init";

    @Inject
    UserManager userManager;
    @Inject
    LiveTrackingManager liveTrackingManager;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    @ForApplication
    Context context;
    @Inject
    NtpSystemTime ntpSystemTime;

    @Inject
    RecordLiveTrackingHandler handler;

    @Inject
    RecordStatsStorage recordStatsStorage;
    @Inject
    RecordTimerStorage recordTimerStorage;

    /**
     * Same value as the message id posted by the no-argument startTimer.
     */
    protected static final int MESSAGE_ID = 0;


    /**
     * Set true whenever a listener is added and recomputed from the listener list on removal; both
     * background tasks and callers read it.
     */
    protected boolean isLiveTrackingFriends;
    /**
     * Latest fetch result, replaced whole after each fetch, including a failed one, and handed
     * unchanged to every listener.
     */
    private List<LiveTracking> friendsLiveTracking = new ArrayList<>();

    /**
     * At most one task of each kind is kept; each starter cancels the running one before replacing
     * it. Four of these tasks clear their own field in onFinally; the recover and stop-timer tasks
     * do not.
     */
    private MyCreateTrackerTask createTrackerTask;
    private MyUpdateTrackerTask updateTrackerTask;
    private MyDeleteTrackerTask deleteTrackerTask;
    private MyFetchLiveTrackersTask fetchLiveTrackersTask;
    private MyRecoverTask recoverTask;
    private MyStopTimerTask stopTimerTask;

    protected List<RecordLiveTrackingManager.Listener> listeners = new ArrayList<>();


    @Inject
    public RecordLiveTrackingManager() {
    }

    public void createLiveTracker() {
        if (createTrackerTask != null) {
            createTrackerTask.cancel();
            createTrackerTask = null;
        }

        createTrackerTask = new MyCreateTrackerTask();
        createTrackerTask.execute();
    }

    public void updateLiveTracker() {
        if (updateTrackerTask != null) {
            updateTrackerTask.cancel();
            updateTrackerTask = null;
        }

        updateTrackerTask = new MyUpdateTrackerTask();
        updateTrackerTask.execute();
    }

    public void recoverLiveTracker() {
        if (recoverTask != null) {
            recoverTask.cancel();
            recoverTask = null;
        }

        recoverTask = new MyRecoverTask();
        recoverTask.execute();
    }

    public void deleteLiveTracker() {
        if (deleteTrackerTask != null) {
            deleteTrackerTask.cancel();
            deleteTrackerTask = null;
        }

        deleteTrackerTask = new MyDeleteTrackerTask();
        deleteTrackerTask.execute();
    }

    public void startFetchTrackers(RecordLiveTrackingManager.Listener listener) {
        this.startFetchTrackers(listener, false);
    }

    /**
     * force posts message id 100 instead of 0. Duplicate listeners are not rejected, so a listener
     * added twice is notified twice and must be removed twice.
     */
    public void startFetchTrackers(RecordLiveTrackingManager.Listener listener, boolean force) {
        listeners.add(listener);
        isLiveTrackingFriends = true;
        if (force) {
            startTimer(100);
        } else {
            startTimer();
        }
    }

    public void stopFetchTrackers(RecordLiveTrackingManager.Listener listener) {
        listeners.remove(listener);
        // Friend polling stays on while other listeners remain; removing an unknown listener
        // changes nothing but still runs the stop check.
        isLiveTrackingFriends = listeners.isEmpty() == false;

        if (stopTimerTask != null) {
            stopTimerTask.cancel();
            stopTimerTask = null;
        }

        // The stop decision runs in the background because isLiveTrackingSelf reads preferences,
        // and getPreferences asserts it is on a background thread.
        stopTimerTask = new MyStopTimerTask();
        stopTimerTask.execute();
    }

    private class MyStopTimerTask extends ExecutorTask<Void, Void, Boolean> {

        @Override
        protected Boolean onExecute(Void... params) {
            // The timer stops only when neither the user's own tracker nor any listener needs it.
            boolean shouldStopTimer = isLiveTrackingSelf() == false && isLiveTrackingFriends == false;
            return shouldStopTimer;
        }

        @Override
        protected void onPostExecute(Boolean shouldStopTimer) {
            if (shouldStopTimer) {
                stopTimer();
            }
        }
    }

    private class MyCreateTrackerTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            // A tracker is created only if the user setting enables it and no id is stored, so
            // repeated calls during one recording don't create a second one. The self flag is set
            // before the request, so the timer keeps running after a failed create; a later update
            // then retries creation because the key is still null.
            if (UserInfo.getLiveTracking() && getLiveTrackingKey() == null) {
                setLiveTrackingState(true);

                attemptRequest();
            }
            return null;
        }

        private void attemptRequest() {
            try {
                // With no stored key, buildLiveTracking sends only the start date. The returned id
                // and the server's update time become the start of the next update's location
                // window.
                LiveTracking liveTracking = liveTrackingManager.createLiveTracker(buildLiveTracking());
                setLiveTrackingKey(liveTracking.getRef().getId());
                setLastUpdate(liveTracking.getUpdatedDateTime().getTime());
            } catch (UaNetworkFailedException e) {
                MmfLogger.warn(TAG + " Error creating live tracker. network failed. " + e.getMessage());
            } catch (UaException e) {
                String message = TAG + " Error creating live tracker. request failed ";
                MmfLogger.error(message, e);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs after every create attempt, so the timer starts even when creation was skipped
            // or failed.
            startTimer();
        }

        @Override
        protected void onFinally() {
            createTrackerTask = null;
        }
    }

    protected void fetchLiveTrackers() {
        if (fetchLiveTrackersTask != null) {
            fetchLiveTrackersTask.cancel();
            fetchLiveTrackersTask = null;
        }

        fetchLiveTrackersTask = new MyFetchLiveTrackersTask();
        fetchLiveTrackersTask.execute();
    }

    private class MyUpdateTrackerTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            // Without a stored id the update turns into a create request and this task cancels
            // itself instead of sending locations.
            if (UserInfo.getLiveTracking()) {
                if (getLiveTrackingKey() == null) {
                    MmfLogger.info(TAG + " create live tracker");
                    createLiveTracker();
                    cancel();
                } else {
                    MmfLogger.info(TAG + " update live tracker");
                    try {
                        LiveTracking liveTracking = buildLiveTracking();
                        LiveTrackingRef trackingRef = LiveTrackingRef.getBuilder().setId(getLiveTrackingKey()).build();
                        liveTrackingManager.updateLiveTracker(liveTracking, trackingRef);
                        // The next update's locations start from this moment.
                        setLastUpdate(new Date().getTime());
                    } catch (UaNetworkFailedException e) {
                        MmfLogger.warn(TAG + " Error updating live tracker. network failed. " + e.getMessage());
                    } catch (UaException e) {
                        String message = TAG + " Error updating live tracker.";
                        MmfLogger.error(message, e);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onFinally() {
            updateTrackerTask = null;
        }
    }

    private class MyRecoverTask extends ExecutorTask<Void, Void, Boolean> {

        @Override
        protected Boolean onExecute(Void... params) {
            return isLiveTrackingSelf();
        }

        @Override
        protected void onPostExecute(Boolean isLiveTrackingSelf) {
            if (isLiveTrackingSelf) {
                startTimer();
            }
        }
    }

    protected void updateListeners() {
        for (RecordLiveTrackingManager.Listener listener : listeners) {
            listener.onFriendLiveTrackersUpdated(friendsLiveTracking);
        }
    }

    private class MyFetchLiveTrackersTask extends ExecutorTask<Void, Void, List<?>> {

        @Override
        protected List<?> onExecute(Void... params) {
            List<LiveTracking> liveTrackers = new ArrayList<>();
            try {
                LiveTrackingListRef liveTrackingListRef = LiveTrackingListRef.getBuilder()
                        .setUser(userManager.getCurrentUserRef())
                        .build();
                EntityList<LiveTracking> trackingList = liveTrackingManager.fetchLiveTrackerList(liveTrackingListRef);
                for (LiveTracking liveTracking : trackingList.getAll()) {
                    // The user's own tracker is skipped by comparing ids, and every other one is
                    // fetched in full. A failure on one entry is logged and leaves only that entry
                    // out.
                    if (liveTracking.getRef().getId().equals(getLiveTrackingKey()) == false) {
                        try {
                            liveTracking = liveTrackingManager.fetchLiveTracker((LiveTrackingRef) liveTracking.getRef());
                            liveTrackers.add(liveTracking);
                        } catch (UaException e) {
                            MmfLogger.error("Error fetching full live tracker for " + liveTracking.getRef().getId(), e);
                        }
                    }
                }

            } catch (UaException e) {
                MmfLogger.error(TAG + " Error fetching live trackers list");
                // On a list failure the handler's nextFetch is set to 0 and the empty list is
                // returned, so listeners are told there are no friend trackers.
                handler.nextFetch = 0;
            }
            return liveTrackers;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(List<?> liveTrackers) {
            // onExecute only ever returns a List<LiveTracking>, so the unchecked cast holds.
            friendsLiveTracking = (List<LiveTracking>) liveTrackers;
            updateListeners();
        }

        @Override
        protected void onFinally() {
            fetchLiveTrackersTask = null;
        }
    }

    private class MyDeleteTrackerTask extends ExecutorTask<Void, Void, Void> {

        private static final int MAX_RETRY_COUNT = 3;

        @Override
        protected Void onExecute(Void... params) {
            // The stored id, update time and self flag are cleared before the server request, so
            // local state ends as stopped whether or not the delete succeeds.
            String id = getLiveTrackingKey();
            MmfLogger.info(TAG + " delete live tracker");
            setLiveTrackingKey(null);
            setLastUpdate(0);
            setLiveTrackingState(false);

            attemptRequest(id);

            return null;
        }

        private void attemptRequest(String id) {
            if (id != null) {
                LiveTrackingRef trackingRef = LiveTrackingRef.getBuilder().setId(id).build();
                try {
                    liveTrackingManager.deleteLiveTracker(trackingRef);
                } catch (UaNetworkFailedException e) {
                    MmfLogger.warn(TAG + " Error deleting live tracker. network failed. " + e.getMessage());
                } catch (UaException e) {
                    MmfLogger.error(TAG + " Error deleting live tracker. request failed.", e);
                }
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Stops the timer only if no listener still wants friend updates.
            if (isLiveTrackingFriends == false) {
                stopTimer();
            }
        }

        @Override
        protected void onFinally() {
            deleteTrackerTask = null;
        }
    }

    private void startTimer() {
        startTimer(0);
    }

    private void startTimer(int delayId) {
        // init gives this manager to the handler before any message is posted. Removing pending
        // messages with the same id first keeps repeated starts from stacking several queued
        // messages of that id.
        handler.init(this);
        handler.removeMessages(delayId);
        handler.sendEmptyMessage(delayId);
        MmfLogger.info(TAG + " start timer");
    }

    private void stopTimer() {
        handler.init(this);
        // A null token removes every pending message and callback, whatever its id.
        handler.removeCallbacksAndMessages(null);
        MmfLogger.info(TAG + " stop timer");
    }

    private LiveTracking buildLiveTracking() {
        LiveTracking liveTracking;
        if (getLiveTrackingKey() != null) {
            // The window runs from the last upload to NTP now: a last update of 1,000,000 ms and a
            // current time of 1,030,000 ms sends the locations from those 30,000 ms.
            final long startTime = getLastUpdateTime();
            final long endTime = ntpSystemTime.currentTimeMillis();

            LiveTrackingBuilder liveTrackingBuilder = liveTrackingManager.getLiveTrackerBuilder();

            String recordId = PendingWorkoutManager.getRecordLocalId();
            List<TimeSeries> timeSeries = workoutManager.getRecordTimeSeriesLocations(recordId, startTime, endTime).getTimeSeries();
            // send at most 3600 entries per update
            int size = Math.min(3600, timeSeries.size());
            // Entries past the first 3600 are not sent later either, since the next window starts
            // at the new last-update time. Integer division turns an offset of 45500 into 45.
            for (int i = 0; i < size; i++) {
                TimeSeries timeSeriesEntry = timeSeries.get(i);
                long time = timeSeriesEntry.getTimeOffset() / 1000;
                double lat = timeSeriesEntry.getLatitude();
                double lon = timeSeriesEntry.getLongitude();
                liveTrackingBuilder.addTimeSeriesEntry(time, lat, lon);
            }

            liveTrackingBuilder.setDistance(recordStatsStorage.getTotalDistanceMeters());
            liveTrackingBuilder.setSpeedAvg(recordStatsStorage.getAvgSpeedMetersPerSec());
            liveTracking = liveTrackingBuilder.build();
        } else {
            // Only the recording's actual start time is sent when no tracker exists yet, which is
            // the payload for the create request.
            long startTime = recordTimerStorage.getActualStartTime();
            liveTracking = liveTrackingManager.getLiveTrackerBuilder()
                    .setStartDate(new Date(startTime))
                    .build();
        }
        return liveTracking;
    }

    private SharedPreferences getPreferences() {
        // Every preference accessor goes through here, so all of them must run on a background
        // thread; the setters use commit, which writes synchronously.
        Utils.assertBackgroundThread();
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    protected void setLiveTrackingKey(String id) {
        // Storing null removes the key, so getLiveTrackingKey returns null again and the next
        // update creates a new tracker.
        getPreferences().edit().putString(PREF_LIVE_TRACKING_KEY, id).commit();
    }

    protected String getLiveTrackingKey() {
        return getPreferences().getString(PREF_LIVE_TRACKING_KEY, null);
    }

    protected void setLastUpdate(long millis) {
        getPreferences().edit().putLong(PREF_LAST_UPDATE, millis).commit();
    }

    protected long getLastUpdateTime() {
        return getPreferences().getLong(PREF_LAST_UPDATE, 0);
    }

    protected void setLiveTrackingState(boolean state) {
        getPreferences().edit().putBoolean(PREF_IS_LIVE_TRACKING, state).commit();
    }

    protected boolean isLiveTrackingSelf() {
        return getPreferences().getBoolean(PREF_IS_LIVE_TRACKING, false);
    }

    /**
     * Called from onPostExecute after each fetch with the full replacement list, which is empty
     * when the list request fails.
     */
    public interface Listener {
        void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackers);
    }
}
