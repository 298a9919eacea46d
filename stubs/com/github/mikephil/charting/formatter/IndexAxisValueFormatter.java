// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served): labels an axis with a list
// of texts, the one at index n for the value n; values between whole numbers or past the list get
// no label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Collection;

public class IndexAxisValueFormatter implements IAxisValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values.toArray(new String[values.size()]);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Every value that is not a whole number gets an empty label here, while MPAndroidChart
        // would label 2.3 with the text at index 2.
        if (value != Math.rint(value)) {
            return "";
        }
        int index = (int) value;
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
