/*
 * The tests drive ActionQueue with TestAction objects and a Recorder callback, then read its state
 * through processNextAction, completeCurrentAction, getCurrentAction, getNextAction and
 * getQueueSize. Here processNextAction answers true when it starts a non-blocking action the
 * callback accepts. It answers false while an action is current, for a blocking action, or when
 * the start is refused.
 */
package com.ua.dalnelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The action queue runs one action at a time in FIFO order, completes an action only under its own
 * name, holds the queue while a blocking action runs, and fails an action that times out; its
 * timeout thread ends once no timeout is pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionQueueTest {

    /**
     * The blocking flag is mutable so one instance can run blocking first and then be requeued as
     * non-blocking; the type is fixed at 1.
     */
    private static class TestAction implements Action {
        private final String name;
        private final long timeout;
        private boolean blocking;

        TestAction(String name, long timeout) {
            this.name = name;
            this.timeout = timeout;
        }

        @Override public String getName() { return name; }
        @Override public int getType() { return 1; }
        @Override public long getTimeout() { return timeout; }
        @Override public void setBlocking(boolean isBlocking) { blocking = isBlocking; }
        @Override public boolean isBlockingAction() { return blocking; }
    }

    /**
     * accept decides what onNextActionReady returns. The latch opens on the first failure, and
     * failedOn keeps the thread that failure came on, so a test can wait for that thread to end.
     */
    private static class Recorder implements ActionQueue.Callbacks<TestAction> {
        final List<String> started = new ArrayList<>();
        final List<String> failed = new ArrayList<>();
        final CountDownLatch failure = new CountDownLatch(1);
        boolean accept = true;
        Thread failedOn;

        @Override
        public boolean onNextActionReady(TestAction a) {
            started.add(a.getName());
            return accept;
        }

        @Override
        public void onActionFailed(String actionName) {
            failed.add(actionName);
            failedOn = Thread.currentThread();
            failure.countDown();
        }
    }

    @Test
    public void runsActionsOneAtATimeInOrder() {
        Recorder recorder = new Recorder();
        ActionQueue<TestAction> queue = new ActionQueue<>(recorder);
        queue.queueAction(new TestAction("a", 5000));
        queue.queueAction(new TestAction("b", 5000));

        assertTrue(queue.processNextAction());
        // While "a" runs, nothing else starts.
        assertFalse(queue.processNextAction());
        assertEquals(1, recorder.started.size());

        // Completing under another name leaves "a" current.
        assertFalse(queue.completeCurrentAction("a", "other"));
        assertEquals("a", queue.getCurrentAction().getName());

        // With matching names the action completes and the slot empties, so the next call can
        // start "b".
        assertTrue(queue.completeCurrentAction("a", "a"));
        assertNull(queue.getCurrentAction());
        assertTrue(queue.processNextAction());
        assertEquals(2, recorder.started.size());
        assertEquals("b", recorder.started.get(1));
        // Once "b" has started, both actions are off the queue.
        assertEquals(0, queue.getQueueSize());
    }

    @Test
    public void blockingActionHoldsTheQueueUntilRequeuedAsNonBlocking() {
        Recorder recorder = new Recorder();
        ActionQueue<TestAction> queue = new ActionQueue<>(recorder);
        TestAction blocking = new TestAction("block", 5000);
        blocking.setBlocking(true);
        queue.queueAction(blocking);
        queue.queueAction(new TestAction("next", 5000));

        // A blocking action is started (the recorder sees it) yet answers false, and it stays
        // reachable through getNextAction.
        assertFalse(queue.processNextAction());
        assertSame(blocking, queue.getNextAction());
        // Still running the blocking action: nothing else starts.
        assertFalse(queue.processNextAction());
        assertEquals(1, recorder.started.size());

        blocking.setBlocking(false);
        // One entry stays queued and the next start is "next", so requeueing the current action
        // did not add it behind "next".
        queue.queueAction(blocking);
        assertEquals(1, queue.getQueueSize());
        // Completion under its own name frees the queue for "next".
        assertTrue(queue.completeCurrentAction("block", "block"));
        assertTrue(queue.processNextAction());
        assertEquals("next", recorder.started.get(1));
    }

    @Test
    public void failedStartAndTimeoutReportFailure() throws Exception {
        Recorder recorder = new Recorder();
        recorder.accept = false;
        ActionQueue<TestAction> queue = new ActionQueue<>(recorder);
        queue.queueAction(new TestAction("refused", 5000));
        // A start the callback refuses is reported as a failure under the action's name, and the
        // action is dropped rather than left queued.
        assertFalse(queue.processNextAction());
        assertEquals("refused", recorder.failed.get(0));
        assertEquals(0, queue.getQueueSize());

        Recorder slow = new Recorder();
        ActionQueue<TestAction> timed = new ActionQueue<>(slow);
        // The callback accepts and the timeout is 50 ms, so the start succeeds and the failure
        // arrives later from the timeout.
        timed.queueAction(new TestAction("slow", 50));
        assertTrue(timed.processNextAction());
        // Waits up to 5 s on the latch instead of sleeping, so the test neither races nor hangs.
        assertTrue(slow.failure.await(5, TimeUnit.SECONDS));
        assertEquals("slow", slow.failed.get(0));
        // A timed-out action no longer counts as current.
        assertNull(timed.getCurrentAction());
    }

    @Test
    public void theTimeoutThreadEndsOnceNoTimeoutIsPending() throws Exception {
        Recorder recorder = new Recorder();
        ActionQueue<TestAction> queue = new ActionQueue<>(recorder);
        queue.queueAction(new TestAction("slow", 50));
        assertTrue(queue.processNextAction());
        assertTrue(recorder.failure.await(5, TimeUnit.SECONDS));
        // the timeout ran on the queue's own thread, which a discarded queue must not keep
        recorder.failedOn.join(5000);
        assertFalse(recorder.failedOn.isAlive());
    }
}
