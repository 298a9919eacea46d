/*
 * Turns a workout's time series into filtered chart data, decides which chart combinations to
 * offer, and builds the stat header and heart rate zone views for each chart. A caller runs init
 * with a workout, may call setRoute, and then uses getConfigs to list displays and buildData or
 * requestGraphData to fill a display's LineGraphData objects. Each series is spread into a
 * NaN-filled array indexed by whole-number offset up to maxOffset. filterPoints then clamps it,
 * fills gaps, smooths it with a forward-backward biquad and simplifies it with
 * Ramer-Douglas-Peucker. The results are cached per graph type until clearCache runs, and
 * getXAxisLabels and the elevation stat view read the state that buildData leaves behind.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.workout.WorkoutGraphHeartRateZonesView;
import com.velvadex.android.workout.WorkoutGraphStatView;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.workout.BaseTimeSeriesEntry;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutCyclingCadenceEntry;
import com.ua.zenvenix.workout.WorkoutHeartRateEntry;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutPowerEntry;
import com.ua.zenvenix.workout.WorkoutSpeedEntry;
import com.ua.zenvenix.workout.WorkoutStrideCadenceEntry;
import com.ua.zenvenix.workout.WorkoutStrideLengthEntry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Because of singleton scope, every caller shares the workout fields and caches below. Results
 * built for one workout stay cached across a later init until clearCache is called.
 */
@Singleton
public class LineGraphHelper {

    /**
     * Application Context used for string resources and as the Context for the stat and zone views
     * built here.
     */
    @ForApplication
    @Inject
    Context context;

    @Inject
    protected PremiumManager premiumManager;

    @Inject
    protected ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    CadenceFormat cadenceFormat;

    @Inject
    ElevationFormat elevationFormat;

    @Inject
    PaceSpeedFormat paceSpeedFormat;

    @Inject
    UserManager userManager;

    /**
     * Providers let buildData and generateLineGraphDataForMvp ask for a data object for each graph
     * they build instead of sharing one field.
     */
    @Inject
    protected Provider<LineGraphData.HeartRateData> heartRateDataProvider;

    @Inject
    protected Provider<LineGraphData.PowerData> powerDataProvider;

    @Inject
    protected Provider<LineGraphData.CadenceData> cadenceDataProvider;

    @Inject
    protected Provider<LineGraphData.ElevationData> elevationDataProvider;

    @Inject
    protected Provider<LineGraphData.SpeedData> speedDataProvider;

    @Inject
    protected Provider<LineGraphData.StrideLengthData> strideLengthDataProvider;

    @Inject
    DurationFormat durationFormat;

    @Inject
    StrideLengthFormat strideLengthFormat;

    @Inject
    HeartRateZonesManager heartRateZonesManager;

    /**
     * Holds the task started by the most recent requestGraphData call. The task's onPostExecute
     * sets it back to null.
     */
    private GraphAggregatorTask aggregatorTask;
    private WorkoutAggregates workoutAggregates;
    private TimeSeriesData timeSeriesData;
    private ActivityType activityType;
    /**
     * Per-type results of the construct methods. A cache is set only when its series had entries,
     * so null means the next buildData rebuilds that type. Heart rate line data (type 2) and zone
     * data (type 3) have separate caches even though both are HeartRateData.
     */
    private LineGraphData.CadenceData cachedCadencePoints = null;
    private LineGraphData.HeartRateData cachedHeartRatePoints = null;
    private LineGraphData.HeartRateData cachedHeartRateZonePoints = null;
    private LineGraphData.SpeedData cachedSpeedPoints = null;
    private LineGraphData.PowerData cachedPowerPoints = null;
    private LineGraphData.ElevationData cachedElevationPoints = null;
    private LineGraphData.StrideLengthData cachedStrideLengthPoints = null;
    /**
     * Largest final offset across the workout's series. buildData sets it, the construct methods
     * use maxOffset+1 as the sample array length, and getXAxisLabels uses it for the label count.
     */
    private int maxOffset;
    /**
     * Used only for the ascent stat in the elevation header, and may be null.
     */
    private Route route;

    @Inject
    public LineGraphHelper(){
        //no-op
    }

    /**
     * Must run before buildData, calculateMaxOffset or any stat view, since they all read these
     * fields. It does not reset the caches.
     */
    public void init(Workout workout, ActivityType activityType){
        this.timeSeriesData = workout.getTimeSeriesData();
        this.workoutAggregates = workout.getAggregates();
        this.activityType = activityType;
    }

    /**
     * Optional. When no route is set, the elevation header's gain stat is formatted from a null
     * value.
     */
    public void setRoute(Route route) {
        this.route = route;
    }

    /**
     * Runs buildData inside a GraphAggregatorTask and passes the list, or null when not every
     * requested type could be built, to the listener. A second call replaces the aggregatorTask
     * reference but does not stop a task that has already started.
     */
    public void requestGraphData( LineGraphDisplay configuration, GraphHelperParseListener listener){
        this.aggregatorTask = new GraphAggregatorTask(configuration, listener);
        aggregatorTask.execute();
    }

    /**
     * Types 3 and 7, and any unlisted type, return an empty string. Type 1 must be a SpeedData,
     * because its title depends on whether pace or speed is shown.
     */
    public String getGraphTitle(LineGraphData lineGraphData){
        String graphTitle = "";
        switch (lineGraphData.getType()){
            case 0:
                graphTitle = context.getString(R.string.elevationGraphTitle);
                break;
            case 1:
                LineGraphData.SpeedData speedData = (LineGraphData.SpeedData) lineGraphData;
                if(speedData.isUsePace()) {
                    graphTitle = context.getString(R.string.paceGraphTitle);
                } else {
                    graphTitle = context.getString(R.string.speedGraphTitle);
                }
                break;
            case 2:
                graphTitle = context.getString(R.string.heartRateGraphTitle);
                break;
            case 5:
                graphTitle = context.getString(R.string.powerGraphTitle);
                break;
            case 4:
                graphTitle = context.getString(R.string.cadenceGraphTitleBike);
                break;
        }

        return graphTitle;
    }

    /**
     * Call this when the workout changes, because init leaves cached data from the previous
     * workout in place.
     */
    public void clearCache(){
        cachedCadencePoints = null;
        cachedHeartRatePoints = null;
        cachedHeartRateZonePoints = null;
        cachedSpeedPoints = null;
        cachedPowerPoints = null;
        cachedElevationPoints = null;
        cachedStrideLengthPoints = null;
    }

