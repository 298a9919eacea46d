/*
 * Run by the sync engine: sync() asks UacfDataseriesStore to publish every unsynced item and
 * passes its done/total progress on to the engine. A UacfScheduleException becomes a retry result
 * instead of escaping.
 */
package com.velvadex.android.sync.engine;

import com.fennora.core.util.Function2;
import com.fennora.sync.engine.UacfScheduleContext;
import com.fennora.sync.engine.UacfScheduleException;
import com.fennora.sync.engine.UacfScheduleOp;
import com.fennora.sync.engine.UacfScheduleOpBase;

import io.uacf.dataseries.sdk.UacfDataseriesStore;

import javax.inject.Inject;

/**
 * A schedule op that publishes the data series points written on the phone and not yet sent.
 * A failure to publish asks the engine to retry the op.
 */
public class DataseriesOp extends UacfScheduleOpBase {

    @Inject
    UacfDataseriesStore uacfDataseriesStore;

    @Inject
    public DataseriesOp() {
    }

    @Override
    public UacfScheduleOp.Result sync(UacfScheduleContext uacfScheduleContext, final UacfScheduleOp.Progress progress) throws UacfScheduleException {
        try {
            uacfDataseriesStore.publishUnsyncedItems(new Function2<Integer, Integer>() {
                @Override
                public void execute(Integer done, Integer total) {
                    // With a null progress sink, the publish runs without reporting progress.
                    if (progress != null) {
                        progress.update(done, total, "publish dataseries");
                    }
                }
            });
        } catch (UacfScheduleException e) {
            // Any other exception still propagates out of sync().
            return UacfScheduleOp.Result.retry(e);
        }
        // Reached only after publishUnsyncedItems returns normally.
        return UacfScheduleOp.Result.completed();
    }
}
