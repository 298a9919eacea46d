/*
 * Keeps BarChartRenderer's setup, built from the same chart, animator and view port, but overrides
 * both drawing steps with empty bodies. The chart still lays out its bar data and x range while
 * nothing is painted for the data itself.
 */
package com.velvadex.android.graphs.splits;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Data renderer of the gridline chart that lies behind the splits graphs. Its bars exist only to
 * give the chart the same x range and scrolling as the graphs over it, so neither the bars nor
 * their values are drawn; only the dashed x axis grid lines of {@link SplitsGraphXAxisRenderer}
 * show.
 */
public class SplitsGraphGridlineDataRenderer extends BarChartRenderer {

    public SplitsGraphGridlineDataRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Leaving this empty skips the bars together with everything the base class would draw along
     * with them.
     */
    @Override
    public void drawData(Canvas c) {
        // the bars are layout only and are not drawn
    }

    @Override
    public void drawValues(Canvas c) {
        // no values on the gridline chart
    }
}
