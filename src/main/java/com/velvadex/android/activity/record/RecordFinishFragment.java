/*
 * Runs the screen shown after a recording stops, where the last unsaved workout is named,
 * annotated, rated, given a privacy level and an activity type, and then saved or discarded. On
 * resume it loads the not-ready pending workout into a parcelable Model, then fetches a rating
 * campaign and its badges for that activity type. The Model is the shared state: text watchers,
 * dialogs and listeners write to it, and the update methods read it to refresh the views. Saving
 * builds an updated workout, marks the pending workout ready and passes it to
 * PendingWorkoutManager. Success posts RecordSavedEvent, which the fragment receives while started
 * and turns into an optional dialog followed by navigateAndFinish. Discarding deletes the pending
 * save and posts RecordDiscardEvent, which also ends in navigateAndFinish.
 */
package com.velvadex.android.activity.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.activitytype.ActivityTypesFragment;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.RecordEventAnalyticsManager;
import com.velvadex.android.common.CalorieCalculator;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.StatsDataManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RecordDiscardEvent;
import com.velvadex.android.event.type.RecordSavedEvent;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.stats.StatsView;
import com.velvadex.android.stats.record.RecordFinishStatsView;
import com.velvadex.android.stats.workout.WorkoutStatItem;
import com.velvadex.android.storage.TransferManager;
import com.velvadex.android.storage.model.WorkoutActivityTypeGroup;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.velvadex.android.ui.widget.HorizontalScrollingPhotoViewer;
import com.velvadex.android.ui.widget.RateMyWorkoutView;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.workoutrating.RatingBadge;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeRef;
import com.ua.zenvenix.internal.workoutrating.RatingCampaign;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.util.Convert;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Also serves as the rating view's listener: RateMyWorkoutView calls onWorkoutRatingChanged and
 * onRatingShownEvent on it.
 */
public class RecordFinishFragment extends BaseFragment implements RateMyWorkoutView.WorkoutRatingListener {

    //====================================================
    // Statics
    //====================================================

    public static int REQUEST_WORKOUT_TRIM = 1001;

    /**
     * This key and the next are extras that the trim screen's result intent is read for. One says
     * whether to keep showing the trim button, the other carries the trimmed pending workout id.
     */
    private static final String SHOULD_SHOW_TRIM_BUTTON = "shouldShowTrimButton";
    private static final String TRIMMED_PENDING_WORKOUT_ID = "pendingWorkoutID";


    /**
     * Item id of the checkmark added in onCreateOptionsMenuSafe; onOptionsItemSelectedSafe matches
     * it to start saveWorkout.
     */
    public static final int SAVE = 100;

    /**
     * The model is saved under this key. The rating campaign is also stored under
     * RATING_CAMPAIGN_KEY, and on restore that second copy overwrites the campaign read back
     * through the model's own parcel.
     */
    private static final String MODEL_KEY = "workoutFinishModel";
    private static final String EXTRA_EXTERNAL_NAME = "externalName";
    private static final String EXTRA_EXTERNAL_CALLBACK_URL = "externalCallbackUrl";
    private static final String EXTRA_EXTERNAL_ACTIVITY_RESULT = "externalActivityResult";
    private static final String RATING_CAMPAIGN_KEY = "ratingCampaign";

    /**
     * Request code for the activity type picker; onActivityResultSafe matches it to read back the
     * selected ActivityType.
     */
    private static final int REQUEST_WORKOUT_ACTIVITY = 1;

    /**
     * rateAppAndFinish compares this window with the last stored prompt date. When nothing has
     * been stored yet, the date defaults to 0, so only the version check and the store URL decide.
     */
    private static final long RATE_APP_DURATION = DateUtils.DAY_IN_MILLIS * 40; // 40 days = 3,456,000,000 milliseconds

    /**
     * Name of the private preferences file, plus the keys under which the last prompted version
     * code and prompt time are stored.
     */
    private static final String PREF_RATE_APP_NAME = "rateAppPref";
    private static final String PREF_RATE_APP_VERSION = "rateAppVersion";
    private static final String PREF_RATE_APP_DATE = "rateAppDate";

    //====================================================
    // Dependencies
    //====================================================

    @Inject MmfSystemTime mmfSystemTime;
    /**
     * The injection adapter assigns these fields through injectMembers. Every lifecycle method
     * dereferences them without a null check, so injection has to happen before the fragment
     * starts.
     */
    @Inject WorkoutManager workoutManager;
    @Inject UserManager userManager;
    @Inject AppStoreHelper appStoreHelper;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject StatsDataManager statsDataManager;
    @Inject EventBus eventBus;
    @Inject RouteNameFormat routeNameFormat;
    @Inject WorkoutNameFormat workoutNameFormat;
    @Inject DistanceFormat distanceFormat;
    @Inject DurationFormat durationFormat;
    @Inject PaceSpeedFormat paceSpeedFormat;
    @Inject CadenceFormat cadenceFormat;
    @Inject CaloriesFormat caloriesFormat;
    @Inject SocialManager socialManager;
    @Inject RatingCampaignManager ratingCampaignManager;
    @Inject RatingBadgeManager ratingBadgeManager;
    @Inject WorkoutConverter workoutConverter;
    @Inject ActivityTypeManager activityTypeManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject TrainingPlanManager trainingPlanManager;
    @Inject ImageCache imageCache;
    @Inject RecordSettingsStorage recordSettingsStorage;
    @Inject RecordEventAnalyticsManager recordEventAnalyticsManager;
    @Inject WorkoutDatabase workoutDatabase;
    @Inject RolloutManager rolloutManager;
    @Inject PermissionsManager permissionsManager;
    @Inject SocialRecordManager socialRecordManager;

    //====================================================
    // Model
    //====================================================

    public static class Model implements Parcelable {
        /**
         * These private fields are read and written directly by the outer fragment. Only the
         * public fields are meant to be edited from the UI text and dialogs.
         */
        private User user;
        private PendingWorkout pendingWorkout;
        private Workout workout;
        private ActivityType activityType;
        private boolean shareWeibo;
        private String userRouteName;
        private RatingCampaign ratingCampaign;
        public String workoutName;
        public String notes;
        public Privacy.Level privacy;
        public int caloriesBurned;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in Model(Parcel) exactly, since a
            // parcel holds values by position and has no field names. The boolean is written as a
            // single byte, 1 for true and 0 for false. pendingWorkout and privacy go through Java
            // serialization, while the other objects use their Parcelable forms.
            dest.writeParcelable(this.user, flags);
            dest.writeSerializable(this.pendingWorkout);
            dest.writeParcelable(this.workout, flags);
            dest.writeParcelable(this.activityType, flags);
            dest.writeByte(shareWeibo ? (byte) 1 : (byte) 0);
            dest.writeString(this.userRouteName);
            dest.writeParcelable(this.ratingCampaign, flags);
            dest.writeString(this.workoutName);
            dest.writeString(this.notes);
            dest.writeSerializable(this.privacy);
            dest.writeInt(this.caloriesBurned);
        }

        public Model() { }

        /**
         * Reads the fields back in the same order writeToParcel used. Any byte other than 0
         * becomes true for shareWeibo.
         */
        private Model(Parcel in) {
            this.user = in.readParcelable(User.class.getClassLoader());
            this.pendingWorkout = (PendingWorkout) in.readSerializable();
            this.workout = in.readParcelable(Workout.class.getClassLoader());
            this.activityType = in.readParcelable(ActivityType.class.getClassLoader());
            this.shareWeibo = in.readByte() != 0;
            this.userRouteName = in.readString();
            this.ratingCampaign = in.readParcelable(RatingCampaign.class.getClassLoader());
            this.workoutName = in.readString();
            this.notes = in.readString();
            this.privacy = (Privacy.Level) in.readSerializable();
            this.caloriesBurned = in.readInt();
        }

