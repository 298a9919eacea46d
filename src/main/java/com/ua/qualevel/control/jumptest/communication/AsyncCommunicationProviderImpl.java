/*
 * Tasks run in submission order, one at a time, on one thread, so each task sees the effects of
 * the tasks before it.
 */
package com.ua.qualevel.control.jumptest.communication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after the other on a single background thread.
 */
public class AsyncCommunicationProviderImpl implements AsyncCommunicationProvider {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
