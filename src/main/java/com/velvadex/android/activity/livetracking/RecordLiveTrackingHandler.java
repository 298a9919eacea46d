/*
 * Drives periodic live-tracking work for a RecordLiveTrackingManager on the handler's looper. init
 * stores the manager weakly. Each handled message then starts a background task that creates or
 * updates the user's own tracker and, on alternate ticks, fetches friends' trackers. The handler
 * then reposts itself after a randomized interval. A FORCE_UPDATE message makes the friend fetch
 * happen on that tick, while other messages also tell the manager's listeners to update.
 */
package com.velvadex.android.activity.livetracking;

import android.os.Handler;
import android.os.Message;

import com.velvadex.android.dal.ExecutorTask;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class RecordLiveTrackingHandler extends Handler {
    /**
     * Message code that forces a friend fetch on that tick; the self-scheduled messages use 0.
     */
    public static final int FORCE_UPDATE = 100;

    /**
     * Intervals are 30000 ms plus up to 5000 ms either way, so they fall between 25000 and 35000
     * ms.
     */
    private static final int INTERVAL_BASE = 30 * 1000; // 30 seconds base interval in ms
    /**
     * Once the accumulated time exceeds 45000 ms it resets to 0; with the interval range above,
     * this makes the friend fetch run every second tick.
     */
    private static final int INTERVAL_FETCH_MIN = 45 * 1000; // 45 seconds

    private WeakReference<RecordLiveTrackingManager> parent;
    /**
     * Time accumulated since the last friend fetch; 0 means this tick fetches.
     */
    protected long nextFetch;

    private MyHandleMessageTask handleMessageTask;

    @Inject
    public RecordLiveTrackingHandler() {
    }

    public void init(RecordLiveTrackingManager manager) {
        // Only the first manager is kept; init must run before any message is handled, because
        // handleMessage dereferences parent.
        if (parent == null) {
            this.parent = new WeakReference<>(manager);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        RecordLiveTrackingManager liveTrackingManager = parent.get();
        if (liveTrackingManager != null) {
            // Cancels the previous tick's task so the new one replaces it.
            if (handleMessageTask != null) {
                handleMessageTask.cancel();
                handleMessageTask = null;
            }

            handleMessageTask = new MyHandleMessageTask(liveTrackingManager);

            if(msg.what == FORCE_UPDATE) {
                handleMessageTask.execute(0L);
            } else {
                handleMessageTask.execute(nextFetch);

                // update listeners
                liveTrackingManager.updateListeners();
            }

            // get interval and update the fetch counter
            long interval = calculateNextInterval();
            // Trace: a fetch tick starts at 0, and adding 30000 gives 30000, which is kept, so the
            // next tick skips the fetch. Adding another 30000 gives 60000, which is over 45000, so
            // it resets to 0 and the tick after that fetches again.
            nextFetch += interval;
            if(nextFetch > INTERVAL_FETCH_MIN) {
                nextFetch = 0;
            }

            // schedule next run
            sendEmptyMessageDelayed(0, interval);
        }
    }

    private long calculateNextInterval() {
        // Math.random is in [0, 1), so the offset runs from -5000 up to just under 5000.
        return (long)(INTERVAL_BASE + (Math.random()* 10000.0 - 5000.0));
    }

    private class MyHandleMessageTask extends ExecutorTask<Long, Void, Void> {
        private RecordLiveTrackingManager trackingManager;

        public MyHandleMessageTask(RecordLiveTrackingManager manager) {
            trackingManager = manager;
        }

        @Override
        protected Void onExecute(Long... params) {
            // Nothing is done unless a fetch value was passed.
            if (params.length != 0) {
                long fetchRemaining = params[0];

                // A missing key means no tracker exists yet, so it is created once; later ticks
                // update it.
                if (trackingManager.isLiveTrackingSelf()) {
                    if (trackingManager.getLiveTrackingKey() == null) {
                            trackingManager.createLiveTracker();
                    } else {
                            trackingManager.updateLiveTracker();
                    }
                }

                // Friends are only fetched when the passed value is 0: on forced updates and when
                // the counter has just reset.
                if (trackingManager.isLiveTrackingFriends && fetchRemaining == 0) {
                    trackingManager.fetchLiveTrackers();
                }
            }

            return null;
        }
    }
}
