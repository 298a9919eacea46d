/*
 * Runs each queued schedule on a single daemon thread. enqueue adds a Schedule to the waiting list
 * under the engine's lock and submits one runNext task. runNext takes the oldest waiting schedule
 * and marks it running. run then works through its ops using a local queue of OpRun records that
 * count attempts and yields. The waiting list, the running field and each schedule's callback list
 * are shared between callers and the engine thread and are touched only while holding this
 * object's lock.
 */
package com.fennora.sync.engine;

import android.content.Context;

import com.fennora.core.util.Ln;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs schedules on one background thread, one schedule at a time, in the order they were
 * enqueued. Within a schedule:
 * <ul>
 * <li>ops run in the order the delegate lists them;</li>
 * <li>an op that yields runs again after the ops behind it (at most {@link #MAX_YIELDS} times);</li>
 * <li>an op that asks for a retry, or throws {@link UacfScheduleException}, is run again after a
 * growing pause, up to {@link #MAX_ATTEMPTS} runs in all; then it has failed for good: the
 * delegate hears onSyncFailed and the schedule goes on with the next op;</li>
 * <li>an op that throws anything else has failed for good at once.</li>
 * </ul>
 * The schedule succeeds when no op failed for good. Delegate and callbacks are called on the
 * engine's thread.
 */
public class UacfSchedulerEngineBase<T> implements UacfSchedulerEngine<T> {

    /**
     * Counts every run of an op since its last yield, the first run included. With 3, an op that
     * keeps failing runs three times, with pauses of 250 and then 500 ms in between.
     */
    public static final int MAX_ATTEMPTS = 3;
    /**
     * Checked after the yield counter is raised, so the 20th yield of one op counts it as done,
     * not failed, and it is not queued again.
     */
    public static final int MAX_YIELDS = 20;
    /**
     * The pause before retry n is n times this.
     */
    public static final long RETRY_BACKOFF_MILLIS = 250;

    private final Context context;
    private final UacfSchedulerEngineDelegate<T> delegate;
    /**
     * Schedules that have not started yet, oldest first. Only these are matched when a group is
     * enqueued again.
     */
    private final LinkedList<Schedule<T>> waiting = new LinkedList<Schedule<T>>();
    /**
     * The schedule the engine thread is working on, or null. isQueuedOrRunning reads it.
     */
    private Schedule<T> running;
    /**
     * With one thread, schedules never overlap and each submitted runNext task handles one
     * schedule in order. The daemon flag means this thread does not keep the JVM from exiting.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            final Thread thread = new Thread(runnable, "UacfSchedulerEngine");
            thread.setDaemon(true);
            return thread;
        }
    });

    public UacfSchedulerEngineBase(Context context, UacfSchedulerEngineDelegate<T> delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public String enqueue(T group, Callbacks<T> callbacks) {
        Schedule<T> schedule;
        boolean added = false;
        // The lookup and the insertion share one locked block, so two callers enqueueing the same
        // group at once end up with one schedule. A running group is no longer in waiting, so it
        // gets a second schedule.
        synchronized (this) {
            schedule = findWaiting(group);
            if (schedule == null) {
                schedule = new Schedule<T>(UUID.randomUUID().toString(), group);
                waiting.add(schedule);
                added = true;
            }
            // A null callbacks still queues the schedule but adds no listener. Every callback
            // added to a waiting schedule hears its progress and completion.
            if (callbacks != null) {
                schedule.callbacks.add(callbacks);
            }
        }
        // Only a new schedule notifies the delegate and submits a task, so runNext tasks match
        // added schedules one to one. onSyncEnqueued runs here, on the caller's thread and outside
        // the lock.
        if (added) {
            delegate.onSyncEnqueued(new UacfScheduleEnqueuedInfo<T>(schedule.id, group));
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    runNext();
                }
            });
        }
        // Callers that joined a waiting schedule get its existing id. For example, two enqueues of
        // the same group before it starts both return the same UUID string.
        return schedule.id;
    }

    @Override
    public synchronized boolean isQueuedOrRunning(T group) {
        // A schedule moves from waiting to running inside one locked block, so under this lock it
        // is always found in one place or the other.
        return findWaiting(group) != null || (running != null && equal(running.group, group));
    }

    private Schedule<T> findWaiting(T group) {
        for (Schedule<T> schedule : waiting) {
            if (equal(schedule.group, group)) {
                return schedule;
            }
        }
        return null;
    }

    /**
     * Null groups are allowed and match each other; otherwise the group's equals decides.
     */
    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private void runNext() {
        final Schedule<T> schedule;
        synchronized (this) {
            // Polling and setting running share the lock, so the move from waiting to running is
            // atomic.
            schedule = waiting.poll();
            running = schedule;
        }
        // An empty waiting list leaves nothing to run.
        if (schedule == null) {
            return;
        }
        try {
            run(schedule);
        } finally {
            synchronized (this) {
                running = null;
            }
        }
    }

    /**
     * Announces the start, builds the op queue, drives each op until it is done or has failed for
     * good, then reports the result to the delegate and to every callback.
     */
    private void run(final Schedule<T> schedule) {
        delegate.onSyncStarted(new UacfScheduleStartedInfo<T>(schedule.id, schedule.group));

        // The ops are asked for when the schedule starts, not when it was enqueued. A null list
        // and null entries are skipped, so a group with no ops finishes at once as successful with
        // a total of 0.
        final List<UacfScheduleOp> ops = delegate.getSyncOpsForType(schedule.group);
        final LinkedList<OpRun> queue = new LinkedList<OpRun>();
        if (ops != null) {
            for (UacfScheduleOp op : ops) {
                if (op != null) {
                    queue.add(new OpRun(op));
                }
            }
        }
        // total counts ops, not runs. Yields and retries never raise it, so done ends equal to
        // total.
        final int total = queue.size();
        int done = 0;
        int failures = 0;
        Exception lastError = null;

        while (!queue.isEmpty()) {
            final OpRun opRun = queue.poll();
            final UacfScheduleOp op = opRun.op;
            final String opName = op.getName();
            // Copied into a final local so the anonymous Progress can read it. For example, op
            // Upload reporting 3 of 10 with the text "photos" gives "Upload: photos (3/10)".
            final int doneSoFar = done;
            final UacfScheduleOp.Progress progress = new UacfScheduleOp.Progress() {
                @Override
                public void update(int opProgress, int opTotal, String text) {
                    reportProgress(schedule, doneSoFar, total, opName + (text != null ? ": " + text : "")
                            + " (" + opProgress + "/" + opTotal + ")");
                }
            };

            // Raised before the call, so the context shows 1 on the first run. The Retry branch
            // compares this same count with MAX_ATTEMPTS.
            opRun.attempts++;
            UacfScheduleOp.Result result;
            Exception error = null;
            boolean retryable = true;
            try {
                result = op.sync(new UacfScheduleContext(context, schedule.id, schedule.group, opRun.attempts), progress);
                // A null result is taken as Completed.
                if (result == null) {
                    result = UacfScheduleOp.Result.completed();
                }
                // error stays null unless a Retry result carries one. It feeds the retry log and
                // the failure report.
                error = result.getError();
            } catch (UacfScheduleException e) {
                result = UacfScheduleOp.Result.retry(e);
                error = e;
            } catch (Exception e) {
                result = UacfScheduleOp.Result.retry(new UacfScheduleException(e));
                error = e;
                retryable = false;
            }

            switch (result.getStatus()) {
                case Yield:
                    // Resetting attempts gives the op a fresh retry budget on its next turn.
                    opRun.attempts = 0;
                    if (++opRun.yields < MAX_YIELDS) {
                        // add puts the op behind every op still queued, so the others run first.
                        // continue skips the progress report because the op is not finished.
                        queue.add(opRun);
                        continue;
                    }
                    // an op that keeps yielding is done for this schedule
                    done++;
                    break;

                case Retry:
                    // addFirst makes the same op run again right after the pause, before any other
                    // op.
                    if (retryable && opRun.attempts < MAX_ATTEMPTS) {
                        Ln.d("SYNC: op %s asks for retry %s: %s", opName, opRun.attempts, error);
                        // Blocks the engine thread: 250 ms after the first failed run, 500 ms
                        // after the second.
                        pause(RETRY_BACKOFF_MILLIS * opRun.attempts);
                        queue.addFirst(opRun);
                        continue;
                    }
                    failures++;
                    // A Retry result without an error is reported as a new UacfScheduleException
                    // naming the op. lastError keeps only the latest failure in the schedule.
                    lastError = error != null ? error : new UacfScheduleException(opName + " failed");
                    // The schedule goes on with the next op. Only the final status reflects the
                    // failure.
                    delegate.onSyncFailed(new UacfScheduleFailedInfo<T>(schedule.id, schedule.group, opName, lastError));
                    done++;
                    break;

                case Completed:
                // Any other status is treated like Completed.
                default:
                    done++;
                    break;
            }
            // Sent once for each op that finished or failed for good, with the op name as the
            // text. For example, the second of three ops gives 2/3.
            reportProgress(schedule, done, total, opName);
        }

        // Example: 4 ops with one failing for good gives STATUS_FAILED, the message "1 of 4 ops
        // failed" and that op's error.
        final UacfScheduleFinishedInfo<T> finished = failures == 0
                ? new UacfScheduleFinishedInfo<T>(schedule.id, schedule.group, UacfScheduleFinishedInfo.STATUS_OK, "OK", null)
                : new UacfScheduleFinishedInfo<T>(schedule.id, schedule.group, UacfScheduleFinishedInfo.STATUS_FAILED,
                        failures + " of " + total + " ops failed", lastError);

        // The delegate hears first, then each callback. A RuntimeException from one callback is
        // logged so the rest still run. Exceptions from the delegate are not caught here.
        delegate.onSyncFinished(finished);
        for (Callbacks<T> callbacks : callbacksOf(schedule)) {
            try {
                callbacks.onCompleted(finished);
            } catch (RuntimeException e) {
                Ln.e(e, "SYNC: completion callback failed");
            }
        }
    }

    /**
     * Every progress step goes to the delegate and then to all callbacks of the schedule, on the
     * engine thread.
     */
    private void reportProgress(Schedule<T> schedule, int progress, int total, String text) {
        final UacfScheduleProgressInfo<T> info = new UacfScheduleProgressInfo<T>(schedule.id, schedule.group, progress, total, text);
        delegate.onSyncProgress(info);
        for (Callbacks<T> callbacks : callbacksOf(schedule)) {
            try {
                callbacks.onProgress(info);
            } catch (RuntimeException e) {
                Ln.e(e, "SYNC: progress callback failed");
            }
        }
    }

    /**
     * Returns a copy made under the lock that enqueue holds while adding callbacks, so iteration
     * never sees the list change.
     */
    private synchronized List<Callbacks<T>> callbacksOf(Schedule<T> schedule) {
        return new ArrayList<Callbacks<T>>(schedule.callbacks);
    }

    /**
     * An interrupt ends the pause early and sets the interrupt flag again. The op is still retried
     * right away.
     */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * One queued run of a group: its id, the group, and the listeners that joined it.
     */
    private static final class Schedule<T> {
        final String id;
        final T group;
        final List<Callbacks<T>> callbacks = new ArrayList<Callbacks<T>>();

        Schedule(String id, T group) {
            this.id = id;
            this.group = group;
        }
    }

    /**
     * Run state of one op within one schedule. A fresh OpRun is made each time a schedule starts,
     * so the counts never carry over between schedules.
     */
    private static final class OpRun {
        final UacfScheduleOp op;
        int attempts;
        int yields;

        OpRun(UacfScheduleOp op) {
            this.op = op;
        }
    }
}