        /**
         * Required by the Parcelable contract so Bundle.getParcelable can rebuild a Model from
         * saved instance state.
         */
        public static final Creator<Model> CREATOR = new Creator<Model>() {
            public Model createFromParcel(Parcel source) {
                return new Model(source);
            }
            public Model[] newArray(int size) {
                return new Model[size];
            }
        };
    }

    //====================================================
    // Variables
    //====================================================
    private Model model;
    /**
     * True once a save has started. Back, close, activity type changes and text edits are ignored
     * while it is set, and it is reset if the save fails.
     */
    private boolean inProgress;
    /**
     * Set to true in saveWorkout when the name the user typed is kept in place of the generated
     * default.
     */
    private boolean hasCustomName = false;
    /**
     * Each task field is non-null only while its task is pending. onResumeSafe and the
     * activity-type result check the field so they do not start a second copy. The task's
     * onFinally or onStopSafe clears the field again.
     */
    private FetchRatingCampaignAndBadgesTask fetchRatingCampaignAndBadgesTask;
    private IncompletePendingSaveTask incompletePendingSaveTask;


    //====================================================
    // Ui
    //====================================================

    private EditText workoutName;
    private EditText notesText;
    private StatsView statsView;
    private RateMyWorkoutView rateMyWorkoutView;
    private ImageView weiboButton;
    private TextView activityType;
    private TextView txtPrivacy;
    private ImageView imgPrivacy;
    private LinearLayout activityTypeButton;
    private View recordEquippedBanner;
    private HorizontalScrollingPhotoViewer horizontalScrollingPhotoViewer;


    // for workout trimming
    private Button trimButton;

    //====================================================
    // Construction
    //====================================================

    public static Bundle createArgs() {
        Bundle args = new Bundle();
        return args;
    }

    /**
     * Used by an external caller that wants a callback URL opened after the save.
     * navigateAndFinish appends the workout's details to that URL as query parameters.
     */
    public static Bundle createArgs(String externalCallbackName, String externalCallbackUrl) {
        Bundle args = new Bundle();
        args.putString(EXTRA_EXTERNAL_NAME, externalCallbackName);
        args.putString(EXTRA_EXTERNAL_CALLBACK_URL, externalCallbackUrl);
        return args;
    }
    /**
     * Used by an external caller that wants an activity result. When the flag is true,
     * navigateAndFinish sets RESULT_OK or RESULT_CANCELED instead of navigating inside the app.
     */
    public static Bundle createArgs(String externalCallbackName, boolean externalActivityResult) {
        Bundle args = new Bundle();
        args.putString(EXTRA_EXTERNAL_NAME, externalCallbackName);
        args.putBoolean(EXTRA_EXTERNAL_ACTIVITY_RESULT, externalActivityResult);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "record_save";
    }

    //====================================================
    // Lifecycle
    //====================================================

    //----------------------------------------------------
    // OnStart Lifecycle
    //----------------------------------------------------

    @Override
    public void onPauseSafe() {}

    @Override
    public void onStartSafe() {
        // Registration starts here and is undone in onStopSafe. The @Subscribe handlers therefore
        // only receive save, discard and update events while the fragment is started.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
        // Stopping cancels both background tasks and clears their fields. The next onResumeSafe
        // can then start a fresh load instead of treating a cancelled task as still running.
        if (incompletePendingSaveTask != null) {
            incompletePendingSaveTask.cancel();
            incompletePendingSaveTask = null;
        }
        if (fetchRatingCampaignAndBadgesTask != null) {
            fetchRatingCampaignAndBadgesTask.cancel();
            fetchRatingCampaignAndBadgesTask = null;
        }
    }

    //----------------------------------------------------
    // OnCreate Lifecycle
    //----------------------------------------------------

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Basics
        View view = inflater.inflate(R.layout.recordfinish, container, false);

        // Banner
        getHostActivity().setContentTitle(R.string.recordFinish);
        setHasOptionsMenu(true);
        getHostActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.white_x_close_icon);

        // Model
        if (savedInstanceState != null) {
            // Restores the previous model after recreation. Its rating campaign is then replaced
            // with the copy saved under the separate key.
            model = savedInstanceState.getParcelable(MODEL_KEY);
            model.ratingCampaign = savedInstanceState.getParcelable(RATING_CAMPAIGN_KEY);
        }
        else {
            model = new Model();
            // A new model starts with the current user only. The pending workout and the workout
            // stay null, which makes onResumeSafe start IncompletePendingSaveTask.
            model.user = userManager.getCurrentUser();
        }

        //workout trimming
        trimButton = (Button)view.findViewById(R.id.trim);
        // The trim button stays hidden until FetchRatingCampaignAndBadgesTask finishes and finds
        // that both the rollout setting and checkTrimConditions allow it, or until a trim result
        // asks for it.
        trimButton.setVisibility(View.GONE);


        // Privacy
        View layoutPrivacy = view.findViewById(R.id.layoutPrivacy);
        layoutPrivacy.setOnClickListener(new PrivacyOnClickListener());
        txtPrivacy = (TextView)view.findViewById(R.id.txtPrivacySetting);
        imgPrivacy = (ImageView)view.findViewById(R.id.imgPrivacySetting);

        // Workout name
        workoutName = (EditText)view.findViewById(R.id.workoutName);
        // Text typed in the name field goes into model.userRouteName through this watcher. The
        // field itself only shows the generated route name as a hint.
        workoutName.addTextChangedListener(new RouteNameTextWatcher());

        // Notes
        notesText = (EditText)view.findViewById(R.id.notes);
        // Edits to the notes are copied, trimmed, into model.notes. Note changes made by code
        // through setText also pass through this watcher.
        notesText.addTextChangedListener(new NotesTextWatcher());

        // Stats (using formatters)
        statsView = (RecordFinishStatsView)view.findViewById(R.id.stats_view);

        recordEquippedBanner = view.findViewById(R.id.record_equipped_banner);

        // Rate my workout
        rateMyWorkoutView = (RateMyWorkoutView)view.findViewById(R.id.rateMyWorkout);
        rateMyWorkoutView.setWorkoutRatingListener(this);

        // Weibo button
        weiboButton = (ImageView)view.findViewById(R.id.weibo);
        weiboButton.setOnClickListener(new MyWeiboListener());


        // Activity type
        activityTypeButton = (LinearLayout)view.findViewById(R.id.activityTypeRow);
        activityTypeButton.setOnClickListener(new ActivityTypeOnClickListener());
        activityType = (TextView)view.findViewById(R.id.activityType);

        // photos
        horizontalScrollingPhotoViewer = (HorizontalScrollingPhotoViewer) view.findViewById(R.id.horizontal_scroll_photo_viewer);
        horizontalScrollingPhotoViewer.setActionListener(new MyPhotoViewerListener())
                .setEmptyViewTextResId(R.string.add_photos_to_your_workout);

        // Rate the app?
        getRateAppPreferences();

        return view;
    }

    /**
     * Decides whether trimming is offered. The aggregate active time must be greater than 20. The
     * pending workout is converted again using the time series stored in the database. The
     * distance, position and speed series must each be present and hold more than 5 samples. For
     * example, 6 distance, 6 position and 5 speed samples give false. This method needs
     * model.workout and model.pendingWorkout to be set.
     */
    private boolean checkTrimConditions() {
        boolean showButton = false;
        if (model.workout.getAggregates().getActiveTimeTotal() > 20) {

            Workout workout = workoutConverter.toUaSdkWorkout(model.pendingWorkout.getWorkoutInfo(),model.pendingWorkout, workoutDatabase.getTimeSeries(model.pendingWorkout.getWorkoutInfo().getLocalId()));
            if (workout.hasTimeSeries()){
                // need more than 5 distance, position and speed samples
                if (workout.getTimeSeriesData().getDistanceTimeSeries()!=null &&
                    workout.getTimeSeriesData().getDistanceTimeSeries().getSize()>5){
                    if (workout.getTimeSeriesData().getPositionTimeSeries()!=null &&
                        workout.getTimeSeriesData().getPositionTimeSeries().getSize()>5){
                        if (workout.getTimeSeriesData().getSpeedTimeSeries()!=null &&
                            workout.getTimeSeriesData().getSpeedTimeSeries().getSize()>5){
                            showButton = true;

                        }
                    }
                }
            }
        }

        return showButton;
    }

    /**
     * With no pending workout in the model, a load is started unless one is already running. With
     * a restored model, the UI is refreshed directly from it. In both cases the photos are
     * refreshed; while pendingWorkout is still null, the viewer receives an empty list.
     */
    @Override
    public void onResumeSafe() {
        // Load the incomplete PendingSave if the model doesn't have one yet
        if (model.pendingWorkout == null) {
            if (incompletePendingSaveTask == null) {
                incompletePendingSaveTask = new IncompletePendingSaveTask();
                incompletePendingSaveTask.execute();
            }
        }
        else {
            // update the UI
            updateWorkout();
            updateRatingCampaignView();
            updateNotesRatingHash();
            recordEventAnalyticsManager.trackWorkoutFinished(model.workout, RecordFragment.class.getName());
        }
        fetchWorkoutPhotos();
    }

    //----------------------------------------------------
    // OnSave Lifecycle
    //----------------------------------------------------

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // The model is written only after onCreateViewSafe has built it. The separate campaign
        // entry must be written together with it, because restore reads both.
        if (model != null) {
            outState.putParcelable(MODEL_KEY, model);
            outState.putParcelable(RATING_CAMPAIGN_KEY, model.ratingCampaign);
        }
    }

    //====================================================
    // Public Interface
    //====================================================

    @Override
    public boolean onBackPressed () {
        // Always returns true, so back never leaves this screen directly. Leaving only happens
        // through the discard dialog, and while a save is running back is ignored.
        if (!inProgress) {
            promptDiscard();
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        // The checkmark is always shown in the action bar, and its id is SAVE.
        MenuItem item = menu.add(Menu.NONE, SAVE, Menu.NONE, R.string.edit).setIcon(R.drawable.checkmark_white);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Returns true for every item, which marks all of them as handled. Home acts like back,
        // and SAVE starts saving.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!inProgress) {
                    promptDiscard();
                }
                break;
            case SAVE:
                saveWorkout();
                break;
        }
        return true;
    }

    //====================================================
    // Get data back
    //====================================================

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Activity type picker result: nothing changes unless an ActivityType is returned whose
        // ref id differs from the current one.
        if (requestCode == REQUEST_WORKOUT_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                ActivityType activityType = data.getParcelableExtra("ActivityTypesFragment.selectedActivity");
                if (activityType != null && !activityType.getRef().getId().equals(model.activityType.getRef().getId())) {
                    model.activityType = activityType;

                    // Since we've change activity type re-fetch rating campaign
                    model.pendingWorkout.setRatingBadgeRef(null);
                    autoCompleteCalories();
                    updateWorkout();
                    // The old campaign's autofill text has to be removed from the notes before the
                    // fetch task replaces model.ratingCampaign. removeNotesRatingHash reads that
                    // field to know which text to strip.
                    removeNotesRatingHash();
                    rateMyWorkoutView.setRatingCampaign(null);
                    // A new fetch starts only if none is pending. A fetch that is already running
                    // will still use getActivityTypeRefFromModel, which reads the newly set type.
                    if (fetchRatingCampaignAndBadgesTask == null) {
                        fetchRatingCampaignAndBadgesTask = new FetchRatingCampaignAndBadgesTask();
                        fetchRatingCampaignAndBadgesTask.execute();
                    }
                }
            }
        }
        else if (requestCode == REQUEST_WORKOUT_TRIM) {
            if (resultCode == Activity.RESULT_OK){

                // Trim result: if an id is returned, the model is reloaded from the next not-ready
                // pending save in the database. The workout is rebuilt from that save's info and
                // time series, and the calories are recomputed.
                String workoutId = data.getStringExtra(TRIMMED_PENDING_WORKOUT_ID);
                boolean showTrim = data.getBooleanExtra(SHOULD_SHOW_TRIM_BUTTON, false);
                MmfLogger.info("Record Finish Fragment Workout ID:" + workoutId);

                if(workoutId != null){
                    // Both checks must pass: a not-ready pending save with workout info exists,
                    // and the not-ready count is above 0. If not, the model keeps its current
                    // workout and only a log line is written.
                    if (workoutDatabase.getNextNotReadyPendingSaveWithWorkoutInfo()!=null &&
                        workoutDatabase.getNotReadyPendingWorkoutCount()>0 ) {
                        PendingWorkout pendingWorkout = workoutDatabase.getNextNotReadyPendingSaveWithWorkoutInfo();

                        model.pendingWorkout = pendingWorkout;

                        model.workout = workoutConverter.toUaSdkWorkout(
                                pendingWorkout.getWorkoutInfo(),
                                pendingWorkout,
                                pendingWorkout.getWorkoutInfo().getTimeSeries());

                        model.workoutName = pendingWorkout.getWorkoutInfo().getName();

                        autoCompleteCalories();
                    } else  {
                        MmfLogger.info("Record Finish Fragment Workout ID could not find the right pending workout");

                    }
                }

                // The trim button's visibility follows the returned flag, and the flag defaults to
                // false when missing.
                if (showTrim){
                    trimButton.setVisibility(View.VISIBLE);
                }else{
                    trimButton.setVisibility(View.GONE);
                }

            }
        }
        else if (requestCode == BottomSheetAttachmentDialog.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && model.pendingWorkout != null) {
                model.pendingWorkout.addPhotoInfo(data.getData().toString());
            }
        }
        else if (horizontalScrollingPhotoViewer.getAttachmentDialog() != null && horizontalScrollingPhotoViewer.getAttachmentDialog().getPhotoUriString() != null && model.pendingWorkout != null) {
            if (resultCode == Activity.RESULT_OK) {
                model.pendingWorkout.addPhotoInfo(horizontalScrollingPhotoViewer.getAttachmentDialog().getPhotoUriString());
            }
        }
    }

    //====================================================
    // Permissions
    //====================================================

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When permissionsManager reports the results as granted, all three permission request
        // codes lead to the same camera capture. When they are refused, nothing happens.
        if (permissionsManager.areResultsGranted(grantResults)) {
            switch (requestCode) {
                case PermissionsManager.REQUEST_CAMERA_PERMISSIONS:
                case PermissionsManager.REQUEST_STORAGE_PERMISSIONS:
                case PermissionsManager.REQUEST_CAMERA_STORAGE_PERMISSIONS:
                    horizontalScrollingPhotoViewer.getAttachmentDialog().startCameraCaptureIntentForResult();
                    break;
            }
        }
    }

    //====================================================
    // Internal
    //====================================================

    private void fetchWorkoutPhotos() {
        // Photo info is one comma-separated string. For example, the string "a,b" becomes the two
        // entries a and b. When there is no pending workout or no photo info, the viewer receives
        // an empty array.
        String[] photos = new String[0];

        if (model.pendingWorkout != null && model.pendingWorkout.getPhotoInfo() != null) {
            photos = model.pendingWorkout.getPhotoInfo().split(",");
        }
        horizontalScrollingPhotoViewer.setPhotos(photos, imageCache);
    }

    /**
     * Does nothing while the fragment is detached. Otherwise it recomputes model.workoutName from
     * the workout each time, overwriting any earlier value, and then refreshes every part of the
     * form from the model.
     */
    private void updateWorkout() {
        if (isAdded()) {
            if (model.workout != null) {
                model.workoutName = workoutNameFormat.getNamePastTense(model.workout);
            }
            updateWorkoutActivityButtonText();
            updateRouteNameText();
            updatePrivacyButtons();
            updateNotesText();
            updateStats();
            updateWeiboButton();
        }
    }

    /**
     * Returns true if any attribution ref on the workout has the id record_equipped. This id
     * switches the banner on and turns some stat icons red.
     */
    public boolean isRecordEquipped(Workout workout) {
        if (workout.getWorkoutAttributionRefList() != null) {

            for (WorkoutAttributionRef ref : workout.getWorkoutAttributionRefList()) {
                if (ref.getId().equals("record_equipped")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds at most three stats. Distance, duration and pace are added first when present. Each
     * of cadence, heart rate, calories and steps is added only while fewer than three items exist.
     * For example, a workout with distance, duration and speed shows exactly those three. A
     * workout with zero distance and no speed shows duration plus the first two of the remaining
     * stats that qualify.
     */
    private void updateStats() {
        List<StatItem> stats = new ArrayList<>();
        boolean isRecordEquipped = isRecordEquipped(model.workout);

        recordEquippedBanner.setVisibility(isRecordEquipped ? View.VISIBLE : View.GONE);

        WorkoutAggregates aggregates = model.workout.getAggregates();

        if ((aggregates.getDistanceTotal() != null) && (aggregates.getDistanceTotal() > 0)) {
            int distanceIcon;
            // The distance icon is red only for record-equipped workouts whose activity type is
            // not location-aware.
            if (isRecordEquipped && !model.activityType.isLocationAware()) {
                distanceIcon = R.drawable.ic_distance_red;
            } else {
                distanceIcon = R.drawable.ic_distance_gry;
            }
            String value = distanceFormat.formatShort(aggregates.getDistanceTotal(), false);
            String label = distanceFormat.getLabelWithUnits(true);
            stats.add(new WorkoutStatItem(distanceIcon,value,label));
        }

        if (aggregates.getActiveTimeTotal() != null) {
            String value = durationFormat.formatShort(aggregates.getActiveTimeTotal().intValue());
            stats.add(new WorkoutStatItem(R.drawable.ic_duration_gry, value, getString(R.string.duration)));
        }

        if ((aggregates.getSpeedAvg() != null) && (aggregates.getSpeedAvg() > 0)) {
            // Pace is the reciprocal of average speed, so a speed of 2.5 gives 0.4. The check for
            // a value greater than 0 above rules out division by zero.
            double speedAvgSec = 1 / aggregates.getSpeedAvg();
            int avgSpeedIcon;
            if (isRecordEquipped) {
                avgSpeedIcon = R.drawable.ic_pace_speed_red;
            } else {
                avgSpeedIcon = R.drawable.ic_pace_speed_gry;
            }
            String value = paceSpeedFormat.getPaceOrSpeed(speedAvgSec, model.activityType, false);
            stats.add(new WorkoutStatItem(avgSpeedIcon, value,
                    paceSpeedFormat.getAvgPaceOrSpeedLabel(getContext(), model.activityType, true, true)));
        }

        if ((stats.size() < 3) && (aggregates.getCadenceAvg() != null) && (aggregates.getCadenceAvg()) > 0) {
            int cadenceIcon;
            if (activityTypeManagerHelper.isBike(model.activityType)) {
                cadenceIcon = R.drawable.ic_cycling_cadence_gry;
            } else if (isRecordEquipped) {
                cadenceIcon = R.drawable.ic_cadence_red;
            } else {
                cadenceIcon = R.drawable.ic_cadence_gry;
            }
            String value = cadenceFormat.format(aggregates.getCadenceAvg(), model.activityType, false);
            stats.add(new WorkoutStatItem(cadenceIcon, value, getString(cadenceFormat.getName(model.activityType))));
        }

        if ((stats.size() < 3) && (aggregates.getHeartRateAvg() != null) && (aggregates.getHeartRateAvg() != 0)) {
            stats.add(new WorkoutStatItem(R.drawable.ic_hr_gry, aggregates.getHeartRateAvg().toString(), getString(R.string.heartrate)));
        }

        // Unlike the other stats, calories need only a non-null energy value, so a value of 0
        // still produces an item.
        if ((stats.size() < 3) && (aggregates.getMetabolicEnergyTotal() != null)) {
            String value = caloriesFormat.formatFromJoules(aggregates.getMetabolicEnergyTotal().longValue(), true, false);
            stats.add(new WorkoutStatItem(R.drawable.ic_cal_gry, value, getString(R.string.calories)));
        }

        // Steps are shown only for activity types that activityTypeManagerHelper classes as walks,
        // even when a step total exists.
        if ((stats.size() < 3) && (aggregates.getStepsTotal() != null) && (aggregates.getStepsTotal() > 0)) {
            if (activityTypeManagerHelper.isWalk(model.activityType)) {
                String steps = aggregates.getStepsTotal().toString();
                stats.add(new WorkoutStatItem(R.drawable.ic_steps_gry, steps, getString(R.string.steps)));
            }
        }

        statsView.setStatItems(stats);
    }

    //====================================================
    // UI
    //====================================================

    private void updateWorkoutActivityButtonText() {
        // When there is no workout, this method also clears model.activityType and shows a dash.
        // This is the one update method that changes the model.
        if (model.workout != null) {
            if (model.activityType != null) {
                activityType.setText(activityTypeManagerHelper.getNameLocale(model.activityType));
            }
            else {
                activityType.setText(null);
            }
        }
        else {
            model.activityType = null;
            activityType.setText(getString(R.string.enDash));
        }
    }

    private void updatePrivacyButtons() {
        // Maps the three known privacy levels to their label and icon. Any other level shows a
        // dash with the private icon.
        switch (model.privacy) {
            case PUBLIC:
                txtPrivacy.setText(R.string.privacyPublic);
                imgPrivacy.setImageResource(R.drawable.privacy_public);
                break;
            case FRIENDS:
                txtPrivacy.setText(R.string.privacyFriends);
                imgPrivacy.setImageResource(R.drawable.privacy_friends);
                break;
            case PRIVATE:
                txtPrivacy.setText(R.string.me);
                imgPrivacy.setImageResource(R.drawable.privacy_me);
                break;
            default:
                txtPrivacy.setText(R.string.enDash);
                imgPrivacy.setImageResource(R.drawable.privacy_me);
        }
    }

    @SuppressWarnings("SameParameterValue")

    private void tintButton(ImageView button, int color) {
        Drawable drawable = button.getDrawable();
        drawable = DrawableCompat.wrap(drawable);
        button.setImageDrawable(drawable);
        // The drawable is wrapped so the tint applies on every platform level, and mutated so the
        // tint does not spread to other views that share the same drawable resource.
        DrawableCompat.setTint(button.getDrawable().mutate(), color);
        button.invalidate();
    }

    @SuppressWarnings("SameParameterValue")
    private void changeState(ImageView button, int resId) {
        button.setImageResource(resId);
    }

    /**
     * The generated route name is only a hint. The user's own text, if any, lives in
     * model.userRouteName, and saveWorkout compares the two.
     */
    private void updateRouteNameText() {
        String routeName = routeNameFormat.getNamePresentTense(model.workout, model.activityType);
        workoutName.setHint(routeName);
    }

    /**
     * The text is replaced only when it differs from the model. Each setText goes back through
     * NotesTextWatcher, which stores the trimmed text again in model.notes.
     */
    private void updateNotesText() {
        // Notes
        if (notesText.getText() != null) {
            if (model.notes != null) {
                if (!model.notes.equals(notesText.getText().toString())) {
                    notesText.setText(model.notes);
                }
            }
            else {
                if (notesText.getText().length() != 0) {
                    notesText.setText(null);
                }
            }
        }

        //Notes hint
        if (model.activityType != null) {
            WorkoutActivityTypeGroup workoutActivityTypeGroup = activityTypeManagerHelper.getActivityTypeGroup(model.activityType);
            // Run and indoor run share one hint. Any group not listed falls back to the generic
            // workout hint.
            switch (workoutActivityTypeGroup) {
                case WALK:
                    notesText.setHint(getString(R.string.workoutNotesHintWalk));
                    break;
                case BIKE:
                    notesText.setHint(getString(R.string.workoutNotesHintRide));
                    break;
                case RUN:
                case INDOOR_RUN:
                    notesText.setHint(getString(R.string.workoutNotesHintRun));
                    break;
                default:
                    notesText.setHint(getString(R.string.workoutNotesHintWorkout));
            }
        }

    }

    /**
     * While a campaign exists and a badge is selected, the campaign's autofill text is kept in the
     * notes. Empty notes become that text. Other notes get it appended after a space unless they
     * already contain it; for example, "Great run" becomes "Great run" followed by a space and the
     * text. Otherwise the text is stripped out.
     */
    private void updateNotesRatingHash() {
        if (model.ratingCampaign != null && rateMyWorkoutView.isRatingSelected()) {
            String  hash = model.ratingCampaign.getNoteAutofillText();
            if (TextUtils.isEmpty(notesText.getText())) {
                notesText.setText(hash);
            }
            else {
                if (!notesText.getText().toString().contains(hash)) {
                    notesText.append(" " + hash);
                }
            }
        } else {
            removeNotesRatingHash();
        }
    }

    /**
     * Removes every occurrence of the current campaign's autofill text, then trims. For example,
     * "Great run" followed by a space and the text goes back to "Great run". The method relies on
     * model.ratingCampaign still being the campaign whose text was inserted.
     */
    private void removeNotesRatingHash() {
        if (model.ratingCampaign != null) {
            String  hash = model.ratingCampaign.getNoteAutofillText();
            if (!TextUtils.isEmpty(hash) && notesText.getText() != null) {
                String text = notesText.getText().toString().replace(hash,"");
                notesText.setText(text.trim());
            }
        }
    }

    /**
     * The share button is hidden for private workouts, and otherwise shows the on or off state
     * from model.shareWeibo. A null privacy leaves the button as it was.
     */
    private void updateWeiboButton() {
        if (model.privacy != null) {
            if (model.privacy.equals(Privacy.Level.PRIVATE)) {
                weiboButton.setVisibility(View.GONE);
            }
            else {
                weiboButton.setVisibility(View.VISIBLE);
                if (model.shareWeibo) {
                    changeState(weiboButton, R.drawable.weibo_onekey_on);
                } else {
                    changeState(weiboButton, R.drawable.weibo_onekey_off);
                }
            }
        }
    }

    /**
     * Gives the hint text for the activity group, or the generic hint when no type is set. Returns
     * null while the fragment is detached. Unlike updateNotesText, this switch has no indoor run
     * case, so indoor runs get the generic hint.
     */
    private String getNoteHint() {
        String answer = null;

        if (isAdded()) {
            if (model.activityType != null) {
                WorkoutActivityTypeGroup workoutActivityTypeGroup = activityTypeManagerHelper.getActivityTypeGroup(model.activityType);
                switch (workoutActivityTypeGroup) {
                    case WALK:
                        answer = getString(R.string.workoutNotesHintWalk);
                        break;
                    case BIKE:
                        answer = getString(R.string.workoutNotesHintRide);
                        break;
                    case RUN:
                        answer = getString(R.string.workoutNotesHintRun);
                        break;
                    default:
                        answer = getString(R.string.workoutNotesHintWorkout);
                }
            } else {
                answer = getString(R.string.workoutNotesHintWorkout);
            }
        }
        return answer;
    }


    //====================================================
    // Work
    //====================================================

    private void autoCompleteCalories() {
        // Recomputes calories only when the user, the activity type and the active time are all
        // known. Distance is optional and passed as null when missing. Duration is cut to whole
        // units, so 1800.7 becomes 1800. A null result keeps the previous model.caloriesBurned.
        if (model.workout != null) {
            WorkoutAggregates agg = model.workout.getAggregates();
            Double duration = agg.getActiveTimeTotal();

            // Need enough info to calculate
            if (model.user == null || model.activityType == null || duration == null) {
                return;
            }

            CalorieCalculator calorieCalculator = new CalorieCalculator(model.user, model.activityType);
            Double distance = null;
            if (agg.getDistanceTotal() != null) {
                distance = agg.getDistanceTotal();
            }
            Integer calories = calorieCalculator.calculateCalories(distance, duration.intValue());
            if (calories != null) {
                model.caloriesBurned = calories;
            }
        }
    }

    /**
     * Shows the rate-app dialog only if three things hold: a store URL exists, the app's version
     * code is greater than the stored one, and the current time is more than 40 days past the
     * stored prompt time. On first use both stored values are 0. The version and time are stored
     * as soon as the dialog is queued, whatever the user then picks, so each version code is
     * prompted at most once. When the dialog is not shown, the workout details open straight away.
     */
    private void rateAppAndFinish() {
        // we show the rate app dialog if RATE_APP_DURATION time has elapsed since the last prompting.
        final SharedPreferences pref = getRateAppPreferences();
        int prevRateAppVersion = pref.getInt(PREF_RATE_APP_VERSION, 0);
        long prevRateAppDate = pref.getLong(PREF_RATE_APP_DATE, 0l);

        boolean storeRating = appStoreHelper.getAppStoreUrl() != null;
        MmfLogger.debug("RecordFinishFragment RateApp previous version=" + prevRateAppVersion + " date =" + (prevRateAppDate == 0 ? "none" : new Date(prevRateAppDate)));

        if (storeRating && appConfig.getVersionCode() > prevRateAppVersion && mmfSystemTime.currentTimeMillis() > (RATE_APP_DURATION + prevRateAppDate)) {
            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Every choice opens the workout details. Positive also opens the store page,
                    // neutral opens the issue report, and negative only dismisses.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Yes link
                            navigateAndFinish(true, false, false, true);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // No, Dismiss
                            navigateAndFinish(true, false, false, false);
                            break;
                        case DialogInterface.BUTTON_NEUTRAL:
                            // No, Something still wrong
                            navigateAndFinish(true, true, false, false);
                            break;
                    }
                }
            };
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // No, Dismiss
                    navigateAndFinish(true, false, false, false);
                }
            };

            AlertDialog dialogRate = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding))
                    .setTitle(getString(R.string.rateTitle, getString(R.string.app_name)))
                    .setMessage(getString(R.string.rateMsg))
                    .setNegativeButton(R.string.noThanks, dialogListener)
                    .setNeutralButton(R.string.reportIssueTitle, dialogListener)
                    .setPositiveButton(R.string.rateIt, dialogListener)
                    .setOnCancelListener(cancelListener)
                    .create();

            // The dialog is handed to the host activity, which shows it now or after its next
            // resume. The preference update below therefore runs even if the dialog appears later.
            getHostActivity().showDialogNowOrOnResume(dialogRate);

            // Save the rating preferences
            SharedPreferences.Editor prefEditor = pref.edit();
            prefEditor.putInt(PREF_RATE_APP_VERSION, appConfig.getVersionCode());
            prefEditor.putLong(PREF_RATE_APP_DATE, mmfSystemTime.currentTimeMillis());
            prefEditor.apply();
        }
        else {
            navigateAndFinish(true, false, false, false);
        }
    }

    /**
     * Every choice, cancel included, opens the workout details. Positive adds the GPS help page,
     * and negative sets the hide flag so onRecordSavedEvent stops offering this dialog. Showing it
     * at all also clears the show flag.
     */
    private void learnMoreGpsAndFinish() {
        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    navigateAndFinish(true, false, true, false);
                }
                else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    //No, Dismiss
                    navigateAndFinish(true, false, false, false);
                }
                else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Stop Prompting
                    recordSettingsStorage.setHideLearnMoreGps(true);
                    navigateAndFinish(true, false, false, false);
                }
            }
        };

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // No, Dismiss
                navigateAndFinish(true, false, false, false);
            }
        };

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding))
                .setTitle(getString(R.string.learnMoreGpsTitle))
                .setMessage(getString(R.string.learnMoreGpsMsg))
                .setPositiveButton(R.string.learnMore, dialogListener)
                .setNeutralButton(R.string.noThanks, dialogListener)
                .setNegativeButton(R.string.doNotPrompt, dialogListener)
                .setOnCancelListener(cancelListener)
                .create();


        getHostActivity().showDialogNowOrOnResume(dialog);

        // Don't prompt again
        recordSettingsStorage.setShowLearnMoreGps(false);
    }

    /**
     * Overload for the ways to finish after a save, where isDiscarded is always false.
     */
    private void navigateAndFinish(boolean shouldShowWorkoutDetails, boolean shouldReportIssue, boolean shouldShowGpsHelp, boolean shouldShowRateIt) {
        navigateAndFinish(shouldShowWorkoutDetails, shouldReportIssue, shouldShowGpsHelp, shouldShowRateIt, false);
    }

    /**
     * Expects arguments set through one of the createArgs methods. In activity-result mode it only
     * sets a result: canceled on discard, or OK with the workout's ids, distance and duration when
     * a workout exists. Otherwise it opens the workout details and at most one follow-up screen.
     * The issue report comes first, then GPS help, then the store. Finally it opens the callback
     * URL if one was given. The fragment finishes in every case.
     */
    private void navigateAndFinish(boolean shouldShowWorkoutDetails, boolean shouldReportIssue, boolean shouldShowGpsHelp, boolean shouldShowRateIt, boolean isDiscarded) {
        Bundle args = getArguments();
        if (args.getBoolean(EXTRA_EXTERNAL_ACTIVITY_RESULT, false)) {
            if (isDiscarded) {
                setResult(Activity.RESULT_CANCELED);
            }
            else {
                if (model.workout != null) {
                    Intent intent = new Intent();
                    intent.putExtra("user_id", model.workout.getUserRef().getId());
                    intent.putExtra("reference_key", model.workout.getReferenceKey());
                    intent.putExtra("activity_type_id", model.workout.getActivityTypeRef().getId());
                    intent.putExtra("distance", model.workout.getAggregates().getDistanceTotal());
                    intent.putExtra("duration", model.workout.getAggregates().getActiveTimeTotal());

                    setResult(Activity.RESULT_OK, intent);
                }
                else {
                    setResult(Activity.RESULT_OK);
                }
            }
        }
        else {
            if (shouldShowWorkoutDetails && model.workout != null) {
                // The feed receives a copy of the workout with the time series removed, so the
                // detailed samples are not passed to the next screen.
                getHostActivity().show(ActivityFeedFragment.class, ActivityFeedFragment.createArgs(false, workoutConverter.copyAndRemoveTimeSeries(model.workout), ActivityFeedFragment.AdType.RECORD_INTERSTITIAL));
            }

            // report issue
            if (shouldReportIssue) {
                getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[] {"report_problem", "rate_it_prompt" }));
            }
            else if (shouldShowGpsHelp) {
                WebViewFragment.showFAQIntent(getHostActivity(), true);
            }
            else if (shouldShowRateIt) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreHelper.getAppStoreUrl())));

                // track rate app event
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.MARKETING, "Rate App", getString(R.string.app_name));
            }

            // The base URL gets a query starting with a question mark and joined with ampersands.
            // user_id and reference_key are always added. Activity type, distance, duration and
            // energy are each skipped when null; for example, with no energy total there is no
            // energy_expended pair. Values are appended in their plain string form.
            if (args.getString(EXTRA_EXTERNAL_CALLBACK_URL) != null) {
                StringBuilder url = new StringBuilder(args.getString(EXTRA_EXTERNAL_CALLBACK_URL));
                if (model.workout != null) {
                    url.append("?").append("user_id").append("=").append(model.workout.getUserRef().getId());
                    url.append("&").append("reference_key").append("=").append(model.workout.getReferenceKey());
                    if (model.workout.getActivityTypeRef() != null) {
                        url.append("&").append("activity_type_id").append("=").append(model.workout.getActivityTypeRef().getId());
                    }
                    if (model.workout.getAggregates().getDistanceTotal() != null) {
                        url.append("&").append("distance").append("=").append(model.workout.getAggregates().getDistanceTotal());
                    }
                    if (model.workout.getAggregates().getActiveTimeTotal() != null) {
                        url.append("&").append("duration").append("=").append(model.workout.getAggregates().getActiveTimeTotal());
                    }
                    if (model.workout.getAggregates().getMetabolicEnergyTotal() != null) {
                        url.append("&").append("energy_expended").append("=").append(model.workout.getAggregates().getMetabolicEnergyTotal());
                    }
                }

                MmfLogger.debug("RecordFinishFragment external callback=" + url);
                Intent callbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                // NEW_TASK lets the callback view intent start a separate task for the external
                // handler.
                callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callbackIntent);
            }
        }

        // Finish this Fragment.
        finish();
    }

    /**
     * Only the positive button deletes. Negative closes the dialog and the form stays open.
     */
    private void promptDiscard() {
        android.content.DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                    MmfLogger.info("DISCARD RECORDING");
                    deleteRecord();
                }
            }
        };

        AlertDialog dialogDiscard = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle))
                .setMessage(getString(R.string.workoutDiscard))
                .setPositiveButton(R.string.yes, dialogListener)
                .setNegativeButton(R.string.no, dialogListener)
                .create();

        getHostActivity().showDialogNowOrOnResume(dialogDiscard);
    }

    /**
     * Success and failure both run doNext and post RecordDiscardEvent. A failed delete therefore
     * still leaves the screen through onRecordDiscardEvent.
     */
    private void deleteRecord() {
        pendingWorkoutManager.deletePendingSave(model.pendingWorkout, new PendingWorkoutManager.DeletePendingWorkoutCallback() {

            @Override
            public void onSuccess() {
                doNext();
            }

            @Override
            public void onFailed() {
                MmfLogger.error("Failed to discard PendingSave");
                doNext();
            }

            private void doNext() {
                if (model.activityType != null) {
                    recordEventAnalyticsManager.trackWorkoutDiscarded(this.getClass().getName());
                }
                eventBus.post(new RecordDiscardEvent());
            }
        });
    }

    //====================================================
    // Handlers
    //====================================================

    //----------------------------------------------------
    // Data handlers
    //----------------------------------------------------

    private class IncompletePendingSaveTask extends ExecutorTask<Void,Void,Boolean> {
        /**
         * Separates a failed fetch from finding no pending save. Only a failed fetch shows the
         * error toast; both finish the screen.
         */
        private boolean fetchFailed;

        @Override
        protected void onPreExecute() {
            getHostActivity().showToolbarLoadingSpinner(true);
        }

        /**
         * Fills the model from the single not-ready pending workout: the SDK workout, the activity
         * type fetched by the workout's type id, privacy and calories. The badge ref is cleared so
         * a badge stored earlier is not kept. A UaException from any step aborts with false.
         */
        @Override
        protected Boolean onExecute(Void... params) {
            try {
                PendingWorkout pendingWorkout =  pendingWorkoutManager.getNotReadyPendingWorkout();

                if (pendingWorkout != null) {
                    model.pendingWorkout = pendingWorkout;

                    model.workout = workoutConverter.toUaSdkWorkout(
                            pendingWorkout.getWorkoutInfo(),
                            pendingWorkout,
                            pendingWorkout.getWorkoutInfo().getTimeSeries());
                    model.activityType = activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(model.workout.getActivityTypeRef().getId()).build());
                    model.pendingWorkout.setRatingBadgeRef(null);
                    model.privacy = model.workout.getPrivacy().getLevel();
                    model.caloriesBurned = pendingWorkout.getWorkoutInfo().getCaloriesBurned();
                    return true;
                }
                else {
                    MmfLogger.warn("WTF! RecordFinishFragment did not find any incomplete PendingSaves and that should never happen. Abort!");
                }
            }
            catch (UaException e) {
                // The error is recorded here and reported on the main thread in onPostExecute.
                fetchFailed = true;
                MmfLogger.error("Error fetching activity type", e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Skips all UI work if the fragment was detached meanwhile. On success it refreshes
            // the form and starts the campaign fetch. On failure it finishes, and the photo
            // refresh and the finished-workout tracking after it still run.
            if (isAdded())
            {
                if (success != null && success) {
                    updateWorkout();
                    (new FetchRatingCampaignAndBadgesTask()).execute();
                }
                else {
                    if (fetchFailed) {
                        Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
                fetchWorkoutPhotos();
                recordEventAnalyticsManager.trackWorkoutFinished(model.workout, RecordFragment.class.getName());
            }
        }

        @Override
        protected void onFinally() {
            if (isAdded())
            {
                getHostActivity().showToolbarLoadingSpinner(false);
            }
            // Cleared whether the task succeeded or not, so a later onResumeSafe can start a new
            // load.
            incompletePendingSaveTask = null;
        }

    }

    private class FetchRatingCampaignAndBadgesTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            getHostActivity().showToolbarLoadingSpinner(true);
        }

        @Override
        protected Void onExecute(Void... params) {
            try {
                // If findRatingCampaign throws, the assignment never happens and the previous
                // campaign stays in the model. Badges are attached only when a campaign was found
                // and the badge fetch returned a list.
                model.ratingCampaign = ratingCampaignManager.findRatingCampaign(getActivityTypeRefFromModel());
                if (model.ratingCampaign != null) {
                    EntityList<RatingBadge> badges = ratingBadgeManager.fetchBadges(model.ratingCampaign.getBadgesRef());
                    if (badges != null) {
                        model.ratingCampaign.setBadges(badges.getAll());
                    }
                }
            }
            catch (UaException ex) {
                MmfLogger.error("RecordFinishFragment Error fetching rating campaign", ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Shows the campaign in the rating view and syncs the notes autofill text with the
            // current badge selection.
            if (isAdded()) {
                updateRatingCampaignView();
                updateNotesRatingHash();
            }
        }

        @Override
        protected void onFinally() {
            // The trim button appears only when the rollout allows trimming and
            // checkTrimConditions passes. This check runs after success or failure, and it reads
            // model.workout and model.pendingWorkout.
            if (rolloutManager.shouldShowWorkoutTrim() && checkTrimConditions()){
                trimButton.setVisibility(View.VISIBLE);
                trimButton.setOnClickListener(new TrimListener());
            }

            if (isAdded()) {
                getHostActivity().showToolbarLoadingSpinner(false);
            }
            // Cleared so that a later activity type change can start a new fetch.
            fetchRatingCampaignAndBadgesTask = null;
        }
    }

    //----------------------------------------------------
    // RateMyWorkoutView handlers
    //----------------------------------------------------

    @Override
    public void onWorkoutRatingChanged() {
        // Updates the notes first, then logs a badge tap labelled with the selected badge code,
        // for example badge_tap_ followed by that code.
        updateNotesRatingHash();
        if (rateMyWorkoutView.hasRatingCampaign() && model.activityType != null) {
            final String label = String.format("badge_tap_%s", rateMyWorkoutView.getSelectedBadgeCode());
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.RATE_MY_WORKOUT, label, model.activityType.getName());
        }
    }

    @Override
    public void onRatingShownEvent() {
        // Logs an impression labelled with the campaign's short name, only when the view has a
        // campaign and an activity type is known.
        if (rateMyWorkoutView.hasRatingCampaign() && model.activityType != null) {
            final String label = String.format("ratemyworkout_impression_%s", model.ratingCampaign.getShortName());
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.RATE_MY_WORKOUT, label, model.activityType.getName());
        }
    }

    private void updateRatingCampaignView() {
        rateMyWorkoutView.setRatingCampaign(model.ratingCampaign);
    }

    //----------------------------------------------------
    // UI handlers
    //----------------------------------------------------

    private class MyWeiboListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Does nothing when isDeviceConnected reports no connection. Turning sharing on needs
            // a valid access token. Without one, a token request starts and
            // MySocialEnsurePublishHandler turns sharing on if it succeeds. Turning sharing off
            // needs nothing.
            if (!isDeviceConnected()) {
                if (!model.shareWeibo) {
                    if (!socialManager.socialAccessTokenValid(SocialNetwork.Weibo)) {
                        // achieve sina weibo access tokens
                        socialManager.achieveWeiboAccessToken(SocialNetwork.Weibo, getActivity(), new MySocialEnsurePublishHandler());
                        return;
                    } else {
                        model.shareWeibo = true;
                    }
                } else {
                    model.shareWeibo = false;
                }

                if (model.shareWeibo) {
                    changeState(weiboButton, R.drawable.weibo_onekey_on);
                } else {
                    changeState(weiboButton, R.drawable.weibo_onekey_off);
                }
            }
        }
    }

    protected class MySocialEnsurePublishHandler implements SocialManager.SocialAchieveTokensHandler {
        @Override
        public void onSuccess() {
            // Enables sharing only if the fragment is still attached when the token request comes
            // back. Failure and cancel leave sharing off.
            if (isAdded()) {
                model.shareWeibo = true;
                updateWeiboButton();
            }
        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onCancel() {

        }
    }

    private class PrivacyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            PrivacyDialog privacyDialog = PrivacyDialog.newInstance();

            privacyDialog.setListener(new PrivacyDialog.PrivacyDialogListener() {

                @Override
                public void onResult(Privacy.Level privacy) {
                    // Copies the chosen level into the model; any level other than the three
                    // listed leaves it unchanged. The share button is refreshed too, because
                    // choosing private hides it.
                    switch (privacy)
                    {
                        case PUBLIC:
                            model.privacy = Privacy.Level.PUBLIC;
                            break;
                        case FRIENDS:
                            model.privacy = Privacy.Level.FRIENDS;
                            break;
                        case PRIVATE:
                            model.privacy = Privacy.Level.PRIVATE;
                            break;
                    }
                    updatePrivacyButtons();
                    updateWeiboButton();
                }

            });

            privacyDialog.show(getFragmentManager(), "PrivacyDialog");

        }

    }

    private class ActivityTypeOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The picker is not opened while a save is running. Its result comes back through
            // onActivityResultSafe under REQUEST_WORKOUT_ACTIVITY.
            if (!inProgress) {
                getHostActivity().show(ActivityTypesFragment.class, ActivityTypesFragment.createArgs(true, false), RecordFinishFragment.this, REQUEST_WORKOUT_ACTIVITY);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Edit Activity Type", null);
            }
        }
    }

    private class RouteNameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!inProgress) {
                String name = s.toString().trim();
                // A blank name becomes null, so "   " counts as no custom name and saveWorkout
                // falls back to the generated name.
                model.userRouteName = name.length() == 0 ? null : name;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}

    }

    private class NotesTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!inProgress) {
                // Blank notes are stored as null rather than an empty string.
                String notes = s.toString().trim();
                if (notes.length() == 0) {
                    model.notes = null;
                }
                else {
                    model.notes = notes;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}

    }

    //----------------------------------------------------
    // Workout saver
    //----------------------------------------------------

    private void saveWorkout() {
        // Proceeds only when isDeviceConnected returns false, meaning a connection exists, and no
        // save is already running. A missing workout or activity type makes it return without
        // feedback.
        if (!isDeviceConnected() && !inProgress) {
            if (model.workout == null || model.activityType == null) {
                return;
            }

            // Update workout
            WorkoutBuilder workoutBuilder = workoutManager.getWorkoutBuilderUpdate(model.workout, false);
            workoutBuilder.setActivityType(model.activityType.getRef());
            workoutBuilder.setName(model.workoutName);
            workoutBuilder.setNotes(model.notes);
            workoutBuilder.setPrivacy(model.privacy);
            workoutBuilder.setMetabolicEnergyTotal(Convert.caloriesToJoules((double)model.caloriesBurned));
            model.workout = workoutBuilder.build();

            // create work info based on the workout
            WorkoutInfo workoutInfo = workoutConverter.fromUaSdkWorkout(model.workout);

            // Set before the asynchronous save starts, so back, close, type changes and text edits
            // are ignored until the callback runs.
            inProgress = true;
            getHostActivity().showToolbarLoadingSpinner(true);

            String editRouteName = model.userRouteName;
            String defaultRouteName = routeNameFormat.getNamePresentTense(workoutInfo, model.activityType);

            // A missing, empty or unchanged default name uses the generated past-tense workout
            // name and the default route name. Any other text becomes both the workout name and
            // the route name. For example, typing exactly the default route name still counts as
            // the default.
            if (editRouteName == null || editRouteName.length() == 0 || editRouteName.equals(defaultRouteName)) {
                String name = workoutNameFormat.getNamePastTense(workoutInfo, model.activityType);
                workoutInfo.setName(name);
                workoutInfo.setRouteName(defaultRouteName);
            }
            else {
                workoutInfo.setName(editRouteName);
                workoutInfo.setRouteName(editRouteName);
                hasCustomName = true;
            }

            // Marks the pending workout ready. IncompletePendingSaveTask and the trim result look
            // up not-ready pending saves.
            model.pendingWorkout.setReady(true);

            // Rating Badge
            RatingBadgeRef ratingBadgeRef = rateMyWorkoutView.getSelectedBadgeRef();
            // Stores the selected badge's href, or null when no badge is selected, replacing the
            // ref cleared at load.
            model.pendingWorkout.setRatingBadgeRef(ratingBadgeRef != null ? ratingBadgeRef.getHref() : null);

            // Training plan
            trainingPlanManager.saveWorkout(model.workout.getReferenceKey());
            trainingPlanManager.clearCurrentSession(null);

            // The save is asynchronous; its outcome goes to MyCreatePendingWorkoutCallback, while
            // the analytics and sharing below run at once.
            pendingWorkoutManager.createPendingWorkout(model.pendingWorkout, workoutInfo, new MyCreatePendingWorkoutCallback());
            trackSaveAnalytics();

            // share to weibo
            if (model.shareWeibo && model.privacy != Privacy.Level.PRIVATE) {
                // Sharing happens only when it was switched on and the workout is not private. It
                // uses a generated text and a thumbnail file at a fixed name under the share image
                // path.
                socialManager.oneKeyShare(SocialNetwork.Weibo
                        , getShareContent(model.workout, model.activityType)
                        , new File(TransferManager.sShareImagePath
                                + "/share_thumb_bitmap.jpg"));
            }
        }
    }

    // Returns true when there is no connection (and shows a toast)
    private boolean isDeviceConnected() {
        // Any UaException from the connectivity check counts as offline and shows a toast each
        // time.
        boolean connected = false;
        try {
            Precondition.isConnected(appContext);
        } catch (UaException e) {
            Toast.makeText(appContext, R.string.no_internet_share_workout, Toast.LENGTH_SHORT).show();
            connected = true;
        }

        return connected;
    }

    private void trackSaveAnalytics() {
        // A badge save is logged only when a campaign is shown and a badge is selected. The label
        // is badge_save_ followed by the badge code.
        boolean hasRatingBadge = rateMyWorkoutView.hasRatingCampaign() && rateMyWorkoutView.isRatingSelected();

        if (hasRatingBadge) {
            String activityName = model.activityType != null ? activityTypeManagerHelper.getNameLocale(model.activityType) : null;
            final String label = String.format("badge_save_%s", rateMyWorkoutView.getSelectedBadgeCode());
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.RATE_MY_WORKOUT, label, activityName);
        }

        if (model.activityType != null) {
            // Counts as changed whenever the user typed any name, even one equal to the generated
            // default.
            Boolean routeNameChanged = model.userRouteName != null && !model.userRouteName.isEmpty();
            recordEventAnalyticsManager.trackWorkoutSaved(model.workout, routeNameChanged, RecordFinishFragment.class.getName());
        }

    }

    //====================================================
    // PendingWorkoutManager Callbacks
    //====================================================

    private class MyCreatePendingWorkoutCallback implements PendingWorkoutManager.CreatePendingWorkoutCallback {
        @Override
        public void onSuccess() {
            eventBus.post(new RecordSavedEvent(false));

            // On success the event bus drives navigation through onRecordSavedEvent. On failure
            // the spinner stops and inProgress is cleared.
            getHostActivity().showToolbarLoadingSpinner(false);

        }

        @Override
        public void onFailed() {
            // Clearing the flag lets the user edit and press save again. The pending workout keeps
            // the ready flag and badge ref that saveWorkout set.
            inProgress = false;
            getHostActivity().showToolbarLoadingSpinner(false);
        }

    }

    private class MyPhotoViewerListener implements HorizontalScrollingPhotoViewer.ActionListener {

        @Override
        public void onPhotoDelete(Uri photoUri) {
            // Removes the photo's Uri string from the pending workout, then rebuilds the viewer
            // from the updated list.
            model.pendingWorkout.deletePhotoInfo(photoUri.toString());
            fetchWorkoutPhotos();
        }

        @Override
        public void onAnalyticsEvent(String label, Map<String,Object> analyticsProps) {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, label, null, analyticsProps);
        }
    }



    //====================================================
    // Generic helper functions
    //====================================================

    private SharedPreferences getRateAppPreferences() {
        // Opens the private preferences file that holds the last rate-app prompt version and time.
        return getActivity().getSharedPreferences(PREF_RATE_APP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh ref from the type id alone. It requires model.activityType to be set, because
     * it dereferences it.
     */
    private ActivityTypeRef getActivityTypeRefFromModel() {
        String id = model.activityType.getRef().getId();
        return ActivityTypeRef.getBuilder().setActivityTypeId(id).build();
    }

    /**
     * Builds the share text from the distance string and the localized activity name, or a generic
     * workout word when there is no type. It leaves out distance when that is 0 or missing, then
     * appends the brand short URL. Text of 270 characters or more is cut to the first 270; for
     * example, a 300-character text keeps characters 0 to 269.
     */
    private String getShareContent(Workout workout, ActivityType activityType) {
        if (workout != null) {
            MmfLogger.debug(String.valueOf(workout.getAggregates().getDistanceTotal()));
        } else {
            MmfLogger.debug("workout == null");
        }
        // share workout link
        StringBuilder sharebody = new StringBuilder();
        if (workout != null) {
            double distanceMeters = 0;
            if (workout.getAggregates().getDistanceTotal() != null) {
                distanceMeters = workout.getAggregates().getDistanceTotal();
            }
            if (distanceMeters > 0) {
                sharebody.append(
                        getString(R.string.share_workout_with_distance
                                , socialRecordManager.getDistanceString(distanceMeters)
                                , activityType != null ? activityTypeManagerHelper.getNameLocale(activityType) : BaseApplication.res.getString(R.string.workout)));
            } else {
                sharebody.append(
                        getString(R.string.share_workout_without_distance
                                , activityType != null ? activityTypeManagerHelper.getNameLocale(activityType) : BaseApplication.res.getString(R.string.workout)));
            }
        }

        sharebody.append(appConfig.getBrandShortUrl());

        if (sharebody.toString().length() >= 270) {
            return sharebody.toString().substring(0,270);
        }
        return sharebody.toString();
    }


    //====================================================
    // EventBus
    //====================================================

    @SuppressWarnings("unused")
    @Subscribe
    public void onRecordSavedEvent(RecordSavedEvent event) {
        // A remote-started save, or activity-result mode, finishes at once. Otherwise the GPS help
        // dialog is shown if its show flag is set and its hide flag is not; if not, the rate-app
        // check runs. saveWorkout posts the event with false, so a local save takes the second
        // path.
        if (event.isStartedByRemote()) {
            navigateAndFinish(false, false, false, false);
        } else {

            Bundle args = getArguments();
            if (args != null && args.getBoolean(EXTRA_EXTERNAL_ACTIVITY_RESULT, false)) {
                navigateAndFinish(false, false, false, false);
            } else {
                // Should we prompt to rate the app?
                boolean shouldShowGpsHelp = recordSettingsStorage.isShowLearnMoreGps() && !recordSettingsStorage.isHideLearnMoreGps();

                if (shouldShowGpsHelp) {
                    learnMoreGpsAndFinish();
                } else {
                    rateAppAndFinish();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onRecordDiscardEvent(RecordDiscardEvent event) {
        // Clearing the workout makes navigateAndFinish skip the details screen and the result
        // extras. The true argument selects RESULT_CANCELED in activity-result mode.
        model.pendingWorkout = null;
        model.workout = null;
        navigateAndFinish(false, false, false, false, true);
    }

    @Subscribe
    public void onWorkoutUpdatedEvent(WorkoutUpdatedEvent event) {
        // Only update if we already have the same workout
        if ((model.workout != null) && model.workout.getReferenceKey().equals(event.getWorkout().getReferenceKey())) {
            model.workout = event.getWorkout();
        }
    }

    /**
     * Opens the trimmer for the current pending workout. onActivityResultSafe handles its result
     * under REQUEST_WORKOUT_TRIM.
     */
    public class TrimListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            //show the trim fragment
            getHostActivity().show(WorkoutTrimmerFragment.class, WorkoutTrimmerFragment.createArgs(model.pendingWorkout), RecordFinishFragment.this, REQUEST_WORKOUT_TRIM);
        }
    }
}
