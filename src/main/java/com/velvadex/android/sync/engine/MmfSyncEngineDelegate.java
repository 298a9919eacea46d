/*
 * Connects the app's sync groups to the shared schedule engine: the engine reports each schedule's
 * lifecycle through the onSync callbacks and asks getSyncOpsForType which ops to run for a group.
 * The lifecycle callbacks only log, except onSyncFinished, which also posts the finished info to
 * the event bus so other components can react. getSyncOpsForType builds a new list on every call.
 * It fills the list from the three providers, the shared op delegate, and directly constructed
 * rollout and client-event ops.
 */
package com.velvadex.android.sync.engine;

import com.velvadex.android.event.EventBus;
import com.fennora.core.util.Ln;
import com.fennora.sync.engine.UacfScheduleEnqueuedInfo;
import com.fennora.sync.engine.UacfScheduleFailedInfo;
import com.fennora.sync.engine.UacfScheduleFinishedInfo;
import com.fennora.sync.engine.UacfScheduleOp;
import com.fennora.sync.engine.UacfScheduleProgressInfo;
import com.fennora.sync.engine.UacfScheduleStartedInfo;
import com.fennora.sync.engine.UacfSchedulerEngineDelegate;
import com.fennora.sync.provider.internal.model.SyncOpBase;

import io.uacf.clientevents.sdk.ClientEventsUacfScheduleOp;
import io.uacf.rollouts.sdk.RolloutsOp;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public class MmfSyncEngineDelegate implements UacfSchedulerEngineDelegate<MmfSyncGroup> {

	/**
	 * Supplies the op that Foreground places first; no other group uses it.
	 */
	private final Provider<SyncOpBase> syncOpProvider;
    /**
     * Every SyncOpBase this class constructs shares this delegate, so Startup and Foreground ops
     * wrap the same delegate and its cached handlers.
     */
    private MmfSyncOpDelegate mmfSyncOpDelegate;
    private final EventBus eventBus;
	private final Provider<DataseriesOp> dataseriesOpProvider;
	private final Provider<SHealthOp> sHealthOpProvider;

	public MmfSyncEngineDelegate(Provider<SyncOpBase> syncV2OpProvider,
								 EventBus eventBus,
								 MmfSyncOpDelegate mmfSyncV2OpDelegate,
								 Provider<DataseriesOp> dataseriesOpProvider,
								 Provider<SHealthOp> sHealthOpProvider) {
        this.mmfSyncOpDelegate = mmfSyncV2OpDelegate;
		syncOpProvider = syncV2OpProvider;
        this.eventBus = eventBus;
		this.dataseriesOpProvider = dataseriesOpProvider;
		this.sHealthOpProvider = sHealthOpProvider;
	}

	@Override
	public void onSyncFinished(UacfScheduleFinishedInfo<MmfSyncGroup> syncFinishedInfo) {
		// Posted asynchronously before logging; this is the only callback that notifies other
		// components, and the rest only write to the log.
		eventBus.postAsync(syncFinishedInfo);
        Ln.d("Sync is done: group = %s, id = %s, status code = %s, status message = %s, error = %s",
                syncFinishedInfo.getScheduleGroup(),
                syncFinishedInfo.getScheduleId(),
                syncFinishedInfo.getStatusCode(),
                syncFinishedInfo.getStatusMessage(),
                syncFinishedInfo.getLastError());
	}

	@Override
	public void onSyncProgress(UacfScheduleProgressInfo<MmfSyncGroup> progressInfo) {
		Ln.d("SYNC: sync progress: %s of %s", progressInfo.getProgress(), progressInfo.getTotal());
	}
	
    @Override
    public void onSyncEnqueued(UacfScheduleEnqueuedInfo<MmfSyncGroup> info) {
        String id = info.getScheduleId();
        MmfSyncGroup type = info.getScheduleGroup();
        Ln.d("SYNC: Queued sync of type %s with id %s", type, id);
    }

    @Override
    public void onSyncStarted(UacfScheduleStartedInfo<MmfSyncGroup> info) {
        String id = info.getScheduleId();
        MmfSyncGroup type = info.getScheduleType();
        Ln.d("SYNC: Started sync of type %s with id %s", type, id);
    }

    @Override
    public void onSyncFailed(UacfScheduleFailedInfo<MmfSyncGroup> info) {
        String id = info.getScheduleId();
        MmfSyncGroup type = info.getScheduleGroup();
        Exception e = info.getException();
        Ln.d("SYNC: Sync failed for id = %s, %s", id, e);
    }

	@Override
    public List<UacfScheduleOp> getSyncOpsForType(MmfSyncGroup syncType) {
        List<UacfScheduleOp> list = new ArrayList<>();

		switch (syncType){
			case Startup:
				// Startup gets four ops: rollouts, a SyncOpBase over the shared delegate, then the
				// dataseries and SHealth ops from their providers.
				list.add(new RolloutsOp());
                list.add(new SyncOpBase(mmfSyncOpDelegate));
                list.add(dataseriesOpProvider.get());
				list.add(sHealthOpProvider.get());
				break;

			case Foreground:
				// Foreground is the Startup set preceded by the provider-supplied op and the
				// client-events op, six ops in all.
				list.add(syncOpProvider.get());
				list.add(new ClientEventsUacfScheduleOp());
				list.add(new RolloutsOp());
                list.add(new SyncOpBase(mmfSyncOpDelegate));
                list.add(dataseriesOpProvider.get());
				list.add(sHealthOpProvider.get());
				break;

			case Background:
				// Background runs only the SHealth op.
				list.add(sHealthOpProvider.get());
				break;

			// Not reached by the three current groups; any group added without its own case gets
			// an empty list.
			default:
				break;
		}

        return list;
    }

}
