/*
 * Formats Y axis labels for the splits graph, choosing between the speed, pace and stride length
 * formats inherited from SplitsGraphFormatter according to the graph data's type and speed flag.
 */
package com.velvadex.android.graphs.splits;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class SplitsGraphAxisValueFormatter extends SplitsGraphFormatter implements IAxisValueFormatter {

    private SplitsGraphData splitsGraphData;

    public SplitsGraphAxisValueFormatter(SplitsGraphData splitsGraphData) {
        super();
        this.splitsGraphData = splitsGraphData;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String formattedValue;
        // data type 2: speed or pace, otherwise stride length
        if(splitsGraphData.getDataType() == 2) {
            // The speed flag picks speed over pace; both receive the raw axis value.
            if (splitsGraphData.isSpeed()) {
                formattedValue = getSpeedString(value);
            } else {
                formattedValue = getPaceString(value);
            }

        } else {
            formattedValue = getStrideLengthString(value);
        }
        return formattedValue;
    }
}
