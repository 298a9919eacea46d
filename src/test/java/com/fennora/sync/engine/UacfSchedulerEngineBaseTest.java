/*
 * Runs UacfSchedulerEngineBase with a delegate that serves op lists per group from the ops map. It
 * logs each schedule's start and records failures. Ops are built from scripts that log their name
 * on every run, so the log shows the exact run order across yields, retries and crashes. run
 * enqueues a group and blocks on a latch that the completion callback releases. The log and
 * failures list are synchronized because the engine calls back on its own thread, while ops is
 * filled before anything is enqueued.
 */
package com.fennora.sync.engine;

import org.robolectric.annotation.Config;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UacfSchedulerEngineBaseTest {

    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<UacfScheduleOp>> ops = new HashMap<String, List<UacfScheduleOp>>();
    private final List<UacfScheduleFailedInfo<String>> failures = Collections.synchronizedList(new ArrayList<UacfScheduleFailedInfo<String>>());

    /**
     * The delegate hands back the very list stored for the group; a group with no entry gets null.
     */
    private final UacfSchedulerEngineBase<String> engine = new UacfSchedulerEngineBase<String>(RuntimeEnvironment.getApplication(),
            new UacfSchedulerEngineDelegate<String>() {
                @Override public List<UacfScheduleOp> getSyncOpsForType(String group) { return ops.get(group); }
                @Override public void onSyncEnqueued(UacfScheduleEnqueuedInfo<String> info) { }
                @Override public void onSyncStarted(UacfScheduleStartedInfo<String> info) { log.add("start " + info.getScheduleType()); }
                @Override public void onSyncProgress(UacfScheduleProgressInfo<String> info) { }
                @Override public void onSyncFailed(UacfScheduleFailedInfo<String> info) { failures.add(info); }
                @Override public void onSyncFinished(UacfScheduleFinishedInfo<String> info) { }
            });

    /** An op that logs its name and answers from a script, repeating the last answer. */
    private UacfScheduleOp op(final String name, final Object... script) {
        return new UacfScheduleOpBase() {
            int runs;

            @Override
            public String getName() {
                return name;
            }

            @Override
            public Result sync(UacfScheduleContext context, Progress progress) throws UacfScheduleException {
                log.add(name);
                // Picks answer runs, clamped to the last one: for ("yield", "done") run 0 yields,
                // and runs 1 and later complete; with no script every run completes.
                final Object step = script.length == 0 ? "done" : script[Math.min(runs++, script.length - 1)];
                if ("yield".equals(step)) return Result.yield();
                if ("retry".equals(step)) return Result.retry(new UacfScheduleException(name));
                if ("throw".equals(step)) throw new UacfScheduleException(name);
                if ("crash".equals(step)) throw new IllegalStateException(name);
                return Result.completed();
            }
        };
    }

    /**
     * Waits at most 20 s for onCompleted; a timeout fails the test instead of hanging it.
     */
    private UacfScheduleFinishedInfo<String> run(String group) throws InterruptedException {
        final Result holder = new Result();
        engine.enqueue(group, holder);
        assertTrue(holder.done.await(20, TimeUnit.SECONDS));
        return holder.info;
    }

    @Test
    public void opsRunInOrderAndYieldingOpRunsAgainAfterTheOthers() throws Exception {
        ops.put("g", new ArrayList<UacfScheduleOp>(java.util.Arrays.asList(op("a", "yield", "done"), op("b"), op("c"))));
        final UacfScheduleFinishedInfo<String> info = run("g");
        // a yields on its first run, goes behind b and c, and completes on its second run.
        assertEquals("[start g, a, b, c, a]", log.toString());
        assertTrue(info.isSuccessful());
    }

    @Test
    public void retriedOpStopsAfterMaxAttemptsAndScheduleGoesOnButFails() throws Exception {
        // The script is retry, throw, retry and then done, but the log shows a three times before
        // b. The thrown UacfScheduleException counts as an attempt like a retry, and "done" is
        // never reached.
        ops.put("g", new ArrayList<UacfScheduleOp>(java.util.Arrays.asList(op("a", "retry", "throw", "retry", "done"), op("b"))));
        final UacfScheduleFinishedInfo<String> info = run("g");
        assertEquals("[start g, a, a, a, b]", log.toString());
        assertFalse(info.isSuccessful());
        assertEquals(UacfScheduleFinishedInfo.STATUS_FAILED, info.getStatusCode());
        // One failure report for the op, not one for each failed attempt.
        assertEquals(1, failures.size());
        assertEquals("a", failures.get(0).getOpName());
    }

    @Test
    public void unexpectedExceptionIsNotRetried() throws Exception {
        // An IllegalStateException ends a after one run; b still runs, but the schedule is marked
        // failed.
        ops.put("g", new ArrayList<UacfScheduleOp>(java.util.Arrays.asList(op("a", "crash"), op("b"))));
        assertFalse(run("g").isSuccessful());
        assertEquals("[start g, a, b]", log.toString());
    }

    @Test
    public void schedulesRunInEnqueueOrderAndWaitingDuplicateIsMerged() throws Exception {
        // Holds the first schedule inside its op so that the later enqueues all wait behind it.
        final CountDownLatch release = new CountDownLatch(1);
        ops.put("first", new ArrayList<UacfScheduleOp>(Collections.<UacfScheduleOp>singletonList(new UacfScheduleOpBase() {
            @Override
            public Result sync(UacfScheduleContext context, Progress progress) {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                return Result.completed();
            }
        })));
        ops.put("second", new ArrayList<UacfScheduleOp>(Collections.singletonList(op("s"))));
        ops.put("third", new ArrayList<UacfScheduleOp>(Collections.singletonList(op("t"))));

        // A null callback is accepted for a schedule nobody waits on.
        engine.enqueue("first", null);
        final Result secondA = new Result();
        final Result secondB = new Result();
        final String idA = engine.enqueue("second", secondA);
        final Result third = new Result();
        engine.enqueue("third", third);
        // second is still waiting when it is enqueued again, so the same id comes back and no new
        // schedule is added, even though third was queued in between.
        final String idB = engine.enqueue("second", secondB);
        assertEquals(idA, idB);
        release.countDown();

        assertTrue(secondA.done.await(20, TimeUnit.SECONDS));
        assertTrue(secondB.done.await(20, TimeUnit.SECONDS));
        assertTrue(third.done.await(20, TimeUnit.SECONDS));
        // second ran once, in its first queue position before third, and both of its callbacks
        // were completed.
        assertEquals("[start first, start second, s, start third, t]", log.toString());
        assertNotNull(secondB.info);
    }

    /**
     * Completion sink: info is volatile because the engine writes it on its own thread and the
     * test reads it after the latch opens.
     */
    private static final class Result implements UacfSchedulerEngine.Callbacks<String> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile UacfScheduleFinishedInfo<String> info;

        @Override
        public void onCompleted(UacfScheduleFinishedInfo<String> finished) {
            info = finished;
            done.countDown();
        }

        @Override
        public void onProgress(UacfScheduleProgressInfo<String> progress) {
        }
    }
}
