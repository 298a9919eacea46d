package com.velvadex.android.graphs.splits;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.dialog.SplitsPickerDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.workout.event.SettingsButtonOnClickEvent;
import com.velvadex.android.workout.event.SplitsGraphDataReadyEvent;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.util.Convert;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutDistanceEntry;
import com.ua.zenvenix.workout.WorkoutHeartRateEntry;
import com.ua.zenvenix.workout.WorkoutStrideCadenceEntry;
import com.ua.zenvenix.workout.WorkoutStrideLengthEntry;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Helper class for splits graph. This class is responsible for pulling data from a TimeSeries.
 */
public class SplitsGraphController extends BaseController {

    @ForActivity
    @Inject Context context;
    @Inject EventBus eventBus;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject UserManager userManager;
    @Inject Provider<SplitsGraphData.PaceData> paceDataProvider;
    @Inject Provider<SplitsGraphData.HeartRateData> heartRateDataProvider;
    @Inject Provider<SplitsGraphData.CadenceData> cadenceDataProvider;
    @Inject Provider<SplitsGraphData.DistanceHeaderData> distanceHeaderDataProvider;
    @Inject Provider<SplitsGraphData.TimeHeaderData> timeHeaderDataProvider;
    @Inject Provider<SplitsGraphData.StrideLengthData> strideLengthDataProvider;
    @Inject RecordSettingsStorage recordSettingsStorage;
    @Inject Provider<SplitsPickerDialog> splitsPickerDialogProvider;
    @Inject Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;
    @Inject PremiumManager premiumManager;
    @Inject AnalyticsManager analyticsManager;
    //the splits graph apis
    private TimeSeriesData timeSeries;
    private WorkoutAggregates workoutAggregates;
    private ActivityType activityType;
    //these charts are used to sync up any user interactions on the graph
    private final ArrayList<BarChart> charts = new ArrayList<>();
    private boolean hasAtlasGear;
    private boolean isHeaderSticky;

    private SplitsParserTask splitsParserTask;
    private ImageView rightArrow;
    private ImageView stickyRightArrow;
    private boolean isSpeed;
    private boolean firstTimeHeaderLoad = true;
    private List<SplitsGraphConfig> graphConfigList;

    private static final String PREF_KEY = "SplitsGraphHelperPreferences";
    private static final String INTERVAL_KEY = "interval";

    /**
     * Updates workout and aggregates API
     * @param workoutAggregates AggregatesAPI representation of current split/activity
     * @return this
     */
    public SplitsGraphController setWorkoutAggregates(WorkoutAggregates workoutAggregates) {
        this.workoutAggregates = workoutAggregates;
        return this;
    }

    /**
     * Updates the TimeSeries API for split logic
     * @param timeSeries the timeseries that will be parsed for splits
     * @return this
     */
    public SplitsGraphController setTimeSeries(TimeSeriesData timeSeries) {
        this.timeSeries = timeSeries;
        return this;
    }

    /**
     * Update the activity type
     * @param activityType type of workout. Runing, cycling, etc
     * @return this
     */
    public SplitsGraphController setActivityType(ActivityType activityType) {
        this.activityType = activityType;
        return this;
    }

    /**
     * updates the workout to know if the workout has Atlas gear
     * @param hasAtlasGear true if workout was done with Atlas gear
     * @return this controller
     */
    public SplitsGraphController setHasAtlasGear(boolean hasAtlasGear) {
        this.hasAtlasGear = hasAtlasGear;
        return this;
    }

    /**
     * set which graphs should be displayed in the split breakdown screen
     * @param graphConfigList list of configurations for each graph.
     * @return this
     */
    public SplitsGraphController setGraphConfigs(List<SplitsGraphConfig> graphConfigList) {
        this.graphConfigList = graphConfigList;
        return this;
    }

    /**
     * set the right arrow for graph navigation
     * @param rightArrow right arrow
     */
    public void setRightArrow(ImageView rightArrow) {
        this.rightArrow = rightArrow;
    }

