/*
 * Logs a new manual workout or edits an existing one. Everything the screen edits lives in a
 * parcelable Model holding a WorkoutInfo plus per-field override flags, which lets it survive
 * recreation. Data enters from arguments (an existing WorkoutInfo, or training-plan session
 * values) or from a task that fills defaults for a new workout. It reaches the screen through
 * setupButtonsByActivityType followed by updatedWorkoutInfoViews. Text watchers and dialogs write
 * input straight into the model and cascade derived values: distance and duration feed pace, speed
 * and calories, while laps and pool length feed distance, unless an override flag says the user
 * typed that value. A save goes through PendingWorkoutManager and returns RESULT_OK with the
 * WorkoutInfo; a delete goes through WorkoutManager and returns RESULT_FIRST_USER.
 */
package com.velvadex.android.activity.workout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.activitytype.ActivityTypesFragment;
import com.velvadex.android.activity.components.CollapsibleLayout;
import com.velvadex.android.activity.components.EditTextWithLabel;
import com.velvadex.android.activity.components.TextWithLabel;
import com.velvadex.android.activity.dialog.DurationDialog;
import com.velvadex.android.activity.dialog.PaceDialog;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.activity.dialog.TimeDialog;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.WeightFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.CalorieCalculator;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.storage.model.WorkoutActivityTypeGroup;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * The visible state is rebuilt from model on every refresh, so model is the single source of
 * truth. View fields are recreated in onCreateViewSafe and only placed on screen by
 * setupButtonsByActivityType. onCreateSafe already calls tpSessionManager, so the injected fields
 * have to be populated by the time it runs.
 */
public class WorkoutEditFragment extends BaseFragment {

    @Inject
    WeightFormat weightFormat;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    UserManager userManager;

    @Inject
    DurationFormat durationFormat;

    @Inject
    PaceSpeedFormat paceSpeedFormat;

    @Inject
    WorkoutNameFormat workoutNameFormat;

    @Inject
    SHealthSyncManager sHealthSyncManager;

    @Inject
    RecordSettingsStorage recordSettingsStorage;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    PendingWorkoutManager pendingWorkoutManager;

    @Inject
    WorkoutConverter workoutConverter;

    @Inject
    TrainingPlanSessionManager tpSessionManager;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    MmfSystemTime mmfSystemTime;

    @Inject
    WorkoutManager workoutManager;


    /**
     * Argument keys copied into the Model in onCreateViewSafe on first creation only. After a
     * restore, the parceled Model wins and these arguments are not read again.
     */
    public static final String LEARN_BAD_GPS_KEY = "learnBadGps";
    public static final String IS_HOME = "isHome";
    public static final String ACTIVITY_TYPE_KEY = "activityType";
    public static final String WORKOUT_INFO_KEY = "workoutInfo";

    /**
     * Href of a training-plan session. When it is present, the activity-type and date pickers are
     * disabled and a successful save links the workout's local id to the session.
     */
    public static final String ARG_SESSION_HREF = "sessionHref";

    /**
     * Session values that updatedWorkoutInfoViews pushes into the workout. Type and date are
     * applied on every refresh; distance and duration are applied once each, guarded by
     * modelDistanceSet and modelDurationSet.
     */
    public static final String ARG_SESSION_ACTIVITY_TYPE = "ARG_SESSION_ACTIVITY_TYPE";
    public static final String ARG_SESSION_DURATION = "ARG_SESSION_DURATION";
    public static final String ARG_SESSION_DISTANCE = "ARG_SESSION_DISTANCE";
    public static final String ARG_SESSION_SELECTED_DATE = "ARG_SESSION_SELECTED_DATE";

    /**
     * Request codes that onActivityResultSafe uses to tell a returned activity type apart from a
     * returned route.
     */
    private static final int REQUEST_WORKOUT_ACTIVITY = 1;
    private static final int REQUEST_ROUTE = 2;
    /**
     * Bundle key under which onSaveInstanceStateSafe stores model and from which onCreateViewSafe
     * restores it.
     */
    private static final String MODEL_KEY = "workoutEditModel";

    /**
     * Arguments for a new workout with no preset data. When isHome is true, a successful save
     * opens the activity feed and skips the final finish call; otherwise it opens the workout
     * detail screen and finishes.
     */
    public static Bundle createArgs(boolean isHome) {
        Bundle args = new Bundle();
        args.putBoolean(IS_HOME, isHome);
        return args;
    }

    /**
     * No WorkoutInfo key is present, so onCreateViewSafe starts MyCreateNewWorkoutInfoTask to
     * build a default workout.
     */
    public static Bundle createArgs() {
        Bundle args = new Bundle();
        return args;
    }

    /**
     * Arguments for logging a planned session. Each nullable value that is null is simply not
     * applied later. IS_HOME is never put here, so getBoolean falls back to false.
     */
    public static Bundle createArgs(String href, ActivityType sessionActivityType, Double sessionDistance, Integer sessionDuration, Calendar selectedDate) {
        Bundle args = createArgs();
        args.putString(ARG_SESSION_HREF, href);

        args.putParcelable(ARG_SESSION_ACTIVITY_TYPE, sessionActivityType);
        args.putSerializable(ARG_SESSION_DISTANCE, sessionDistance);
        args.putSerializable(ARG_SESSION_DURATION, sessionDuration);
        args.putSerializable(ARG_SESSION_SELECTED_DATE, selectedDate);


        return args;
    }

    /**
     * Arguments for a workout that already has data. A WorkoutInfo with a null workout id is
     * treated as new, and one with an id as an edit. learnBadGps makes a successful save show the
     * GPS help dialog instead of navigating onward.
     */
    public static Bundle createArgs(WorkoutInfo workoutInfo, ActivityType activityType, boolean learnBadGps) {
        Bundle args = new Bundle();
        args.putSerializable(WORKOUT_INFO_KEY, workoutInfo);
        args.putParcelable(ACTIVITY_TYPE_KEY, activityType);
        args.putBoolean(LEARN_BAD_GPS_KEY, learnBadGps);
        return args;
    }

    /**
     * Edit state shared by every listener and callback below. It is null only before
     * onCreateViewSafe, which is why onSaveInstanceStateSafe checks it.
     */
    private Model model;
    private LinearLayout workoutInfo;
    private LinearLayout basicStatsView;
    private TextView basicInfoLabel;
    private LinearLayout moreStatsView;
    private EditTextWithLabel workoutName;
    private TextWithLabel workoutDate;
    private TextWithLabel workoutType;
    private TextWithLabel workoutRoute;
    private TextView workoutPrivacy;
    private LinearLayout privacyRow;
    private EditTextWithLabel workoutDistance;
    private TextWithLabel workoutDuration;
    private EditTextWithLabel workoutCalories;
    private EditTextWithLabel workoutHeartRate;
    private TextWithLabel workoutPace;
    private EditTextWithLabel workoutSpeed;
    private EditTextWithLabel workoutNotes;
    private EditTextWithLabel workoutRepetitions;
    private EditTextWithLabel workoutWeight;
    private EditTextWithLabel workoutPoolLength;
    private CollapsibleLayout moreStatsPanel;
    private MenuItem saveMenuItem;
    private MenuItem deleteMenuItem;
    private TextWithLabel workoutStartTime;
    private EditTextWithLabel workoutPower;
    private EditTextWithLabel workoutCadence;

    /**
     * Read once per view creation. It supplies the user id, the default privacy and the body data
     * for calorie estimates.
     */
    private User currentUser;
    /**
     * When true, the save and delete actions are ignored and their menu items are hidden. It is
     * set when a delete is confirmed and cleared only if that delete fails.
     */
    private boolean inProgress;
    /**
     * Kept so onStopSafe can cancel the task; the null check in onCreateViewSafe keeps at most one
     * running per fragment.
     */
    private MyCreateNewWorkoutInfoTask createNewWorkoutInfoTask;

    /**
     * Captured at view creation and used by the distance and weight parsers to decide which unit
     * the typed number is in.
     */
    private MeasurementSystem measurementSystem;

    /**
     * sessionRef is built synchronously from the arguments and gates the type and date pickers.
     * session arrives later from a cache-only fetch, and only session decides whether a save is
     * linked to the plan.
     */
    private TrainingPlanSessionRef sessionRef;
    private TrainingPlanSession session;

    private ActivityType sessionActivityType;
    private Integer sessionDuration;
    private Double sessionDistance;
    private Calendar sessionSelectedDate;

    /**
     * These live on the fragment rather than in Model. Their job is to stop the session distance
     * and duration from overwriting user edits on every later refresh.
     */
    private boolean modelDistanceSet = false;
    private boolean modelDurationSet = false;

