/*
 * Lets the user cut time off the start and end of a recorded pending workout, then saves the
 * shortened copy as a new pending workout. `onCreateViewSafe` reads the serialized PendingWorkout
 * from the arguments and converts it, with its stored time series, into an SDK Workout. If the
 * distance, position or speed series is missing, it backs out; otherwise it builds a
 * WorkoutTrimmerHelper, the map route, the stats and a range seek bar over 0..totalActiveTime
 * seconds. Moving a thumb updates lastStartTime or lastEndTime, the graph limit lines, a map
 * marker and the stats; the pace graph itself is built asynchronously after the view exists. Save
 * does one of two things: it finishes with an empty id when nothing changed, or, after a
 * confirmation dialog, it builds the trimmed workout, stores its series, info and pending save,
 * and on success deletes the original and returns the new local id.
 */
package com.velvadex.android.activity.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.CalorieCalculator;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.graphs.line.CustomYAxisRenderer;
import com.velvadex.android.graphs.line.LineGraphData;
import com.velvadex.android.graphs.line.LineGraphDisplay;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.stats.workout.WorkoutDetailStatsView;
import com.velvadex.android.stats.workout.WorkoutStatItem;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutBuilderImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class WorkoutTrimmerFragment extends BaseFragment {

  /**
   * Positions of the stat items in the order `updateStats` first adds them: distance, duration,
   * then pace. Later updates address the items by these indexes.
   */
  private static final int DISTANCE_STAT_VIEW = 0;
  private static final int TIME_STAT_VIEW = 1;
  private static final int PACE_STAT_VIEW = 2;

  /**
   * Argument key under which `createArgs` stores the serialized PendingWorkout and from which
   * `onCreateViewSafe` reads it.
   */
  private static final String PENDING_WORKOUT = "pendingWorkout";

  /**
   * Result extra holding the trimmed workout's local id. `noTrim` sets it to an empty string.
   */
  public static final String TRIMMED_PENDING_WORKOUT_ID = "pendingWorkoutID";
  /**
   * Result extra that tells the caller whether the trimmed workout still meets the conditions in
   * `setShouldShowTrimButton`.
   */
  public static final String SHOULD_SHOW_TRIM_BUTTON = "shouldShowTrimButton";

  public static final int SAVE_MENU_ID = 100;

  private WorkoutTrimmerHelper workoutTrimmerHelper;

  private ProgressBar progressBar;
  private TextView leftThumbTime;
  private TextView rightThumbTime;
  private LineChart paceGraph;
  private LimitLine startLine;
  private LimitLine endLine;
  private XAxis xAxis;
  private WorkoutDetailStatsView statsView;
  private List<WorkoutStatItem> workoutStatItems;
  private int graphColor;

  /**
   * Lower bound on the number of left y-axis labels applied in `constructLineChart`.
   */
  private static final int MIN_Y_LABEL = 6;

  /**
   * Trim bounds in whole seconds from the start of active time, kept within 0..totalActiveTime.
   * They hold the last thumb values applied, and `saveTrimmed` and `sendTrimmedWorkout` read them.
   */
  private int lastStartTime;
  private int lastEndTime;
  private int totalActiveTime;
  private boolean shouldShowTrimButton = false;

  private ActivityType activityType;

  @ForActivity
  @Inject Context context;
  @Inject MapController mapController;
  @Inject DistanceFormat distanceFormat;
  @Inject DurationFormat durationFormat;
  @Inject PaceSpeedFormat paceSpeedFormat;
  @Inject WorkoutConverter workoutConverter;
  @Inject WorkoutDatabase workoutDatabase;
  @Inject WorkoutNameFormat workoutNameFormat;
  @Inject UserManager userManager;
  @Inject PendingWorkoutManager pendingWorkoutManager;
  @Inject LineGraphHelper graphHelper;
  @Inject ActivityTypeManager activityTypeManager;

  private Workout originalWorkout;
  private PendingWorkout pendingWorkout;
  /**
   * Assigned in `sendTrimmedWorkout`. Both the calorie calculation and the create callback read it
   * afterwards.
   */
  private PendingWorkout trimmedPendingWorkout;

  @Override
  public String getAnalyticsKey() {
    return "Workout_Trim";
  }

  public static Bundle createArgs() {
    Bundle bundle = new Bundle();
    return bundle;
  }

  /**
   * Puts the workout into the bundle as a Serializable under PENDING_WORKOUT.
   */
  public static Bundle createArgs(PendingWorkout pendingWorkout) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(PENDING_WORKOUT, pendingWorkout);
    return bundle;
  }

  @Override
  public void onResumeSafe() {
    mapController.onResume();
  }

  @Override
  public void onSaveInstanceStateSafe(Bundle outState) {
    super.onSaveInstanceStateSafe(outState);
  }

  /**
   * Map updates are registered here and unregistered in `onStopSafe`, so the map listens only
   * while the fragment is started.
   */
  @Override
  public void onStartSafe() {
    mapController.register();
  }

  @Override
  public void onStopSafe() {
    mapController.unregister();
  }

  @Override
  public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
    // The save item is always shown as an action icon. Selecting it is routed by SAVE_MENU_ID in
    // `onOptionsItemSelectedSafe`.
    MenuItem save = menu.add(Menu.NONE, SAVE_MENU_ID, Menu.NONE, R.string.save);
    MenuItemIconCompat.setIcon(getContext(), save, R.drawable.ic_check_black);
    MenuItemCompat.setShowAsAction(save, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
  }

  @Override
  public boolean onOptionsItemSelectedSafe(MenuItem item) {
    // Save and any unmatched id both consume the event by returning true. Only the home item is
    // passed to the base class.
    switch (item.getItemId()) {
      case SAVE_MENU_ID:
        saveTrimmed();
        return true;
      case android.R.id.home:
        return super.onOptionsItemSelectedSafe(item);
    }
    return true;
  }

  @Override
  public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.workout_trimmer, container, false);
    getHostActivity().setContentTitle(R.string.trim_workout);
    setHasOptionsMenu(true);

    Bundle bundle = getArguments();
    // With no arguments there is nothing to trim, so the method logs, navigates back and returns a
    // null view.
    if (bundle == null) {
      MmfLogger.error("Null bundle");
      getActivity().onBackPressed();
      return null;
    } else {

      paceGraph = (LineChart) v.findViewById(R.id.paceGraph);
      progressBar = (ProgressBar) v.findViewById(R.id.loading_spinner);
      progressBar.setVisibility(View.VISIBLE);

      pendingWorkout = (PendingWorkout) bundle.getSerializable(PENDING_WORKOUT);

      // The time series are looked up by the workout's local id and merged into the SDK Workout.
      // The helper, the graph and the save path all read from that Workout.
      originalWorkout = workoutConverter.
              toUaSdkWorkout(pendingWorkout.getWorkoutInfo(),
                      pendingWorkout,
                      workoutDatabase.getTimeSeries(pendingWorkout.getWorkoutInfo().getLocalId()));

      // Nothing to trim without distance, position and speed time series
      if (!originalWorkout.hasTimeSeries()
              || originalWorkout.getTimeSeriesData().getDistanceTimeSeries() == null
              || originalWorkout.getTimeSeriesData().getPositionTimeSeries() == null
              || originalWorkout.getTimeSeriesData().getSpeedTimeSeries() == null){
        getActivity().onBackPressed();
        return null;
      }

      // The helper is created only after the series check, because the trimming and marker
      // calculations depend on those three series.
      workoutTrimmerHelper = new WorkoutTrimmerHelper(originalWorkout);

      setActivityType();

      // Truncated to whole seconds. This value is both the seek bar's maximum and the initial end
      // time.
      totalActiveTime = (int) workoutTrimmerHelper.getTotalActiveTime();
      leftThumbTime = (TextView) v.findViewById(R.id.startTime);
      leftThumbTime.setText(R.string.zeroTimeShort);
      rightThumbTime = (TextView) v.findViewById(R.id.endTime);
      rightThumbTime.setText(durationFormat.formatShort(totalActiveTime));

      // Starting with the full range lets `saveTrimmed` detect that no thumb has moved.
      lastStartTime = 0;
      lastEndTime = totalActiveTime;


      MapView mapView = (MapView) v.findViewById(R.id.map_view);
      // The map is set up for route trimming with touch and gestures turned off. The saved state
      // is passed to its `onCreate`.
      mapController.setMapViewForRouteTrim(mapView)
              .setTouchOverride(false)
              .setGesturesEnabled(false)
              .onCreate(savedInstanceState);
      setRoute();

      statsView = (WorkoutDetailStatsView) v.findViewById(R.id.stats_view);
      // `workoutStatItems` is still null here, so this first call builds the three stat items.
      updateStats(lastStartTime, lastEndTime);

      CrystalRangeSeekbar rangeSeekBar = (CrystalRangeSeekbar) v.findViewById(R.id.rangeSeekBar);
      // The seek bar spans 0..totalActiveTime in one-second steps, with the thumbs starting at the
      // two ends. For a 600-second workout, the thumbs start at 0 and 600.
      rangeSeekBar.setMinValue(0);
      rangeSeekBar.setMinStartValue(0);
      rangeSeekBar.setMaxStartValue(totalActiveTime);
      rangeSeekBar.setMaxValue(totalActiveTime);
      // Set track colors
      rangeSeekBar.setBarHighlightColor(getColor(R.color.graphLineColor));
      rangeSeekBar.setBarColor(Color.GRAY);
      // Set listener
      rangeSeekBar.setOnRangeSeekbarChangeListener(new MyOnRangeSeekBarChangeListener());
      rangeSeekBar.setSteps(1);

      return v;
    }
  }

  @Override
  public void onViewCreatedSafe(View v, Bundle savedInstanceState) {
    // The graph needs the view to exist and may run after `onCreateViewSafe`. Only the first
    // display config is requested, and its parsed data arrives in MyGraphParseListener.
    graphHelper.init(originalWorkout, activityType);
    List<LineGraphDisplay> displays =
            graphHelper.getConfigs(originalWorkout.getTimeSeriesData());
    if(displays != null && displays.size() > 0) {
      graphHelper.requestGraphData(displays.get(0), new MyGraphParseListener());
    }
  }

  public class MyGraphParseListener implements LineGraphHelper.GraphHelperParseListener {
    @Override
    public void onGraphParsingFinished(List<LineGraphData> lineGraphData) {
      // Only the first parsed data set is charted. The spinner is hidden whether or not data
      // arrived.
      if (lineGraphData != null) {
        constructLineChart(lineGraphData.get(0));
      } else {
        MmfLogger.debug("Null data");
      }
      progressBar.setVisibility(View.GONE);
    }
  }

  public void setActivityType(){
    // If the fetch throws UaException, `activityType` stays null, and the graph and pace
    // formatting receive null.
    try{
      ActivityTypeRef ref = originalWorkout.getActivityTypeRef();
      activityType = activityTypeManager.fetchActivityType(ref);
    } catch (UaException e){
      MmfLogger.info("WorkoutTrimmerFragment could not fetch activity type");
    }
  }

  public void setRoute() {
    mapController.drawRouteForTrim(workoutTrimmerHelper.getRoute());
  }

  public void constructLineChart(LineGraphData graphData) {
    // The minimum is anchored at the point (0, 0), so the plotted range starts from zero.
    graphData.setMaxMin(graphData.getMaxEntry().get(0), new Entry(0, 0));

    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    LineDataSet dataSet = new LineDataSet(graphData.getPoints(), "");

    Drawable d = ContextCompat.getDrawable(context, R.drawable.wo_analysis_gradient_fill);
    // The gradient drawable is used as the fill on API 18 and above. Older versions get a flat
    // fill color instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      dataSet.setFillDrawable(d);
    } else {
      int c = getColor(R.color.graphGradientFillColor);
      dataSet.setFillColor(c);
    }
    // Stores the color resource id, not a resolved color. The limit lines resolve it later through
    // `getColor`.
    graphColor = graphData.getLineColor();
    dataSet.setColor(getColor(graphData.getLineColor()));
    dataSet.setLineWidth(1.5f);
    dataSet.setDrawCircles(false);
    dataSet.setDrawFilled(true);
    dataSet.setDrawValues(false);

    dataSets.add(dataSet);

    LineData data = new LineData(dataSets);
    dataSet.setDrawFilled(true);

    paceGraph.setNoDataText("");
    paceGraph.setData(data);
    paceGraph.setDrawGridBackground(false);
    paceGraph.getLegend().setEnabled(false);
    paceGraph.setDescription(null);
    paceGraph.setTouchEnabled(false);


    YAxis yAxisLeft = paceGraph.getAxisLeft();
    yAxisLeft.calculate(0, 0);
    yAxisLeft.setDrawAxisLine(false);
    yAxisLeft.setDrawGridLines(true);
    // If the computed minimum falls below zero, it is clamped so the axis never shows negative
    // values.
    if (yAxisLeft.getAxisMinimum() < 0) {
      yAxisLeft.setAxisMinimum(0);
    }
    yAxisLeft.setValueFormatter(new MyYAxisValueLeftFormatter(graphData));
    yAxisLeft.setTextColor(getColor(R.color.graphTitleColor));
    yAxisLeft.setTypeface(TypefaceHelper.getDefaultRegular(context));
    yAxisLeft.setGranularityEnabled(true);
    yAxisLeft.setGranularity(1);
    yAxisLeft.setDrawTopYLabelEntry(false);

    YAxis yAxisRight = paceGraph.getAxisRight();
    yAxisRight.setDrawAxisLine(false);
    yAxisRight.setDrawGridLines(false);
    yAxisRight.setDrawLabels(false);

    xAxis = paceGraph.getXAxis();
    xAxis.setDrawAxisLine(false);
    xAxis.setDrawGridLines(false);
    xAxis.setTextColor(getColor(R.color.black));
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    // An empty label list gives every x index an empty label, so no x-axis values are drawn.
    xAxis.setValueFormatter(new IndexAxisValueFormatter(new ArrayList<String>()));

    // The x range matches the seek bar's 0..totalActiveTime, so a limit line placed at a thumb
    // value lines up with the matching position on the axis.
    xAxis.setAxisMinimum(0);
    xAxis.setAxisMaximum(totalActiveTime);

    // Marks the current trim bounds on the graph. `updateLimitStart` and `updateLimitEnd` replace
    // these lines as the thumbs move.
    startLine = new LimitLine(0f);
    startLine.setLineColor(getColor(graphColor));
    startLine.setLineWidth(1.5f);
    endLine = new LimitLine(totalActiveTime);
    endLine.setLineColor(getColor(graphColor));
    endLine.setLineWidth(1.5f);

    xAxis.addLimitLine(startLine);
    xAxis.addLimitLine(endLine);

    // Uses at least MIN_Y_LABEL labels, and forcing the count spaces them evenly. For example, if
    // the axis computed 4 entries, 6 are used.
    int yAxisLabels = Math.max(yAxisLeft.mEntryCount, MIN_Y_LABEL);
    yAxisLeft.setLabelCount(yAxisLabels, true);


    ViewPortHandler viewPortHandler = paceGraph.getViewPortHandler();
    // Adds 18dp of padding on the left, right and bottom, and keeps the current top offset.
    int padding = Utils.calculateDpiPixels(context, 18);
    paceGraph.setViewPortOffsets(padding,viewPortHandler.offsetTop(),padding,padding);
    // The custom left-axis renderer receives the same label count so that its layout agrees with
    // the forced label count.
    CustomYAxisRenderer yAxisRenderer = new CustomYAxisRenderer(viewPortHandler,
            paceGraph.getAxisLeft(),
            paceGraph.getTransformer(YAxis.AxisDependency.LEFT),
            yAxisLabels,
            20f);
    paceGraph.setRendererLeftYAxis(yAxisRenderer);

    paceGraph.notifyDataSetChanged();
  }

  /**
   * Labels the left y axis. The topmost entry shows its integer value followed by the localized
   * minutes string, and every other entry comes from the graph data without units. With entries 0,
   * 5 … 25, the value 25 gets the minutes label.
   */
  public class MyYAxisValueLeftFormatter implements IAxisValueFormatter {

    private LineGraphData lineGraphData;

    MyYAxisValueLeftFormatter(LineGraphData lineGraphData) {
      this.lineGraphData = lineGraphData;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axisBase) {

      String returnValue;

      boolean hasUnits = false;

      float lastValue = axisBase.mEntries[axisBase.mEntries.length - 1];
      if (lastValue == value) {
        returnValue = String.format(Locale.getDefault(), "%s %s", (int) value, context.getString(R.string.min));
      } else {
        returnValue = lineGraphData.getYAxisLabel(value, hasUnits);
      }
      return returnValue;
    }
  }

  public void updateLimitStart(int getSelectedMin) {
    // `xAxis` stays null until the asynchronously built chart exists, so thumb moves made before
    // then skip the graph. A LimitLine's position is fixed, so moving a line means removing it and
    // adding a new one.
    if (xAxis == null) {
      return;
    }
    xAxis.removeLimitLine(startLine);
    startLine = new LimitLine(getSelectedMin);
    startLine.setLineColor(getColor(graphColor));
    startLine.setLineWidth(1.5f);
    xAxis.addLimitLine(startLine);
  }

  public void updateLimitEnd(int getSelectedMax) {
    if (xAxis == null) {
      return;
    }
    xAxis.removeLimitLine(endLine);
    endLine = new LimitLine(getSelectedMax);
    endLine.setLineColor(getColor(graphColor));
    endLine.setLineWidth(1.5f);
    xAxis.addLimitLine(endLine);
  }

  public void updateStartMarker() {
    // The marker position comes from the helper, so the series must be updated before this is
    // called.
    mapController.updateStartMarker(workoutTrimmerHelper.getStartLatLng());
  }

  public void updateFinishMarker() {
    mapController.updateFinishMarker(workoutTrimmerHelper.getEndLatLng());
  }

  public void setStartTimeBar(int time) {
    leftThumbTime.setText(durationFormat.formatShort(time));
  }

  public void setEndTimeBar(int time) {
    rightThumbTime.setText(durationFormat.formatShort(time));
  }

  public void updateStats(int startTime, int endTime) {


    // Computes distance, the duration between the two bounds, and pace from the helper for the
    // stat views.
    double mileage = workoutTrimmerHelper.calculateDistance();
    double time = workoutTrimmerHelper.calculateTime(startTime, endTime);
    double pace = workoutTrimmerHelper.calculatePace();

    // The first call creates the items and hands them to the view. Later calls only replace values
    // at the fixed indexes.
    if (workoutStatItems == null) {
      workoutStatItems = new ArrayList<>();
      // Distance
      workoutStatItems.add(new WorkoutStatItem(
              R.drawable.ic_distance_gry,
              distanceFormat.format((int) mileage, false),
              distanceFormat.getLabelWithUnits(false)
      ));
      // Duration
      workoutStatItems.add(new WorkoutStatItem(
              R.drawable.ic_duration_gry,
              durationFormat.formatShort((int) time),
              getString(R.string.duration)
      ));
      // Pace and Speed
      workoutStatItems.add(new WorkoutStatItem(
              R.drawable.ic_pace_speed_gry,
              paceSpeedFormat.getPaceOrSpeed(pace, activityType, false),
              getString(R.string.averageSpeed)
      ));
      statsView.setStatItems(workoutStatItems);
    } else {
      statsView.setSpecificStatValue(DISTANCE_STAT_VIEW, distanceFormat.format((int) mileage, false));
      statsView.setSpecificStatValue(TIME_STAT_VIEW, durationFormat.formatShort((int) time));
      statsView.setSpecificStatValue(PACE_STAT_VIEW, paceSpeedFormat.getPaceOrSpeed(pace, activityType, true));
    }
  }

  public class MyOnRangeSeekBarChangeListener implements OnRangeSeekbarChangeListener {
    @Override
    public void valueChanged(Number minValue, Number maxValue) {

      Integer getSelectedMin = minValue.intValue();
      Integer getSelectedMax = maxValue.intValue();

      // The thumbs are compared with the last applied bounds to decide which one moved. The end
      // branch runs whenever the max changed, and the start branch runs only when the max equals
      // lastEndTime. For example, from 0/600, a callback of (0, 540) sets lastEndTime to 540, and
      // then (30, 540) sets lastStartTime to 30.
      if (getSelectedMax != lastEndTime || getSelectedMin != lastStartTime) {

        if (getSelectedMax != lastEndTime || getSelectedMin == lastStartTime) {
          setEndTimeBar(getSelectedMax);
          updateLimitEnd(getSelectedMax);
          // The helper series are updated before the marker and the stats so that both read the
          // new bound.
          workoutTrimmerHelper.updateDistanceTimeSeriesEnd(getSelectedMax);
          workoutTrimmerHelper.updatePositionTimeSeriesEnd(getSelectedMax);
          updateFinishMarker();
          lastEndTime = getSelectedMax;
          updateStats(getSelectedMin, getSelectedMax);
        } else {
          setStartTimeBar(getSelectedMin);
          updateLimitStart(getSelectedMin);
          workoutTrimmerHelper.updateDistanceTimeSeriesStart(getSelectedMin);
          workoutTrimmerHelper.updatePositionTimeSeriesStart(getSelectedMin);
          updateStartMarker();
          lastStartTime = getSelectedMin;
          updateStats(getSelectedMin, getSelectedMax);
        }

        // Redraws the chart so the moved limit line appears.
        paceGraph.notifyDataSetChanged();
        paceGraph.invalidate();
      }
    }
  }

  private int getColor(int resId) {
    // Uses ContextCompat on API 23 and above, and the Resources color lookup on older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return ContextCompat.getColor(context, resId);
    }

    return context.getResources().getColor(resId);
  }


  private void saveTrimmed() {

    // If the full range is still selected, the screen closes without trimming. If both thumbs are
    // on the same second, a toast is shown. Otherwise the user is asked to confirm.
    if (lastStartTime == 0 && lastEndTime == totalActiveTime) {
      noTrim();
    } else {
      if (lastStartTime ==  lastEndTime){
        Toast.makeText(getContext(), "Workout time must be greater than 1 second", Toast.LENGTH_SHORT).show();
      } else {
        promptTrim();
      }
    }


  }

  /*
   User made no changes to activity - finish with trimmed activity id as ""
   */
  private void noTrim() {
    Intent intent = new Intent();
    intent.putExtra(TRIMMED_PENDING_WORKOUT_ID, "");
    setResult(Activity.RESULT_OK, intent);
    MmfLogger.info("WorkoutTrimmer Fragment No trim");
    getActivity().finish();
  }

  private void promptTrim() {
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
        // Only the positive button saves. The negative button uses the same listener and does
        // nothing beyond the dialog's own dismissal.
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
          sendTrimmedWorkout();
        }
      }
    };

    AlertDialog dialogTrim = new AlertDialog.Builder(getActivity())
            .setMessage(R.string.workout_trim_confirmation_dialog)
            .setPositiveButton(R.string.yes, dialogClickListener)
            .setNegativeButton(R.string.no, dialogClickListener)
            .create();
    dialogTrim.show();
  }

  private void sendTrimmedWorkout() {
    // Original trim & convert back to pendingSave
    WorkoutInfo originalWorkoutInfo = workoutConverter.fromUaSdkWorkout(originalWorkout);

    WorkoutBuilderImpl workoutBuilder = new WorkoutBuilderImpl(originalWorkout, false);

    // Trim the times
    Date date = createNewTime();
    // Both the create time and the start time move forward by the trimmed-off start (see
    // `createNewTime`).
    workoutBuilder.setCreateTime(date);
    workoutBuilder.setStartTime(date);
    workoutBuilder.trimTimeSeries(lastStartTime, lastEndTime);
    // One fresh manual id serves as the reference key, the series key and the local id, which ties
    // the stored series, info and pending save together.
    String referenceKey = PendingWorkoutManager.createManualLocalId();
    workoutBuilder.setReferenceKey(referenceKey);

    Workout trimmedWorkout = workoutBuilder.build();
    // Decided from the built trimmed workout, so the result reflects what remains after the cut.
    setShouldShowTrimButton(trimmedWorkout);

    WorkoutInfo trimmedWorkoutInfo = workoutConverter.fromUaSdkWorkout(trimmedWorkout);
    // The trimmed series are re-keyed to the new id and converted using the original start time in
    // milliseconds.
    List<TimeSeries> timeSeries =
            workoutConverter.
                    convertTimeSeriesFromTrimmed(trimmedWorkout,
                            referenceKey,
                            originalWorkoutInfo
                                    .getStartDateTime()
                                    .getTime());


    trimmedWorkoutInfo.setTimeSeries(timeSeries);

    trimmedWorkoutInfo.setUserId(originalWorkoutInfo.getUserId());
    trimmedWorkoutInfo.setStartDateTime(date);
    // The trimmed duration is in seconds and is converted to milliseconds before it is added.
    Date endDate = new Date(date.getTime() + (lastEndTime - lastStartTime) * 1000L);
    trimmedWorkoutInfo.setEndDateTime(endDate);
    trimmedWorkoutInfo.setLocalId(referenceKey);

    // get a new name
    // If the name hasn't been set or if the name of the trimmed workout is the same as the original workout
    // set the trimmed workout to what the workout name would be if it were calculated
    String origNamePastTense = workoutNameFormat.getNamePastTense(originalWorkoutInfo);
    if ((trimmedWorkoutInfo.getName() == null)
            || (trimmedWorkoutInfo.getName().isEmpty())
            || ((trimmedWorkoutInfo.getName() != null) && (trimmedWorkoutInfo.getName().equals(origNamePastTense)))) {
      String namePastTense = workoutNameFormat.getNamePastTense(trimmedWorkoutInfo);
      trimmedWorkoutInfo.setName(namePastTense);
    }

    // The new pending workout is marked as coming from a trim, not ready and without a fatal
    // error.
    trimmedPendingWorkout = new PendingWorkout();
    trimmedPendingWorkout.setWorkoutInfo(trimmedWorkoutInfo);
    trimmedPendingWorkout.setUserId(originalWorkoutInfo.getUserId());
    trimmedPendingWorkout.setSource(PendingWorkoutSource.TRIM);
    trimmedPendingWorkout.setFatalError(false);
    trimmedPendingWorkout.setReady(false);

    // Must run after the workout info is attached, because `getNewCaloriesBurned` reads it from
    // trimmedPendingWorkout.
    int newCaloriesBurned = getNewCaloriesBurned();

    trimmedPendingWorkout.getWorkoutInfo().setCaloriesBurned(newCaloriesBurned);

    // The series, info and pending save are written before the manager is called. The outcome
    // arrives in MyCreatePendingWorkoutCallback.
    workoutDatabase.saveTimeSeriesList(timeSeries);
    workoutDatabase.saveWorkoutInfo(trimmedWorkoutInfo);

    workoutDatabase.savePendingSave(trimmedPendingWorkout);
    pendingWorkoutManager.createPendingWorkout(trimmedPendingWorkout, trimmedWorkoutInfo, new MyCreatePendingWorkoutCallback());
  }

  /**
   * Returns 0 when there is no current user, no activity type, or no result from the calculator.
   * Otherwise it computes calories from the trimmed distance and time taken.
   */
  private int getNewCaloriesBurned(){
    Integer seconds = trimmedPendingWorkout.getWorkoutInfo().getTimeTaken();
    ActivityType activityType = getActivityType();
    if ((userManager.getCurrentUser() == null) || (activityType == null)) {
      return 0;
    }
    CalorieCalculator calorieCalculator = new CalorieCalculator(userManager.getCurrentUser(), activityType);
    Double distanceMeters = trimmedPendingWorkout.getWorkoutInfo().getDistanceMeters();
    Integer trimmedCalories = calorieCalculator.calculateCalories(distanceMeters, seconds);
    return (trimmedCalories == null) ?
            0 :
            trimmedCalories;
  }

  @Nullable
  private ActivityType getActivityType() {
    ActivityType activityType;
    try {
      activityType = activityTypeManager.fetchActivityType(originalWorkout.getActivityTypeRef());
    } catch (UaException e) {
      e.printStackTrace();
      activityType = null;
    }
    return activityType;
  }

  /*
   * Should the trim button be shown for the trimmed workout?
   * We must meet certain criteria before we do
   */
  private void setShouldShowTrimButton(Workout trimmedWorkout) {
    // The trimmed workout qualifies only if it has more than 20 units of active time and each of
    // the distance, position and speed series exists with more than 5 points. For example, 25 with
    // 6 points in each series gives true, while exactly 20 gives false.
    if (trimmedWorkout.getAggregates().getActiveTimeTotal() > 20
            && trimmedWorkout.hasTimeSeries()
            && (trimmedWorkout.getTimeSeriesData().getDistanceTimeSeries() != null
            && trimmedWorkout.getTimeSeriesData().getDistanceTimeSeries().getSize() > 5)
            && (trimmedWorkout.getTimeSeriesData().getPositionTimeSeries() != null
            && trimmedWorkout.getTimeSeriesData().getPositionTimeSeries().getSize() > 5)
            && (trimmedWorkout.getTimeSeriesData().getSpeedTimeSeries() != null
            && trimmedWorkout.getTimeSeriesData().getSpeedTimeSeries().getSize() > 5)) {
      shouldShowTrimButton = true;
    } else {
      shouldShowTrimButton = false;
    }
  }

  public class MyCreatePendingWorkoutCallback implements PendingWorkoutManager.CreatePendingWorkoutCallback {

    @Override
    public void onSuccess() {
      String localID = trimmedPendingWorkout.getWorkoutInfo().getLocalId();
      MmfLogger.info("WorkoutTrimmerFragment -- successfully wrote to database ID:" + localID);
      deleteOriginal();
      Intent intent = new Intent();
      intent.putExtra(TRIMMED_PENDING_WORKOUT_ID, localID);
      intent.putExtra(SHOULD_SHOW_TRIM_BUTTON, shouldShowTrimButton);
      setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    }

    @Override
    public void onFailed() {
      // On failure the user stays on this screen with a toast, while the records written in
      // `sendTrimmedWorkout` remain stored.
      Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
    }
  }

  private Date createNewTime() {

    // The new start is the original start plus the trimmed-off seconds. For example, 1,000,000 ms
    // with lastStartTime 90 gives 1,090,000 ms.
    long currentStart = originalWorkout.getStartTime().getTime();
    long stuff = (lastStartTime * 1000);
    long newStart = currentStart + stuff;

    return new Date(newStart);
  }

  private void deleteOriginal() {
    // Removes the untrimmed pending workout once the trimmed one exists. A failure is shown as a
    // toast and logged.
    pendingWorkoutManager.deletePendingSave(pendingWorkout, new PendingWorkoutManager.DeletePendingWorkoutCallback() {
      @Override
      public void onSuccess() {
        MmfLogger.info("WorkoutTrimmerFragment Workout deleted");
      }

      @Override
      public void onFailed() {
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        MmfLogger.error("WorkoutTrimmerFragment Failed to discard PendingSave");
      }
    });
  }


}