    /**
     * get all active charts in controller
     * @return list of charts
     */
    public ArrayList<BarChart> getCharts() {
        return charts;
    }

    /**
     * set if headers have been set to sticky view
     * @param headerSticky if headers are sticky
     */
    public void setIsHeaderSticky(boolean headerSticky) {
        this.isHeaderSticky = headerSticky;
    }

    /**
     *
     * @return true if headers are currently in sticky view
     */
    public boolean isHeaderSticky() {
        return isHeaderSticky;
    }

    /**
     * set right sticky arrow for graph navigation
     * @param stickyRightArrow sticky right arrow
     */
    public void setStickyRightArrow(ImageView stickyRightArrow) {
        this.stickyRightArrow = stickyRightArrow;
    }

    /**
     * get the current right arrow
     * @return the current right arrow.
     */
    public ImageView getRightArrow() {
        return rightArrow;
    }

    @Override
    public BaseController register() {
        eventBus.register(this);
        return this;
    }

    @Override
    public BaseController unregister() {
        eventBus.unregister(this);
        return this;
    }

    /**
     * Call the parse task to start looking at the Time Series
     * @return true if timeSeries is initialized and splits can be calculated.
     */
    public boolean compileSplits() {
        boolean splitsCompiled = false;
        // With no time series nothing is parsed and false is returned; activityType and
        // graphConfigList are not checked here but must be set before this, or the task fails.
        if (timeSeries != null) {
            // isSpeed is captured here, before the task starts, and is read by getDistanceBarValue
            // and getAveragePaceOrSpeed on the task's thread.
            isSpeed = shouldDisplaySpeed(activityType);
            //cancel any parse that is still running
            if (splitsParserTask != null) {
                splitsParserTask.cancel();
                splitsParserTask = null;
            }
            // A fresh task is built each time, so it reads the graph config list as it stands now;
            // the cancelled task's partial results are never posted.
            splitsParserTask = new SplitsParserTask(graphConfigList);
            splitsParserTask.execute();
            splitsCompiled = true;
        }
        return splitsCompiled;
    }

    /**
     * Returns true if the activity type should display speed.
     * @param activityType the current activity type.
     * @return true if speed should be shown.
     */
    private boolean shouldDisplaySpeed(ActivityType activityType) {

        boolean isSpeedOverride = recordSettingsStorage.isSpeedOverride();
        boolean isRun = activityTypeManagerHelper.isRun(activityType);
        boolean isBike = activityTypeManagerHelper.isBike(activityType);
        // Bike always shows speed; run shows speed only when the override is on; every other type
        // shows pace whatever the override says.
        if ((isRun && isSpeedOverride)||isBike) {
            return true;
        } else if (isSpeedOverride) {
            // For any activity type other than run or bike, the speedOverride setting is ignored.
            return false;
        } else {
            return false;
        }
    }

