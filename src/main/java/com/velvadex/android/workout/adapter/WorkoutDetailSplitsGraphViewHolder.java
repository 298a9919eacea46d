/*
 * Builds the splits section of the workout detail list: a header number chart from the type-0
 * data, one chart per remaining data set except type 1, and a background grid chart sized to the
 * header's point count. onBind drives the flow, calling drawHeader and addGraph for each data set
 * and then building the grid data. On runs, cadence (type 4) and stride length (type 3) data get
 * tappable header rows, plus a banner. Clicks on either log an analytics event and post a
 * shoe-guide event on the module helper's event bus. The count fields carry values from onBind
 * into addGraph and setUpTouchableTitle within one bind.
 */
package com.velvadex.android.workout.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Utils;
import com.velvadex.android.R;
import com.velvadex.android.ShoeGuideWebFragment;
import com.velvadex.android.graphs.splits.SplitsGraphAxisValueFormatter;
import com.velvadex.android.graphs.splits.SplitsGraphBarChart;
import com.velvadex.android.graphs.splits.SplitsGraphData;
import com.velvadex.android.graphs.splits.SplitsGraphGridLineChart;
import com.velvadex.android.graphs.splits.SplitsGraphNumberChart;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.workout.event.ShowConnectedShoeGuideClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WorkoutDetailSplitsGraphViewHolder extends WorkoutDetailBaseSplitsViewHolder {

    private LinearLayout contentLayout;
    private TextView titleHeader;
    private SplitsGraphNumberChart timeHeaderChart;
    private SplitsGraphGridLineChart gridlineGraph;
    private LinearLayout graphHeaderLayout;
    private View gridlineDivider;
    /**
     * Banner that becomes visible, with a general click listener, once any tappable title is set
     * up; this class never sets it back to hidden.
     */
    private View shoeGuideLayout;
    /**
     * Count of type 3 and type 4 data sets in the current model, used as the ceiling on how many
     * tappable header rows graphHeaderLayout may hold.
     */
    private int numberOfBarGraphs;
    /**
     * Point count of the last type-0 data set seen. It outlives a bind, so a model without type-0
     * data reuses the previous value, or 0 on first use, before the minimum of 5 is applied.
     */
    private int numberOfPoints;

    public WorkoutDetailSplitsGraphViewHolder(@NonNull final ViewGroup parent,
                                              @NonNull final WorkoutDetailModuleHelper moduleHelper) {

        // Inflated against parent so the layout params resolve, but not attached; the RecyclerView
        // attaches the item view itself.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.split_graph_view, parent, false), moduleHelper);

        contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
        titleHeader = (TextView) itemView.findViewById(R.id.title_header);
        timeHeaderChart = (SplitsGraphNumberChart) itemView.findViewById(R.id.splits_graph_header);
        gridlineGraph = (SplitsGraphGridLineChart) itemView.findViewById(R.id.chart_gridline);
        gridlineDivider = itemView.findViewById(R.id.gridline_divider);
        shoeGuideLayout = itemView.findViewById(R.id.shoe_guide);
        graphHeaderLayout = (LinearLayout) itemView.findViewById(R.id.header_title_container);
    }

    @Override
    protected void onBind(Object model) {
        if (model != null && model instanceof WorkoutDetailSplitsGraphModel) {

            WorkoutDetailSplitsGraphModel splitsGraphModel = (WorkoutDetailSplitsGraphModel) model;

            if (splitsGraphModel.shouldDisplayCharts()) {
                showView(itemView);

                splitInterval = splitsGraphModel.getSplitInterval();
                // Counted before the loop because setUpTouchableTitle, reached through addGraph,
                // compares against it.
                numberOfBarGraphs = getNumberOfGraphsWithShoeGuideLink(splitsGraphModel);
                // Clears charts from an earlier bind of this recycled holder; without it each
                // rebind would append another copy of every graph.
                contentLayout.removeAllViews();
                // chartPos numbers only the graphs actually added, from 1, because types 0 and 1
                // do not advance it. For example, data of types [0, 2, 1, 4] gives position 1 to
                // the type 2 graph and position 2 to the type 4 graph.
                int chartPos = 0;
                for (SplitsGraphData splitsGraphData : splitsGraphModel.getSplitsGraphData()) {
                    // data type 1 is skipped here, data type 0 is drawn as the header
                    if (splitsGraphData.getDataType() == 1) {
                        continue;
                    }
                    if (splitsGraphData.getDataType() == 0) {
                        numberOfPoints = splitsGraphData.getPoints().size();
                        drawHeader(splitsGraphData);
                        continue;
                    }
                    chartPos++;
                    addGraph(splitsGraphModel, splitsGraphData, chartPos);
                }

                // The grid is set up only when the model has some data; with an empty list the
                // grid chart keeps whatever it had before.
                if (splitsGraphModel.getSplitsGraphData().size() > 0) {
                    // setting up the points for the grid, which should match the number of points
                    // in the other graph. So using the number of points from the header data
                    ArrayList<BarEntry> entries = new ArrayList<>();

                    // We are setting the minimum points to 5 just so there is something the user can
                    // see it at least tells them the axis.
                    if (numberOfPoints < 5) {
                        numberOfPoints = 5;
                    }

                    // Example: a header with 8 points yields bars at x = 0..7, while a header with
                    // 3 points is raised to 5 and yields x = 0..4. Each bar has height 1.
                    for (float val = 0; val < numberOfPoints; val++) {
                        entries.add(new BarEntry(val, 1));
                    }
                    BarDataSet dataSet = new BarDataSet(entries, "");
                    BarData barData = new BarData(dataSet);
                    // A width of 0.99 of each x slot leaves a small gap between neighbouring bars.
                    barData.setBarWidth(.99f);
                    barData.setHighlightEnabled(false);
                    gridlineGraph.setup(barData);
                    setOnGestureListener(gridlineGraph, true);
                }
            } else {
                hideView(itemView);
            }
        } else {
            hideView(itemView);
        }
    }

    /**
     * Inflates one chart row, fills its title and unit, picks the chart class by data type and
     * appends the row to contentLayout. chartPos is this graph's 1-based order among the added
     * graphs.
     */
    private void addGraph(WorkoutDetailSplitsGraphModel splitsGraphModel,
                          final SplitsGraphData splitsGraphData, int chartPos) {

        boolean inverted;
        View view = View.inflate(itemView.getContext(), R.layout.splits_graph_item, null);
        BarChart chart;

        FrameLayout container = (FrameLayout) view.findViewById(R.id.chart_container);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView titleUnit = (TextView) view.findViewById(R.id.title_unit);

        title.setText(splitsGraphData.getGraphTitle());
        titleUnit.setText(String.format(" " + itemView.getContext()
                .getString(R.string.text_with_bracket), splitsGraphData.getGraphUnitString()));

        // data types 4 (cadence) and 3 (stride length) get a touchable title on runs
        if (splitsGraphModel.isRun() && (splitsGraphData.getDataType() == 4
            || splitsGraphData.getDataType() == 3)) {
            setUpTouchableTitle(splitsGraphData, chartPos);
            // hiding the original title and title unit
            title.setVisibility(View.GONE);
            titleUnit.setVisibility(View.GONE);
         }

        BarData barData = getBarData(splitsGraphData);

        // data type 2 is drawn inverted unless it holds speed values
        inverted = splitsGraphData.getDataType() == 2 &&
            !splitsGraphData.isSpeed();

        // Types 2 and 3 become bar charts; every other type that reaches here, type 4 included,
        // becomes a number chart.
        if (splitsGraphData.getDataType() == 2 ||
            splitsGraphData.getDataType() == 3) {
            chart = new SplitsGraphBarChart(itemView.getContext());

            ((SplitsGraphBarChart) chart).setup(
                splitsGraphData,
                barData,
                new SplitsGraphAxisValueFormatter(splitsGraphData),
                inverted);
            // checking to see if we should add extra space between the graphs, but only if
            // we aren't the first graph
            if (chartPos > 1) {
                LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin,
                    (int) Utils.convertDpToPixel(40f),
                    marginLayoutParams.rightMargin,
                    marginLayoutParams.bottomMargin);
                titleLayout.setLayoutParams(marginLayoutParams);
            }
        } else {
            chart = new SplitsGraphNumberChart(itemView.getContext());

            ((SplitsGraphNumberChart) chart).setup(splitsGraphData, barData);

            // adjusting the height of the split average chart
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) Utils.convertDpToPixel(60f));
            container.setLayoutParams(params);

            // changing the bottom margin of the gridline graph
            FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) gridlineGraph.getLayoutParams();
            // Zeroing the gridline chart's bottom margin and showing the divider change shared
            // views, and nothing in this class restores them on later binds.
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, 0);
            gridlineGraph.setLayoutParams(marginLayoutParams);

            gridlineDivider.setVisibility(View.VISIBLE);
        }

        setOnGestureListener(chart, false);

        container.addView(chart);
        contentLayout.addView(view);
    }

    /**
     * Builds a separate header row with title, unit and info icon for a type 3 or 4 graph and adds
     * it to graphHeaderLayout, offset from the top by getMarginTopInDp.
     */
    private void setUpTouchableTitle(final SplitsGraphData splitsGraphData, int chartPos) {

        View touchableHeader = View.inflate(itemView.getContext(), R.layout.splits_graph_title_header, null);
        LinearLayout touchableGraphHeader = (LinearLayout) touchableHeader.findViewById(R.id.title_layout);
        TextView guideTitle = (TextView) touchableHeader.findViewById(R.id.title);
        TextView guideTitleUnit = (TextView) touchableHeader.findViewById(R.id.title_unit);
        ImageView shoeGuide = (ImageView) touchableHeader.findViewById(R.id.shoe_guide_link);

        guideTitle.setText(splitsGraphData.getGraphTitle());
        guideTitleUnit.setText(String.format(" " + itemView.getContext()
                .getString(R.string.text_with_bracket), splitsGraphData.getGraphUnitString()));

        LinearLayout.LayoutParams containerParms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 16dp left inset converted to pixels; the top margin depends on data type and chartPos.
        containerParms.setMargins(
                (int) Utils.convertDpToPixel(16f),
                getMarginTopInDp(splitsGraphData, chartPos),
                0,
                0);
        touchableGraphHeader.setLayoutParams(containerParms);

        guideTitle.setOnClickListener(new ShoeGuideOnClickListener(splitsGraphData));
        // graphHeaderLayout is never cleared here, so this cap stops rebinding from adding more
        // header rows than there are type 3 and 4 graphs. Calls past the cap still wire listeners
        // on a row that is then dropped.
        if (graphHeaderLayout.getChildCount() < numberOfBarGraphs) {
            graphHeaderLayout.addView(touchableHeader);
        }

        showShoeGuideInfoButtonAndBanner(splitsGraphData, shoeGuide);
    }

    /**
     * Counts type 3 and 4 entries across all of the model's data, whether or not the workout is a
     * run.
     */
    private int getNumberOfGraphsWithShoeGuideLink(final WorkoutDetailSplitsGraphModel splitsGraphModel) {
        int numberOfGraphs = 0;
        for (final SplitsGraphData splitsGraphData : splitsGraphModel.getSplitsGraphData()) {
            if (splitsGraphData.getDataType() == 4
                || splitsGraphData.getDataType() == 3) {
                numberOfGraphs++;
            }
        }
        return numberOfGraphs;
    }

    /**
     * Returns pixels despite the name. chartPos 2 gives 225dp for type 3 or 220dp otherwise, type
     * 4 at chartPos 3 gives 170dp, and any other case gives 0.
     */
    private int getMarginTopInDp(final SplitsGraphData splitsGraphData, final int chartPos) {
        if (chartPos == 2)  {
            return splitsGraphData.getDataType() == 3 ?
                    (int) Utils.convertDpToPixel(225f) :
                    (int) Utils.convertDpToPixel(220f);
        } else if (splitsGraphData.getDataType() == 4 && chartPos == 3) {
            return (int) Utils.convertDpToPixel(170f);
        }
        return 0;
    }

    private void showShoeGuideInfoButtonAndBanner(final SplitsGraphData splitsGraphData, final ImageView shoeGuide) {
        shoeGuide.setVisibility(View.VISIBLE);
        shoeGuideLayout.setVisibility(View.VISIBLE);
        // The banner's listener takes null, giving the general gait-metrics event and the default
        // anchor, while the icon's listener is tied to this graph's type.
        shoeGuideLayout.setOnClickListener(new ShoeGuideOnClickListener(null));
        shoeGuide.setOnClickListener(new ShoeGuideOnClickListener(splitsGraphData));
    }

    /**
     * The chart receives its data before the base drawHeader is given it; notifyDataSetChanged and
     * invalidate then refresh and redraw it.
     */
    private void drawHeader(SplitsGraphData splitsGraphData) {

        timeHeaderChart.setup(splitsGraphData, getBarData(splitsGraphData));

        super.drawHeader(splitsGraphData, timeHeaderChart, titleHeader);

        timeHeaderChart.notifyDataSetChanged();
        timeHeaderChart.invalidate();
    }

    /**
     * Chooses an analytics event name and shoe-guide anchor at construction: null data maps to the
     * general gait-metrics event, type 4 to cadence, and any other type to stride length.
     */
    private class ShoeGuideOnClickListener implements View.OnClickListener {

        String eventViewType;
        ShoeGuideWebFragment.ContentAnchorType contentAnchorType = ShoeGuideWebFragment.ContentAnchorType.DEFAULT;

        ShoeGuideOnClickListener(final SplitsGraphData splitsGraphData) {
            if (splitsGraphData == null) {
                eventViewType = "gait_metrics_info_tapped";
            } else if (splitsGraphData.getDataType() == 4) {
                eventViewType = "cadence_info_tapped";
                contentAnchorType = ShoeGuideWebFragment.ContentAnchorType.CADENCE;
            } else {
                eventViewType = "stride_length_info_tapped";
                contentAnchorType = ShoeGuideWebFragment.ContentAnchorType.STRIDE;
            }
        }

        @Override
        public void onClick(View v) {
            // The analytics event is logged before the navigation event is posted, and the URL is
            // localized for the device's default locale.
            getModuleHelper().getAnalyticsManager().trackGenericEvent(eventViewType, getScreenProperties());
            ShowConnectedShoeGuideClickEvent event = new ShowConnectedShoeGuideClickEvent(ShoeGuideWebFragment.getLocalizedUrl(Locale.getDefault(), contentAnchorType));
            getModuleHelper().getEventBus().post(event);
        }

        private Map<String, Object> getScreenProperties() {
            // Double-brace initialization creates an anonymous HashMap subclass holding the single
            // screen_name entry, and a new map is built on every click.
            return new HashMap<String, Object>() {{
                put("screen_name", "workout_details");
            }};
        }
    }
}
