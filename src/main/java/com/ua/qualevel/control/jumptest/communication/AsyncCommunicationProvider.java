/*
 * Callers hand over a task and get no result or failure back through this method; the
 * implementation chooses the thread.
 */
package com.ua.qualevel.control.jumptest.communication;

/**
 * Runs the jump test manager's background work (store reads and writes) off the caller's thread.
 */
public interface AsyncCommunicationProvider {

    void execute(Runnable task);
}