    /**
     * Parcelable edit state. The five override flags record fields the user set by hand, so the
     * auto-complete helpers leave them alone. isCreateNew selects titles, menu items, success
     * messages and analytics.
     */
    private static class Model implements Parcelable {
        private static final long serialVersionUID = 1L;

        private WorkoutInfo workoutInfo;
        private ActivityType activityType;
        private Integer poolLength;
        private String workoutNameOriginal;
        /**
         * Distance flag: set by typing a distance, and it blocks the pool-length × laps estimate.
         * Calorie flag: set by touching the calorie field, and it blocks the calorie estimate.
         */
        private boolean isDistanceUserOverride = false;
        private boolean isCalorieUserOverride = false;
        /**
         * Pace and speed flags, set by typing a speed; each stops the other field's value from
         * being recomputed.
         */
        private boolean isPaceUserOverride = false;
        private boolean isSpeedUserOverride = false;
        /**
         * Name flag: set by any change reported to NameOnChangeListener. It decides whether a type
         * or date change may replace the name with a generated default.
         */
        private boolean isNameUserOverride = false;
        /**
         * Decided once on first creation: true when there is no WorkoutInfo or it has no workout
         * id.
         */
        private boolean isCreateNew;
        private boolean isLearnBadGps = false;
        private boolean isHome = false;

        /**
         * Required by the Parcelable contract so the Bundle can rebuild a Model from MODEL_KEY.
         */
        public static final Creator<Model> CREATOR = new Creator<Model>() {
            @Override
            public Model createFromParcel(Parcel source) {
                return new Model(source);
            }

            @Override
            public Model[] newArray(int size) {
                return new Model[size];
            }
        };

        public Model() {
        }

        /**
         * Reads must follow exactly the order and types used in writeToParcel. Each boolean
         * travels as one byte, and any non-zero byte reads back as true.
         */
        private Model(Parcel in) {
            this.isDistanceUserOverride = in.readByte() != 0;
            this.isCalorieUserOverride = in.readByte() != 0;
            this.isPaceUserOverride = in.readByte() != 0;
            this.isSpeedUserOverride = in.readByte() != 0;
            this.workoutInfo = (WorkoutInfo) in.readSerializable();
            this.activityType = in.readParcelable(ActivityType.class.getClassLoader());
            this.isCreateNew = in.readByte() != 0;
            // readValue pairs with writeValue, so a null pool length survives the round trip
            // instead of becoming 0.
            this.poolLength = (Integer) in.readValue(Integer.class.getClassLoader());
            this.workoutNameOriginal = in.readString();
            this.isLearnBadGps = in.readByte() != 0;
            this.isHome = in.readByte() != 0;

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is the contract with the private Model(Parcel) constructor. Adding a field
         * means adding it at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.isDistanceUserOverride ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isCalorieUserOverride ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isPaceUserOverride ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSpeedUserOverride ? (byte) 1 : (byte) 0);
            dest.writeSerializable(this.workoutInfo);
            dest.writeParcelable(this.activityType, flags);
            dest.writeByte(this.isCreateNew ? (byte) 1 : (byte) 0);
            dest.writeValue(this.poolLength);
            dest.writeString(this.workoutNameOriginal);
            dest.writeByte(this.isLearnBadGps ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isHome ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public String getAnalyticsKey() {
        return "workout_create_or_edit";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Arguments may be absent when the fragment is created without them; in that case every
        // session field stays null.
        if (getArguments() != null) {
            String sessionHref = getArguments().getString(ARG_SESSION_HREF);
            if (sessionHref != null && sessionHref.length() > 0) {
                // The ref id is parsed out of the href itself, so only the href needs to travel in
                // the arguments.
                sessionRef = new TrainingPlanSessionRef(String.valueOf(TrainingPlanUtil.parseHrefId(sessionHref)), sessionHref);
                // Cache only, ignoring max age: if the session is not cached, the callback
                // delivers null. A save then behaves as if no session were linked, even though
                // sessionRef still locks the pickers.
                tpSessionManager.fetchTrainingPlanSession(sessionRef, CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE, new MyFetchSessionCallback());
            }
            // Missing keys yield null, which updatedWorkoutInfoViews treats as "do not apply".
            sessionActivityType = getArguments().getParcelable(ARG_SESSION_ACTIVITY_TYPE);
            sessionDuration = (Integer) getArguments().getSerializable(ARG_SESSION_DURATION);
            sessionDistance = (Double) getArguments().getSerializable(ARG_SESSION_DISTANCE);
            sessionSelectedDate = (Calendar) getArguments().getSerializable(ARG_SESSION_SELECTED_DATE);
        }
    }

    /**
     * Builds the view, restores the model or creates it, and creates every field widget. The
     * widgets are attached later by setupButtonsByActivityType, which runs from the type fetch
     * callback or from the new-workout task once the data is known.
     */
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        View rootView = inflater.inflate(R.layout.workout_edit, container, false);

        workoutInfo = (LinearLayout) rootView.findViewById(R.id.workoutInfo);
        basicStatsView = (LinearLayout) rootView.findViewById(R.id.basicInfo);
        basicInfoLabel = (TextView) rootView.findViewById(R.id.basicLabel);
        moreStatsView = (LinearLayout) rootView.findViewById(R.id.moreStats);
        moreStatsPanel = (CollapsibleLayout) rootView.findViewById(R.id.moreStatsView);

        // The current user must be available here; the unit system read from it stays fixed for
        // the life of this view.
        currentUser = userManager.getCurrentUser();
        measurementSystem = currentUser.getDisplayMeasurementSystem();

        // On restore the parceled Model already holds the workout and flags, so arguments are
        // ignored and no default-filling task is started.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable(MODEL_KEY);
        } else {
            model = new Model();

            Bundle bundle = this.getArguments();
            if (bundle != null) {
                model.workoutInfo = (WorkoutInfo) bundle.getSerializable(WORKOUT_INFO_KEY);
                model.isLearnBadGps = bundle.getBoolean(LEARN_BAD_GPS_KEY, false);
                model.activityType = bundle.getParcelable(ACTIVITY_TYPE_KEY);
                model.isHome = bundle.getBoolean(IS_HOME, false);
            }

            if (model.workoutInfo != null) {
                model.workoutNameOriginal = model.workoutInfo.getName();
                // A WorkoutInfo passed without a server workout id, for example one that was just
                // recorded, is saved as a new workout.
                if (model.workoutInfo.getWorkoutId() == null) {
                    // New workout
                    model.isCreateNew = true;
                } else {
                    // Editing existing
                    model.isCreateNew = false;
                }
            } else {
                // With no WorkoutInfo supplied, the task creates one and fills defaults. Until it
                // posts back, model.workoutInfo may still be null, and the save item stays hidden.
                if (createNewWorkoutInfoTask == null) {
                    createNewWorkoutInfoTask = new MyCreateNewWorkoutInfoTask();
                    createNewWorkoutInfoTask.execute();
                }
                model.isCreateNew = true;
            }
        }

        if (model.isCreateNew) {
            getHostActivity().setContentTitle(R.string.logWorkout);
        } else {
            getHostActivity().setContentTitle(R.string.editWorkout);
        }

        setHasOptionsMenu(true);
        // Selecting all on focus lets the first keystroke replace the generated default name
        // instead of appending to it.
        workoutName = new EditTextWithLabel(context, R.string.name, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, new NameOnChangeListener());
        workoutName.getValue().setSelectAllOnFocus(true);
        workoutName.setValueText(model.workoutNameOriginal);

        workoutDate = new TextWithLabel(context, R.string.date, new DateOnClickListener());
        workoutType = new TextWithLabel(context, R.string.type, new ActivityTypeOnClickListener());
        workoutRoute = new TextWithLabel(context, R.string.selectRoute, new RouteOnClickListener());

        workoutPrivacy = (TextView) rootView.findViewById(R.id.workoutPrivacy);
        privacyRow = (LinearLayout) rootView.findViewById(R.id.privacyRow);
        privacyRow.setOnClickListener(new PrivacyOnClickListener());

