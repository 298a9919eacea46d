/*
 * Turns each bar value of a splits row into its display string, choosing the conversion from the
 * row's data type. Type 1 gives distance and 0 gives time. Types 2 to 5 give speed or pace, stride
 * length, cadence or heart rate, through helpers in `SplitsGraphFormatter`.
 */
package com.velvadex.android.graphs.splits;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class SplitsGraphValueFormatter extends SplitsGraphFormatter implements IValueFormatter {

    private static final String ZERO_VALUE_DASHES = "--";

    private SplitsGraphData splitsGraphData;
    private SplitInterval splitInterval;

    public SplitsGraphValueFormatter(SplitsGraphData data, SplitInterval splitInterval) {
        splitsGraphData = data;
        this.splitInterval = splitInterval;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        String val;

        if (splitsGraphData.getDataType() == 1) {
            val = getDistanceString(value, splitInterval);
        } else if (splitsGraphData.getDataType() == 0) {
            val = getTimeString(value);
        } else if (value == 0){
            val = ZERO_VALUE_DASHES;
        } else {
            switch (splitsGraphData.getDataType()) {
                case 2:
                    // Type 2 reads the row's `isSpeed` flag to choose between speed and pace for
                    // the same value.
                    if (splitsGraphData.isSpeed()) {
                        val = getSpeedString(value);
                    } else {
                        val = getPaceString(value);
                    }
                    break;
                case 3:
                    val = getStrideLengthString(value);
                    break;
                case 4:
                    val = getCadenceString(value);
                    break;
                case 5:
                    val = getHeartRateString(value);
                    break;
                default:
                    // Any type without a case here yields null rather than a string.
                    val = null;
                    break;
            }
        }

        return val;
    }
}
