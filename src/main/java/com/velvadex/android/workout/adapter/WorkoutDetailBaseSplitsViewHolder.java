package com.velvadex.android.workout.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.velvadex.android.R;
import com.velvadex.android.graphs.splits.SplitInterval;
import com.velvadex.android.graphs.splits.SplitsGraphData;
import com.velvadex.android.graphs.splits.SplitsGraphValueFormatter;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.ui.widget.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base for split-graph view holders. It binds nothing itself and gives subclasses bar data
 * building and header styling.
 */
public class WorkoutDetailBaseSplitsViewHolder extends WorkoutDetailViewHolder {

    /**
     * Read by getBarData when it creates the value formatter, so set it before building bar data
     * for the labels to use it.
     */
    protected SplitInterval splitInterval;

	protected WorkoutDetailBaseSplitsViewHolder(View view, WorkoutDetailModuleHelper workoutDetailModuleHelper) {
        super(view, workoutDetailModuleHelper);
	}

    @Override
    protected void onBind(Object data) {

    }

	/**
	 * Converts the splits graph points into BarData for the graph of the Splits view holders.
	 * 
	 * @param splitsGraphData The set of graph data points.
	 * @return The BarData to graph.
	 */
	@NonNull
    protected BarData getBarData(SplitsGraphData splitsGraphData) {
        // Each point is copied, so the data set never holds the entries returned by getPoints().
        List<BarEntry> entries = new ArrayList<>();
        for (BarEntry entry : splitsGraphData.getPoints()) {
            float y = entry.getY();
            BarEntry copy = entry.copy();
            copy.setY(y);
            entries.add(copy);
        }

        BarDataSet dataSet = new BarDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setColor(ContextCompat.getColor(itemView.getContext(), splitsGraphData.getFillColor()));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData barData = new BarData(dataSets);
        barData.setValueTypeface(TypefaceHelper.getDefaultBold(itemView.getContext()));
        barData.setValueTextColor(ContextCompat.getColor(itemView.getContext(), splitsGraphData.getGraphTextColor()));
        // Bar width is in x-axis units. With entries one unit apart, 0.99 leaves a 0.01 gap
        // between neighbouring bars.
        barData.setBarWidth(0.99f);
        // Taps on the chart do not highlight any bar.
        barData.setHighlightEnabled(false);
        barData.setValueFormatter(new SplitsGraphValueFormatter(splitsGraphData, splitInterval));

        return barData;
	}

	/**
	 * Sets the header for the given view of the Splits view holder. 
	 * 
	 * @param splitsGraphData All of the graph data, for context.
	 */
	protected void drawHeader(SplitsGraphData splitsGraphData, BarChart chart, TextView title) {
		// The title is restyled on every draw, whatever the data type.
		setHeaderTextStyle(splitsGraphData, title);
		
		// Attach the gesture listener only for data type 1, detach it for all others.
		if (splitsGraphData.getDataType() == 1) {
			setOnGestureListener(chart, true);
		} else {
			// The listener is detached explicitly, because the same chart may have been drawn
			// before with data type 1.
			setOnGestureListener(chart, false);
		}
	}
	
	protected void setOnGestureListener(BarChart barChart, boolean attachListener) {
		getModuleHelper().getSplitsGraphController().setOnChartGestureListener(barChart, attachListener);
	}
	
	/**
	 * Changes the style of the header for the Splits view holder
	 */
	protected void setHeaderTextStyle(SplitsGraphData splitsGraphData, TextView title) {
		// Both branches set all four values, so a title switched between data types keeps nothing
		// of its previous style.
		float size;
		int color;
		Typeface typeface;
		if (splitsGraphData.getDataType() == 1) {
			size = 14; // sp
			color = ContextCompat.getColor(itemView.getContext(), R.color.goalsMainText);
			typeface = TypefaceHelper.getDefaultCondensedBlack(itemView.getContext());
		} else {
			size = 12; // sp
			color = ContextCompat.getColor(itemView.getContext(), R.color.textAccent);
			typeface = TypefaceHelper.getDefaultSemiBold(itemView.getContext());
		}

		title.setText(splitsGraphData.getGraphTitle());
		title.setTextSize(size);
		title.setTextColor(color);
		title.setTypeface(typeface);
	}
}
