/*
 * Fills a RecyclerView with workout-analysis cards, one per LineGraphDisplay passed to init.
 * Binding a card either shows a premium upsell overlay, when the config needs premium and the user
 * lacks it, or asks LineGraphHelper for graph data and waits for MyGraphParseListener to call
 * back. That callback builds an MPAndroidChart line chart with one series or two series on twin
 * axes, or a heart-rate zone bar chart plus zone view for type 3 data; when no data comes back, it
 * removes the card. The holder's graphListener ties each pending request to its holder, and
 * onViewRecycled empties the containers so the next bind starts from a blank card.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.graphs.line.CustomLineDataSet;
import com.velvadex.android.graphs.line.CustomXAxisRenderer;
import com.velvadex.android.graphs.line.CustomYAxisRenderer;
import com.velvadex.android.graphs.line.LineGraphData;
import com.velvadex.android.graphs.line.LineGraphDisplay;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.ua.zenvenix.heartrate.HeartRateZone;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class WorkoutAnalysisAdapter extends RecyclerView.Adapter<WorkoutAnalysisAdapter.AnalysisViewHolder> {

    /**
     * Lower bound on the left-axis label count in single-series charts; constructLineChart uses
     * max(mEntryCount, 6).
     */
    private static final int MIN_Y_LABEL = 6;

    @Inject
    @ForApplication
    Context context;

    @Inject
    LineGraphHelper graphHelper;

    @Inject
    PremiumManager premiumManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * init stores the caller's list itself, not a copy, so removeAt also removes entries from the
     * caller's list.
     */
    private List<LineGraphDisplay> configurations;
    /**
     * May be null; it is passed unchanged to the helper's zone view and bar-entry methods.
     */
    private List<HeartRateZone> heartRateZones;
    /**
     * Used only to reach the host activity when the upgrade button is tapped.
     */
    private WorkoutAnalysisFragment fragment;

    /**
     * Shared by every combined chart this adapter builds, and it only grows. Example: a first
     * chart with 5 left and 4 right entries sets it to 5; a later chart with 3 and 4 still gets 5
     * labels on both axes.
     */
    private int maxYLabel = 0;

    @Inject
    public WorkoutAnalysisAdapter() {
    }

    /**
     * Must be called before the adapter is attached; until then getItemCount returns 0 and no
     * binding takes place.
     */
    public void init(List<LineGraphDisplay> configurations, @Nullable List<HeartRateZone> heartRateZones,
            WorkoutAnalysisFragment fragment) {

        this.configurations = configurations;
        this.heartRateZones = heartRateZones;
        this.fragment = fragment;
    }

    @Override
    public AnalysisViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout params are resolved.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workout_analysis_card, parent, false);

        return new AnalysisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnalysisViewHolder holder, int position) {

        // Throws IndexOutOfBoundsException if the position is outside the list, for example after
        // the list has been changed without notifying the adapter.
        LineGraphDisplay config = getItemAtPosition(position);
        // Premium configs for non-premium users get the static upsell overlay, and no data request
        // is made.
        if (config.requiresPremium() && !premiumManager.isPremiumFeatureEnabled()) {
            renderMvpOverlay(holder, config);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            // The data arrives through the listener, which is bound to this holder; a result that
            // arrives after the holder was recycled or rebound is ignored.
            MyGraphParseListener listener = new MyGraphParseListener(holder);
            holder.graphListener = listener;
            // The helper may answer later; all chart building and card removal for this bind
            // happens in onGraphParsingFinished.
            graphHelper.requestGraphData(config, listener);
        }
    }

    @Override
    public void onViewRecycled(@NonNull AnalysisViewHolder holder) {
        // This reset is needed because the render methods only ever call addView; without it, a
        // reused holder would stack a second chart and stat view under the old ones.
        super.onViewRecycled(holder);

        // Clearing the listener turns any request still in flight for the old item into a no-op.
        holder.graphListener = null;
        holder.chartContainer.removeAllViews();
        holder.statsContainer.removeAllViews();
        holder.hrZonesContainer.removeAllViews();
        holder.primaryGraphTitle.setText("");
        holder.secondaryGraphTitle.setText("");
        // Only renderMvpOverlay shows this container, so it has to be hidden again before the
        // holder is reused for a non-premium card.
        holder.mvpContainer.setVisibility(View.GONE);
    }

    /**
     * Uses the first entry of generateLineGraphDataForMvp as the primary graph, so that list must
     * not be empty. The title text, description and background are chosen by the primary type, and
     * the stats area and upgrade button are wired up afterwards.
     */
    private void renderMvpOverlay(AnalysisViewHolder holder, LineGraphDisplay config) {
        List<LineGraphData> lineGraphDataList = graphHelper.generateLineGraphDataForMvp(config);
        LineGraphData primaryGraphType = lineGraphDataList.get(0);
        WorkoutGraphStatView workoutStatView = graphHelper.getMvpStatView(primaryGraphType);

        holder.primaryGraphTitle.setVisibility(View.GONE);
        boolean isHrZone = false;

        // For types 2 and 3, the list size picks the variant. More than one entry gives the
        // combined heart-rate upsell; exactly one gives the zones upsell and sets isHrZone, which
        // later hides the stats. Unknown types are only logged, and the overlay keeps whatever
        // content the layout already has.
        switch (primaryGraphType.getType()) {
            case 2: // heart rate
            case 3: // heart rate zones
                if (lineGraphDataList.size() > 1) {
                    holder.mvpOverlay.setBackground(ContextCompat.getDrawable(context, R.drawable.hr_mvp_upsell_bg));
                    holder.mvpTitle.setText(context.getText(R.string.mvpHeartRateUpSaleTitle));
                    holder.mvpDescription.setText(context.getText(R.string.mvpHeartRateUpSaleDescription));
                } else if (lineGraphDataList.size() == 1) {
                    holder.mvpOverlay.setBackground(ContextCompat.getDrawable(context, R.drawable.hrzones_mvp_upsell_bg));
                    holder.mvpTitle.setText(context.getText(R.string.mvpHeartRateZonesUpSaleTitle));
                    holder.mvpDescription.setText(context.getText(R.string.mvpHeartRateZonesUpSaleDescription));
                    isHrZone = true;
                }
                break;
            case 4: // bike cadence
                // setText with a resource id has the same result as the context.getText calls in
                // the other branches.
                holder.mvpTitle.setText(R.string.mvpBikeCadenceUpSaleTitle);
                holder.mvpDescription.setText(R.string.mvpCadenceUpSaleDescription);
                holder.mvpOverlay.setBackground(ContextCompat.getDrawable(context, R.drawable.cadence_tout_bg));
                break;
            default:
                MmfLogger.error("Premium overlay for unknown case. This should not happen: " + primaryGraphType);
                break;
            case 5: // power
                holder.mvpTitle.setText(context.getText(R.string.mvpPowerUpSaleTitle));
                holder.mvpDescription.setText(context.getText(R.string.mvpPowerUpSaleDescription));
                holder.mvpOverlay.setBackground(ContextCompat.getDrawable(context, R.drawable.power_mvp_upsell_bg));
        }

        // A two-series upsell hides the secondary title; the primary title was already hidden
        // above.
        if (lineGraphDataList.size() > 1) {
            holder.secondaryGraphTitle.setVisibility(View.GONE);
        }

        // The stat view is added only when the helper returns one and the card is not the zones
        // variant; otherwise the whole stats area is hidden.
        if (workoutStatView != null && !isHrZone) {
            holder.statsContainer.addView(workoutStatView);
        } else {
            holder.statsContainer.setVisibility(View.GONE);
        }

        holder.mvpContainer.setVisibility(View.VISIBLE);
        // No data request is made on this path, so the spinner shown by the layout is hidden here.
        holder.progressBar.setVisibility(View.GONE);
        // The listener keeps the primary type so that the tap can report the matching analytics
        // entry point.
        holder.upgradeButton.setOnClickListener(new MyPremiumButtonListener(primaryGraphType.getType()));
    }

    /**
     * Branches only on list sizes 1 and 2; any other size adds nothing, and the calling listener
     * then hides the spinner. The stat view is always taken from the first element.
     */
    private void renderGraph(List<LineGraphData> lineGraphData, AnalysisViewHolder holder) {

        holder.progressBar.setVisibility(View.VISIBLE);
        WorkoutGraphStatView workoutStatView = graphHelper.getWorkoutGraphStatView(lineGraphData.get(0));

        if (lineGraphData.size() == 2) {

            // Two series: the first is the primary on the left axis and the second is on the right
            // axis, drawn by constructCombinedLineChart.
            holder.statsContainer.addView(workoutStatView);
            LineChart lineChart = constructCombinedLineChart(lineGraphData);
            lineChart.animateX(1000, Easing.EasingOption.EaseInOutQuart);
            holder.chartContainer.addView(lineChart);

            holder.primaryGraphTitle.setVisibility(View.VISIBLE);
            holder.primaryGraphTitle.setText(lineGraphData.get(0).getGraphTitle());
            // The primary title is tinted with the primary line color to match the left axis
            // labels.
            holder.primaryGraphTitle.setTextColor(getColor(lineGraphData.get(0).getLineColor()));

            holder.secondaryGraphTitle.setVisibility(View.VISIBLE);
            holder.secondaryGraphTitle.setText(lineGraphData.get(1).getGraphTitle());

            // Combined chart: hide the HR zones container.
            holder.hrZonesContainer.setVisibility(View.GONE);
            holder.statsContainer.setVisibility(View.VISIBLE);
        }
        // Single display: show either the HR zones or a single line chart
        else if (lineGraphData.size() == 1) {

            LineGraphData lineGraphData1 = lineGraphData.get(0);
            holder.primaryGraphTitle.setVisibility(View.VISIBLE);
            // Type 3 data is drawn as the zone view plus bar chart instead of a line chart.
            if (lineGraphData1.getType() == 3) {
                renderHrZone(holder, lineGraphData1, heartRateZones);
            } else {
                holder.hrZonesContainer.setVisibility(View.GONE);
                holder.statsContainer.addView(workoutStatView);

                LineChart lineChart = constructLineChart(lineGraphData1);
                lineChart.animateX(1000, Easing.EasingOption.EaseInOutQuart);
                holder.chartContainer.addView(lineChart);
                holder.statsContainer.setVisibility(View.VISIBLE);
                holder.primaryGraphTitle.setText(lineGraphData1.getGraphTitle());
                holder.primaryGraphTitle.setTextColor(getColor(lineGraphData.get(0).getLineColor()));
            }
            // A single series has no secondary title in either branch.
            holder.secondaryGraphTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before init, so RecyclerView does not ask for any items until configurations
        // is set.
        return configurations != null ? configurations.size() : 0;
    }

    /**
     * Hides the spinner and the stats, shows the zone view from the helper above the bar chart,
     * and uses a fixed title and color instead of the data's own.
     */
    private void renderHrZone(AnalysisViewHolder viewHolder, LineGraphData lineGraphData, List<HeartRateZone> heartRateZones) {
        View hrZoneView = graphHelper.generateHeartRateZonesView(heartRateZones);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.statsContainer.setVisibility(View.GONE);

        viewHolder.hrZonesContainer.setVisibility(View.VISIBLE);
        viewHolder.hrZonesContainer.addView(hrZoneView);

        // heartRateZones may be null here; the helper's handling of that case decides what the
        // bars show.
        BarChart barChart = constructBarChartData(lineGraphData, heartRateZones);

        barChart.animateY(1000, Easing.EasingOption.EaseInOutQuart);
        viewHolder.chartContainer.addView(barChart);
        viewHolder.primaryGraphTitle.setText(R.string.heartRateZoneGraphTitle);
        viewHolder.primaryGraphTitle.setTextColor(getColor(R.color.graphTextColor));
    }

    /**
     * Public lookup that onBindViewHolder also uses; valid only for positions 0 to size - 1.
     */
    public LineGraphDisplay getItemAtPosition(int position) {
        return configurations.get(position);
    }

    /**
     * From API 23 (M) it uses ContextCompat.getColor; older devices use the deprecated
     * Resources.getColor(int), which is why deprecation warnings are suppressed.
     */
    @SuppressWarnings("deprecation")
    private int getColor(@ColorRes final int id) {
        final int version = Build.VERSION.SDK_INT;
        @ColorInt final int color;
        if (version >= Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(context, id);
        } else {
            // This should only be invoked on < M devices.
            color = context.getResources().getColor(id);
        }
        return color;
    }

    /**
     * Builds a chart with the right-axis series, the left-axis series and a single-point maximum
     * marker, in that order. Each series gets a padded range from adjustAxisMinMax, and that range
     * becomes the fixed bounds of its own axis. Both axes then share the label count in maxYLabel,
     * so their grid steps line up.
     */
    private LineChart constructCombinedLineChart(List<LineGraphData> lineGraphData) {

        LineGraphData leftGraphData = lineGraphData.get(0); // primary data, plotted on the left axis
        LineGraphData rightGraphData = lineGraphData.get(1); // secondary data, plotted on the right axis with a grey fill
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // The grey gradient is used only as the right series fill on API 18 and above; older
        // devices get a flat fill color instead.
        Drawable gradient = ContextCompat.getDrawable(context, R.drawable.wo_analysis_gradient_fill_grey);

        CustomLineDataSet rightDataSet = new CustomLineDataSet(rightGraphData.getPoints(),
                context.getString(rightGraphData.getGraphTitle()));
        rightDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        rightDataSet.setColor(getColor(R.color.graphGridColor));
        rightDataSet.setLineWidth(1.5f);
        rightDataSet.setDrawCircles(false);
        // Labels are cleared because the legend is disabled anyway; the titles are shown in the
        // card's TextViews.
        rightDataSet.setLabel("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rightDataSet.setFillDrawable(gradient);
        } else {
            rightDataSet.setFillColor(getColor(R.color.graphFillColorGrey));
        }
        rightDataSet.setDrawFilled(true);
        rightDataSet.setDrawValues(false);

        CustomLineDataSet leftDataSet = new CustomLineDataSet(leftGraphData.getPoints(),
                context.getString(leftGraphData.getGraphTitle()));
        leftDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        leftDataSet.setLineWidth(1.5f);
        leftDataSet.setDrawCircles(false);
        leftDataSet.setLabel("");

        //Set line colors
        if (leftGraphData.getType() == 2) {
            leftDataSet.setColor(getColor(R.color.hrZone5));
        } else {
            leftDataSet.setColor(getColor(leftGraphData.getLineColor()));
        }
        leftDataSet.setDrawValues(false);

        // Must run before the axis setup below, because the axis bounds are read back from
        // getCustomMin and getCustomMax.
        rightDataSet = adjustAxisMinMax(rightDataSet, rightGraphData.getMinRange());
        leftDataSet = adjustAxisMinMax(leftDataSet, leftGraphData.getMinRange());

        // Create Max Label Data Set - Also left side
        LineDataSet maxSet;
        // getMaxEntry supplies the points for this set; each one is drawn only as a 6f circle
        // filled with the data's fill color and ringed with its line color, and values are hidden.
        maxSet = new LineDataSet(leftGraphData.getMaxEntry(), context.getString(R.string.maximum));
        maxSet.setColor(getColor(leftGraphData.getLineColor()));
        maxSet.setDrawCircles(true);
        maxSet.setCircleRadius(6f);
        maxSet.setCircleColor(getColor(leftGraphData.getFillColor()));
        maxSet.setCircleColorHole(getColor(leftGraphData.getLineColor()));
        maxSet.setDrawValues(false);

        // add the datasets
        dataSets.add(rightDataSet);
        dataSets.add(leftDataSet);
        dataSets.add(maxSet);

        LineData lineData = new LineData(dataSets);
        LineChart lineChart = new LineChart(context);
        lineChart.setData(lineData);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setTouchEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getColor(R.color.black));
        xAxis.setTypeface(TypefaceHelper.getDefaultRegular(context));
        // The x labels come from the helper and are mapped by index; 7 labels are used, starting
        // at 0.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(graphHelper.getXAxisLabels()));
        xAxis.setLabelCount(7);
        xAxis.setAxisMinimum(0);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setTypeface(TypefaceHelper.getDefaultRegular(context));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        // The fixed bounds stop the library from autoscaling, so the padded range from
        // adjustAxisMinMax is what appears on screen.
        rightAxis.setAxisMaximum(rightDataSet.getCustomMax());
        rightAxis.setAxisMinimum(rightDataSet.getCustomMin());
        rightAxis.setGridColor(getColor(R.color.graphGridColor));
        rightAxis.setTextColor(getColor(R.color.graphGridColor));
        rightAxis.setValueFormatter(new MyYAxisValueRightFormatter(rightGraphData));

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTypeface(TypefaceHelper.getDefaultRegular(context));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMaximum(leftDataSet.getCustomMax());
        leftAxis.setAxisMinimum(leftDataSet.getCustomMin());
        leftAxis.setGridColor(getColor(R.color.graphGridColor));

        leftAxis.setTextColor(getColor(leftGraphData.getLineColor()));

        // A granularity of 2 keeps left-axis label steps at 2 or more, so labels are not repeated
        // when the range is small.
        leftAxis.setGranularity(2);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setValueFormatter(new MyYAxisValueLeftFormatter(leftGraphData, false));

        //Do this because we want both axes to have the same number labels.
        maxYLabel = Math.max(Math.max(leftAxis.mEntryCount, rightAxis.mEntryCount), maxYLabel);
        // force=true spaces exactly maxYLabel labels evenly from each axis minimum to its maximum,
        // which keeps both sides level even when their ranges differ.
        leftAxis.setLabelCount(maxYLabel, true);
        rightAxis.setLabelCount(maxYLabel, true);

        ViewPortHandler viewPortHandler = lineChart.getViewPortHandler();
        // Fixing the offsets stops the chart from computing them itself. The left offset is
        // widened by half and 55 is added at the bottom, with the top and right offsets kept.
        lineChart.setViewPortOffsets(viewPortHandler.offsetLeft() * 1.5f, viewPortHandler.offsetTop(),
                viewPortHandler.offsetRight(), viewPortHandler.offsetBottom() + 55f);
        // Both custom y renderers get the same label count as the axes, so the drawn labels match
        // the count forced above.
        CustomYAxisRenderer leftAxisRenderer = new CustomYAxisRenderer(viewPortHandler, lineChart.getAxisLeft(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT), maxYLabel, 20f);

        lineChart.setRendererLeftYAxis(leftAxisRenderer);
        CustomYAxisRenderer rightAxisRenderer = new CustomYAxisRenderer(viewPortHandler, lineChart.getAxisRight(),
                lineChart.getTransformer(YAxis.AxisDependency.RIGHT), maxYLabel, 20f);

        // The x renderer uses the left transformer, because the x positions are the same for both
        // series.
        CustomXAxisRenderer xAxisRenderer = new CustomXAxisRenderer(viewPortHandler, lineChart.getXAxis(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT), context);

        lineChart.setXAxisRenderer(xAxisRenderer);
        lineChart.setRendererRightYAxis(rightAxisRenderer);
        // A null description removes the chart's default description text.
        lineChart.setDescription(null);

        return lineChart;
    }

    /**
     * Builds a single-series chart on the left axis with a gradient fill. Type 2 data uses the
     * heart-rate gradient, the hrZone5 line color and axis text in its own line color; other types
     * use the standard gradient and the title color for the axis text. The right axis is hidden
     * completely.
     */
    public LineChart constructLineChart(LineGraphData graphData) {

        LineChart lineChart = new LineChart(context);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        CustomLineDataSet lineDataSet = new CustomLineDataSet(graphData.getPoints(),
                context.getString(graphData.getGraphTitle()));

        Drawable gradient;
        if (graphData.getType() == 2) {
            gradient = ContextCompat.getDrawable(context, R.drawable.wo_analysis_gradient_fill_hr);
            lineDataSet.setColor(getColor(R.color.hrZone5));
        } else {
            gradient = ContextCompat.getDrawable(context, R.drawable.wo_analysis_gradient_fill);
            lineDataSet.setColor(getColor(graphData.getLineColor()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lineDataSet.setFillDrawable(gradient);
        } else {
            lineDataSet.setFillColor(getColor(R.color.graphGradientFillColor));
        }

        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);

        // Done before the axis bounds are set, because those bounds are read from the data set's
        // custom min and max.
        lineDataSet = adjustAxisMinMax(lineDataSet, graphData.getMinRange());
        dataSets.add(lineDataSet);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.calculate(0, 0);
        leftAxis.setAxisMaximum(lineDataSet.getCustomMax());
        leftAxis.setAxisMinimum(lineDataSet.getCustomMin());
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        // false marks this as a line axis, so the top label gets units through getYAxisLabel
        // instead of the minutes suffix.
        leftAxis.setValueFormatter(new MyYAxisValueLeftFormatter(graphData, false));

        //Don't forget to tint for HR
        if (graphData.getType() == 2) {
            leftAxis.setTextColor(getColor(graphData.getLineColor()));
        } else {
            leftAxis.setTextColor(getColor(R.color.graphTitleColor));
        }

        leftAxis.setSpaceTop(10f);
        leftAxis.setTypeface(TypefaceHelper.getDefaultRegular(context));
        leftAxis.setGranularity(2);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.setDrawGridBackground(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDescription(null);
        lineChart.setTouchEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getColor(R.color.black));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(graphHelper.getXAxisLabels()));
        xAxis.setLabelCount(7);
        xAxis.setAxisMinimum(0);

        // Example: with 4 computed entries, 6 labels are forced; with 8, all 8 are kept.
        int labelCount = Math.max(leftAxis.mEntryCount, MIN_Y_LABEL);
        leftAxis.setLabelCount(labelCount, true);

        ViewPortHandler viewPortHandler = lineChart.getViewPortHandler();
        // Left offset divided by 1.4 and right offset halved, which brings the plot closer to the
        // edges than the combined chart, where the right axis needs room; 55 is added at the
        // bottom.
        lineChart.setViewPortOffsets(viewPortHandler.offsetLeft() / 1.4f, viewPortHandler.offsetTop(),
                viewPortHandler.offsetRight() / 2f, viewPortHandler.offsetBottom() + 55f);
        // The renderer gets the same labelCount that was just forced on the axis.
        CustomYAxisRenderer leftAxisRenderer = new CustomYAxisRenderer(viewPortHandler, lineChart.getAxisLeft(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT), labelCount, 20f);

        CustomXAxisRenderer xAxisRenderer = new CustomXAxisRenderer(viewPortHandler, lineChart.getXAxis(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT), context);

        lineChart.setXAxisRenderer(xAxisRenderer);
        lineChart.setRendererLeftYAxis(leftAxisRenderer);

        return lineChart;
    }

    /**
     * Bar chart of time per heart-rate zone, with entries from the helper. The left axis starts at
     * 0 and its top label shows whole minutes; x labels and the whole right axis are hidden, and
     * touch is disabled.
     */
    private BarChart constructBarChartData(LineGraphData graphData, List<HeartRateZone> heartRateZones) {
        BarChart barChart = new BarChart(context);
        barChart.setDrawBarShadow(false);
        barChart.animateY(1000, Easing.EasingOption.EaseInOutQuart);
        barChart.setPinchZoom(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setTouchEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getColor(R.color.graphGridColor));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(false);

        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(true);
        // A minimum of 0 keeps the bars rising from the baseline even when every zone value is
        // large.
        axisLeft.setAxisMinimum(0);
        axisLeft.setTextColor(getColor(R.color.graphGridColor));
        axisLeft.setValueFormatter(new MyYAxisValueLeftFormatter(graphData, true));

        // hide the right axis
        YAxis axisRight = barChart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawLabels(false);

        BarDataSet barDataSet = new BarDataSet(graphHelper.getHeartRateZoneBarEntries(graphData, heartRateZones),
                context.getString(R.string.heartrate));
        barDataSet.setDrawValues(false);
        // MPAndroidChart picks a color by entry index modulo the array length, so the first five
        // bars get hrZone1 to hrZone5 in order.
        barDataSet.setColors(getHrColors());
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        barChart.getLegend().setEnabled(false);
        barChart.setDescription(null);
        barChart.setTouchEnabled(false);

        BarData data = new BarData(dataSets);
        // A bar width of 0.8 in x units leaves a 0.2 gap between neighbouring bars.
        data.setBarWidth(.8f);

        barChart.setData(data);

        ViewPortHandler viewPortHandler = barChart.getViewPortHandler();
        barChart.setViewPortOffsets(viewPortHandler.offsetLeft() / 1.5f, viewPortHandler.offsetTop(),
                viewPortHandler.offsetRight() / 2, viewPortHandler.offsetBottom());
        // axisLeft.mEntryCount is read at this moment and fixes how many labels the custom
        // renderer will use.
        CustomYAxisRenderer leftAxisRenderer = new CustomYAxisRenderer(barChart.getViewPortHandler(),
                barChart.getAxisLeft(), barChart.getTransformer(YAxis.AxisDependency.LEFT), axisLeft.mEntryCount, 20f);

        barChart.setRendererLeftYAxis(leftAxisRenderer);

        return barChart;
    }

    /**
     * One color per zone, from zone 1 to zone 5; the order must match the order of the bar
     * entries.
     */
    private int[] getHrColors() {
        return new int[]{getColor(R.color.hrZone1), getColor(R.color.hrZone2), getColor(R.color.hrZone3),
                getColor(R.color.hrZone4), getColor(R.color.hrZone5)};
    }

    // Delete card from data set
    private void removeAt(int position) {
        // Called only when a card's data request returns null; the list shrinks first so that the
        // later notifications see the new size.
        configurations.remove(position);
        notifyItemRemoved(position);
        // Rebinds the cards from the removed position onward, whose positions have each moved down
        // by one.
        notifyItemRangeChanged(position, configurations.size());
    }

    /**
     * Ensures the y span is at least minRange, centring the padding on the data without going
     * below 0. Example: data from 50 to 60 with minRange 30 gives range 10 and rangeDiff 10, so
     * the axis runs from 40 to 70. Data from 5 to 15 would go to -5, so it is clamped to 0 to 30.
     */
    private CustomLineDataSet adjustAxisMinMax(CustomLineDataSet dataSet, float minRange) {

        // Recomputes YMin and YMax from the entries, so the values read next reflect the current
        // points.
        dataSet.calcMinMax();
        float currentMin = dataSet.getYMin();
        float currentMax = dataSet.getYMax();
        float range = Math.abs(currentMax - currentMin);

        if (range < minRange) {
            float rangeDiff = (minRange - range) / 2;
            // For data with a minimum of 0 or more, the maximum still fits within 0 to minRange,
            // since currentMax < rangeDiff + range = (minRange + range) / 2 < minRange.
            if (currentMin - rangeDiff < 0) {
                dataSet.setCustomMin(0);
                dataSet.setCustomMax(minRange);
            } else {
                dataSet.setCustomMin(currentMin - rangeDiff);
                dataSet.setCustomMax(currentMax + rangeDiff);
            }
        } else {
            // When the data already spans minRange or more, the axis uses the exact data bounds
            // with no padding.
            dataSet.setCustomMax(currentMax);
            dataSet.setCustomMin(currentMin);
        }
        return dataSet;
    }

    /**
     * Caches the card's view lookups once per inflated view. The upsell views are looked up inside
     * mvpContainer, so the layout must nest them there.
     */
    public static class AnalysisViewHolder extends RecyclerView.ViewHolder {

        FrameLayout chartContainer;
        FrameLayout hrZonesContainer;
        ProgressBar progressBar;
        FrameLayout statsContainer;
        TextView primaryGraphTitle;
        TextView secondaryGraphTitle;
        View mvpContainer;
        RelativeLayout mvpOverlay;
        TextView mvpTitle;
        TextView mvpDescription;
        Button upgradeButton;
        /**
         * Holds the listener of the latest request. It is compared by identity only, and null
         * means no request is live.
         */
        Object graphListener;

        AnalysisViewHolder(View itemView) {
            super(itemView);
            chartContainer = (FrameLayout) itemView.findViewById(R.id.chart_container);
            hrZonesContainer = (FrameLayout) itemView.findViewById(R.id.heart_rate_zones_container);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_spinner);
            statsContainer = (FrameLayout) itemView.findViewById(R.id.stats_container);
            primaryGraphTitle = (TextView) itemView.findViewById(R.id.primary_data_title);
            secondaryGraphTitle = (TextView) itemView.findViewById(R.id.secondary_data_title);
            mvpContainer = itemView.findViewById(R.id.mvp_container);
            mvpOverlay = (RelativeLayout) mvpContainer.findViewById(R.id.mvpOverlay);
            mvpTitle = (TextView) mvpContainer.findViewById(R.id.mvp_title);
            mvpDescription = (TextView) mvpContainer.findViewById(R.id.mvp_description);
            upgradeButton = (Button) mvpContainer.findViewById(R.id.mvp_button);
        }
    }

    // Renders the graph, or removes the card when there is no data
    private class MyGraphParseListener implements LineGraphHelper.GraphHelperParseListener {
        /**
         * Fixed at construction; the same holder may be rebound to another item before the
         * callback arrives.
         */
        AnalysisViewHolder holder;

        MyGraphParseListener(AnalysisViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onGraphParsingFinished(List<LineGraphData> lineGraphData) {
            // The identity check drops results for binds that were replaced or recycled, so stale
            // data never lands on a reused card.
            if (holder.graphListener != this) {
                return;
            }
            // A null list means the config has no data, and the card is removed instead of being
            // left empty.
            if (lineGraphData != null) {
                renderGraph(lineGraphData, holder);
            } else {
                // With no data the card is removed; if the holder has no adapter position,
                // nothing is removed.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    removeAt(position);
                }
            }

            // Runs on both paths and overrides the VISIBLE that renderGraph set at its start.
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Records the upsell tap, then opens the premium upgrade screen in the fragment's host
     * activity with that entry point.
     */
    private class MyPremiumButtonListener implements View.OnClickListener {

        private int type;

        MyPremiumButtonListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {

            final String entryPoint = trackAnalytics();
            // The two false flags and the entry point go into PremiumUpgradeFragment.createArgs.
            fragment.getHostActivity().show(PremiumUpgradeFragment.class,
                    PremiumUpgradeFragment.createArgs(false, false, entryPoint));
        }

        /**
         * Maps type 3 to "hr_zone_chart", 5 to "ride_power" and 4 to "ride_cadence"; any other
         * type, including 2, sends an empty entry point.
         */
        private String trackAnalytics() {
            String entryPoint = "";
            if (type == 3) {
                entryPoint = "hr_zone_chart";
            } else if (type == 5) {
                entryPoint = "ride_power";
            } else if (type == 4) {
                entryPoint = "ride_cadence";
            }

            analyticsManager.trackMvpUpsellEvent("upsell_tapped", entryPoint);
            return entryPoint;
        }
    }

    /**
     * Formats the left y-axis labels through the data's getYAxisLabel. isBarChart switches the top
     * label to the minutes format.
     */
    private class MyYAxisValueLeftFormatter implements IAxisValueFormatter {

        private LineGraphData lineGraphData;
        private boolean isBarChart = false;

        MyYAxisValueLeftFormatter(LineGraphData lineGraphData, boolean isBarChart) {
            this.lineGraphData = lineGraphData;
            this.isBarChart = isBarChart;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            //Only include the units for the last label
            boolean withUnits = false;
            // The exact float comparison matches only the top entry of the axis, because the value
            // passed in is that entry itself. For bars, the value is cast to int, so 12.7 becomes
            // 12, followed by the min string.
            if (axis.mEntries[axis.mEntries.length - 1] == value) {
                if (isBarChart) {
                    return String.format(Locale.getDefault(), "%s %s", (int) value, context.getString(R.string.min));
                } else {
                    withUnits = true;
                }
            }
            return lineGraphData.getYAxisLabel(value, withUnits);
        }
    }

    /**
     * Same top-label units rule as the left formatter, for the secondary series, with no bar-chart
     * case.
     */
    private class MyYAxisValueRightFormatter implements IAxisValueFormatter {

        private LineGraphData lineGraphData;

        MyYAxisValueRightFormatter(LineGraphData lineGraphData) {
            this.lineGraphData = lineGraphData;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            //Only include the units for the last label
            boolean withUnits = false;
            if (axis.mEntries[axis.mEntries.length - 1] == value) {
                withUnits = true;
            }
            return lineGraphData.getYAxisLabel(value, withUnits);
        }
    }
}