    /**
     * For each requested type, reuses the cached result or builds a new object from its provider.
     * The list is all-or-nothing. For example, a request for [1, 0] whose elevation data has no
     * points yields one entry for two types, so the method returns null and the display is left
     * unchanged. An unlisted type also adds nothing and triggers the same null.
     */
    public List<LineGraphData> buildData(LineGraphDisplay configuration){
        // Recomputed on every call, because both the sample array sizes and the x-axis labels
        // depend on the current workout's series.
        maxOffset = calculateMaxOffset();
        List<LineGraphData> dataPoints = new ArrayList<>();
        List<Integer> requestedGraphTypes = configuration.getTypes();
        for (int graphType : requestedGraphTypes){
            switch (graphType){
                case 0:
                    // Elevation alone is dropped when it has no points, even from cache.
                    // The "> 5" sample test is applied to the raw series in getConfigs.
                    if(cachedElevationPoints != null) {
                        // An existing elevation cache can still hold an empty list when every
                        // sample was NaN, which is why the cache is checked for emptiness too.
                        if(!cachedElevationPoints.getPoints().isEmpty()){
                            dataPoints.add(cachedElevationPoints);
                        }
                    } else {
                        LineGraphData.ElevationData elevationData = elevationDataProvider.get();
                        constructElevationDataPoints(elevationData);
                        if(!elevationData.getPoints().isEmpty()){
                            dataPoints.add(elevationData);
                        }
                    }
                    break;
                case 1:
                    if(cachedSpeedPoints != null) {
                        dataPoints.add(cachedSpeedPoints);
                    } else {
                        // Unlike elevation, the other types are added even when the construct step
                        // skipped a null or empty series, so the object may carry no points from
                        // this build.
                        LineGraphData.SpeedData speedData = speedDataProvider.get();
                        constructSpeedDataPoints(speedData);
                        dataPoints.add(speedData);
                    }
                    break;
                case 2:
                    if(cachedHeartRatePoints != null) {
                        dataPoints.add(cachedHeartRatePoints);
                    } else {
                        LineGraphData.HeartRateData heartData = heartRateDataProvider.get();
                        // The type is set before construction because constructHeartRateDataPoints
                        // reads it to choose which cache to fill.
                        heartData.setType(2);
                        constructHeartRateDataPoints(heartData);
                        dataPoints.add(heartData);
                    }
                    break;
                case 3:
                    if(cachedHeartRateZonePoints != null) {
                        dataPoints.add(cachedHeartRateZonePoints);
                    } else {
                        LineGraphData.HeartRateData heartData = heartRateDataProvider.get();
                        // Same construction as type 2. Only the type differs, and the zone chart
                        // later buckets these points in getHeartRateZoneBarEntries.
                        heartData.setType(3);
                        constructHeartRateDataPoints(heartData);
                        dataPoints.add(heartData);
                    }
                    break;
                case 5:
                    if(cachedPowerPoints != null) {
                        dataPoints.add(cachedPowerPoints);
                    } else {
                        LineGraphData.PowerData powerData = powerDataProvider.get();
                        constructPowerDataPoints(powerData);
                        dataPoints.add(powerData);
                    }
                    break;
                case 4:
                    if(cachedCadencePoints!=null) {
                        dataPoints.add(cachedCadencePoints);
                    } else {
                        LineGraphData.CadenceData cadenceData = cadenceDataProvider.get();
                        constructCadenceDataPoints(cadenceData);
                        dataPoints.add(cadenceData);
                    }
                    break;
                case 7:
                    if (cachedStrideLengthPoints != null ){
                        dataPoints.add(cachedStrideLengthPoints);
                    } else {
                        // Type 7 is stride length, which getConfigs offers only for run or walk
                        // activities.
                        LineGraphData.StrideLengthData strideLengthData = strideLengthDataProvider.get();
                        constructStrideLengthDataPoints(strideLengthData);
                        dataPoints.add(strideLengthData);
                    }
                    break;
            }
        }

        //all or no datapoints will be returned, for simplicity at the fragment level
        if(requestedGraphTypes.size() == dataPoints.size()){
            // Only a complete list is stored on the display, so a display never holds a partial
            // set of graphs.
            configuration.setLineGraphDataList(dataPoints);
        } else {
            dataPoints = null;
        }

        return dataPoints;
    }

    /**
     * Each entry's offset is truncated to a whole slot, and a later entry in the same slot
     * overwrites an earlier one. For example, entries at 3.2 and 3.9 both land in slot 3, and the
     * 3.9 entry's bpm is kept. If the series is null or empty, the config gets no points and no
     * cache is set.
     */
    private void constructHeartRateDataPoints(LineGraphData.HeartRateData config) {
        // only construct graph if the heart rate time series contains enough data
        if ((timeSeriesData.getHeartRateTimeSeries() != null) && ( timeSeriesData.getHeartRateTimeSeries().getSize() > 0)) {
            // The array has maxOffset+1 slots so that slot maxOffset exists. NaN marks slots with
            // no reading, and filterPoints treats those as gaps.
            float[] samples = createNanArray(maxOffset + 1);

            int valuesCount =  timeSeriesData.getHeartRateTimeSeries().getSize();
            for (int iter = 0; iter < valuesCount; iter++) {
                WorkoutHeartRateEntry value = timeSeriesData.getHeartRateTimeSeries().get(iter);
                int offset = (int)value.getOffset();
                // Offsets can fall outside the array when an entry other than a series' last has a
                // larger offset than maxOffset, or when an offset is negative.
                if((offset < 0) || (offset >= samples.length)){
                    // ignore invalid time values
                    continue;
                }
                samples[offset] = value.getBpm();
            }

            // filterPoints returns an empty list when every slot stayed NaN, so the cache can end
            // up holding an empty point list.
            List<Entry> points = filterPoints(config, samples);
            config.setPoints(points);

            // The type chosen in buildData decides which heart rate cache this result fills.
            if (config.getType() == 3){
                cachedHeartRateZonePoints = config;
            } else {
                cachedHeartRatePoints = config;
            }
        }
    }

    /**
     * Same slot-and-filter pattern as heart rate, using instantaneous power narrowed to float.
     */
    private void constructPowerDataPoints(LineGraphData.PowerData config) {
        // only construct graph if the power time series contains enough data
        if ( (timeSeriesData.getPowerTimeSeries() != null) && ( timeSeriesData.getPowerTimeSeries().getSize() > 0)) {
            float[] samples = createNanArray(maxOffset + 1);

            int valuesCount =  timeSeriesData.getPowerTimeSeries().getSize();
            for (int iter = 0; iter < valuesCount; iter++) {
                WorkoutPowerEntry value =  timeSeriesData.getPowerTimeSeries().get(iter);
                int offset = (int)value.getOffset();
                if((offset < 0) || (offset >= samples.length)){
                    // ignore invalid time values
                    continue;
                }
                samples[offset] = (float)value.getInstantaneousPower();
            }

            List<Entry> points = filterPoints(config, samples);
            config.setPoints(points);
            cachedPowerPoints = config;
        }
    }

    private void constructSpeedDataPoints(LineGraphData.SpeedData config) {
        // The pace flag is set before the series check, so getGraphTitle and the stat view get a
        // pace or speed choice even when no speed points are built.
        boolean usePace = shouldUsePace();
        config.setUsePace(usePace);
        // only construct graph if the speed time series contains enough data
        if ((timeSeriesData.getSpeedTimeSeries() != null) && (timeSeriesData.getSpeedTimeSeries().getSize() > 0)) {
            float[] samples = createNanArray(maxOffset + 1);

            int valuesCount =  timeSeriesData.getSpeedTimeSeries().getSize();
            for (int iter = 0; iter < valuesCount; iter++) {
                WorkoutSpeedEntry value =  timeSeriesData.getSpeedTimeSeries().get(iter);
                int offset = (int)value.getOffset();
                if((offset < 0) || (offset >= samples.length)){
                    // ignore invalid time values
                    continue;
                }
                samples[offset] = (float)value.getInstantaneousSpeed();
            }

            List<Entry> points = filterPoints(config, samples);
            config.setPoints(points);
            cachedSpeedPoints = config;
        }
    }