        // Each widget receives its own watcher or click listener, and these write into
        // model.workoutInfo. A widget only appears once setupButtonsByActivityType adds its view
        // to a container.
        workoutDistance = new EditTextWithLabel(context, R.string.distance, InputType.TYPE_NUMBER_FLAG_DECIMAL, new DistanceOnChangeListener());
        workoutDuration = new TextWithLabel(context, R.string.duration, new DurationOnClickListener());
        workoutCalories = new EditTextWithLabel(context, R.string.calories, InputType.TYPE_CLASS_NUMBER, new CalorieTextWatcher());
        workoutCalories.setOnViewTouchListener(new CaloriesOnTouchListener());
        workoutHeartRate = new EditTextWithLabel(context, R.string.heartrate, InputType.TYPE_CLASS_NUMBER, new HeartRateOnChangeListener());
        workoutNotes = new EditTextWithLabel(context, R.string.notes, InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT, new NotesOnChangeListener());
        workoutPace = new TextWithLabel(context, R.string.pace, new PaceOnClickListener());
        workoutSpeed = new EditTextWithLabel(context, R.string.speed, InputType.TYPE_NUMBER_FLAG_DECIMAL, new SpeedOnChangeListener());
        workoutRepetitions = new EditTextWithLabel(context, R.string.repetitions, InputType.TYPE_CLASS_NUMBER, new RepetitionsOnChangeListener());
        workoutPower = new EditTextWithLabel(context, R.string.power, InputType.TYPE_CLASS_NUMBER, new PowerOnClickListener());
        workoutCadence = new EditTextWithLabel(context, R.string.bikeCadence, InputType.TYPE_CLASS_NUMBER, new CadenceOnChangeListener());
        workoutWeight = new EditTextWithLabel(context, R.string.weight, InputType.TYPE_NUMBER_FLAG_DECIMAL, new WeightOnChangeListener());
        workoutPoolLength = new EditTextWithLabel(context, R.string.poolLength, InputType.TYPE_CLASS_NUMBER, new PoolLengthOnChangeListener());
        workoutStartTime = new TextWithLabel(context, R.string.startTime, new StartTimeOnClickListener());

        // The callback stores the fetched type and builds the layout, so for passed-in workouts
        // the screen fills only after this fetch completes, whether it succeeds or fails.
        if (model.workoutInfo != null && model.workoutInfo.getActivityTypeId() != null) {
            activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(model.workoutInfo.getActivityTypeId()).build(), new MyFetchActivityTypeCallback());
        }

