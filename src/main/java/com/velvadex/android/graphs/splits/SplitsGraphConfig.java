/*
 * Holds a graph's data type code and whether it requires premium access, as a plain bean with
 * getters and setters and no checks.
 */
package com.velvadex.android.graphs.splits;

public class SplitsGraphConfig {

    private int dataType;
    private boolean requiresPremium;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isRequiresPremium() {
        return requiresPremium;
    }

    public void setRequiresPremium(boolean requiresPremium) {
        this.requiresPremium = requiresPremium;
    }
}
