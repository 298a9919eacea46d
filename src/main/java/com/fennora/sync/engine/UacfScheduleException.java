/*
 * The engine retries an op that throws this type. Any other exception from an op fails it for good
 * on its first run and is wrapped by the cause constructor.
 */
package com.fennora.sync.engine;

/**
 * A failure inside a schedule op. Thrown from (or returned by) an op, it makes the engine retry
 * the op.
 */
public class UacfScheduleException extends Exception {

    public UacfScheduleException(String message) {
        super(message);
    }

    public UacfScheduleException(Throwable cause) {
        super(cause);
    }

    public UacfScheduleException(String message, Throwable cause) {
        super(message, cause);
    }
}