        return rootView;
    }

    @Override
    public void onResumeSafe() {
    }

    /**
     * Cancels the default-filling task so it does not post into a stopped fragment. Clearing the
     * handle allows a later view creation to start a fresh one.
     */
    @Override
    public void onStopSafe() {
        if (this.createNewWorkoutInfoTask != null) {
            this.createNewWorkoutInfoTask.cancel();
            this.createNewWorkoutInfoTask = null;
        }
    }

    /**
     * Errors are ignored; session simply stays null, and the save callback then takes the
     * non-session path.
     */
    private class MyFetchSessionCallback implements FetchCallback<TrainingPlanSession> {

        @Override
        public void onFetched(TrainingPlanSession trainingPlanSession, UaException e) {
            session = trainingPlanSession;
        }
    }

    /**
     * Both items share order 1 and are always shown as toolbar icons. Their visibility is then
     * corrected from the current state.
     */
    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        deleteMenuItem = menu.add(Menu.NONE, R.id.menu_delete, 1, R.string.save);
        MenuItemIconCompat.setIcon(getContext(), deleteMenuItem, R.drawable.ic_delete_black);
        MenuItemCompat.setShowAsAction(deleteMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        saveMenuItem = menu.add(Menu.NONE, R.id.menu_save, 1, R.string.save);
        MenuItemIconCompat.setIcon(getContext(), saveMenuItem, R.drawable.checkmark);
        MenuItemCompat.setShowAsAction(saveMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        updateMenuItems();
    }

    /**
     * Both ids count as handled even while inProgress blocks them, so the tap is consumed rather
     * than passed on.
     */
    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            if (!inProgress) {
                saveWorkout();
            }
            handled = true;
        } else if (itemId == R.id.menu_delete) {
            if (!inProgress) {
                deleteWorkout();
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Save needs a loaded WorkoutInfo. Delete applies only to an existing workout, because a new
     * one has no server id to delete.
     */
    private void updateMenuItems() {
        saveMenuItem.setVisible(!inProgress && model.workoutInfo != null);
        deleteMenuItem.setVisible(!inProgress && !model.isCreateNew);
    }

    /**
     * Packs the edited WorkoutInfo into a PendingWorkout and hands it to PendingWorkoutManager.
     * The outcome arrives in MyCreatePendingWorkoutCallback, which stops the spinner on failure or
     * navigates away on success.
     */
    private void saveWorkout() {
        PendingWorkout pendingWorkout = new PendingWorkout();

        // A manual workout without a local id gets one here. The id is written back into
        // model.workoutInfo, so a retry after a failure reuses the same id.
        if (model.workoutInfo.getLocalId() == null) {
            // new workout, generate local id
            String localId = PendingWorkoutManager.createManualLocalId();
            model.workoutInfo.setLocalId(localId);
        }
        // A blank or cleared name falls back to the name the workout had when the screen opened,
        // or to the generated default for a new workout.
        if (model.workoutInfo.getName() == null || model.workoutInfo.getName().isEmpty()) {
            model.workoutInfo.setName(model.workoutNameOriginal);
        }

        pendingWorkout.setWorkoutInfo(model.workoutInfo);
        pendingWorkout.setUserId(currentUser.getId());

        // set default values
        pendingWorkout.setPhotoInfo(null);
        pendingWorkout.setShareTwitter(false);
        pendingWorkout.setShareFacebook(false);
        pendingWorkout.setSource(PendingWorkoutSource.MANUAL);
        pendingWorkout.setFatalError(false);
        // A manual entry carries no photo or social sharing and is marked ready with no fatal
        // error.
        pendingWorkout.setReady(true);

        getHostActivity().showToolbarLoadingSpinner(true);

        pendingWorkoutManager.createPendingWorkout(pendingWorkout, model.workoutInfo,new MyCreatePendingWorkoutCallback());
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        if (model != null) {
            outState.putParcelable(MODEL_KEY, model);
        }
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return model.isCreateNew;
    }


    /**
     * Rebuilds the three containers from scratch for the current activity-type group. Every field
     * view is detached before being re-added, which matters because an Android view with a parent
     * cannot be added to another container.
     */
    private void setupButtonsByActivityType(boolean animate) {
        WorkoutActivityTypeGroup group = getWorkoutActivityTypeGroup();

        // Clearing first lets the same widget move between containers, as distance does between
        // the basic and more-stats areas, when the type changes.
        workoutInfo.removeAllViews();
        basicStatsView.removeAllViews();
        moreStatsView.removeAllViews();

        workoutInfo.addView(workoutName.getView());
        workoutInfo.addView(workoutDate.getView());
        workoutInfo.addView(workoutType.getView());
        workoutInfo.addView(workoutNotes.getView());

        // Run, walk, indoor run and NONE share one layout; bike swaps laps for cadence and power.
        // Swim puts laps and pool length first and distance under more stats, weight hides the
        // more-stats panel, and aerobics shows only duration, calories, heart rate and start time.
        switch (group) {
            case NONE:
            case INDOOR_RUN:
            case RUN:
            case WALK:
                moreStatsPanel.setVisibility(View.VISIBLE);
                workoutInfo.addView(workoutRoute.getView());
                basicStatsView.addView(workoutDistance.getView());
                basicStatsView.addView(workoutDuration.getView());
                moreStatsView.addView(workoutCalories.getView());
                moreStatsView.addView(workoutHeartRate.getView());
                moreStatsView.addView(workoutPace.getView());
                moreStatsView.addView(workoutSpeed.getView());
                // The repetitions widget is shared, so its hint is reset on every rebuild: laps
                // for run-type and swim groups, repetitions for weight.
                workoutRepetitions.setHint(R.string.laps);
                moreStatsView.addView(workoutRepetitions.getView());
                moreStatsView.addView(workoutStartTime.getView());
                break;
            case BIKE:
                moreStatsPanel.setVisibility(View.VISIBLE);
                workoutInfo.addView(workoutRoute.getView());
                basicStatsView.addView(workoutDistance.getView());
                basicStatsView.addView(workoutDuration.getView());
                moreStatsView.addView(workoutCalories.getView());
                moreStatsView.addView(workoutHeartRate.getView());
                moreStatsView.addView(workoutPace.getView());
                moreStatsView.addView(workoutSpeed.getView());
                moreStatsView.addView(workoutCadence.getView());
                moreStatsView.addView(workoutPower.getView());
                moreStatsView.addView(workoutStartTime.getView());
                break;
            case SWIM:
                moreStatsPanel.setVisibility(View.VISIBLE);
                basicStatsView.addView(workoutDuration.getView());
                workoutRepetitions.setHint(R.string.laps);
                basicStatsView.addView(workoutRepetitions.getView());
                basicStatsView.addView(workoutPoolLength.getView());
                moreStatsView.addView(workoutCalories.getView());
                moreStatsView.addView(workoutHeartRate.getView());
                moreStatsView.addView(workoutDistance.getView());
                moreStatsView.addView(workoutStartTime.getView());
                break;
            case WEIGHT:
                moreStatsPanel.setVisibility(View.GONE);
                basicStatsView.addView(workoutDuration.getView());
                basicStatsView.addView(workoutWeight.getView());
                workoutRepetitions.setHint(R.string.repetitions);
                basicStatsView.addView(workoutRepetitions.getView());
                basicStatsView.addView(workoutHeartRate.getView());
                break;
            case AEROBICS:
                moreStatsPanel.setVisibility(View.VISIBLE);
                basicStatsView.addView(workoutDuration.getView());
                basicStatsView.addView(workoutCalories.getView());
                moreStatsView.addView(workoutHeartRate.getView());
                moreStatsView.addView(workoutStartTime.getView());
                break;
        }
    }

    /**
     * Falls back to NONE, and therefore to the run layout, when no type is loaded yet or the
     * helper maps the type to no group.
     */
    private WorkoutActivityTypeGroup getWorkoutActivityTypeGroup() {
        WorkoutActivityTypeGroup displayGroup = WorkoutActivityTypeGroup.NONE;
        if (model.activityType != null) {
            WorkoutActivityTypeGroup activityGroup = activityTypeManagerHelper.getActivityTypeGroup(model.activityType);
            if (activityGroup != null) {
                displayGroup = activityGroup;
            }
        }
        return displayGroup;
    }

    /**
     * Refreshes only the distance field after distance is computed from pool length and laps,
     * without redrawing the rest of the form.
     */
    private void updateWorkoutDistanceViews() {
        if (model.workoutInfo != null) {
            // Callbacks and watchers can fire while the fragment is detached, and getString or
            // getContext need it attached, so those calls are skipped.
            if (!isAdded()) {
                return;
            }

            if (model.workoutInfo.getDistanceMeters() != null) {
                workoutDistance.setValueText(distanceFormat.format(model.workoutInfo.getDistanceMeters()));
                workoutDistance.setUnitText(distanceFormat.getUnits());
            }
        }
    }

    /**
     * Copies model.workoutInfo into every widget, and also applies pending session values to the
     * model. Listeners call it after changing the model, so it has to stay repeatable and may
     * overwrite what is shown with model values.
     */
    private void updatedWorkoutInfoViews() {
        if (model.workoutInfo != null) {
            if (!isAdded()) {
                return;
            }

            DateTime date;

            // Date source priority: session date, then start time, then local create date, then
            // server create date, and finally the current time. The chosen date also feeds the
            // start-time field at the end.
            if (sessionSelectedDate != null) {
                date = new DateTime(sessionSelectedDate.getTimeInMillis());
                model.workoutInfo.setStartDateTime(date.getTime());

                // With a session date, the start time is forced to it and the name regenerated on
                // every refresh, so a typed name is replaced whenever this method runs.
                String newDefaultWorkoutName = workoutNameFormat.getNamePastTense(model.workoutInfo, model.activityType);
                model.workoutInfo.setName(newDefaultWorkoutName);
            } else if (model.workoutInfo.getStartDateTime() != null) {
                date = new DateTime(model.workoutInfo.getStartDateTime());
            } else if (model.workoutInfo.getCreateDate() != null) {
                date = new DateTime(model.workoutInfo.getCreateDate());
            } else if (model.workoutInfo.getServerCreateDate() != null) {
                date = new DateTime(model.workoutInfo.getServerCreateDate());
            } else {
                date = new DateTime();
            }

            if (model.workoutInfo.getName() != null && !model.workoutInfo.getName().isEmpty()) {
                workoutName.setValueText(model.workoutInfo.getName());
            }

            workoutDate.setValueText(date.getDisplayDate(getContext()));

            // The session type replaces the model type on each refresh. Together with the disabled
            // type picker, this keeps a session workout on the planned type.
            if (sessionActivityType != null) {
                model.activityType = sessionActivityType;
            }

            if (model.activityType != null) {
                workoutType.setValueText(activityTypeManagerHelper.getNameLocale(model.activityType));
            }

            if (model.workoutInfo.getRouteName() != null) {
                workoutRoute.setValueText(model.workoutInfo.getRouteName());
            } else {
                workoutRoute.setValueText(getString(R.string.none));
            }

            // Privacy is read without a null check; every path that creates a WorkoutInfo here
            // sets privacy first.
            workoutPrivacy.setText(model.workoutInfo.getPrivacy().getStringId());

            // Applied once; afterwards a distance typed or derived by the user is no longer reset
            // to the planned value on refresh.
            if (sessionDistance != null && !modelDistanceSet) {
                model.workoutInfo.setDistanceMeters(sessionDistance);
                modelDistanceSet = true;
            }

            if (model.workoutInfo.getDistanceMeters() != null) {
                workoutDistance.setValueText(distanceFormat.format(model.workoutInfo.getDistanceMeters()));
            }
            // The unit label is set even with no distance, so an empty field still shows km or
            // miles.
            workoutDistance.setUnitText(distanceFormat.getUnits());


            if (sessionDuration != null && !modelDurationSet) {
                model.workoutInfo.setTimeTaken(sessionDuration);
                modelDurationSet = true;
            }

            // A missing duration is shown as zero rather than left blank.
            if (model.workoutInfo.getTimeTaken() != null) {
                workoutDuration.setValueText(durationFormat.formatShort(model.workoutInfo.getTimeTaken()));
            } else {
                workoutDuration.setValueText(durationFormat.formatShort(0L));
            }

            if (model.workoutInfo.getCaloriesBurned() != null) {
                workoutCalories.setValueText(model.workoutInfo.getCaloriesBurned().toString());
            }

            if (model.workoutInfo.getAvgHr() != null) {
                workoutHeartRate.setValueText(model.workoutInfo.getAvgHr().toString());
            }
            workoutHeartRate.setUnitText(getString(R.string.beatsPerMinute));

            // An absent pace is shown as a formatted zero instead of a blank field.
            if (model.workoutInfo.getAvgPace() != null) {
                // this is avg_pace field, which is stored in minutes/mile, but format expects seconds/meter
                double pace = Utils.minPerMileToSecondsPerMeter(model.workoutInfo.getAvgPace().floatValue());
                workoutPace.setValueText(paceSpeedFormat.formatPace(pace, true, true));
            } else {
                workoutPace.setValueText(paceSpeedFormat.formatPace(0, true, true));
            }

            if (model.workoutInfo.getAvgSpeed() != null) {
                // this is avg_speed field, which is stored in miles/hour, but format expects seconds/meter
                double pace = Utils.milesPerHourToSecondsPerMeter(model.workoutInfo.getAvgSpeed().floatValue());
                workoutSpeed.setValueText(paceSpeedFormat.formatSpeed(pace, true));
            }
            // Units are set unconditionally so empty speed, heart-rate, weight and pool fields
            // still show what to type in.
            workoutSpeed.setUnitText(paceSpeedFormat.getSpeedUnits());

            if (model.workoutInfo.getNotes() != null) {
                workoutNotes.setValueText(model.workoutInfo.getNotes());
            }

            if (model.workoutInfo.getRepetitions() != null) {
                workoutRepetitions.setValueText(model.workoutInfo.getRepetitions().toString());
            }

            if (model.workoutInfo.getAvgPower() != null) {
                workoutPower.setValueText(model.workoutInfo.getAvgPower().toString());
            }

            if (model.workoutInfo.getAvgCadence() != null) {
                workoutCadence.setValueText(model.workoutInfo.getAvgCadence().toString());
            }

            // Weight is kept in pounds in the model; converting to kilograms first lets
            // weightFormat apply the user's display unit.
            if (model.workoutInfo.getWeightLbs() != null) {
                // this is weight_lbs field, which is stored in lbs, but format expects kilos
                double weight = Utils.lbsToKilos(model.workoutInfo.getWeightLbs());
                String displayWeight = weightFormat.getWeight(weight);
                workoutWeight.setValueText(displayWeight);
            }
            workoutWeight.setUnitText(weightFormat.getUnits());

            // Pool length exists only in the Model, not in WorkoutInfo, so it comes back after a
            // restore but is not saved with the workout.
            if (model.poolLength != null) {
                workoutPoolLength.setValueText(model.poolLength.toString());
            }
            workoutPoolLength.setUnitText(getString(R.string.meter));

            workoutStartTime.setValueText(date.getLocaleTime(getContext()));
        }
    }

    /**
     * Estimates calories from the user, the activity type and the duration, with distance when
     * known. It does nothing once the user has touched the calorie field, or when any required
     * input is missing. A null estimate leaves the current value.
     */
    private void autoCompleteCalories() {
        if (!model.isCalorieUserOverride) {
            ActivityType activityType = model.activityType;
            Integer durationSeconds = model.workoutInfo.getTimeTaken();
            if ((currentUser != null) && (activityType != null) && (durationSeconds != null)) {
                CalorieCalculator calorieCalculator = new CalorieCalculator(currentUser, activityType);

                Double distanceMeters = null;
                if (model.workoutInfo.getDistanceMeters() != null) {
                    distanceMeters = model.workoutInfo.getDistanceMeters();
                }
                Integer calsBurned = calorieCalculator.calculateCalories(distanceMeters, durationSeconds);
                if (calsBurned != null) {
                    model.workoutInfo.setCaloriesBurned(calsBurned);
                    // The field is updated directly so the shown number matches the stored
                    // estimate.
                    workoutCalories.getValue().setText(model.workoutInfo.getCaloriesBurned().toString());
                }
            }
        }
    }

    /**
     * Derives the stored mph speed from a pace in seconds per metre. If the converted speed is
     * infinite, the field is blanked instead of showing an unformattable value, while the model
     * still receives the value as computed.
     */
    private void autoCompleteSpeed(double pace) {
        if (!model.isSpeedUserOverride) {
            double speedMph = Utils.secondsPerMeterToMilesPerHour(pace);
            model.workoutInfo.setAvgSpeed(speedMph);
            if (Double.isInfinite(speedMph)) {
                workoutSpeed.setValueText("");
            } else {
                workoutSpeed.setValueText(paceSpeedFormat.formatSpeed(pace, true));
            }
        }
    }

    /**
     * Stores pace in minutes per mile, the unit avg_pace uses, while formatting from seconds per
     * metre for display.
     */
    private void autoCompletePace(double pace) {
        if (!model.isPaceUserOverride) {
            double paceMinutesPerMile = Utils.secondsPerMeterToMinutesPerMile(pace);
            model.workoutInfo.setAvgPace(paceMinutesPerMile);
            workoutPace.setValueText(paceSpeedFormat.formatPace(pace, true, true));
        }
    }

    /**
     * Both distance and duration must be known and distance non-zero, which avoids dividing by
     * zero.
     */
    private void autoCompleteSpeedPaceFromDistanceTime() {
        Double distanceMeters = model.workoutInfo.getDistanceMeters();
        Integer durationSec = model.workoutInfo.getTimeTaken();

        if ((distanceMeters != null) && (durationSec != null) && (distanceMeters != 0)) {
            // Pace in seconds per metre: 1800 s over 5000 m gives 0.36 s/m. A zero duration gives
            // a pace of 0, which updates pace but skips speed.
            double pace = (double) durationSec / distanceMeters;
            autoCompletePace(pace);

            if (pace > 0) {
                autoCompleteSpeed(pace);
            }
        }
    }

    /**
     * Swim helper: derives distance from pool length and laps unless distance was typed by hand,
     * then cascades into pace, speed and calories exactly as a typed distance would.
     */
    private void autoCompleteDistanceFromPoolLengthAndLaps() {
        if (!model.isDistanceUserOverride &&
            (model.poolLength != null) &&
            (model.workoutInfo.getRepetitions() != null)) {
            // Each lap counts as two pool lengths: 25 m × 2 × 10 laps = 500 m. The product is
            // computed in int before widening to double.
            model.workoutInfo.setDistanceMeters((double) (model.poolLength * 2 * model.workoutInfo.getRepetitions()));
            updateWorkoutDistanceViews();
            autoCompleteSpeedPaceFromDistanceTime();
            autoCompleteCalories();
        }
    }

    /**
     * Receives results from the activity-type and route pickers opened with
     * REQUEST_WORKOUT_ACTIVITY and REQUEST_ROUTE. A cancelled picker (non-OK result) changes
     * nothing.
     */
    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_WORKOUT_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                ActivityType activity = data.getParcelableExtra("ActivityTypesFragment.selectedActivity");
                // Only a real change of type does anything. Picking the same type again, or
                // picking before a type and workout are loaded, is ignored.
                if (model.workoutInfo != null && model.activityType != null && activity != null && !activity.getRef().getId().equals(model.activityType.getRef().getId())) {
                    // The old default name is computed before the swap so the check below can
                    // recognise a name that is still the generated one.
                    String oldDefaultWorkoutName = workoutNameFormat.getNamePastTense(model.workoutInfo, model.activityType);
                    model.activityType = activity;
                    model.workoutInfo.setActivityTypeId(model.activityType.getRef().getId());

                    // The name is regenerated when it still equals the old default, or when the
                    // name watcher never reported an edit. getName must be non-null here.
                    if (model.workoutInfo.getName().equals(oldDefaultWorkoutName) ||
                        !model.isNameUserOverride) {
                        String newDefaultWorkoutName = workoutNameFormat.getNamePastTense(model.workoutInfo, model.activityType);
                        model.workoutInfo.setName(newDefaultWorkoutName);
                    }

                    // The layout is rebuilt before the refresh so fields newly shown for the new
                    // type get filled, and calories are re-estimated because the estimate depends
                    // on the type.
                    setupButtonsByActivityType(true);
                    autoCompleteCalories();
                    updatedWorkoutInfoViews();
                    activityTypeManagerHelper.setSelectedLogActivityType(activity);
                }
            }
        } else if (requestCode == REQUEST_ROUTE) {
            if (resultCode == Activity.RESULT_OK) {
                // The route id arrives as a string ref id and is stored as a Long, so it must be
                // numeric.
                Route route = (Route) data.getExtras().get("route");
                model.workoutInfo.setRouteId(Long.valueOf(route.getRef().getId()));
                model.workoutInfo.setRouteName(route.getName());

                // Only a route with positive length replaces the distance. That distance is not
                // flagged as a user override, so swim pool estimates can still replace it later.
                if (route.getDistanceMeters() > 0.0) {
                    double distanceMeters = route.getDistanceMeters();

                    model.workoutInfo.setDistanceMeters(distanceMeters);
                    autoCompleteSpeedPaceFromDistanceTime();
                    autoCompleteCalories();

                }
                updatedWorkoutInfoViews();
                setupButtonsByActivityType(true);
            }
        }
    }

    /**
     * Post-save prompt for workouts recorded with poor GPS. If the user chose earlier not to be
     * asked, nothing is shown and nothing here finishes the fragment.
     */
    private void learnMoreAboutBadGps() {
        if (!recordSettingsStorage.isHideLearnMoreGps()) {

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int button) {
                    switch (button) {
                        case DialogInterface.BUTTON_POSITIVE:
                            WebViewFragment.showFAQIntent(getHostActivity(), true);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                        case DialogInterface.BUTTON_NEUTRAL:
                            recordSettingsStorage.setHideLearnMoreGps(true);
                            break;
                    }
                    // All three buttons close the screen after their action; the neutral one also
                    // stores the do-not-prompt preference first.
                    finish();
                }
            };
            AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding)).create();
            alertDialog.setTitle(getString(R.string.learnMore));
            alertDialog.setMessage(getString(R.string.learnMoreGpsMsg));

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.learnMore), listener);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.noThanks), listener);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.doNotPrompt), listener);
            alertDialog.show();
        }
    }

    /**
     * Asks for confirmation, then deletes the workout through WorkoutManager by its server id.
     * Only an existing workout reaches this, since the delete item is hidden for new ones.
     */
    private void deleteWorkout() {
        if (!inProgress) {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (whichButton == AlertDialog.BUTTON_POSITIVE) {
                        inProgress = true;
                        getHostActivity().showToolbarLoadingSpinner(true);

                        WorkoutRef workoutRef = WorkoutRef.getBuilder()
                                .setId(model.workoutInfo.getWorkoutId())
                                .build();
                        // The result is handled in MyDeleteCallback. The S Health delete is issued
                        // at the same time and does not wait for the server result.
                        workoutManager.deleteWorkout(workoutRef, new MyDeleteCallback());

                        sHealthSyncManager.deleteWorkout(workoutRef);
                    }
                }
            };
            AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle));
            alert.setMessage(R.string.deleteWorkoutWarning);
            alert.setPositiveButton(R.string.yes, clickListener);
            alert.setNegativeButton(R.string.no, clickListener);
            alert.show();
        }
    }

    /**
     * On success, closes the screen with a dedicated result code. On failure, shows an alert and
     * re-enables the menu so the user can retry.
     */
    private class MyDeleteCallback implements DeleteCallback<WorkoutRef> {
        @Override
        public void onDeleted(WorkoutRef ref, UaException exception) {
            if (exception == null) {
                // RESULT_FIRST_USER lets the caller tell a deletion apart from a save, which
                // returns RESULT_OK with data.
                setResult(Activity.RESULT_FIRST_USER);
                finish();

                analytics.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "Workout Deleted", "From Edit");
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding));
                alert.setMessage(R.string.deleteWorkoutFailed);
                alert.setPositiveButton(R.string.ok, null);
                alert.show();
                getHostActivity().showToolbarLoadingSpinner(false);
                inProgress = false;
            }
        }
    }

    /**
     * Logs the rejected text, shows a generic error toast and clears the field. The numeric
     * watchers return early on empty text, so the model keeps its last parsed value.
     */
    private void handleParseException(EditTextWithLabel textWithLabel, ParseException e) {
        MmfLogger.error("Failed to parse value " + textWithLabel.getValue().getText().toString(), e);
        Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        textWithLabel.getValue().setText("");
    }

    /**
     * Any touch on the calorie field counts as an override, even without typing, so calories stop
     * being auto-estimated from then on.
     */
    private class CaloriesOnTouchListener implements EditTextWithLabel.OnViewTouchListener {

        @Override
        public void onViewTouch() {
            model.isCalorieUserOverride = true;
        }
    }

    /**
     * Every reported change marks the name as user-chosen. From then on, type changes only
     * regenerate the name if it still equals the old default, and date changes never do.
     */
    private class NameOnChangeListener extends WorkoutEditFragment.InlineTextWatcher {

        @Override
        public void handleTextChange(String text) {
            model.isNameUserOverride = true;
            model.workoutInfo.setName(text);
        }
    }

    /**
     * NumberFormat parses the leading number in the default locale and intValue truncates, so
     * "72.9" stores 72 and "72 bpm" stores 72. Text with no leading number throws and goes to
     * handleParseException.
     */
    private class HeartRateOnChangeListener extends WorkoutEditFragment.InlineTextWatcher {

        @Override
        public void handleTextChange(String text) {
            if (text != null && text.length() > 0) {
                try {
                    Integer number = NumberFormat.getInstance().parse(text).intValue();
                    model.workoutInfo.setAvgHr(number);
                } catch (ParseException e) {
                    handleParseException(workoutHeartRate, e);
                }
            }
        }
    }

    /**
     * A new lap count may produce a fresh distance estimate when a pool length is already known.
     */
    private class RepetitionsOnChangeListener extends WorkoutEditFragment.InlineTextWatcher {

        @Override
        public void handleTextChange(String text) {
            if (text != null && text.length() > 0) {
                try {
                    Integer number = NumberFormat.getInstance().parse(text).intValue();
                    model.workoutInfo.setRepetitions(number);
                    autoCompleteDistanceFromPoolLengthAndLaps();
                } catch (ParseException e) {
                    handleParseException(workoutRepetitions, e);
                }
            }
        }
    }

    /**
     * The typed length is stored only while repetitions are already set and distance was not typed
     * by hand. Otherwise the text stays on screen but model.poolLength keeps its previous value.
     */
    private class PoolLengthOnChangeListener extends WorkoutEditFragment.InlineTextWatcher {

        @Override
        public void handleTextChange(String text) {
            if (text != null && text.length() > 0) {
                try {
                    if (!model.isDistanceUserOverride && model.workoutInfo.getRepetitions() != null) {
                        model.poolLength = NumberFormat.getInstance().parse(text).intValue();
                        autoCompleteDistanceFromPoolLengthAndLaps();
                    }
                } catch (ParseException e) {
                    handleParseException(workoutPoolLength, e);
                }
            }
        }
    }

    /**
     * Parsed as a float in the default locale, like cadence below. Empty text leaves the stored
     * value unchanged.
     */
    private class PowerOnClickListener extends WorkoutEditFragment.InlineTextWatcher {

        @Override
        public void handleTextChange(String text) {
            if (text != null && text.length() > 0) {
                try {
                    Float number = NumberFormat.getInstance().parse(text).floatValue();
                    model.workoutInfo.setAvgPower(number);
                } catch (ParseException e) {
                    handleParseException(workoutPower, e);
                }
            }
        }
    }

    private class CadenceOnChangeListener extends WorkoutEditFragment.InlineTextWatcher {

        @Override
        public void handleTextChange(String text) {
            if (text != null && text.length() > 0) {
                try {
                    Float number = NumberFormat.getInstance().parse(text).floatValue();
                    model.workoutInfo.setAvgCadence(number);
                } catch (ParseException e) {
                    handleParseException(workoutCadence, e);
                }
            }
        }
    }

    /**
     * Notes are stored as typed, including an empty string when the field is cleared, unlike the
     * numeric fields.
     */
    private class NotesOnChangeListener extends WorkoutEditFragment.InlineTextWatcher {

        @Override
        public void handleTextChange(String text) {
            model.workoutInfo.setNotes(text);
        }
    }

    /**
     * Base for the decimal fields: normalises comma or dot input to the locale separator,
     * validates it, and parses it. The base handleTextChange clears any previous error, so
     * subclasses call super before validating again.
     */
    private abstract class DecimalOnChangeListener extends WorkoutEditFragment.InlineTextWatcher {

        @Override
        public void handleTextChange(String text) {
            EditTextWithLabel editTextWithLabel = getEditTextWithLabel();
            if (editTextWithLabel != null) {
                editTextWithLabel.setErrorText(null);
            }
        }

        protected abstract EditTextWithLabel getEditTextWithLabel();

        /**
         * Returns the text to parse, or null when it starts with a separator. Examples with '.' as
         * the locale separator: "3,5" becomes "3.5"; "1.2.3" is cut to "1.2" and flagged for
         * multiple separators; ".5" is flagged and yields null. The caller must pass non-empty
         * text because of charAt(0).
         */
        protected String getFormattedText(String text) {
            EditTextWithLabel editTextWithLabel = getEditTextWithLabel();

            String formattedText = null;
            if (editTextWithLabel != null) {
                char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
                if (text.contains(",") || text.contains(".")) {
                    // Both comma and dot are accepted whatever the locale, so users can type
                    // either key.
                    text = text.replaceAll("[,.]", String.valueOf(decimalSeparator));
                }
                // The separator is escaped because split takes a regular expression, where a bare
                // dot would match any character.
                String expText = "\\" + decimalSeparator;
                // A limit of -1 keeps trailing empty pieces, so "3." splits into two parts and
                // keeps its separator instead of looking like a plain "3".
                String cs[] = text.split(expText, -1);
                if (text.charAt(0) == decimalSeparator) {
                    editTextWithLabel.setErrorText(getString(R.string.error_decimal_separator_first_char));
                } else {
                    if (cs.length >= 2) {
                        text = cs[0] + decimalSeparator + cs[1];
                        // Writing the trimmed text back removes everything after a second
                        // separator from the field itself.
                        editTextWithLabel.setValueText(text);
                        if (cs.length > 2) {
                            editTextWithLabel.setErrorText(getString(R.string.error_multiple_decimal_separators));
                        }
                    }
                    formattedText = text;
                }
            }
            return formattedText;
        }

        /**
         * Null text, as from a rejected separator, returns null so the caller skips the update.
         * Unparseable text clears the field through handleParseException and also returns null.
         */
        protected Double getValue(String text) {
            Double number = null;
            if (text != null) {
                try {
                    number = NumberFormat.getInstance().parse(text).doubleValue();
                } catch (ParseException e) {
                    handleParseException(getEditTextWithLabel(), e);
                }
            }
            return number;
        }
    }

    /**
     * Reads distance in the user's unit, stores it in metres and marks distance as typed by hand,
     * then recomputes pace, speed and calories.
     */
    private class DistanceOnChangeListener extends DecimalOnChangeListener {

        @Override
        protected EditTextWithLabel getEditTextWithLabel() {
            return workoutDistance;
        }

        @Override
        public void handleTextChange(String text) {
            super.handleTextChange(text);
            if (text != null && text.length() > 0) {

                text = getFormattedText(text);

                Double number = getValue(text);
                if (number != null) {
                    // Only IMPERIAL reads miles; every other system, HYBRID included, reads
                    // kilometres, so 5 becomes 5000 m.
                    if (measurementSystem == MeasurementSystem.IMPERIAL) {
                        model.workoutInfo.setDistanceMeters(Utils.milesToMeters(number));
                    } else {
                        model.workoutInfo.setDistanceMeters(Utils.kmToMeters(number));
                    }
                    model.isDistanceUserOverride = true;
                    autoCompleteSpeedPaceFromDistanceTime();
                    autoCompleteCalories();
                }
            }
        }
    }

    /**
     * Stores what the user types. Whether the value is also protected from auto-estimation depends
     * on CaloriesOnTouchListener having set the override.
     */
    private class CalorieTextWatcher extends WorkoutEditFragment.InlineTextWatcher {

        @Override
        public void handleTextChange(String text) {
            if (text != null && text.length() > 0) {
                try {
                    Integer number = NumberFormat.getInstance().parse(text).intValue();
                    model.workoutInfo.setCaloriesBurned(number);
                } catch (ParseException e) {
                    handleParseException(workoutCalories, e);
                }
            }
        }
    }

    /**
     * Opens the route list in workout-edit mode; the chosen route returns to onActivityResultSafe
     * under REQUEST_ROUTE.
     */
    private class RouteOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            getHostActivity().show(RoutesFragment.class, RoutesFragment.createArgs(RoutesFragment.RouteMode.WORKOUTEDIT), WorkoutEditFragment.this, REQUEST_ROUTE);
        }
    }

    /**
     * Disabled while a training-plan session is linked, because the session fixes the activity
     * type.
     */
    private class ActivityTypeOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (sessionRef == null) {
                getHostActivity().show(ActivityTypesFragment.class, ActivityTypesFragment.createArgs(true, false), WorkoutEditFragment.this, REQUEST_WORKOUT_ACTIVITY);
            }
        }
    }

    /**
     * Disabled while a session is linked, because the session fixes the date. The picker starts on
     * the workout's current start date.
     */
    private class DateOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (sessionRef == null) {
                DateTime date = new DateTime(model.workoutInfo.getStartDateTime());
                int year = date.getYear();
                int month = date.getMonth();
                int day = date.getDay();

                // The current default name and date are captured before the dialog opens, so the
                // handler can tell whether the user edited the name and whether the date actually
                // changed.
                final String oldWorkoutName =
                        workoutNameFormat.getNamePastTense(model.workoutInfo, model.activityType);
                final Date oldWorkoutDate = model.workoutInfo.getStartDateTime();

                DatePickerDialog dateDialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), R.style.CustomDialogTheme), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Only the calendar date changes; the DateTime is built from the current
                        // start time, so the time of day set elsewhere is carried over.
                        DateTime date = new DateTime(model.workoutInfo.getStartDateTime());
                        date.setDate(year, month, day);
                        model.workoutInfo.setStartDateTime(date.getTime());

                        boolean workoutNameEditedByUser =
                                (!model.workoutInfo.getName().equals(oldWorkoutName) ||
                                        model.isNameUserOverride);
                        boolean workoutDateEdited =
                                !model.workoutInfo.getStartDateTime().equals(oldWorkoutDate);

                        // The name is regenerated only when it is still the untouched default and
                        // the date really moved. Re-picking the same day keeps the name.
                        if (!workoutNameEditedByUser && workoutDateEdited) {
                            String newDefaultWorkoutName =
                                    workoutNameFormat.getNamePastTense(model.workoutInfo, model.activityType);
                            model.workoutInfo.setName(newDefaultWorkoutName);
                        }

                        updatedWorkoutInfoViews();
                    }
                }, year, month, day);
                // setMaxDate on the picker is only called from Honeycomb on; older platforms get
                // no upper bound.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Future dates are blocked. The limit is the later of now and the current
                    // start date, so a workout already dated in the future can still keep its
                    // date.
                    long max = Math.max(mmfSystemTime.currentTimeMillis(), date.getTimeInMillis());
                    dateDialog.getDatePicker().setMaxDate(max);
                }

                dateDialog.show();
            }
        }
    }


    /**
     * Weight is always stored in pounds. The typed number counts as pounds under IMPERIAL or
     * HYBRID and as kilograms otherwise.
     */
    private class WeightOnChangeListener extends DecimalOnChangeListener {

        @Override
        protected EditTextWithLabel getEditTextWithLabel() {
            return workoutWeight;
        }

        @Override
        public void handleTextChange(String text) {
            super.handleTextChange(text);

            if (text != null && text.length() > 0) {
                Double number = getValue(getFormattedText(text));

                if (number != null) {
                    if (measurementSystem == MeasurementSystem.IMPERIAL || measurementSystem == MeasurementSystem.HYBRID) {
                        model.workoutInfo.setWeightLbs(number);
                    } else {
                        model.workoutInfo.setWeightLbs(Utils.kilosToLbs(number));
                    }
                }
            }
        }
    }

    /**
     * Whether or not the fetch succeeds, the layout is built and filled. A failure keeps any type
     * already in the model, or falls back to the NONE layout when there is none.
     */
    private class MyFetchActivityTypeCallback implements FetchCallback<ActivityType> {

        @Override
        public void onFetched(ActivityType activityType, UaException exception) {
            if (exception == null) {
                model.activityType = activityType;
            } else {
                MmfLogger.error("Error fetching activity type", exception);
            }
            setupButtonsByActivityType(false);
            updatedWorkoutInfoViews();
        }
    }

    /**
     * Builds the default WorkoutInfo for a new workout, then lays out and fills the screen once it
     * is done. onStopSafe cancels it.
     */
    private class MyCreateNewWorkoutInfoTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The WorkoutInfo is created in the pre-execute step so other code sees a non-null
            // object as early as possible.
            if (model.workoutInfo == null) {
                model.workoutInfo = new WorkoutInfo();
            }
        }

        @Override
        protected Void onExecute(Void... params) {
            // The last activity type chosen for logging becomes the default. It must be non-null,
            // because its ref id is read two lines below.
            model.activityType = activityTypeManagerHelper.getSelectedLogActivityType();
            model.workoutInfo.setUserId(currentUser.getId());
            model.workoutInfo.setServerCreateDate(new Date());
            model.workoutInfo.setStartDateTime(new Date());

            // Privacy starts at the user's default workout privacy level.
            model.workoutInfo.setPrivacy(WorkoutPrivacy.fromId(currentUser.getWorkoutPrivacy().getLevel().id));

            model.workoutInfo.setActivityTypeId(model.activityType.getRef().getId());

            model.workoutInfo.setName(workoutNameFormat.getNamePastTense(model.workoutInfo, model.activityType));

            // Saved as the original name so saveWorkout can fall back to this default when the
            // name field is cleared.
            model.workoutNameOriginal = model.workoutInfo.getName();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            setupButtonsByActivityType(false);
            updatedWorkoutInfoViews();
        }
    }

    /**
     * Handles the save result. Success reports to the caller and navigates according to the Model
     * flags; failure leaves everything in place for another try.
     */
    private class MyCreatePendingWorkoutCallback implements PendingWorkoutManager.CreatePendingWorkoutCallback {

        @Override
        public void onSuccess() {
            // The message differs for a newly logged workout and an updated one.
            int successMsg = model.isCreateNew ? R.string.workoutSaveManualSuccess : R.string.workoutUpdated;
            Toast.makeText(getActivity(), successMsg, Toast.LENGTH_SHORT).show();

            Intent result = new Intent();
            result.putExtra(WORKOUT_INFO_KEY, model.workoutInfo);
            // The result is set before any navigation so the caller receives the saved WorkoutInfo
            // whichever path follows.
            setResult(Activity.RESULT_OK, result);

            // Precedence: the bad-GPS prompt first; then plain edits just close. New workouts, or
            // any save from home, continue below to the feed, the detail screen or the session
            // link.
            if (model.isLearnBadGps) {
                learnMoreAboutBadGps();
            } else if (!model.isHome && !model.isCreateNew) {
                finish();
            } else {
                if (session == null) {
                    if (model.isHome) {
                        getHostActivity().show(ActivityFeedFragment.class, ActivityFeedFragment.createArgs(false, workoutConverter.toUaSdkWorkout(model.workoutInfo, null, null), ActivityFeedFragment.AdType.RECORD_INTERSTITIAL), true);
                    } else {
                        getHostActivity().show(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(model.workoutInfo.getLocalId()), true);
                    }
                } else {
                    // A fetched session is linked by storing the workout's local id next to the
                    // session href, and the screen closes without opening another.
                    TrainingPlanSettings.getInstance(appContext).setWorkoutLocalIdAndTpSessionRef(model.workoutInfo.getLocalId(), sessionRef.getHref());
                    finish();
                }
                // Outside home, this fragment also closes after opening the detail screen; from
                // home it stays behind the feed.
                if (!model.isHome) finish();
            }
            // Analytics run on every successful save, after navigation has been started.
            new MyEditSaveAnalyticsTask().execute();
        }

        /**
         * The spinner is stopped and the model left untouched, so pressing save again resubmits
         * the same workout and local id.
         */
        @Override
        public void onFailed() {
            getHostActivity().showToolbarLoadingSpinner(false);
            Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Lets the user pick a privacy level. A missing WorkoutInfo is created first, so the choice is
     * never lost before the default-filling task finishes.
     */
    private class PrivacyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            MmfLogger.debug("PrivacyOnClickListener");
            PrivacyDialog dialog = PrivacyDialog.newInstance();
            dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
                @Override
                public void onResult(Privacy.Level privacy) {
                    if (model.workoutInfo == null) {
                        model.workoutInfo = new WorkoutInfo();
                    }
                    // The level is stored by its id, and the privacy label is redrawn by the full
                    // refresh.
                    model.workoutInfo.setPrivacy(WorkoutPrivacy.fromId(privacy.id));
                    updatedWorkoutInfoViews();

                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.SETTINGS_PRIVACY, "Default Workout Sharing", WorkoutPrivacy.fromId(privacy.id).name());
                }
            });
            dialog.show(getFragmentManager(), "PrivacyDialog");
        }
    }

    /**
     * Opens the duration dialog on the current duration, or 0 when none is set. The result is
     * stored as time taken and cascades into pace, speed and calories.
     */
    private class DurationOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MmfLogger.debug("DurationOnClickListener");
            DurationDialog dialog = DurationDialog.newInstance(0, model.workoutInfo.getTimeTaken() == null ? 0 : model.workoutInfo.getTimeTaken(), true, true);
            dialog.setListener(new DurationDialog.DurationDialogListener() {
                @Override
                public void onResult(int result) {
                    model.workoutInfo.setTimeTaken(result);

                    autoCompleteSpeedPaceFromDistanceTime();
                    autoCompleteCalories();
                    workoutDuration.setValueText(durationFormat.format(result));
                }
            });
            dialog.show(getFragmentManager(), "DurationDialog");
        }
    }

    /**
     * Opens the pace dialog on the stored pace, converted from minutes per mile to seconds per
     * metre, or 0 when none is set.
     */
    private class PaceOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            double pace = 0;
            if (model.workoutInfo.getAvgPace() != null) {
                // this is avg_pace field, which is stored in minutes/mile, but format expects seconds/meter
                pace = Utils.minPerMileToSecondsPerMeter(model.workoutInfo.getAvgPace().floatValue());
            }
            MmfLogger.debug("PaceOnClickListener");
            PaceDialog dialog = PaceDialog.newInstance(pace);
            dialog.setListener(new PaceDialog.PaceDialogListener() {
                @Override
                public void onResult(double result) {
                    // this is avg_pace field, which is stored in minutes/mile, but format expects seconds/meter
                    model.workoutInfo.setAvgPace(Utils.secondsPerMeterToMinutesPerMile(result));
                    // Speed follows the picked pace unless speed was typed by hand.
                    autoCompleteSpeed(result);

                    if (result > 0) {
                        workoutPace.setValueText(paceSpeedFormat.formatPace(result, true, true));
                    } else {
                        // A zero or negative pace is shown as a fixed 0'00" instead of going
                        // through formatPace.
                        workoutPace.setValueText(String.format("%1$s", "0'00\""));
                    }
                }
            });
            dialog.show(getFragmentManager(), "PaceDialog");
        }
    }

    /**
     * Reads speed in the distance unit being shown, converts it to a pace in seconds per metre,
     * stores speed in mph, marks speed as typed by hand, then derives pace from the same value.
     */
    private class SpeedOnChangeListener extends DecimalOnChangeListener {

        @Override
        protected EditTextWithLabel getEditTextWithLabel() {
            return workoutSpeed;
        }

        @Override
        public void handleTextChange(String text) {
            super.handleTextChange(text);

            if (text != null && text.length() > 0) {

                Double speed = getValue(getFormattedText(text));

                if (speed != null) {
                    double pace;
                    // Speed is read in the distance units being shown and stored as avg speed in
                    // miles per hour.
                    if (distanceFormat.useImperialForDistance()) {
                        pace = Utils.milesPerHourToSecondsPerMeter(speed);
                    } else {
                        pace = Utils.kilometersPerHourToSecondsPerMeter(speed);
                    }

                    model.workoutInfo.setAvgSpeed(Utils.secondsPerMeterToMilesPerHour(pace));
                    model.isSpeedUserOverride = true;
                    autoCompletePace(pace);
                }
            }
        }
    }

    /**
     * Changes only the hour and minute of the start time, with seconds set to 0, and keeps the
     * calendar date. The dialog opens on the current start time.
     */
    private class StartTimeOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MmfLogger.debug("TimeOnClickListener");
            TimeDialog dialog = new TimeDialog();
            dialog.setListener(new TimeDialog.TimeDialogListener() {
                @Override
                public void onResult(int hour, int minute) {
                    DateTime date = new DateTime(model.workoutInfo.getStartDateTime());
                    date.setTime(hour, minute, 0);
                    model.workoutInfo.setStartDateTime(date.getTime());
                    workoutStartTime.setValueText(date.getLocaleTime(getContext()));
                }
            });
            DateTime date = new DateTime(model.workoutInfo.getStartDateTime());
            dialog.setTime(date.getHour(), date.getMinute());
            dialog.show(getFragmentManager(), "TimeDialog");
        }
    }

    /**
     * Sends save analytics: a full dimension map for new workouts, or a single event with the type
     * name for edits.
     */
    private class MyEditSaveAnalyticsTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {

            if (model.isCreateNew) {
                analytics.trackLogWorkout(buildTrackLogWorkoutDimensions());
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.LOG_WORKOUT, "Save Existing Workout", model.activityType.getName());
            }
            return null;
        }

        /**
         * Walks up parent refs to the top-level type. If a fetch fails, the walk stops at the last
         * type reached.
         */
        private HashMap<String, Object> buildTrackLogWorkoutDimensions() {
            // Walks parent refs with the blocking form of fetchActivityType. A failed fetch stops
            // at the last type reached, so the main type may be the sub-type itself.
            ActivityType activityTypeParent = model.activityType;
            while(activityTypeParent.getParentRef() != null) {
                try {
                    activityTypeParent = activityTypeManager.fetchActivityType(activityTypeParent.getParentRef());
                } catch (UaException e) {
                    MmfLogger.error("Error fetching activity type", e);
                    break;
                }
            }

            // Values a manual entry does not collect are sent as empty strings, and
            // elevation-delta as 0. Numeric values that were never set go in as null.
            HashMap<String, Object> map = new HashMap<>();
            map.put("label", activityTypeParent.getName());
            map.put("workout-completed", model.activityType.getName());
            map.put("max-workout-elevation", "");
            map.put("min-workout-elevation", "");
            map.put("workout-activity-main-type", activityTypeParent.getName());
            map.put("workout-activity-sub-type", model.activityType.getName());
            map.put("workout_duration", model.workoutInfo.getTimeTaken());
            map.put("workout_distance", model.workoutInfo.getDistanceMeters());
            map.put("workout-energy-burned", model.workoutInfo.getCaloriesBurned());
            map.put("gear-type", "");
            map.put("gear-manufacturer", "");
            map.put("gear-model", "");
            map.put("workout_cadence", model.workoutInfo.getAvgCadence());
            map.put("workout_heart_rate", model.workoutInfo.getAvgHr());
            map.put("workout_pace", model.workoutInfo.getAvgPace());
            map.put("workout_power", model.workoutInfo.getAvgPower());
            map.put("workout_speed", model.workoutInfo.getAvgSpeed());
            map.put("workout_torque", "");
            map.put("workout_max_pace", "");
            map.put("workout_max_power", "");
            map.put("steps-taken-during-workout", model.workoutInfo.getStepsNumber());
            map.put("elevation-delta", 0);

            return map;
        }

    }

    /**
     * TextWatcher that forwards only the final text to handleTextChange. setIgnored makes it
     * swallow exactly one change, so a programmatic setText can skip the handler.
     */
    public class InlineTextWatcher implements TextWatcher {
        boolean ignored = false;

        public void setIgnored() {
            ignored = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * The ignored flag resets after one skipped event, so a second programmatic change without
         * another setIgnored call is handled normally.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!ignored) {
                handleTextChange(s.toString());
            } else {
                ignored = false;
            }
        }

        /**
         * No-op by default; each field listener above overrides it to parse the text and write it
         * into the model.
         */
        public void handleTextChange(String s) {
        }


    }
}
