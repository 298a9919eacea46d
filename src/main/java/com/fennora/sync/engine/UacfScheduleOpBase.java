/*
 * Names each op by its class's simple name, so ops of the same class share one label in progress
 * and failure reports.
 */
package com.fennora.sync.engine;

/**
 * Base for ops; the name is the class's simple name.
 */
public abstract class UacfScheduleOpBase implements UacfScheduleOp {

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