    /**
     * Entries with no elevation are skipped, leaving NaN slots that interpolate later fills from
     * the neighbouring readings.
     */
    private void constructElevationDataPoints(LineGraphData.ElevationData config) {
        // only construct graph if the elevation data count > 0
        if ( (timeSeriesData.getPositionTimeSeries() != null) && (timeSeriesData.getPositionTimeSeries().getSize() > 0)) {
            float[] samples = createNanArray(maxOffset + 1);

            int valuesCount =  timeSeriesData.getPositionTimeSeries().getSize();
            for (int iter = 0; iter < valuesCount; iter++) {
                WorkoutPositionEntry value =  timeSeriesData.getPositionTimeSeries().get(iter);
                int offset = (int)value.getOffset();
                if(value.getElevation() != null &&
                        offset >= 0 && offset < samples.length){
                    samples[offset] = Float.valueOf(value.getElevation().floatValue());
                }
            }

            List<Entry> points = filterPoints(config, samples);
            config.setPoints(points);
            cachedElevationPoints = config;
        }
    }

    /**
     * Same pattern as power, using instantaneous stride length. This runs only when buildData is
     * asked for type 7.
     */
    private void constructStrideLengthDataPoints(LineGraphData.StrideLengthData config){
        if(timeSeriesData.getStrideLengthTimeSeries() != null &&
                timeSeriesData.getStrideLengthTimeSeries().getSize() > 0) {
            float[] samples = createNanArray(maxOffset + 1);

            int valuesCount =  timeSeriesData.getStrideLengthTimeSeries().getSize();
            for (int iter = 0; iter < valuesCount; iter++) {
                WorkoutStrideLengthEntry value =  timeSeriesData.getStrideLengthTimeSeries().get(iter);
                int offset = (int)value.getOffset();
                if(offset < 0 || offset >= samples.length){
                    // ignore invalid time values
                    continue;
                }
                samples[offset] = (float) value.getInstantaneousStrideLength();
            }

            List<Entry> points = filterPoints(config, samples);
            config.setPoints(points);
            cachedStrideLengthPoints = config;
        }
    }

    private void constructCadenceDataPoints(LineGraphData.CadenceData config) {
        // The flag depends only on the activity type. Which series supplies the points is decided
        // separately below.
        boolean useStride = !activityTypeManagerHelper.isBike(activityType);
        config.setUseStride(useStride);
        // Stride cadence is used whenever it has entries. Cycling cadence is read only when the
        // stride series is null or empty.
        if (timeSeriesData.getStrideCadenceTimeSeries() != null && timeSeriesData.getStrideCadenceTimeSeries().getSize() > 0) {
            float[] samples = createNanArray(maxOffset + 1);

            int valuesCount =  timeSeriesData.getStrideCadenceTimeSeries().getSize();
            for (int iter = 0; iter < valuesCount; iter++) {
                WorkoutStrideCadenceEntry value =  timeSeriesData.getStrideCadenceTimeSeries().get(iter);
                int offset = (int)value.getOffset();
                if(offset < 0 || offset >= samples.length){
                    // ignore invalid time values
                    continue;
                }
                samples[offset] = (float) value.getInstantaneousCadence();
            }

            List<Entry> points = filterPoints(config, samples);
            config.setPoints(points);
            cachedCadencePoints = config;
        } else if (timeSeriesData.getCyclingCadenceTimeSeries() != null && timeSeriesData.getCyclingCadenceTimeSeries().getSize() > 0) {
            float[] samples = createNanArray(maxOffset + 1);

            int valuesCount =  timeSeriesData.getCyclingCadenceTimeSeries().getSize();
            for (int iter = 0; iter < valuesCount; iter++) {
                WorkoutCyclingCadenceEntry value =  timeSeriesData.getCyclingCadenceTimeSeries().get(iter);
                int offset = (int)value.getOffset();
                if(offset < 0 || offset >= samples.length){
                    // ignore invalid time values
                    continue;
                }
                samples[offset] = value.getInstantaneousCadence();
            }

            List<Entry> points = filterPoints(config, samples);
            config.setPoints(points);
            cachedCadencePoints = config;
        }

    }

    /**
     * The length is at least 1 here, because every caller passes maxOffset+1 and maxOffset is
     * never negative.
     */
    private static float[] createNanArray(int length){
        float[] nans = new float[length];
        Arrays.fill(nans, Float.NaN);
        return nans;
    }

