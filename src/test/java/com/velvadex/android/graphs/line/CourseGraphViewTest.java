/*
 * Checks how the elevation graph maps values to canvas heights and how it redraws after a new
 * layout. The first test lays out a 300 by 200 view and reads the computed y of each point. The
 * second sets data and then measures, lays out and draws the view at 200 and then at 100 high. It
 * inspects the stroke path and the text labels left after the second draw.
 */
package com.velvadex.android.graphs.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.velvadex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The elevation graph of a course (and of a route's details) draws a climb as a climb: a higher
 * point sits higher on the canvas, the graph's top value at its top, the bottom value at its
 * bottom, as the labels beside them say; laid out again at another size, it draws only the new
 * curve and labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CourseGraphViewTest {

    @Test
    public void higherPointsAreDrawnHigher() {
        CourseGraphData data = new CourseGraphData();
        // Values rise from the minimum 60 to the maximum 290, so y must fall from the bottom edge
        // to the top inset.
        data.points.addAll(Arrays.asList(60.0, 170.0, 290.0));
        data.displayValues.add("290");
        data.minGraphValue = 60;
        data.maxGraphValue = 290;
        CourseGraphView view = new CourseGraphView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 200);

        List<Double> y = view.getWorkingPoints(data);
        double top = view.getTopInset(data);
        // Canvas y grows downward. The minimum point sits at the bottom edge less the bottom
        // inset, 200 − inset on this 200-high layout, and the maximum point sits at the top inset.
        assertEquals(200 - view.getBottomInset(), y.get(0), 0.01);
        assertTrue(y.toString(), y.get(0) > y.get(1) && y.get(1) > y.get(2));
        assertEquals(top, y.get(2), 0.01);
    }

    @Test
    public void aShorterViewDrawsOnlyTheNewCurve() {
        CourseGraphData data = new CourseGraphData() {
            @Override
            public int getDisplayType() {
                return R.string.meter;
            }
        };
        data.points.addAll(Arrays.asList(60.0, 170.0, 290.0));
        data.displayValues.add("290");
        data.minGraphValue = 60;
        data.maxGraphValue = 290;
        CourseGraphView view = new CourseGraphView(RuntimeEnvironment.getApplication());
        view.setData(data);
        // Measuring before each layout and draw follows the framework's own order, so each draw
        // sees that pass's height.
        for (int height : new int[]{200, 100}) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 300, height);
            view.draw(new Canvas(Bitmap.createBitmap(300, height, Bitmap.Config.ARGB_8888)));
        }

        RectF curve = new RectF();
        view.pathData.get(0).strokePath.computeBounds(curve, true);
        // A curve bottom of at most 100 means the path from the 200-high draw was replaced, not
        // added to; a single label matches the single display value.
        assertTrue(curve.toString(), curve.bottom <= 100);
        assertEquals(1, view.textPoints.size());
    }
}
