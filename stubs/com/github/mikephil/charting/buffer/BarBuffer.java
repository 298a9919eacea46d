// Stand-in for MPAndroidChart's BarBuffer (not served): the rectangles of a bar series, four
// values per bar (left, top, right, bottom), first in chart values and, once a transformer has
// run over them, in pixels. Bars stand on 0, as wide as the bar width, grown by the y phase; only
// the share of bars the x phase has revealed is filled in.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {

    public final float[] buffer;

    private float phaseX = 1f;
    private float phaseY = 1f;
    private int dataSetIndex;
    private boolean inverted;
    private float barWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    /**
     * Index of the series in its chart data.
     */
    public void setDataSet(int index) {
        dataSetIndex = index;
    }

    /**
     * For a series on an inverted axis, where larger values lie lower, so top and bottom trade
     * places and the rectangle still runs from its top pixel down.
     */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(Math.min(data.getEntryCount(), buffer.length / 4) * phaseX);
        int index = 0;
        for (int i = 0; i < count; i++) {
            // Every entry becomes one bar from its single y, while the library's BarBuffer splits
            // a stacked entry into one rectangle per stack value.
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * phaseY;
            float half = barWidth / 2f;
            float top = Math.max(y, 0f);
            float bottom = Math.min(y, 0f);
            if (inverted) {
                float swap = top;
                top = bottom;
                bottom = swap;
            }
            buffer[index++] = e.getX() - half;
            buffer[index++] = top;
            buffer[index++] = e.getX() + half;
            buffer[index++] = bottom;
        }
    }

    @Override
    public String toString() {
        return "BarBuffer{dataSet=" + dataSetIndex + ", bars=" + buffer.length / 4 + "}";
    }
}
