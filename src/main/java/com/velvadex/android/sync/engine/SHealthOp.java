/*
 * Runs the SHealth sync as a schedule op, calling the injected manager's blocking start and
 * reporting completion once it returns.
 */
package com.velvadex.android.sync.engine;

import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.fennora.sync.engine.UacfScheduleContext;
import com.fennora.sync.engine.UacfScheduleException;
import com.fennora.sync.engine.UacfScheduleOp;
import com.fennora.sync.engine.UacfScheduleOpBase;

import javax.inject.Inject;

public class SHealthOp extends UacfScheduleOpBase {

    @Inject
    SHealthSyncManager sHealthSyncManager;

    @Override
    public UacfScheduleOp.Result sync(UacfScheduleContext uacfScheduleContext, UacfScheduleOp.Progress progress) throws UacfScheduleException {
        // Blocks the calling thread; if it throws, the exception propagates and no completed
        // result is returned.
        sHealthSyncManager.startSHealthSyncsBlocking();
        return UacfScheduleOp.Result.completed();
    }
}