    private SharedPreferences getPrefs() {
        User user = userManager.getCurrentUser();
        // Preferences are kept per user by prefixing the user id, so each user keeps their own
        // split interval; this requires a current user.
        String key = user.getId()+PREF_KEY;
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    private SplitInterval getSplitInterval() {
        // With no stored value the interval falls back to AUTOMATIC.
        return SplitInterval.parse(getPrefs().getInt(INTERVAL_KEY, SplitInterval.AUTOMATIC.toInt()));
    }

    /**
     * Builds every graph's bar entries off the calling thread. The entry lists are fields of the
     * task, so each run starts empty and a cancelled task cannot add to the next one's lists.
     */
    private class SplitsParserTask extends ExecutorTask<Void, Void, List<SplitsGraphData>> {
        private List<SplitsGraphData> splitsGraphDataList = new ArrayList<>();
        List<BarEntry> distanceEntries = new ArrayList<>();
        List<BarEntry> timeEntries = new ArrayList<>();
        boolean needsPaceData = false;
        boolean needsHeartRateData = false;
        boolean needsCadenceData = false;
        boolean needsStrideLengthData = false;
        private List<SplitsGraphConfig> splitsGraphConfigs;

        SplitsParserTask(List<SplitsGraphConfig> splitsGraphConfigs) {
            this.splitsGraphConfigs = splitsGraphConfigs;
        }

        @Override
        protected List<SplitsGraphData> onExecute(Void... tasks) {

            boolean isImperial;

            User user = userManager.getCurrentUser();
            if (user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL) {
                //convert it differently depending on the units used
                isImperial = true;
            } else {
                isImperial = false;
            }

            SplitsGraphData.PaceData paceData = paceDataProvider.get();
            paceData.setIsSpeed(isSpeed);
            paceData.setHasAtlasGear(hasAtlasGear);
            SplitsGraphData.CadenceData cadenceData = cadenceDataProvider.get();
            SplitsGraphData.HeartRateData heartRateData = heartRateDataProvider.get();
            heartRateData.setHasAtlasGear(hasAtlasGear);
            SplitsGraphData.TimeHeaderData timeHeaderData = timeHeaderDataProvider.get();
            SplitsGraphData.DistanceHeaderData distanceHeaderData = distanceHeaderDataProvider.get();
            SplitsGraphData.StrideLengthData strideLengthData = strideLengthDataProvider.get();
            strideLengthData.setHasAtlasGear(hasAtlasGear);
            //make sure if I need to parse other data
            for (SplitsGraphConfig graphConfig : splitsGraphConfigs) {
                switch (graphConfig.getDataType()) {
                    case 5: // heart rate
                        needsHeartRateData = true;
                        break;
                    case 4: // cadence
                        needsCadenceData = true;
                        break;
                    case 3: // stride length
                        needsStrideLengthData = true;
                        break;
                    case 2: // pace
                        needsPaceData = true;
                        break;
                    default:
                        //do nothing
                }
            }


            int index = 0;
            WorkoutDistanceEntry lastDistanceEntry = null;
            List<BarEntry> paceSpeedEntryList = new ArrayList<>();
            List<BarEntry> heartRateEntryList = new ArrayList<>();
            List<BarEntry> cadenceEntryList = new ArrayList<>();
            List<BarEntry> strideEntryList = new ArrayList<>();
            double copyDistance = 0;
            //Get the user's interval preference
            SplitInterval splitInterval = getSplitInterval();

            float currentDistanceBreakpoint = splitInterval.getDistance();
            float splitIntervalSizeMetric = currentDistanceBreakpoint;
            double lastBreak = 0;
            List<WorkoutDistanceEntry> splitEntries = new ArrayList<>();
            //splits are measured from the offset of the first distance entry
            double lastPoint = timeSeries.getDistanceTimeSeries().getSize() > 0 ? timeSeries.getDistanceTimeSeries().get(0).getOffset() : 0;

            for (WorkoutDistanceEntry entry : timeSeries.getDistanceTimeSeries()) {
                copyDistance = entry.getDistance();
                splitEntries.add(entry);
                if (isImperial) {
                    //convert the meters to miles to determine when to cross a mile barrier.
                    copyDistance = Convert.meterToMile(copyDistance);
                } else {
                    copyDistance = Convert.meterToKilometer(copyDistance);
                }
                // A split closes on the first entry past the breakpoint, in miles or km. Example:
                // with a 1-unit interval, entries at 0.4, 0.9 and 1.1 close split 0 at 1.1, and
                // the next breakpoint becomes 2. One entry can close only one split, even if it
                // jumps several units.
                if (copyDistance > currentDistanceBreakpoint) {
                    distanceEntries.add(new BarEntry(index, currentDistanceBreakpoint));
                    currentDistanceBreakpoint += splitIntervalSizeMetric;
                    lastBreak = entry.getOffset();

                    if (needsHeartRateData) {
                        int averageHeartRate = calculateSplitHeartRate(lastPoint, lastBreak);
                        heartRateEntryList.add(new BarEntry(index, averageHeartRate));
                    }
                    if (needsStrideLengthData) {
                        double averageStrideLength = calculateSplitStrideLength(lastPoint, lastBreak, strideLengthData.isImperial());
                        int averageBar = (int)averageStrideLength;
                        strideEntryList.add(new BarEntry(index, averageBar));
                    }
                    if (needsCadenceData) {
                        int averageCadence = calculateSplitCadence(lastPoint, lastBreak);
                        cadenceEntryList.add(new BarEntry(index, averageCadence));
                    }
                    lastPoint = lastBreak;

                    // paceSpeedEntryList is empty only for the first split, so only that split is
                    // measured from zero and not from its own first entry.
                    float yValue = getDistanceBarValue(splitEntries, paceSpeedEntryList.isEmpty(), isImperial);
                    paceSpeedEntryList.add(new BarEntry(index, yValue));
                    timeEntries.add(new BarEntry(index, (float)entry.getOffset()));
                    index++;
                    // The entry that closed the split is not carried over. The next split's pace
                    // therefore starts from its own first entry, and a one-entry split uses that
                    // entry's raw distance and offset.
                    splitEntries.clear();
                }
                lastDistanceEntry = entry;
            }

            //copy last distance, only if we have a remainder
            if(splitEntries.size() > 0) {
                float yValue = getDistanceBarValue(splitEntries, paceSpeedEntryList.isEmpty(), isImperial);
                paceSpeedEntryList.add(new BarEntry(index, yValue));
                if (lastDistanceEntry != null) {
                    timeEntries.add(new BarEntry(index, (float)lastDistanceEntry.getOffset()));
                }
                distanceEntries.add(new BarEntry(index, (float) copyDistance));
                //calculate all data we need. This is needed in case the last split is not an even split and we need to parse
                //the remaining entries in the workout
                lastBreak = 0;
                if (needsHeartRateData) {
                    // lastBreak is reset to 0 above. The window then ends at the last
                    // sample of that series, and the series must not be empty. The strict < check
                    // drops that last sample.
                    if (lastBreak == 0) {
                        lastBreak = timeSeries.getHeartRateTimeSeries().get(timeSeries.getHeartRateTimeSeries().getSize()-1).getOffset();
                    }
                    int averageHeartRate = calculateSplitHeartRate(lastPoint, lastBreak);
                    heartRateEntryList.add(new BarEntry(index, averageHeartRate));
                }
                if (needsCadenceData) {
                    if (lastBreak == 0) {
                        lastBreak = timeSeries.getStrideCadenceTimeSeries().get(timeSeries.getStrideCadenceTimeSeries().getSize()-1).getOffset();
                    }
                    int averageCadence = calculateSplitCadence(lastPoint, lastBreak);
                    cadenceEntryList.add(new BarEntry(index, averageCadence));
                }

                if (needsStrideLengthData) {
                    if (lastBreak == 0) {
                        lastBreak = timeSeries.getStrideLengthTimeSeries().get(timeSeries.getStrideLengthTimeSeries().getSize()-1).getOffset();
                    }
                    double averageStrideLength = calculateSplitStrideLength(lastPoint, lastBreak, strideLengthData.isImperial());
                    int averageBar = (int) averageStrideLength;
                    strideEntryList.add(new BarEntry(index, averageBar));
                }
            }

            // The header average comes from the workout aggregates, not from the bars, so it may
            // differ from the mean of the split bars.
            double total = getAveragePaceOrSpeed(isImperial);

            paceData.setAverage((float)total);
            paceData.setPoints(paceSpeedEntryList);
            splitsGraphDataList.add(paceData);
            if(needsStrideLengthData) {
                strideLengthData.setPoints(strideEntryList);
                splitsGraphDataList.add(strideLengthData);
            }
            if (needsCadenceData) {
                cadenceData.setPoints(cadenceEntryList);
                splitsGraphDataList.add(cadenceData);
            }
            if (needsHeartRateData) {
                heartRateData.setPoints(heartRateEntryList);
                splitsGraphDataList.add(heartRateData);
            }
            timeHeaderData.setPoints(timeEntries);
            distanceHeaderData.setPoints(distanceEntries);
            // Distance and time headers always sit at index 0 and 1, ahead of the graphs. The
            // graphs follow in the order pace, stride length, cadence, heart rate.
            splitsGraphDataList.add(0, distanceHeaderData);
            splitsGraphDataList.add(1, timeHeaderData);
            return splitsGraphDataList;
        }

        @Override
        protected void onPostExecute(List<SplitsGraphData> graphDataList) {
            //remove all charts from last time but re-add later.
            charts.clear();
            // This posts the task's own list, which is the same object onExecute returned, and
            // reads the interval again. A change made meanwhile also calls compileSplits, which
            // cancels this task.
            eventBus.post(new SplitsGraphDataReadyEvent(splitsGraphDataList, getSplitInterval()));
            splitsParserTask = null;
        }
    }

    /**
     * Get the data point for a bar in the graph using the distance. Based on the
     * user's speed or pace preference.
     * @param distanceEntries entries within a mile/km
     * @param isFirst first entry in the series?
     * @param isImperial uses miles?
     * @return speed or pace value of the bar
     */
    private float getDistanceBarValue(List<WorkoutDistanceEntry> distanceEntries, boolean isFirst, boolean isImperial) {
        double distance;
        double timeSeconds;
        WorkoutDistanceEntry first;
        WorkoutDistanceEntry last;
        if (distanceEntries.size() == 1) {
            //grab first and only entry
            first = last = distanceEntries.get(0);
            distance = first.getDistance();
            timeSeconds = first.getOffset();
        } else {
            //grab first and last entries
            first = distanceEntries.get(0);
            last = distanceEntries.get(distanceEntries.size()-1);
            if (isFirst) {
                //if this is the first entry, use everything until last
                //because it started at zero before the distance entry
                distance = last.getDistance();
                timeSeconds = last.getOffset();
            } else {
                //otherwise subtract previous from this entry's props for accurate value
                distance = last.getDistance() - first.getDistance();
                timeSeconds = last.getOffset() - first.getOffset();
            }
        }

        //time seconds to minutes and hours
        double timeMins = timeSeconds/60;
        double timeHours = timeMins/60;

        if (isImperial) {
            distance = Utils.metersToMiles(distance);
        } else {
            distance = Utils.metersToKilometers((float) distance);
        }

        if (isSpeed) {
            return (float) (distance / timeHours);
        } else {
            return (float) (timeMins / distance);
        }
    }

    /**
     * Pick out only the heart rates from the timeseries that are within the timeframe.
     * @param lastDistanceTimeFrameInSeconds Last break in seconds
     * @param thisDistanceTimeFrameInSeconds Current break in seconds
     * @return Average HR of our list from the breaks.
     */
    private int calculateSplitHeartRate(double lastDistanceTimeFrameInSeconds, double thisDistanceTimeFrameInSeconds)
    {
        int sum = 0;
        int count = 0;

        for (WorkoutHeartRateEntry entry : timeSeries.getHeartRateTimeSeries())
        {
            //beyond last break and before this break
            if (entry.getOffset() > lastDistanceTimeFrameInSeconds && entry.getOffset() < thisDistanceTimeFrameInSeconds) {
                sum+=entry.getBpm();
                count++;
            }
        }
        // Integer division truncates the average, and a window with no samples gives 0.
        return count == 0 ? 0 : sum/count;
    }

    /**
     * Pick out only the cadences from the timeseries that are within the timeframe.
     * @param lastDistanceTimeFrameInSeconds Last break in seconds
     * @param thisDistanceTimeFrameInSeconds Current break in seconds
     * @return Average Cadence of our list from the breaks.
     */
    private int calculateSplitCadence(double lastDistanceTimeFrameInSeconds, double thisDistanceTimeFrameInSeconds)
    {
        int sum = 0;
        int count = 0;

        for (WorkoutStrideCadenceEntry entry : timeSeries.getStrideCadenceTimeSeries())
        {
            if (entry.getOffset() > lastDistanceTimeFrameInSeconds && entry.getOffset() < thisDistanceTimeFrameInSeconds) {
                sum+=entry.getInstantaneousCadence();
                count++;
            }
        }

        int avg = count == 0 ? 0 : sum/count;
        // Every non-bike type, not only run, has its per-foot cadence doubled. Example: an average
        // of 85 becomes 170.
        if (!activityTypeManagerHelper.isBike(activityType)) {
            //if we're not a bike, double the cadence since it is per foot.
            avg = avg*2;
        }

        return avg;
    }

    /**
     * Pick out only the strideLengths from the timeseries that are within the timeframe.
     * @param lastDistanceTimeFrameInSeconds Last break in seconds
     * @param thisDistanceTimeFrameInSeconds Current break in seconds
     * @param isImperial true to return inches, otherwise centimeters
     * @return Average stride length of our list from the breaks.
     */
    private double calculateSplitStrideLength(double lastDistanceTimeFrameInSeconds, double thisDistanceTimeFrameInSeconds, boolean isImperial)
    {
        double sum = 0;
        int count = 0;
        double value;

        for (WorkoutStrideLengthEntry entry : timeSeries.getStrideLengthTimeSeries())
        {
            if (entry.getOffset() > lastDistanceTimeFrameInSeconds && entry.getOffset() < thisDistanceTimeFrameInSeconds) {
                //convert meters to inches or centimeters
                if (isImperial) {
                    value = Convert.meterToInch(entry.getInstantaneousStrideLength());
                } else {
                    // Meters are multiplied by 100 to give centimeters. Example: 1.2 m becomes 120
                    // cm.
                    value = entry.getInstantaneousStrideLength() * 100;
                }
                sum+=value;
                count++;
            }
        }
        return count == 0 ? 0 : sum/count;
    }

    /**
     * Get whatever pace or speed is the user's preference for total average.
     * @param isImperial is isImperial units.
     * @return total average for speed or pace.
     */
    private double getAveragePaceOrSpeed(boolean isImperial) {
        // speedAvg is turned into seconds per meter first, and both branches convert from that
        // form.
        double totalSpeedMetricSeconds = Utils.metersPerSecondToSecondsPerMeter(workoutAggregates.getSpeedAvg());
        double total;
        if (isSpeed) {
            //get the converted speed
            total = getSpeed(totalSpeedMetricSeconds, isImperial);
        }
        else {
            total = getPace(totalSpeedMetricSeconds, isImperial);
        }
        return total;
    }

    private double getSpeed(double speedMetricSeconds, boolean isImperial) {
        double speed;
        if (isImperial) {
            speed = Utils.secondsPerMeterToMilesPerHour(speedMetricSeconds);
        } else {
            speed = Utils.secondsPerMeterToKilometersPerHour(speedMetricSeconds);
        }
        // A zero average speed turns into an infinite or NaN value, which is shown as 0.
        if (Double.isInfinite(speed) || Double.isNaN(speed)) {
            speed = 0;
        }
        return speed;
    }

    private double getPace(double paceMetricSeconds, boolean isImperial) {
        double pace;
        if (isImperial) {
            pace = Utils.secondsPerMeterToMinutesPerMile(paceMetricSeconds);
        } else {
            pace = Utils.secondsPerMeterToMinutesPerKilometer(paceMetricSeconds);
        }
        //stop the graph scaling if someone is just not moving
        if (pace > 60) {
            pace = 0;
        }
        return pace;
    }

    /**
     * Handles when the settings dialog is changed and the user clicks save.  Set the new graphs.
     *
     * @param splitsSettingEvent The onClick event of the dialog save button.
     */
    @Subscribe
    public void onSplitsSettingsChangeEvent(SplitsSettingEvent splitsSettingEvent) {
        SharedPreferences.Editor prefsEditor = getPrefs().edit();
        prefsEditor.putInt(INTERVAL_KEY, splitsSettingEvent.getSplitInterval().toInt());
        // apply() writes in the background, but the in-memory prefs change at once, so the
        // getSplitInterval call inside compileSplits already sees the new interval.
        prefsEditor.apply();
        //now check if we need other data parses
        compileSplits();
    }

    /**
     * the settings button click to display the splits picker dialog.
     */
    @Subscribe
    public void onSettingsButtonClickEvent(SettingsButtonOnClickEvent settingsButtonOnClickEvent) {
        // Only premium users get the picker. Everyone else sees the upgrade dialog, and the upsell
        // tap is tracked first.
        if (premiumManager.isPremiumFeatureEnabled()) {
            SplitsPickerDialog dialog = splitsPickerDialogProvider.get();
            dialog.setData(getSplitInterval().toInt(), new MySplitsPickerDialogChangeListener());
            // The context must be a HostActivity, or this cast throws.
            dialog.show(((HostActivity)context).getSupportFragmentManager(), "SplitsPickerDialog");
        } else {
            String entryPoint = "workout_details_split_settings";

            analyticsManager.trackMvpUpsellEvent("upsell_tapped", entryPoint);

            PremiumUpgradeDialog premiumDialog = premiumUpgradeDialogProvider.get();
            premiumDialog.setArguments(PremiumUpgradeDialog.DialogType.SPLITS, entryPoint);
            premiumDialog.show(((HostActivity)context).getSupportFragmentManager(), "SplitsPremiumUpgrade");
        }
    }

    private class MySplitsPickerDialogChangeListener implements SplitsPickerDialog.SplitsPickerDialogListener {
        @Override
        public void onPickerSelectedValue(int value) {
            SplitInterval splitInterval = SplitInterval.parse(value);
            // The choice goes back through the bus instead of being stored here, so
            // onSplitsSettingsChangeEvent is the one place that saves and re-parses.
            eventBus.post(new SplitsSettingEvent(splitInterval));
        }
    }

    private class MySettingListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            eventBus.post(new SettingsButtonOnClickEvent());
        }
    }

    public void setOnChartGestureListener(BarChart chart, boolean addSettings) {
        if (addSettings) {
            // Only charts given a listener can drive scrolling, but every chart is added to the
            // list so it follows the others.
            chart.setOnChartGestureListener(new CustomGestureListener(chart));
        }
        //add all charts into a list. This list will be used to nav across all graphs.
        getCharts().add(chart);
    }

    public boolean isFirstTimeHeaderLoad() {
        return firstTimeHeaderLoad;
    }

    public void setFirstTimeHeaderLoad(boolean firstTimeHeaderLoad) {
        this.firstTimeHeaderLoad = firstTimeHeaderLoad;
    }

    public void onPause() {
        // Marks the headers to load again as if for the first time once the screen comes back.
        setFirstTimeHeaderLoad(true);
    }

    public class CustomGestureListener implements OnChartGestureListener {

        private BarChart barChart;

        CustomGestureListener(BarChart chart) {
            this.barChart = chart;
        }

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            //only work on x loc.
            if (Math.abs(dX) > Math.abs(dY)) {
                if (barChart.getRendererXAxis() instanceof SplitsGraphXAxisRenderer) {
                    ((SplitsGraphXAxisRenderer) barChart.getRendererXAxis()).setCanScroll(true);
                }
                if (isHeaderSticky) {
                    // The sticky arrow is checked for null here, but the normal arrow is not.
                    if (stickyRightArrow != null) {
                        stickyRightArrow.setVisibility(View.GONE);
                        getRightArrow().setVisibility(View.GONE);
                    }
                } else {
                    if (getRightArrow() != null) {
                        getRightArrow().setVisibility(View.GONE);
                    }
                }
                float lowest = barChart.getLowestVisibleX();

                for (BarChart chart : getCharts()) {
                    if (chart == barChart) {
                        continue;
                    }
                    // Every other chart is moved to this chart's left edge, which keeps the bars
                    // lined up. The dragging chart is skipped so it does not move itself.
                    chart.moveViewToX(lowest);
                }
            } else {
                if (barChart.getRendererXAxis() instanceof SplitsGraphXAxisRenderer) {
                    ((SplitsGraphXAxisRenderer) barChart.getRendererXAxis()).setCanScroll(false);
                }
            }
        }
    }

}
