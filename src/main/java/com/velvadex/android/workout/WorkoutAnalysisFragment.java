/*
 * Shows a workout's header and a list of line graphs built from its time series and heart-rate
 * zones, and can expand one chart into a rotated full-screen view. On start the fragment
 * subscribes to the EventBus and asks WorkoutDetailModelManager to fill the shared model, using
 * the WorkoutRef or reference key taken from the arguments. On stop it unsubscribes and cancels
 * that loading along with any zone fetch. The event handlers call loadData, which renders only
 * once every needed part is present, so the events may arrive in any order. A user-loaded event
 * starts a background task that picks the zones.
 */
package com.velvadex.android.workout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.line.LineGraphDisplay;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.heartrate.HeartRateZonesListRef;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class WorkoutAnalysisFragment extends BaseFragment {

    /**
     * Each createArgs overload stores only one of these, so one is usually null. onStartSafe
     * prefers workoutRef and otherwise loads by referenceKey.
     */
    private WorkoutRef workoutRef;
    private String referenceKey;
    private static final String KEY_WORKOUT_REF = "workout_ref";
    private static final  String REFERENCE_KEY = "reference_key";


    @Inject
    EventBus eventBus;

    @Inject
    LineGraphHelper graphHelper;

    @Inject
    Provider<WorkoutAnalysisAdapter> adapterProvider;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    WorkoutDetailModelManager workoutDetailModelManager;

    @Inject
    DateTimeFormat dateTimeFormat;

    @Inject
    WorkoutNameFormat workoutNameFormat;

    @Inject
    UserManager userManager;

    @Inject
    HeartRateZonesManager heartRateZonesManager;


    /**
     * Starts true so graphs wait for the route event. Any RouteLoadedEvent clears it, even a
     * failed one, so a failed route load does not hold rendering back.
     */
    private boolean waitForRoute = true;
    private boolean heartRateZonesLoaded = false;

    /**
     * Null until zones are chosen; loadData treats null as not ready.
     */
    private List<HeartRateZone> heartRateZones;

    /**
     * Final and shared with WorkoutDetailModelManager, which fills it during loading. The handlers
     * read this object rather than the model carried by each event.
     */
    private final WorkoutDetailModel model = new WorkoutDetailModel();

    private WorkoutAnalysisAdapter workoutAnalysisAdapter;

    private TextView workoutName;
    private TextView workoutDateTime;
    private TextView activityTypeLabel;
    private TextView activityTypeName;
    private ImageView activityTypeIcon;
    private ProgressBar progressBar;
    private boolean isChartVisible;
    private FrameLayout chartContainer;

    @Override
    public String getAnalyticsKey() {
        return "Workout_Analysis";
    }

    public static Bundle createArgs(String referenceKey){
        Bundle bundle = new Bundle();
        bundle.putString(REFERENCE_KEY, referenceKey);
        return bundle;
    }

    public static Bundle createArgs(WorkoutRef workoutRef){
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_WORKOUT_REF,workoutRef);
        return bundle;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater,
                                 ViewGroup container,
                                 final Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.workout_analysis_title);
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_workout_analysis, container, false);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.analysis_graphs);
        workoutName = (TextView) view.findViewById(R.id.workoutName);
        workoutDateTime = (TextView) view.findViewById(R.id.workoutDateTime);
        activityTypeLabel = (TextView) view.findViewById(R.id.activityTypeLabel);
        activityTypeName = (TextView) view.findViewById(R.id.activityType);
        activityTypeIcon = (ImageView) view.findViewById(R.id.activityTypeIcon);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_spinner_wa);
        chartContainer = (FrameLayout) view.findViewById(R.id.chart_container_full);

        // The spinner stays visible until loadData has every part. A failed workout or
        // activity-type event leaves it showing.
        progressBar.setVisibility(View.VISIBLE);

        Bundle args = getArguments();
        workoutRef = args.getParcelable(KEY_WORKOUT_REF);
        referenceKey = args.getString(REFERENCE_KEY);


        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);



        // The adapter is taken from the injected Provider when the view is built, and kept so
        // displayGraphs can fill it later.
        workoutAnalysisAdapter = adapterProvider.get();
        rv.setAdapter(workoutAnalysisAdapter);
        rv.hasFixedSize();

        return view;
    }

    @Override
    public void onStartSafe() {
        // Registering before starting the load lets this fragment receive events posted during or
        // after the load call.
        eventBus.register(this);
        if(workoutRef!=null){
            workoutDetailModelManager.load(workoutRef, model);
        } else {
            workoutDetailModelManager.load(referenceKey,model);
        }

    }

    @Override
    public void onStopSafe() {
        // Stops event delivery and cancels the model loads. The zone task is cancelled and dropped
        // so a later start can create a fresh one when the user event comes again.
        eventBus.unregister(this);
        workoutDetailModelManager.cancelAll();

        if(fetchHrZonesTask != null){
            fetchHrZonesTask.cancel();
            fetchHrZonesTask = null;
        }

    }

    @Override
    public void onDestroySafe() {
        // The helper's cache is cleared only on destroy, not on stop, so it survives a stop and
        // restart.
        graphHelper.clearCache();
    }

    private void updateHeader(){
        if(model.getWorkout() == null || model.getActivityType() == null){
            return;
        }

        // An empty or missing name is replaced by a past-tense name formatted from the workout.
        if(model.getWorkout().getName()== null || model.getWorkout().getName().isEmpty()){
            workoutName.setText(workoutNameFormat.getNamePastTense(model.getWorkout()));
        } else {
            workoutName.setText(model.getWorkout().getName());
        }
        workoutDateTime.setText(dateTimeFormat.formatWorkoutDate(model.getWorkout().getStartTime()));
        activityTypeLabel.setVisibility(View.VISIBLE);
        activityTypeName.setText(activityTypeManagerHelper.getNameLocale(model.getActivityType()));
        activityTypeIcon.setImageResource(activityTypeManagerHelper.getCustomImageResourceId(model.getActivityType()));


    }

    private void loadData(){

        // Every condition must hold before graphs are built. Each handler calls this, so whichever
        // event completes the set triggers rendering, and earlier calls only log which parts are
        // still missing.
        if (!waitForRoute
                && heartRateZones != null
                && model.getWorkout() != null
                && model.getWorkout().hasTimeSeries()
                && model.getWorkout().getTimeSeriesData() != null
                && model.getActivityType() != null
                ){
            updateHeader();
            progressBar.setVisibility(View.GONE);

            // init must run before getConfigs so the helper has the workout and activity type when
            // it builds the graph configurations from the time series.
            graphHelper.init(model.getWorkout(),model.getActivityType());
            List<LineGraphDisplay> list = graphHelper.getConfigs(model.getWorkout().getTimeSeriesData());

            // A null or empty list leaves the adapter untouched, so the header shows with no
            // graphs.
            if(list != null && list.size() > 0){
                displayGraphs(list);
            }
        } else {
            MmfLogger.debug("LoadData incomplete: workout loaded: " + (model.getWorkout() != null)
            + " has hr zones" + (heartRateZones != null) + " has time series: "  + (model.getWorkout() != null && model.getWorkout().hasTimeSeries()) + " activityType Loaded:" + (model.getActivityType() != null) +" route loaded: " + (!waitForRoute));
        }
    }

    private void loadRoute(){
        // The route is handed to the helper here, before loadData calls init and getConfigs.
        if(model.getRoute() != null) {
            graphHelper.setRoute(model.getRoute());
        }
    }

    private void displayGraphs(List<LineGraphDisplay> configurations){
        // The configurations, the zones and this fragment go to the adapter, and
        // notifyDataSetChanged makes the RecyclerView rebind every row.
        workoutAnalysisAdapter.init(configurations,heartRateZones,this);
        workoutAnalysisAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the given chart into the full-screen container, hides the toolbar and turns the
     * container 90 degrees so the chart lies sideways across the screen.
     */
    public void addLineChartView(LineChart chart){
        isChartVisible = true;
        chart.setTouchEnabled(true);
        chartContainer.setVisibility(View.VISIBLE);
        getHostActivity().setShowToolbar(false);

        // Rotates from 0 to 90 degrees over 500 ms and serves as the container's layout animation,
        // with zero delay between children.
        RotateAnimation anim = new RotateAnimation(0f, 90f, 50, 0.5f, 50, 0.5f);
        anim.setDuration(500);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width =  metrics.widthPixels;

        // A view can have only one parent, so the chart is detached from its current row first;
        // addView would otherwise throw.
        if (chart.getParent() != null) {
            ((ViewGroup) chart.getParent()).removeView(chart);
        }

        chartContainer.addView(chart);

        LayoutAnimationController controller = new LayoutAnimationController(anim, 0);
        chartContainer.setLayoutAnimation(controller);

        // After the 90-degree turn the container's width runs along the screen's height, so the
        // layout params swap the two. On a 1080x1920 screen, for example, it is laid out 1920 wide
        // and 1080 tall.
        chartContainer.setRotation(90);
        chartContainer.setLayoutParams(new RelativeLayout.LayoutParams(height, width));

        // The chart gets the same swapped size so it fills the rotated container.
        chart.setLayoutParams(new FrameLayout.LayoutParams(height,width));
    }

    @Subscribe
    public void onWorkoutLoadedEvent(WorkoutLoadedEvent e){
        MmfLogger.debug("WorkoutAnalysisFragment onWorkoutLoadedEvent");
        // A failed load is ignored. A successful one only retries loadData, which may still be
        // waiting for other parts.
        if(e.getError() == null){
            loadData();
        }
    }

    @Subscribe
    public void onWorkoutUserLoadedEvent(UserLoadedEvent e){
        MmfLogger.debug("WorkoutAnalysisFragment onWorkoutUserLoadedEvent");
        // When the workout has a user reference, zones are fetched in the background and a running
        // task is not started twice. Otherwise zones come straight from
        // calculateHeartRateZonesWithMaxHeartRate with the value 180.
        if(e.getError() == null && model.getWorkout().getUserRef() != null){
            if(fetchHrZonesTask == null){
                fetchHrZonesTask = new MyFetchHrZonesTask();
                fetchHrZonesTask.execute();
            }
        } else {
            heartRateZones = heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(180).getZones();
            loadData();
        }
    }

    @Subscribe
    public void onActivityTypeLoadedEvent(ActivityTypeLoadedEvent e){
        MmfLogger.debug("WorkoutAnalysisFragment onActivityTypeLoadedEvent");
        if(e.getError() == null){
            loadData();
        }
    }

    @Subscribe
    public void onRouteLoadedEvent(RouteLoadedEvent e){
        MmfLogger.debug("WorkoutAnalysisFragment onRouteLoadedEvent");
        // Cleared whether or not the route loaded, so the graphs can render without a route.
        waitForRoute = false;
        if(e.getError() == null && model.getRoute() != null){
            loadRoute();
        }
        loadData();
    }

    /** Fetch Hr Zones for Current User */
    private MyFetchHrZonesTask fetchHrZonesTask;
    /**
     * onExecute fetches or computes the zones and returns any UaException. onPostExecute stores
     * the zones or a fallback and calls loadData, and onFinally clears fetchHrZonesTask so a later
     * user event can start a new task.
     */
    private class MyFetchHrZonesTask extends ExecutorTask<Void,Void, UaException> {

        private HeartRateZones hrZones;


        @Override
        protected UaException onExecute(Void... params) {
            UaException error = null;
            try {
                // Stored zones are fetched only when the workout belongs to the current user; for
                // any other user's workout they are computed from 180.
                if(model.getWorkout().getUserRef().getId().equals(userManager.getCurrentUser().getId())){
                    String userId = userManager.getCurrentUserRef().getId();
                    HeartRateZonesListRef ref = HeartRateZonesListRef.getBuilder()
                            .setUserId(userId)
                            .build();
                    EntityList<HeartRateZones> entityList = heartRateZonesManager.fetchHeartRateZonesList(ref);
                    // Only the first entry is used. A null or empty list leaves hrZones null,
                    // which onPostExecute treats like an error.
                    if(entityList != null && !entityList.isEmpty()) {
                        hrZones = entityList.get(0);
                    }
                } else {

                    hrZones = heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(180);
                }

            } catch (UaException e) {
                error = e;
            }
            return error;
        }

        @Override
        protected void onPostExecute(UaException e) {
            heartRateZonesLoaded = true;
            // An error or missing zones falls back to zones calculated from 180, so both branches
            // set heartRateZones before loadData runs.
            if(e== null && hrZones != null) {
                heartRateZones = hrZones.getZones();
            } else {
                heartRateZones = heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(180).getZones();
                MmfLogger.error("WorkoutAnalysisAdapter Error Fetching HeartRate Zones", e);
            }
            loadData();
        }

        @Override
        protected void onFinally() {
            fetchHrZonesTask = null;
        }
    }
}
