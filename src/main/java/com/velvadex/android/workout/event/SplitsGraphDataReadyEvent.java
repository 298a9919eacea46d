/*
 * Holds split-interval graph data together with the interval it belongs to, so a handler receives
 * both at once. Unlike the other events here, it extends nothing and has no getEventName.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.graphs.splits.SplitInterval;
import com.velvadex.android.graphs.splits.SplitsGraphData;

import java.util.List;

/**
 * Event fired to indicate split interval graph data is ready for view bound to this object
 */
public class SplitsGraphDataReadyEvent {

    /**
     * The constructor and setter store the caller's list by reference without copying it, so later
     * edits to that list show through getSplitsGraphData.
     */
    private List<SplitsGraphData> splitsGraphData;
    private SplitInterval splitInterval;

    public SplitsGraphDataReadyEvent(List<SplitsGraphData> splitsGraphData, SplitInterval splitInterval) {
        this.splitsGraphData = splitsGraphData;
        this.splitInterval = splitInterval;
    }

    public List<SplitsGraphData> getSplitsGraphData() {
        return splitsGraphData;
    }

    public void setSplitsGraphData(List<SplitsGraphData> splitsGraphData) {
        this.splitsGraphData = splitsGraphData;
    }

    public SplitInterval getSplitInterval() {
        return splitInterval;
    }

    public void setSplitInterval(SplitInterval splitInterval) {
        this.splitInterval = splitInterval;
    }
}
