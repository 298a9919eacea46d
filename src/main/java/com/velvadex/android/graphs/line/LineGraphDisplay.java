package com.velvadex.android.graphs.line;

import java.util.List;

/**
 * Line graph display config: available types, premium requirement and data elements
 */
public class LineGraphDisplay {
    // array of types that are available within the graph
    private List<Integer> types;
    // define if this line graph requires premium to be enabled
    private boolean requiresPremium;
    // list of line graph data, optional, must be set manually
    private List<LineGraphData> lineGraphDataList;

    /**
     * lineGraphDataList stays null until setLineGraphDataList is called, so readers must handle
     * null; premium defaults to false.
     */
    public LineGraphDisplay(List<Integer> types) {
        this.types = types;
        this.lineGraphDataList = null;
        this.requiresPremium = false;
    }

    public LineGraphDisplay(List<Integer> types, boolean requiresPremium) {
        this.types = types;
        this.lineGraphDataList = null;
        this.requiresPremium = requiresPremium;
    }


    /**
     * Both getters return the same flag.
     */
    public boolean requiresPremium() {
        return requiresPremium;
    }

    public boolean isRequiresPremium() {
        return requiresPremium;
    }

    /**
     * Returned as passed in, not copied.
     */
    public List<Integer> getTypes() {
        return types;
    }

    public List<LineGraphData> getLineGraphDataList() {
        return lineGraphDataList;
    }

    public void setLineGraphDataList(List<LineGraphData> lineGraphDataList) {
        this.lineGraphDataList = lineGraphDataList;
    }
}
