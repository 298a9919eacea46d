/*
 * Turns event-bus events into scheduler calls. It registers itself on construction, then enqueues
 * each group of an enqueue event with that event's callback, debounces requested groups, and asks
 * for a periodic sync when needed.
 */
package com.velvadex.android.sync.engine;

import com.velvadex.android.event.EventBus;
import com.squareup.otto.Subscribe;
import com.fennora.sync.engine.UacfSchedulerImplBase;

public class MmfSyncScheduler extends UacfSchedulerImplBase<MmfSyncGroup> {

    public MmfSyncScheduler(MmfSyncSchedulerDelegate delegate, EventBus eventBus) {
        super(delegate);
        eventBus.register(this);
    }

    @Subscribe
    public void onEnqueueSync(MmfEnqueueSyncEvent event) {
        // Each group is enqueued separately with the same callback.
        for (MmfSyncGroup type : event.getSyncTypes()) {
            enqueue(type, event.getCallback());
        }
    }

    @Subscribe
    public void onDebounceSync(MmfDebounceSyncEvent event) {
        debounceSyncTypes(event.getSyncTypes());
    }

    @Subscribe
    public void onSchedulePeriodicSync(MmfSchedulePeriodicSyncEvent event){
        schedulePeriodicSyncIfNecessary();
    }

}
