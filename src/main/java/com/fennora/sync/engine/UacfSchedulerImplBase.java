/*
 * Every entry point funnels into enqueue(type, callbacks), which either parks the request in held
 * or forwards it to the delegate's sync engine. The shared state (debounced, held and the periodic
 * time pair) is only touched under the instance lock. Engine calls are made after that lock is
 * released. The debounce timer runs on the main looper's handler, so a debounced batch is enqueued
 * on the main thread.
 */
package com.fennora.sync.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Decides when syncs reach the engine:
 * <ul>
 * <li>enqueue hands a group to the engine at once, unless the delegate says it requires a
 * reschedule; then the request is held and handed over by the next schedulePeriodicSyncIfNecessary
 * that finds it runnable;</li>
 * <li>debounceSyncTypes collects groups and enqueues them once no new request has come for the
 * debounce timeout;</li>
 * <li>schedulePeriodicSyncIfNecessary enqueues the default groups when the periodic sync time has
 * passed since the last sync that counts as periodic.</li>
 * </ul>
 */
public class UacfSchedulerImplBase<T> {

    private final UacfSchedulerDelegate<T> delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A LinkedHashSet, so repeated requests for one group collapse into a single enqueue and the
     * order of first request is kept.
     */
    private final Set<T> debounced = new LinkedHashSet<T>();
    /**
     * Maps each parked group to the callbacks of every held request; a request without callbacks
     * still creates an empty list, so the group is remembered.
     */
    private final Map<T, List<UacfSchedulerEngine.Callbacks<T>>> held = new LinkedHashMap<T, List<UacfSchedulerEngine.Callbacks<T>>>();
    /**
     * Milliseconds of elapsedRealtime; while periodicSyncDone is false, the first
     * schedulePeriodicSyncIfNecessary is always due.
     */
    private long lastPeriodicSyncTime = 0;
    private boolean periodicSyncDone = false;

    private final Runnable debounceRunnable = new Runnable() {
        @Override
        public void run() {
            final List<T> types;
            synchronized (UacfSchedulerImplBase.this) {
                // Copying and clearing under the lock means requests arriving while this batch is
                // enqueued start a new batch instead of being lost or enqueued twice.
                types = new ArrayList<T>(debounced);
                debounced.clear();
            }
            for (T type : types) {
                enqueue(type);
            }
        }
    };

    public UacfSchedulerImplBase(UacfSchedulerDelegate<T> delegate) {
        this.delegate = delegate;
    }

    public String enqueue(T type) {
        return enqueue(type, null);
    }

    /**
     * Returns the schedule id, or null when the sync was held for later.
     */
    public String enqueue(T type, UacfSchedulerEngine.Callbacks<T> callbacks) {
        // The delegate is asked outside the lock; a null return tells the caller the request was
        // held.
        if (delegate.requiresReschedule(type)) {
            synchronized (this) {
                List<UacfSchedulerEngine.Callbacks<T>> list = held.get(type);
                if (list == null) {
                    list = new ArrayList<UacfSchedulerEngine.Callbacks<T>>();
                    held.put(type, list);
                }
                if (callbacks != null) {
                    list.add(callbacks);
                }
            }
            return null;
        }
        // A sync the delegate counts as periodic restarts the interval: with a periodic time of
        // 60000 ms and such an enqueue at elapsed 10000, a check at 65000 is not due (55000 <
        // 60000), but one at 70000 is.
        if (delegate.shouldResetLastPeriodicSyncTime(type)) {
            synchronized (this) {
                lastPeriodicSyncTime = SystemClock.elapsedRealtime();
                periodicSyncDone = true;
            }
        }
        return delegate.getSyncEngine().enqueue(type, callbacks);
    }

    /**
     * With no types, the delegate's default types are debounced.
     */
    @SafeVarargs
    public final void debounceSyncTypes(T... types) {
        // Null or empty varargs fall back to the delegate's default groups.
        final T[] toSync = types != null && types.length > 0 ? types : delegate.getDefaultSyncTypes();
        synchronized (this) {
            for (T type : toSync) {
                debounced.add(type);
            }
        }
        // Removing before reposting restarts the timer, so calls arriving closer together than the
        // timeout keep postponing the batch.
        handler.removeCallbacks(debounceRunnable);
        handler.postDelayed(debounceRunnable, delegate.getSyncDebounceTimeout());
    }

    public void schedulePeriodicSyncIfNecessary() {
        final Map<T, List<UacfSchedulerEngine.Callbacks<T>>> ready = new LinkedHashMap<T, List<UacfSchedulerEngine.Callbacks<T>>>();
        final boolean due;
        synchronized (this) {
            // Each held group is asked again under the lock; those no longer requiring a
            // reschedule move to ready.
            for (Map.Entry<T, List<UacfSchedulerEngine.Callbacks<T>>> entry : held.entrySet()) {
                if (!delegate.requiresReschedule(entry.getKey())) {
                    ready.put(entry.getKey(), entry.getValue());
                }
            }
            // Removal happens in a second loop because removing while iterating entrySet would
            // throw ConcurrentModificationException.
            for (T type : ready.keySet()) {
                held.remove(type);
            }
            // Decided under the lock before any enqueue below can move lastPeriodicSyncTime.
            due = !periodicSyncDone
                    || SystemClock.elapsedRealtime() - lastPeriodicSyncTime >= delegate.getPeriodicSyncTime();
        }

        // Going back through enqueue asks requiresReschedule once more, so a group can be parked
        // again if its state changed in between.
        for (Map.Entry<T, List<UacfSchedulerEngine.Callbacks<T>>> entry : ready.entrySet()) {
            // An empty list means the held requests carried no callbacks, so one enqueue stands
            // for all of them; otherwise each held callbacks object gets its own enqueue, so two
            // held callbacks give two engine enqueues.
            if (entry.getValue().isEmpty()) {
                enqueue(entry.getKey(), null);
            }
            for (UacfSchedulerEngine.Callbacks<T> callbacks : entry.getValue()) {
                enqueue(entry.getKey(), callbacks);
            }
        }

        // Default groups also pass through enqueue, so they can be held or reset the periodic time
        // like any other request.
        if (due) {
            for (T type : delegate.getDefaultSyncTypes()) {
                enqueue(type);
            }
        }
    }
}
