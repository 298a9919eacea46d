/*
 * Holds the splits graph state: the split interval, the graph data, a list of bar charts, a
 * display flag and whether the workout is a run. The graph data is copied into a list owned here,
 * while the charts are kept by reference.
 */
package com.velvadex.android.workout.model;

import com.github.mikephil.charting.charts.BarChart;
import com.velvadex.android.graphs.splits.SplitInterval;
import com.velvadex.android.graphs.splits.SplitsGraphData;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDetailSplitsGraphModel {

    private SplitInterval splitInterval;
    private final List<SplitsGraphData> splitsGraphData = new ArrayList<>();
    /**
     * Unlike splitsGraphData, this field is not initialised, so getCharts returns null until
     * setCharts is called; setCharts keeps the caller's list without copying it.
     */
    private List<BarChart> charts;
    private boolean shouldDisplayCharts;
    private boolean isRun;

    public WorkoutDetailSplitsGraphModel() {
    }

    public SplitInterval getSplitInterval() {
        return splitInterval;
    }

    public void setSplitInterval(SplitInterval splitInterval) {
        this.splitInterval = splitInterval;
    }

    public List<SplitsGraphData> getSplitsGraphData() {
        return splitsGraphData;
    }

    public void setSplitsGraphData(List<SplitsGraphData> splitsGraphData) {
        // The elements are copied; passing getSplitsGraphData() itself empties the list, and null
        // throws after the clear.
        this.splitsGraphData.clear();
        this.splitsGraphData.addAll(splitsGraphData);
    }

    public List<BarChart> getCharts() {
        return charts;
    }

    public void setCharts(List<BarChart> charts) {
        this.charts = charts;
    }

    public boolean shouldDisplayCharts() {
        return shouldDisplayCharts;
    }

    public void setShouldDisplayCharts(boolean visible) {
        this.shouldDisplayCharts = visible;
    }

    public boolean isRun() {
        return isRun;
    }

    public void setIsRun(boolean isRunWorkout) {
        this.isRun = isRunWorkout;
    }
}