    /**
     * Lists the displays to offer. A series counts as available only with more than five entries.
     * For example, a premium user with speed, position and heart rate data gets [1], [1,0], [2,0],
     * [3], [0] in that order. It reads availability from the argument but uses the activity type
     * set by init.
     */
    public List<LineGraphDisplay> getConfigs(TimeSeriesData timeSeries){
        List<LineGraphDisplay> configurations = new ArrayList<>();

        boolean cadenceGraphsAvailable = false;
        boolean speedGraphsAvailable = false;
        boolean elevationGraphsAvailable = false;
        boolean powerGraphsAvailable = false;
        boolean heartrateGraphsAvailable = false;
        boolean strideLengthGraphsAvailable = false;

        // Stride cadence and stride length count only for run or walk activities, while cycling
        // cadence counts for any type.
        boolean runOrWalk = activityTypeManagerHelper.isRun(activityType) || activityTypeManagerHelper.isWalk(activityType);

        // A null argument is reported and an empty list is returned.
        if (timeSeries == null) {
            MmfLogger.reportError("TimeSeriesData null on getConfig. This should not happen.", new NullPointerException("LineGraphHelper timeSeriesData null"));
        } else {

            if (timeSeries.getCyclingCadenceTimeSeries() != null && timeSeries.getCyclingCadenceTimeSeries().getSize() > 5) {
                //we actually have some cycling cadence data
                cadenceGraphsAvailable = true;
            } else if (runOrWalk && timeSeries.getStrideCadenceTimeSeries() != null
                    && timeSeries.getStrideCadenceTimeSeries().getSize() > 5) {
                //it is a run/walk and we actually have some stride cadence data
                cadenceGraphsAvailable = true;
            }

            if (timeSeries.getPositionTimeSeries() != null && timeSeries.getPositionTimeSeries().getSize() > 5) {
                elevationGraphsAvailable = true;
            }

            if (timeSeries.getSpeedTimeSeries() != null && timeSeries.getSpeedTimeSeries().getSize() > 5) {
                speedGraphsAvailable = true;
            }

            if (timeSeries.getHeartRateTimeSeries() != null && timeSeries.getHeartRateTimeSeries().getSize() > 5) {
                heartrateGraphsAvailable = true;
            }

            if (timeSeries.getPowerTimeSeries() != null && timeSeries.getPowerTimeSeries().getSize() > 5) {
                powerGraphsAvailable = true;
            }

            if (runOrWalk && timeSeries.getStrideLengthTimeSeries() != null
                    && timeSeries.getStrideLengthTimeSeries().getSize() > 5) {
                strideLengthGraphsAvailable = true;
            }

            // speed graph
            if (speedGraphsAvailable) {
                // Speed is offered alone and again paired with elevation. Each pair lists the
                // primary type first and elevation (0) second.
                List<Integer> speedGraphTypes = new ArrayList<>();
                speedGraphTypes.add(1);
                configurations.add(new LineGraphDisplay(speedGraphTypes));
            }

            // speed/elevation graph
            if (speedGraphsAvailable && elevationGraphsAvailable) {
                List<Integer> speedGraphTypes = new ArrayList<>();
                speedGraphTypes.add(1);
                speedGraphTypes.add(0);
                configurations.add(new LineGraphDisplay(speedGraphTypes));
            }

            // heartRate/elevation graph
            if (heartrateGraphsAvailable && elevationGraphsAvailable) {
                List<Integer> heartRateGraphTypes = new ArrayList<>();
                heartRateGraphTypes.add(2);
                heartRateGraphTypes.add(0);
                configurations.add(new LineGraphDisplay(heartRateGraphTypes));
            }

            // power/elevation graph
            if (powerGraphsAvailable && elevationGraphsAvailable) {
                List<Integer> powerGraphTypes = new ArrayList<>();
                powerGraphTypes.add(5);
                powerGraphTypes.add(0);
                configurations.add(new LineGraphDisplay(powerGraphTypes));
            }

            // only show premium features if user is premium
            if (premiumManager.isPremiumFeatureEnabled()) {

                // heart rate zones graph
                if (heartrateGraphsAvailable) {
                    List<Integer> heartRateBarGraphType = new ArrayList<>();
                    heartRateBarGraphType.add(3);
                    configurations.add(new LineGraphDisplay(heartRateBarGraphType));
                }

                // cadence/elevation graph
                if (cadenceGraphsAvailable && elevationGraphsAvailable) {
                    List<Integer> cadenceGraphTypes = new ArrayList<>();
                    cadenceGraphTypes.add(4);
                    cadenceGraphTypes.add(0);
                    configurations.add(new LineGraphDisplay(cadenceGraphTypes));
                }

                // stride length/elevation graph
                if (strideLengthGraphsAvailable && elevationGraphsAvailable) {
                    List<Integer> strideLengthGraphTypes = new ArrayList<>();
                    strideLengthGraphTypes.add(7);
                    strideLengthGraphTypes.add(0);
                    configurations.add(new LineGraphDisplay(strideLengthGraphTypes));
                }
            } else {
                // heart rate zones graph, shown to non-premium users as a premium feature
                List<Integer> heartRateZoneGraph = new ArrayList<>();
                heartRateZoneGraph.add(3);
                configurations.add(new LineGraphDisplay(heartRateZoneGraph, true));

                // cadence/elevation graph, shown to non-premium users as a premium feature
                List<Integer> cadenceGraphTypesTime = new ArrayList<>();
                cadenceGraphTypesTime.add(4);
                cadenceGraphTypesTime.add(0);
                configurations.add(new LineGraphDisplay(cadenceGraphTypesTime, true));
            }

            // only heart rate info
            if (!elevationGraphsAvailable && heartrateGraphsAvailable) {
                List<Integer> heartRateGraphTypes = new ArrayList<>();
                heartRateGraphTypes.add(2);
                configurations.add(new LineGraphDisplay(heartRateGraphTypes));
            }

            // only elevation info
            if (elevationGraphsAvailable) {
                // The elevation-only display always comes last in the list when position data is
                // available.
                List<Integer> elevationGraphTypes = new ArrayList<>();
                elevationGraphTypes.add(0);
                configurations.add(new LineGraphDisplay(elevationGraphTypes));
            }
        }

        return configurations;
    }

    /**
     * Pace is the default. Speed is chosen only when the activity type helper asks for it.
     */
    private boolean shouldUsePace() {
        boolean usePace = true;
        //use speed instead of pace when the activity type calls for it
        if(activityTypeManagerHelper.shouldUseSpeed(activityType)) {
            usePace = false;
        }
        return usePace;
    }

    /**
     * Takes the largest last-entry offset over eleven series, all read from the workout set by
     * init. For example, with heart rate ending at 1800.6, power ending at 1795 and the others
     * empty, the result is 1800. Only each series' final entry is examined.
     */
    public int calculateMaxOffset() {
        int maxOffset = 0;
        // get the 'rightmost' offset from each time series, get the max value overall to display on x axis
        maxOffset = Math.max(maxOffset ,lastOffset(timeSeriesData.getCyclingCadenceTimeSeries()));
        maxOffset = Math.max(maxOffset ,lastOffset(timeSeriesData.getDistanceTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getHeartRateTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getPositionTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getPowerTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getSpeedTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getStepsTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getStrideCadenceTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getTimerStopTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getTorqueTimeSeries()));
        maxOffset = Math.max(maxOffset, lastOffset(timeSeriesData.getStrideLengthTimeSeries()));
        return maxOffset;
    }

    /**
     * A null series or one with fewer than two entries contributes 0, and so does a zero or
     * negative final offset. Otherwise the offset is truncated to an int.
     */
    private int lastOffset(TimeSeries ts) {
        if (ts != null && ts.getSize() > 1) {
            BaseTimeSeriesEntry last = ts.get(ts.getSize()-1);
            if (last.getOffset() > 0) {
                return (int) last.getOffset();
            }
        }

        return 0;
    }

