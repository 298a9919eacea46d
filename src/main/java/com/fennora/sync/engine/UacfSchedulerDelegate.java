/*
 * Supplies what a scheduler asks for: the engine to enqueue on, the default groups, timing, and
 * two per-group checks. Both timing values are in milliseconds, the debounce as an int and the
 * period as a long.
 */
package com.fennora.sync.engine;

/**
 * Tells a {@link UacfSchedulerImplBase} which engine to feed and its timing rules.
 */
public interface UacfSchedulerDelegate<T> {

    UacfSchedulerEngine<T> getSyncEngine();

    /**
     * The groups synced when none are named (debounce without types, periodic sync).
     */
    T[] getDefaultSyncTypes();

    /**
     * How long requests are collected before a debounced sync starts, in milliseconds.
     */
    int getSyncDebounceTimeout();

    /**
     * Whether a sync of this group counts as the periodic sync, restarting its clock.
     */
    boolean shouldResetLastPeriodicSyncTime(T syncType);

    /**
     * The period of the periodic sync, in milliseconds.
     */
    long getPeriodicSyncTime();

    /**
     * True when a sync of this group cannot run now (for example with no one signed in) and must
     * wait to be run again later.
     */
    boolean requiresReschedule(T syncType);
}
