package com.velvadex.android.remote.transport;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Generic thread class that consumes messages on a queue.
 *
 * @param <T> type of messages that this thread class processes
 */
public abstract class MessageQueueProcessor<T> extends Thread {

    private static final String TAG = "MessageQueueProcessor";
    private final Deque<T> queue = new ArrayDeque<>();
    /**
     * Written without a lock; volatile so the loop sees the change right away.
     */
    private volatile boolean finished = false;
    private int maxQueueSize;

    /**
     * Creates message queue processor.
     *
     * @param name         thread's name (useful for logging)
     * @param maxQueueSize maximum message queue size allowed
     */
    protected MessageQueueProcessor(String name, int maxQueueSize) {
        super(name);
        this.maxQueueSize = maxQueueSize;
    }

    /**
     * Offers message to the queue.
     *
     * @param message message to be added to the queue
     */
    public void offer(T message) {
        synchronized (queue) {
            // When full, the whole backlog is dropped, not just the oldest entry. For example,
            // with max 3 and 3 queued, a 4th offer leaves a queue of size 1. A max of 0 or less
            // clears on every offer.
            if (queue.size() >= maxQueueSize) {
                Log.e(TAG, getName() + " queue exceeded max queue size. flushing queue.");
                queue.clear();
            }

            queue.offerLast(message);
            // Wakes the consumer if it is blocked in wait().
            queue.notifyAll();
        }
    }

    public void flush() {
        synchronized (queue) {
            queue.clear();
        }
    }

    /**
     * Signals Stopping the processing.
     */
    public void finish() {
        finished = true;
        // The notify wakes a waiting consumer so it can re-check finished and leave.
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        while (!finished) {
            try {
                T message;
                synchronized (queue) {
                    message = queue.pollFirst();
                    if (message == null && !finished) {
                        // After waking, message is still null, so the loop goes round and polls
                        // again; spurious wakeups are harmless.
                        queue.wait();
                    }
                }
                if (message == null) {
                    continue;
                }
                boolean processed = process(message);
                if (!processed) {
                    synchronized (queue) {
                        // A failed message goes back to the front and is retried at once, with no
                        // delay or attempt limit, and it keeps the order.
                        queue.offerFirst(message);
                    }
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Extend this class implementing this method to process your messages.
     *
     * @param message message to be processed
     * @return TRUE if message has been successfully processed, FALSE otherwise
     */
    public abstract boolean process(T message);
}