    /**
     * Sums, per zone, the x span between each point and the one before it, crediting the span to
     * the current point's value. With zone starts whose indices 1 to 4 are 120, 140, 160 and 180,
     * the points (0,100), (10,130) and (30,170) add 0 to zone 1, 10 to zone 2 and 20 to zone 4.
     * The bars are those sums divided by 60. With fewer than five zones, the result is an empty
     * list.
     */
    public List<BarEntry> getHeartRateZoneBarEntries(LineGraphData heartRateData, List<HeartRateZone> heartRateZones){
        List<BarEntry> zoneDurations = new ArrayList<>();

        // heart rate zone graph bucket offsets
        double maxZone1Hr = 0;
        double maxZone2Hr = 0;
        double maxZone3Hr = 0;
        double maxZone4Hr = 0;

        double heartRateValue;
        float currentOffset;

        float offsetDifference;
        float previousOffset = 0;

        // sum the amount of time spent in each heart rate zone
        if (heartRateZones.size() >= 5) {

            // the upper bound of each bucket is the start of the next zone
            maxZone1Hr = heartRateZones.get(1).getStart();
            maxZone2Hr = heartRateZones.get(2).getStart();
            maxZone3Hr = heartRateZones.get(3).getStart();
            maxZone4Hr = heartRateZones.get(4).getStart();

            // Because the input is simplified RDP output, each span covers every dropped point
            // between two kept points. All of that span goes to the later point's zone.
            float zone1duration = 0.0f;
            float zone2duration = 0.0f;
            float zone3duration = 0.0f;
            float zone4duration = 0.0f;
            float zone5duration = 0.0f;

            for (Entry entry : heartRateData.getPoints()) {
                heartRateValue = entry.getY();
                currentOffset = entry.getX();

                // the time in seconds for the current time series segment
                offsetDifference =  currentOffset - previousOffset;

                // add this time segment to its respective zone
                if (heartRateValue > 0 && heartRateValue <= maxZone1Hr) {
                    zone1duration += offsetDifference;
                } else if  (heartRateValue > maxZone1Hr && heartRateValue <= maxZone2Hr) {
                    zone2duration += offsetDifference;
                } else if (heartRateValue > maxZone2Hr && heartRateValue <= maxZone3Hr) {
                    zone3duration += offsetDifference;
                } else if  (heartRateValue > maxZone3Hr && heartRateValue <= maxZone4Hr){
                    zone4duration += offsetDifference;
                } else  {
                    zone5duration += offsetDifference;
                }

                previousOffset = currentOffset;
            }

            // add the data points to the graph in units of minutes
            zoneDurations.add(new BarEntry(0, (zone1duration/60)));
            zoneDurations.add(new BarEntry(1, (zone2duration/60)));
            zoneDurations.add(new BarEntry(2, (zone3duration/60)));
            zoneDurations.add(new BarEntry(3, (zone4duration/60)));
            zoneDurations.add(new BarEntry(4, (zone5duration/60)));
        }

        return zoneDurations;
    }

    /**
     * Generates empty graph data models for the MVP graphs of the configuration provided.
     * @param lineGraphDisplay
     * @return the graph data model based on the configuration provided.
     */
    public List<LineGraphData> generateLineGraphDataForMvp(LineGraphDisplay lineGraphDisplay) {
        // Returns data objects with no points built, for placeholder charts. Types 1 and 7, and
        // any unlisted type, are logged and left out, so the list can be shorter than the type
        // list.
        List<Integer> graphTypes = lineGraphDisplay.getTypes();
        List<LineGraphData> lineDataList = new ArrayList<>();
        for (int graphType : graphTypes) {
            switch (graphType){
                case 2:
                    LineGraphData.HeartRateData hrData = heartRateDataProvider.get();
                    lineDataList.add(hrData);
                    break;
                case 5:
                    LineGraphData.PowerData pData = powerDataProvider.get();
                    lineDataList.add(pData);
                    break;
                case 4:
                    LineGraphData.CadenceData cData = cadenceDataProvider.get();
                    lineDataList.add(cData);
                    break;
                case 0:
                    LineGraphData.ElevationData eData = elevationDataProvider.get();
                    lineDataList.add(eData);
                    break;
                case 3:
                    LineGraphData.HeartRateData hrZoneData = heartRateDataProvider.get();
                    hrZoneData.setType(3);
                    lineDataList.add(hrZoneData);
                    break;
                default:
                    MmfLogger.error("Invalid MVP graph type");
                    break;
            }
        }
        return lineDataList;
    }

    /**
     * Builds the top statistics bar for an MVP graph, with placeholder values.
     * @param graphData
     * @return the stat view, or null if the graph type has none
     */
    public WorkoutGraphStatView getMvpStatView(LineGraphData graphData) {
        // Only heart rate (2) and power (5) have placeholder headers. Every other type returns
        // null.
        WorkoutGraphStatView mvpGraphStatView = null;
        switch (graphData.getType()) {
            case 2:
                mvpGraphStatView = generateHeartRateStatView(true);
                break;
            case 5:
                mvpGraphStatView = generatePowerStatView(true);
                break;
        }
        return mvpGraphStatView;
    }

    /**
     * Zone data (type 3) and unlisted types return null. Type 1 must be a SpeedData because of the
     * cast. Type 0 reads the elevation cache, so elevation must have been built first.
     */
    public WorkoutGraphStatView getWorkoutGraphStatView(LineGraphData graphData) {
        WorkoutGraphStatView statView = null;

        switch (graphData.getType()) {
            case 4:
                statView = generateCadenceStatView();
                break;
            case 2:
                statView = generateHeartRateStatView(false);
                break;
            case 0:
                statView = generateElevationStatView();
                break;
            case 1:
                statView = generateSpeedStatView((LineGraphData.SpeedData) graphData);
                break;
            case 5:
                statView = generatePowerStatView(false);
                break;
            case 7:
                statView = generateStrideLengthStatView();
                break;
        }

        return statView;
    }

    /**
     * Returns maxOffset+1 labels, one per sample slot, and only the first carries the unit suffix.
     * It relies on the maxOffset left by the last buildData, so before any build it returns a
     * single label.
     */
    public List<String> getXAxisLabels() {
        List<String> xAxisLabels = new ArrayList<>();
        xAxisLabels.add(0,String.format("%s %s",
                durationFormat.formatShortMinutes(0),
                context.getString(R.string.min)));

        // add in the intervals after time 0 on the x axis
        for (int i = 1; i < maxOffset+1; i++) {
            xAxisLabels.add(durationFormat.formatShortMinutes(i));
        }

        return xAxisLabels;
    }

    /**
     * Null aggregates show as 0, and averages are truncated by intValue before formatting.
     */
    private WorkoutGraphStatView generateCadenceStatView() {
        WorkoutGraphStatView graphStatView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.TWO);
        View stat1 = graphStatView.findViewById(R.id.stat1);
        View stat2 = graphStatView.findViewById(R.id.stat2);
        int cadenceAvg = 0, cadenceMax = 0;
        if (workoutAggregates.getCadenceAvg() != null) {
            cadenceAvg = workoutAggregates.getCadenceAvg().intValue();
        }
        if (workoutAggregates.getCadenceMax() != null) {
            cadenceMax = workoutAggregates.getCadenceMax().intValue();
        }
        String averageCadenceLabel;
        String maximumCadenceLabel;
        // Bike activities get the bike labels and every other activity gets the run labels, for
        // both the average and the maximum.
        if (activityTypeManagerHelper.isBike(activityType)) {
            averageCadenceLabel = context.getString(R.string.average_cadence_label_bike);
        } else {
            averageCadenceLabel = context.getString(R.string.average_cadence_label_run);
        }

        if (activityTypeManagerHelper.isBike(activityType)){
            maximumCadenceLabel = context.getString(R.string.maximum_cadence_label_bike);
        } else {
            maximumCadenceLabel = context.getString(R.string.maximum_cadence_label_run);
        }

        graphStatView.populateStat(stat1, averageCadenceLabel, cadenceFormat.format(cadenceAvg, activityType, false));
        graphStatView.populateStat(stat2, maximumCadenceLabel, cadenceFormat.format(cadenceMax, activityType, false));

