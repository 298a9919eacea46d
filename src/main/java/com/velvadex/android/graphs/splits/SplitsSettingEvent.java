/*
 * Immutable event that carries the chosen SplitInterval to its listeners; the value is set once in
 * the constructor and is null if null was passed.
 */
package com.velvadex.android.graphs.splits;

/**
 * The user picked a new split interval for the splits graphs.
 */
public class SplitsSettingEvent {

    private final SplitInterval splitInterval;

    public SplitsSettingEvent(SplitInterval splitInterval) {
        this.splitInterval = splitInterval;
    }

    public SplitInterval getSplitInterval() {
        return splitInterval;
    }
}
