package com.velvadex.android.sync.engine;

/**
 * Asks MmfSyncScheduler to schedule the periodic sync, if it is not scheduled yet.
 */
public class MmfSchedulePeriodicSyncEvent {
}