        return graphStatView;
    }

    private WorkoutGraphStatView generateHeartRateStatView(boolean isMvpView) {
        WorkoutGraphStatView graphStatView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.TWO);
        View stat1 = graphStatView.findViewById(R.id.stat1);
        View stat2 = graphStatView.findViewById(R.id.stat2);
        // In the placeholder version both values are an en dash, and the workout aggregates are
        // not read.
        if (isMvpView) {
            graphStatView.populateStat(stat1, context.getString(R.string.average_bpm_label), context.getString(R.string.enDash));
            graphStatView.populateStat(stat2, context.getString(R.string.maximum_bpm_label), context.getString(R.string.enDash));
        } else {
            // The aggregates are truncated to int and then held as double, so String.valueOf
            // prints a decimal. For example, 142.7 becomes 142 and is shown as "142.0".
            double hrAvg = 0.0, hrMax = 0.0;
            if (workoutAggregates.getHeartRateAvg() != null) {
                hrAvg = workoutAggregates.getHeartRateAvg().intValue();
            }
            if (workoutAggregates.getHeartRateMax() != null) {
                hrMax = workoutAggregates.getHeartRateMax().intValue();
            }

            graphStatView.populateStat(stat1, context.getString(R.string.average_bpm_label), String.valueOf(hrAvg));
            graphStatView.populateStat(stat2, context.getString(R.string.maximum_bpm_label), String.valueOf(hrMax));
        }
        return graphStatView;
    }

    /**
     * Minimum and maximum come from the filtered and simplified points recorded by updateMinMax,
     * not from the raw samples. The cached elevation data must therefore exist when this runs.
     */
    private WorkoutGraphStatView generateElevationStatView() {
        WorkoutGraphStatView graphStatView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.THREE);
        View stat1 = graphStatView.findViewById(R.id.stat1);
        View stat2 = graphStatView.findViewById(R.id.stat2);
        View stat3 = graphStatView.findViewById(R.id.stat3);

        Double routeAscent = null;
        if (route != null) {
            routeAscent = route.getTotalAscent();
        }
        // The elevation values are autoboxed when they are passed to formatSafe, while routeAscent
        // is already a nullable Double.
        double maxElevation = cachedElevationPoints.getMaxPoint();
        double minElevation = cachedElevationPoints.getMinPoint();
        String elevationUnits = elevationFormat.getUnits();

        graphStatView.populateStat(stat1, context.getString(R.string.routeElevationGain) + " (" + elevationUnits + ")", elevationFormat.formatSafe(routeAscent, false));
        graphStatView.populateStat(stat2, context.getString(R.string.minimum_elevation_label,
                elevationUnits),
                elevationFormat.formatSafe(minElevation, false));
        graphStatView.populateStat(stat3, context.getString(R.string.maximum_elevation_label, elevationUnits), elevationFormat.formatSafe(maxElevation, false));

        return graphStatView;
    }

    /**
     * Zone i fills the i-th of the five zone text views, in list order, with its start and end in
     * beats-per-minute units.
     */
    public WorkoutGraphHeartRateZonesView generateHeartRateZonesView(List<HeartRateZone> heartRateZones){
        WorkoutGraphHeartRateZonesView zonesView = new WorkoutGraphHeartRateZonesView(context);

        List<TextView> textViews = new ArrayList<>();
        textViews.add((TextView) zonesView.findViewById(R.id.zone1));
        textViews.add((TextView) zonesView.findViewById(R.id.zone2));
        textViews.add((TextView) zonesView.findViewById(R.id.zone3));
        textViews.add((TextView) zonesView.findViewById(R.id.zone4));
        textViews.add((TextView) zonesView.findViewById(R.id.zone5));

        String units = context.getString(R.string.heartBeatPerMin);

        for (int i = 0; i < heartRateZones.size(); i++) {
            zonesView.populateZone(textViews.get(i), heartRateZones.get(i).getStart(),
                    heartRateZones.get(i).getEnd(), units);
        }
        return zonesView;
    }

    private WorkoutGraphStatView generatePowerStatView(boolean isMvpView) {
        WorkoutGraphStatView graphStatView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.TWO);
        View stat1 = graphStatView.findViewById(R.id.stat1);
        View stat2 = graphStatView.findViewById(R.id.stat2);
        String wattUnits = context.getString(R.string.watts);
        // In the placeholder version only the maximum label gets the watt unit appended, and both
        // values are an en dash.
        if (isMvpView) {
            graphStatView.populateStat(stat1, context.getString(R.string.average_watts_label), context.getString(R.string.enDash));
            graphStatView.populateStat(stat2, context.getString(R.string.maximum_watts_label) + " " + wattUnits, context.getString(R.string.enDash));
        } else {
            double averageWatts = 0.0, maximumWatts = 0.0;
            if (workoutAggregates.getPowerAvg() != null) {
                averageWatts = workoutAggregates.getPowerAvg().doubleValue();
            }
            if (workoutAggregates.getPowerMax() != null) {
                maximumWatts = workoutAggregates.getPowerMax().doubleValue();
            }

            graphStatView.populateStat(stat1, context.getString(R.string.average_watts_label), String.valueOf(averageWatts));
            graphStatView.populateStat(stat2, context.getString(R.string.maximum_watts_label), String.valueOf(maximumWatts));
        }
        return graphStatView;
    }

    /**
     * Each aggregate speed is inverted by deriveSpeed before it is formatted as pace or speed. An
     * average of 4.0 becomes 0.25, and a missing or zero aggregate becomes 0.0.
     */
    private WorkoutGraphStatView generateSpeedStatView(LineGraphData.SpeedData config) {
        WorkoutGraphStatView graphStatView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.TWO);
        View stat1 = graphStatView.findViewById(R.id.stat1);
        View stat2 = graphStatView.findViewById(R.id.stat2);

        //the aggregate speeds are inverted before they are formatted

        double derivedAvg = 0.0;
        double derivedMax = 0.0;

        Double avgSpeed = workoutAggregates.getSpeedAvg();
        if (avgSpeed != null) {
            derivedAvg = deriveSpeed(avgSpeed);
        }
        Double maxSpeed = workoutAggregates.getSpeedMax();

        if (maxSpeed != null) {
            derivedMax = deriveSpeed(maxSpeed);
        }

        if (config.isUsePace()) {
            paceSpeedFormat.getPaceUnits();
            graphStatView.populateStat(stat1, context.getString(R.string.average_pace_label), String.valueOf(paceSpeedFormat.getPace(derivedAvg, true)));
            graphStatView.populateStat(stat2, context.getString(R.string.maximum_pace_label), String.valueOf(paceSpeedFormat.getPace(derivedMax, true)));
        } else {
            paceSpeedFormat.getSpeedUnits();
            graphStatView.populateStat(stat1, context.getString(R.string.average_speed_label), String.valueOf(paceSpeedFormat.getSpeed(derivedAvg)));
            graphStatView.populateStat(stat2, context.getString(R.string.maximum_speed_label), String.valueOf(paceSpeedFormat.getSpeed(derivedMax)));
        }

        return graphStatView;
    }

    private WorkoutGraphStatView generateStrideLengthStatView() {
        WorkoutGraphStatView graphStatView = new WorkoutGraphStatView(context, WorkoutGraphStatView.GraphStatViewType.ONE);
        View stat1 = graphStatView.findViewById(R.id.stat1);

        double averageStrideLength = 0.0;
        if (workoutAggregates.getStrideLengthAvg() != null) {
            averageStrideLength = workoutAggregates.getStrideLengthAvg().doubleValue();
        }

        // The label is a format string filled with the stride length units in upper case.
        String averageStrideLengthLabel = context.getString(R.string.average_stride_length_label, strideLengthFormat.getUnits().toUpperCase());
        graphStatView.populateStat(stat1, averageStrideLengthLabel, strideLengthFormat.format(averageStrideLength, false));

        return graphStatView;
    }

    /**
     * Returns 1/value, with infinite or NaN results replaced by 0. For example, 4.0 gives 0.25,
     * 0.0 gives Infinity which becomes 0.0, and NaN stays NaN and becomes 0.0.
     */
    public Double deriveSpeed(double avgSpeed) {
        Double derivedAvg = 1/avgSpeed;
        if (derivedAvg.isInfinite() || derivedAvg.isNaN()) {
            derivedAvg = 0.0d;
        }

        return derivedAvg;
    }

    /**
     * Filter a series of data samples.
     *
     * The raw samples must be sparse data set distributed in contiguous locations
     * in an array with unused spaces occupied by NaN.
     *
     * This is achieved by the following process.
     *  0.  Trim start and end to the indices of the first and last polyline actual data point
     *  1.  Clamp the data to the min and max clamp values of the graph data
     *  2.  Interpolate the 1D data to get a contiguous set of data points
     *  3.  Apply a biquad filter to the data
     *  4.  Evaluate an epsilon for the Ramer-Douglas-Peucker line segment compression
     *  5.  Apply RDP to the results of the linear interpolation and biquad filtered samples
     *
     * @param lineGraphData
     *      Contains configuration parameters for the filter steps
     *
     * @param samples
     *      The raw sparse data array.
     *      This must be supplied in a contiguous finite size array with
     *      no data supplied signalled by NaN.
     * @return
     *      A compressed, filtered list of Entry objects
     */
    private List<Entry> filterPoints(LineGraphData lineGraphData, float[] samples){
        List<Entry> points = new ArrayList<>();
        if(samples.length > 0){
            // An all-NaN array gives -1 here and an empty result, so endIndex is only reached when
            // at least one sample exists.
            int rangeStart = startIndex(samples);
            if(rangeStart < 0){
                return points;
            }
            int rangeEnd = endIndex(samples);
            // Epsilon is derived from the full array length, not from the trimmed range.
            float epsilon = lineGraphData.getRdpEpsilon(samples.length);
            // Each stage rewrites the same array in place, so the caller's samples end up holding
            // filtered values. Interpolation must come before the filter, because one NaN inside
            // the range would spread through the filter state into every later output.
            float[] data = clamps(samples, lineGraphData.getMinClamp(),
                    lineGraphData.getMaxClamp(), rangeStart, rangeEnd);
            data = interpolate(data, rangeStart, rangeEnd);
            data = biquadFilter(data, rangeStart, rangeEnd);
            points = rdp(data, epsilon, rangeStart, rangeEnd);
            // rdp always keeps rangeStart and rangeEnd, so points is never empty here, which
            // updateMinMax requires.
            updateMinMax(lineGraphData, points);
            MmfLogger.info("LineGraphHelper filterPoints graph type: " + context.getString(lineGraphData.getGraphTitle()) + " initial size: "
                    + data.length + " filtered size: " + points.size() + " epsilon value: " + epsilon);
        } else {
            // Reached only for a zero-length array. The construct methods always pass at least one
            // slot.
            MmfLogger.error("LineGraphHelper: samples length < 0");
        }
        return points;
    }

    /**
     * Gives the first non-NaN slot, or -1 when every slot is NaN. filterPoints uses that -1 to
     * return an empty list.
     */
    private int startIndex(float[] samples){
        for(int i = 0; i<samples.length; i++){
            if(!Float.isNaN(samples[i])){
                return i;
            }
        }
        //no used data point was found
        return -1;
    }


    /**
     * Gives the last non-NaN slot. When none exists it throws, so callers must first confirm that
     * data exists, as filterPoints does with startIndex.
     */
    private int endIndex(float[] samples){
        //walk backwards from the end to find the first (last) used data point
        for(int i = samples.length-1; i >=0; i--){
            if(!Float.isNaN(samples[i])){
                return i;
            }
        }
        //no used data point was found
        throw new IllegalArgumentException("samples contains no data");
    }

    /**
     * Limits every real value inside the range to the range between the two clamps and leaves NaN
     * gaps for interpolate.
     */
    private float[] clamps(float[] samples, float clampLow, float clampHigh,
                                  int rangeStart, int rangeEnd){

        //walk the polyline and ensure the data does not go outside the data range.
        for (int x = rangeStart; x <= rangeEnd; x++) {
            if (!Float.isNaN(samples[x])) {  // clamp the edges of our data range
                if (samples[x] < clampLow) {
                    samples[x] = clampLow;
                } else if (samples[x] > clampHigh) {
                    samples[x] = clampHigh;
                }
            }
        }
        return samples;
    }

    /**
     * Fills each NaN run with a straight line between the real values that bound it. For example,
     * 5, NaN, NaN, 8 becomes 5, 6, 7, 8. Ranges shorter than three slots have no interior, so the
     * outer loop stops at rangeEnd-2.
     */
    private float[] interpolate(float[] samples, int rangeStart, int rangeEnd){

        // startIndex and endIndex already guarantee that both ends hold real values. This check
        // only protects direct callers.
        if(Float.isNaN(samples[rangeStart]) || Float.isNaN(samples[rangeEnd])){
            throw new IllegalArgumentException("rangeStart and rangeEnd cannot contain NaN");
        }

        //walk the polyline and repace any NaN missing data with interpolation between
        //bounding data blocks.

        for(int frontX, backX = rangeStart; backX <= rangeEnd-2; backX = frontX){
            // find the next real value from back to front
            // Note that rangeEnd is guaranteed to be defined so this is also gauranteed
            // to escape the for-loop.
            for(frontX = backX+1; frontX < rangeEnd; frontX++){
                if(!Float.isNaN(samples[frontX])){
                    break;
                }
            }

            //interpolate between back and front
            for(int x = backX+1; x < frontX; x++){
                float backY = samples[backX];
                float frontY = samples[frontX];
                float y =  backY + (frontY-backY) * (x-backX)/(frontX - backX);
                samples[x] = y;
            }
        }
        return samples;
    }

    /**
     * A second-order section in transposed form, with state s1 and s2 and fixed coefficients, run
     * over the range only. The slots outside the range stay NaN, and rdp never reads them.
     */
    private float[] biquadFilter(float[] samples, int rangeStart, int rangeEnd){
        float b0 =  0.00554272f;
        float b1 =  0.01108543f;
        float b2 =  0.00554272f;
        float a1 = -1.7786318f;
        float a2 =  0.80080265f;

        float s1 = 0.0F;
        float s2 = 0.0F;
        //prime the filter state with a backward pass without writing the output
        for(int x = rangeEnd; x >= rangeStart; x--){
            float in = samples[x];
            float y = in*b0+s1;
            s1 = in*b1+s2-a1*y;
            s2 = in*b2-a2*y;
        }
        //Filter forward and back to remove phase distortion
        for(int x = rangeStart; x <= rangeEnd; x++){
            // The forward pass overwrites each slot with its filtered value.
            float in = samples[x];
            float y = in*b0+s1;
            s1 = in*b1+s2-a1*y;
            s2 = in*b2-a2*y;
            samples[x] = y;
        }
        // The final backward pass keeps the state left by the forward pass and writes the result
        // that rdp simplifies.
        for(int x = rangeEnd; x >= rangeStart; x--){
            float in = samples[x];
            float y = in*b0+s1;
            s1 = in*b1+s2-a1*y;
            s2 = in*b2-a2*y;
            samples[x] = y;
        }
        return samples;
    }

    /**
     * An iterative version of the Ramer-Douglas-Peucker algorithm.
     *
     * This algorithm removes a lot of samples without distorting the sparse input data stream
     * too much.
     *
     * Code Optimisations: This code performs an in-place update, the list of candidate point
     * segments (stkStart, stkEnd) erase themselves as they are processed. The results
     * of the segment division are added to those stacks for continued processing. The
     * searching over polyline points is limited to the yet-to-be-defined RDP approximated set
     * of polyline points.
     *
     * @param samples
     *      The sparse input filtered data array.
     * @param epsilon
     *      The epsilon accuracy target for the simplification step
     * @param rangeStart
     *      The first valid index of the samples array.
     * @param rangeEnd
     *      The last valid index of the samples array.
     * @return
     *      A compressed filtered set of Entry objects
     */
    public List<Entry> rdp(float[] samples, float epsilon, int rangeStart, int rangeEnd){

        //construct the polyline answer  collector
        List<Entry> answer = new ArrayList<>();

        // With a non-positive epsilon every slot in the range is returned unsimplified.
        if(epsilon > 0){

            int startIndex = rangeStart;
            int lastIndex = rangeEnd;


            //initialize the Ramer-Douglas-Peucker stack
            Deque<Integer> stkStart = new ArrayDeque<>();
            Deque<Integer> stkEnd = new ArrayDeque<>();

            // The two deques are kept in step, so each pop pair is one segment whose interior is
            // still to be judged.
            stkStart.add(startIndex);
            stkEnd.add(lastIndex);
            int globalStartIndex = startIndex;

            //we use a bit mask to filter the set of polyline value to the polyline-able
            //points.
            SparseBooleanArray bitArray = new SparseBooleanArray(lastIndex-startIndex+1);

            // RDP main loop
            //while the stack is not empty
            while(stkStart.size() > 0){
                //pop the stack
                startIndex = stkStart.pop();
                // Both deques are popped together, so the pair forms the segment's start and end
                // indices.
                lastIndex = stkEnd.pop();

                float dmax = 0.0F; //update max distance
                int index = startIndex; // eventual index containing max error

                // Interior points already marked redundant by an earlier segment are not measured
                // again.
                for(int i = index + 1; i < lastIndex; i++) {
                    if(bitArray.get(i-globalStartIndex)){
                        //skip points which have already been defined as useless.
                        continue;
                    }
                    // This is the perpendicular distance from point i to the chord between the
                    // segment ends. For example, with ends (0,0) and (4,4) and point (2,3): a=4,
                    // b=4, c=0, expression=-4, norm about 5.657, d about 0.707.
                    float a = lastIndex - startIndex;
                    float b = samples[lastIndex] - samples[startIndex];
                    float c = -(startIndex * b - samples[startIndex] * a);
                    float norm = (float) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
                    float expression = i * b - samples[i] * a + c;
                    float d = Math.abs(expression) / norm;
                    if (d > dmax) { // find max distance
                        index = i;
                        dmax = d;
                    }
                }

                // The farthest point becomes a shared endpoint of two subsegments. Because marking
                // only touches segment interiors, that point is never marked later.
                if (dmax > epsilon) { // depth traverse recursively in RDP

                    stkStart.push(startIndex); // Push range : [startIndex, index] into stack
                    stkEnd.push(index);

                    // This half is pushed last, so it is processed first.
                    stkStart.push(index); // Push range : [index, lastIndex] into stack
                    stkEnd.push(lastIndex);
                    continue;
                }else{
                    // clear the points which are practically redundant in one-shot
                    for(int i = startIndex+1; i < lastIndex; i++)
                        bitArray.put(i-globalStartIndex, true);
                }
            }

            //create a polyline of the unmarked data points.
            for(int i = rangeStart; i <= rangeEnd; i++){
                // Every index never marked survives, which always includes rangeStart, rangeEnd
                // and each split point. A one-slot range therefore yields one entry.
                if(!bitArray.get(i-globalStartIndex)){
                    answer.add(new Entry(i, samples[i]));
                }
            }

        } else{
            //tag on all of the points if epsilon is not positive.
            for(int i = rangeStart; i <= rangeEnd; i++){
                // Each slot becomes an Entry whose x is its array index, which is its truncated
                // offset.
                answer.add(new Entry(i, samples[i]));
            }
        }
        return answer;
    }

    /*
     * The min/max for our graph is required by other components which are use
     * outside of our view and Adapter logic.
     */
    private void updateMinMax(LineGraphData lineGraphData, List<Entry> points){
        // Points with equal y keep the earliest entry. The list must not be empty, because
        // points.get(0) is read first.
        Entry min = points.get(0);
        Entry max = points.get(0);
        for(Entry point: points){
            if(point.getY() < min.getY()){
                min = point;
            } else if(point.getY() > max.getY()){
                max = point;
            }
        }
        lineGraphData.setMaxMin(max, min);
    }


    /**
     * The listener receives null when buildData could not build every requested type.
     */
    public interface GraphHelperParseListener {
        void onGraphParsingFinished(List<LineGraphData> configurations);
    }

    private class GraphAggregatorTask extends ExecutorTask<Void, Void, List<LineGraphData>> {
        private LineGraphDisplay configuration;
        private GraphHelperParseListener parseListener;

        public GraphAggregatorTask(LineGraphDisplay configuration, GraphHelperParseListener graphHelperParseListener){
            this.configuration = configuration;
            this.parseListener = graphHelperParseListener;
        }

        @Override
        protected List<LineGraphData> onExecute(Void... voids) {
            // Calls the outer helper's buildData, so this task shares and updates the same caches
            // and maxOffset as direct callers.
            return LineGraphHelper.this.buildData(this.configuration);
        }

        @Override
        protected void onPostExecute(List<LineGraphData> dataPoints) {
            parseListener.onGraphParsingFinished(dataPoints);
            // Clears the outer reference once the listener has been told the result.
            LineGraphHelper.this.aggregatorTask = null;
        }
    }
}
