/*
 * Runs the screen shown after a recording stops, where the user names, annotates, retypes, trims,
 * photographs and finally saves or discards the workout. On first show a background task loads the
 * not-ready pending workout into a Model, which holds all editable state and is parcelled into the
 * saved-instance bundle so a recreated fragment skips the reload. Saving builds an updated workout
 * and hands it to the pending workout manager. The manager's callback posts RecordSavedEvent,
 * which this fragment receives through its own event bus subscription while registered between
 * onStartSafe and onStopSafe. That event leads through a GPS-help or rate-app prompt to
 * navigateAndFinish. Discarding runs the same loop through RecordDiscardEvent, and the inProgress,
 * inTextEditMode and photoEditMode flags decide what the back and close buttons do.
 */
package com.velvadex.android.record.finish;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.activitytype.ActivityTypesFragment;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.feed.TemporaryWorkout;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.WorkoutTrimmerFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.RecordEventAnalyticsManager;
import com.velvadex.android.common.CalorieCalculator;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.StatsDataManager;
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
import com.velvadex.android.event.type.RecordDiscardEvent;
import com.velvadex.android.event.type.RecordSavedEvent;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.storage.TransferManager;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.velvadex.android.ui.controller.EditPhotoController;
import com.velvadex.android.ui.model.ComposerStatModel;
import com.velvadex.android.ui.widget.EditPhotoView;
import com.velvadex.android.ui.widget.EditTextBackEvent;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.workoutrating.RatingCampaign;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.util.Convert;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutManager;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RecordSaveFragment extends BaseFragment
{
    public static final int SAVE = 100;
    /**
     * Request code used when showing WorkoutTrimmerFragment for a result; onActivityResultSafe
     * matches on it to swap in the trimmed pending workout.
     */
    public static int REQUEST_WORKOUT_TRIM=1001;

    private static final String EXTRA_EXTERNAL_NAME = "externalName";
    /**
     * Bundle key for a URL that navigateAndFinish opens after the screen closes, with the saved
     * workout's stats appended as query parameters.
     */
    private static final String EXTRA_EXTERNAL_CALLBACK_URL = "externalCallbackUrl";
    /**
     * Bundle key for a flag that, when true, makes navigateAndFinish set an activity result
     * instead of navigating, and makes onRecordSavedEvent skip the GPS and rate prompts.
     */
    private static final String EXTRA_EXTERNAL_ACTIVITY_RESULT = "externalActivityResult";
    /**
     * Key under which the parcelled Model is stored in, and restored from, the saved-instance
     * bundle.
     */
    private static final String MODEL_KEY = "workoutFinishModel";

    /** App preferences */
    private static final String PREF_RATE_APP_NAME = "rateAppPref";
    /**
     * Keys in the rateAppPref preferences file holding the app version code and the wall-clock
     * time of the last rate prompt; a missing entry reads as 0, meaning never prompted.
     */
    private static final String PREF_RATE_APP_VERSION = "rateAppVersion";
    private static final String PREF_RATE_APP_DATE = "rateAppDate";

    /** How long after the last prompt to prompt for rate it again (40 days) */
    private static final long RATE_APP_DURATION = 1000l*60l*60l*24l*40l;


    /**
     * Request code for the activity type picker, matched in onActivityResultSafe.
     */
    private static final int REQUEST_WORKOUT_ACTIVITY = 1;


    /**
     * Filled by the injection adapter before the lifecycle callbacks use them.
     */
    @Inject WorkoutManager workoutManager;
    @Inject UserManager userManager;
    @Inject AppStoreHelper appStoreHelper;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject StatsDataManager statsDataManager;
    @Inject RouteNameFormat routeNameFormat;
    @Inject WorkoutNameFormat workoutNameFormat;
    @Inject CaloriesFormat caloriesFormat;
    @Inject SocialManager socialManager;
    @Inject WorkoutConverter workoutConverter;
    @Inject ActivityTypeManager activityTypeManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject TrainingPlanManager trainingPlanManager;
    @Inject RecordSettingsStorage recordSettingsStorage;
    @Inject EditPhotoController editPhotoController;
    @Inject RecordEventAnalyticsManager recordEventAnalyticsManager;
    @Inject AttachmentCompositionManager attachmentCompositionManager;
    @Inject RolloutManager rolloutManager;
    @Inject WorkoutDatabase workoutDatabase;
    @Inject PremiumManager premiumManager;
    @Inject SocialRecordManager socialRecordManager;

    /**
     * All user-editable state for the screen; replaced from the saved bundle on recreation, so it
     * must stay fully parcelable.
     */
    private Model model;

    private EditTextBackEvent workoutName;               /** Workout's name */
    private EditTextBackEvent notesText;                /** Notes */

    private ImageView closeButton;                  /** Close or discard */
    private TextView saveButton;                  /** Process the save */

    private TextView txtPrivacy;                    /** Privacy information */
    private ImageView imgPrivacy;                    /** Privacy image*/
    private TextView activityType;                  /** Activity type name */
    private LinearLayout activityTypeButton;        /** Edit activity type button */

    /**
     * Set when a save starts and cleared only if creating the pending workout fails. While true,
     * the text watchers stop writing the model and back, close and activity-type taps are ignored.
     */
    private boolean inProgress;                     /** Posting the workout was started */
    private boolean hasCustomName = false;          /** the workout name is custom */

    /**
     * Non-null only while the load task runs. onFinally clears it and onStopSafe cancels it, so
     * onResumeSafe can start a fresh one.
     */
    private IncompletePendingSaveTask incompletePendingSaveTask;

    /** social media */
    private View socialSaveBar;
    private ImageView weiboButton;

    /**
     * Shared by the photo view and by the toolbar buttons, so every path into or out of photo edit
     * mode goes through changedEditMode.
     */
    private EditPhotoActionListener editPhotoActionListener = new EditPhotoActionListener();
    /**
     * These two flags decide what back does: leave text editing first, then photo editing, and
     * only then offer to discard.
     */
    private boolean inTextEditMode;
    private boolean photoEditMode;
    /**
     * Created once in onCreateViewSafe and anchored to the trim button; its menu items are
     * inflated on the first tap in TrimListener.
     */
    private PopupMenu popupMenu;
    private ImageView trimButton;

    private View finishToolbar;

    private View finishEditToolbar;

    /**
     * Get fragment startup args
     */
    public static Bundle createArgs()
    {
        // navigateAndFinish reads getArguments() without a null check, so the fragment should be
        // started with a bundle from one of these factories, even this empty one.
        return new Bundle();
    }
    



    /**
     * Get fragment startup args
     */
    public static Bundle createArgs(String externalCallbackName, String externalCallbackUrl)
    {
        // Both callback values are stored; only the URL is read in this class, by
        // navigateAndFinish.
        Bundle args = new Bundle();
        args.putString(EXTRA_EXTERNAL_NAME, externalCallbackName);
        args.putString(EXTRA_EXTERNAL_CALLBACK_URL, externalCallbackUrl);
        return args;
    }

    /**
     * Get fragment startup args
     */
    public static Bundle createArgs(String externalCallbackName, boolean externalActivityResult)
    {
        // With externalActivityResult true the screen reports the result to its caller rather than
        // navigating on.
        Bundle args = new Bundle();
        args.putString(EXTRA_EXTERNAL_NAME, externalCallbackName);
        args.putBoolean(EXTRA_EXTERNAL_ACTIVITY_RESULT, externalActivityResult);
        return args;
    }

    /**
     * Constructor
     */
    public RecordSaveFragment()
    {
        // The public no-argument constructor lets the framework recreate the fragment and lets the
        // injection adapter build it.
        super();
    }




    // ------------------------------------------------------------------------
    // Override Methods
    // ------------------------------------------------------------------------


    @Override
    public String getAnalyticsKey()
    {
        return "record_finish";
    }



    @Override
    public boolean isShoeConnectionStateGradientBarRequired()
    {
        // This screen hides the shoe connection gradient bar.
        return false;
    }
    
    @Override
    public void onPauseSafe()
    {
    }

    @Override
    public void onStartSafe()
    {
        // Registration starts here and ends in onStopSafe, so save and discard events posted while
        // the fragment is stopped never reach its subscribers.
        eventBus.register(this);
        editPhotoController.register();
    }

    @Override
    public void onStopSafe()
    {
        eventBus.unregister(this);
        editPhotoController.unregister();

        // Cancelling stops the load task from touching a stopped fragment. Nulling the field lets
        // onResumeSafe start a new task later.
        if (incompletePendingSaveTask != null)
        {
            incompletePendingSaveTask.cancel();
            incompletePendingSaveTask = null;
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_record_finish, container, false);

        /** Set default model */
        getHostActivity().setShowAppbar(false);
        // A restored model already holds the pending workout, so onResumeSafe refreshes the UI
        // from it and does not start the load task again.
        if (savedInstanceState != null)
        {
            model = savedInstanceState.getParcelable(MODEL_KEY);
        }
        else
        {
            model = new Model();
            model.user = userManager.getCurrentUser();
        }

        // The photo controller restores its own state from the same bundle that
        // onSaveInstanceStateSafe wrote it into.
        editPhotoController.onCreate(savedInstanceState);

        view.findViewById(R.id.layoutPrivacy).setOnClickListener(new PrivacyOnClickListener());
        txtPrivacy = (TextView) view.findViewById(R.id.txtPrivacySetting);
        imgPrivacy = (ImageView) view.findViewById(R.id.imgPrivacySetting);

        /** Set on focus listeners to pop edittext into edit mode */
        TextOnFocusListener focusListener = new TextOnFocusListener();
        // The same focus and back listeners serve both text fields, so text edit mode depends on
        // whether either field has focus.
        EditTextBackEvent.OnBackPressListener backPressListener = new MyBackPressListener();

        workoutName = (EditTextBackEvent) view.findViewById(R.id.workoutName);
        workoutName.addTextChangedListener(new RouteNameTextWatcher());
        workoutName.setOnFocusChangeListener(focusListener);
        workoutName.setOnBackPressListener(backPressListener);

        notesText = (EditTextBackEvent) view.findViewById(R.id.notes);
        notesText.addTextChangedListener(new NotesTextWatcher());
        notesText.setOnFocusChangeListener(focusListener);
        notesText.setOnBackPressListener(backPressListener);

        closeButton = (ImageView) view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new CloseButtonListener());

        saveButton = (TextView) view.findViewById(R.id.saveButtonTop);
        saveButton.setOnClickListener(new SaveClickListener());

        activityTypeButton = (LinearLayout) view.findViewById(R.id.activityTypeRow);
        activityTypeButton.setOnClickListener(new ActivityTypeOnClickListener());

        activityType = (TextView)view.findViewById(R.id.activityType);

        trimButton = (ImageView)view.findViewById(R.id.trim_workout);
        // The popup's menu stays empty until the first trim tap inflates it.
        popupMenu = new PopupMenu(getActivity(), trimButton);

        socialSaveBar = view.findViewById(R.id.socialSaveBar);
        weiboButton = (ImageView) view.findViewById(R.id.weibo);
        weiboButton.setOnClickListener(new MyWeiboListener());

        EditPhotoView editPhotoView = (EditPhotoView) view.findViewById(R.id.edit_photo_view);
        editPhotoView.setAnalyticsManager(analytics);
        editPhotoView.setActionListener(editPhotoActionListener);
        editPhotoController.setComposerLayout(editPhotoView);
        // The controller draws into this view and shows the given text when no photos are
        // attached.
        editPhotoController.setEmptyViewTextResId(R.string.add_photos_to_your_workout);
        finishToolbar = view.findViewById(R.id.record_finish_toolbar);
        finishEditToolbar = view.findViewById(R.id.record_finish_edit_toolbar);
        // The check button keeps photo edits and logs analytics, while the back button resets the
        // editor settings; both leave photo edit mode.
        view.findViewById(R.id.checkButtonTop).setOnClickListener(new PhotoComposerCheckButtonListener());
        view.findViewById(R.id.backButton).setOnClickListener(new PhotoComposerBackButtonListener());

        // Load preferences
        getRateAppPreferences();

        return view;
    }

    /**
     * The && chain runs the costly checkTrimConditions last, so it only runs for premium users
     * with the trim rollout on. It dereferences model.workout and model.pendingWorkout, so it is
     * only valid after a workout has loaded.
     */
    public boolean shouldShowTrimButton(){

        return (premiumManager.isPremiumFeatureEnabled() && rolloutManager.shouldShowWorkoutTrim() && checkTrimConditions());
    }

    @Override
    public void onResumeSafe()
    {

        // A null pending workout means a fresh start, so a load task is started unless one is
        // already running. A restored pending workout skips the load and logs the finished event
        // again on this resume.
        if (model.pendingWorkout == null)
        {
            if (incompletePendingSaveTask ==null)
            {
                incompletePendingSaveTask = new IncompletePendingSaveTask();
                incompletePendingSaveTask.execute();
            }
        }
        else
        {
            updateWorkout();
            editPhotoController.onResume();
            recordEventAnalyticsManager.trackWorkoutFinished(model.workout, model.pendingWorkout, RecordFragment.class.getName());
        }
        // With nothing loaded yet this does nothing; the load task calls it again once the model
        // is filled.
        fetchWorkoutPhotos();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        // Model may be null if the fragment is saved before onCreateViewSafe ran.
        if (model != null)
        {
            outState.putParcelable(MODEL_KEY, model);
        }
        editPhotoController.onSaveInstanceState(outState);
    }

    @Override
    public boolean onBackPressed()
    {
        // Always returns true, so the host never handles back itself. While a save is in progress
        // back does nothing.
        if (inTextEditMode)
        {
            updateTextEditView(false);
        }
        else if(photoEditMode)
        {
            returnFromPhotoEdit();
        }
        else if(!inProgress)
        {
            promptDiscard();
        }
        return true;
    }

    /**
     * Leaves photo edit mode and drops unsaved editor settings, used by both back press and the
     * edit toolbar's back button.
     */
    private void returnFromPhotoEdit()
    {
        editPhotoController.setMode(EditPhotoView.Mode.SELECT_PHOTO);
        editPhotoController.resetSettings();
        editPhotoActionListener.changedEditMode(false);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        // A picked type with the same id as the current one is ignored. The comparison
        // dereferences model.activityType, so a type must already be loaded.
        if (requestCode == REQUEST_WORKOUT_ACTIVITY)
        {
            if (resultCode == Activity.RESULT_OK)

            {
                ActivityType activityType = data.getParcelableExtra("ActivityTypesFragment.selectedActivity");
                if ((activityType != null)
                        && (!activityType.getRef().getId().equals(model.activityType.getRef().getId())))
                {
                    // Update model
                    model.activityType = activityType;
                    // Any rating badge reference on the pending workout is cleared whenever the
                    // activity type changes.
                    model.pendingWorkout.setRatingBadgeRef(null);

                    // Calories depend on the activity type, so they are recomputed before
                    // updateWorkout refreshes the name, hints and stats.
                    autoCompleteCalories();

                    // Update UI
                    updateWorkout();
                }
            }
        }
        else if(requestCode==REQUEST_WORKOUT_TRIM){
            // The returned ID is only checked for being non-empty. The model is then replaced with
            // whatever pending save the database returns next from
            // getNextNotReadyPendingSaveWithWorkoutInfo, along with a workout, name and calories
            // derived from it.
            if(resultCode==Activity.RESULT_OK){
                String trimmedPendingWorkoutID=data.getStringExtra("pendingWorkoutID");
                MmfLogger.info("Record Finish Fragment Workout ID:"+trimmedPendingWorkoutID);
                if(trimmedPendingWorkoutID!=null && !trimmedPendingWorkoutID.isEmpty()){
                    if(workoutDatabase.getNextNotReadyPendingSaveWithWorkoutInfo()!=null &&
                            workoutDatabase.getNotReadyPendingWorkoutCount()>0){
                        PendingWorkout trimmedPendingWorkout=workoutDatabase.getNextNotReadyPendingSaveWithWorkoutInfo();
                        model.pendingWorkout=trimmedPendingWorkout;
                        model.workout=workoutConverter.toUaSdkWorkout(trimmedPendingWorkout.getWorkoutInfo(),trimmedPendingWorkout,trimmedPendingWorkout.getWorkoutInfo().getTimeSeries());
                        model.workoutName=trimmedPendingWorkout.getWorkoutInfo().getName();
                        autoCompleteCalories();
                    }else{
                        MmfLogger.info("Record Finish Fragment Workout ID could not find the right pending workout");
                    }
                }
                // The trim button is shown again whenever the trimmer returns RESULT_OK, even if
                // no replacement was found.
                trimButton.setVisibility(View.VISIBLE);
            }
        }
        else if (requestCode == 1234 && data != null)
        {
            editPhotoController.handleIncomingPhoto(data.getData().toString(), editPhotoController.getPhotoToReplaceUriString());
            updateTextEditView(false);
        }
        else if(editPhotoController.getPhotoUriString() != null && resultCode == Activity.RESULT_OK)
        {

            editPhotoController.handleIncomingPhoto( editPhotoController.getPhotoUriString(), editPhotoController.getPhotoToReplaceUriString() );
            updateTextEditView(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Permission results are passed on unchanged to the photo controller, which requested
        // them.
        editPhotoController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void fetchWorkoutPhotos()
    {
        // Photos load from the pending workout only once. After the controller has photos, later
        // resumes keep the user's edits instead of reloading.
        if(!editPhotoController.hasPhotosLoaded())
        {
            if (model.pendingWorkout != null && model.pendingWorkout.getPhotoInfo() != null)
            {
                String[] photoUrls = model.pendingWorkout.getPhotoList();
                editPhotoController.setPhotos(photoUrls);
            }
        }
    }


    // ------------------------------------------------------------------------
    // Private
    // ------------------------------------------------------------------------

    /**
     * Update workout data in the ui
     */
    private void updateWorkout()
    {
        // Called from the async task, activity results and resume; getString and view updates need
        // an attached fragment, so it returns early otherwise.
        if (!isAdded())
        {
            return;
        }

        if (model.workout != null)
        {
            // The name is recomputed from the workout on every call, overwriting any name set
            // earlier, such as the one stored after a trim.
            model.workoutName = workoutNameFormat.getNamePastTense(model.workout);
        }


        updateWorkoutActivityButtonText();

        // Update route name and stats
        updateRouteNameText();

        updatePrivacyButtons();

        updateNotesText();

        updateWeiboButton();

        // The photo controller receives the current workout and type for the stats it overlays.
        editPhotoController.setWorkout(model.workout, model.activityType);

        // Visibility is only ever turned on here; a workout that fails the checks leaves the
        // button as the layout set it.
        if (shouldShowTrimButton()) {
            trimButton.setVisibility(View.VISIBLE);
            trimButton.setOnClickListener(new TrimListener());
        }
    }

    /**
     * Entering text edit mode shows the activity type row and hides the photo view, share bar and
     * save button, and turns close into a back arrow. Leaving it hides the keyboard, clears focus
     * and restores those views.
     */
    private void updateTextEditView(boolean showTextEditView)
    {
        if(!showTextEditView)
        {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(workoutName.getWindowToken(), 0);
            // Moving the cursor to 0 scrolls a long name back to its start before focus is
            // dropped.
            workoutName.setSelection(0);
            workoutName.clearFocus();
            notesText.clearFocus();
            // Outside edit mode, notes are collapsed to 3 lines when photos take space, and
            // unlimited otherwise.
            if(editPhotoController.hasPhotos())
            {
                notesText.setMaxLines(3);
            }
            else
            {
                notesText.setMaxLines(Integer.MAX_VALUE);
            }

        }
        else
        {
            notesText.setMaxLines(Integer.MAX_VALUE);
        }
        activityTypeButton.setVisibility(showTextEditView ? View.VISIBLE : View.GONE);

        editPhotoController.showEditPhotoView(!showTextEditView);

        socialSaveBar.setVisibility(showTextEditView ? View.GONE : View.VISIBLE);
        closeButton.setImageResource(showTextEditView ? R.drawable.arrow_back : R.drawable.black_x_close_icon);
        saveButton.setVisibility(showTextEditView ? View.GONE : View.VISIBLE);

        // The flag is updated last, after all views match the new mode, and onBackPressed and
        // CloseButtonListener read it.
        inTextEditMode = showTextEditView;


    }

    /**
     * The active-time total is the same value autoCompleteCalories treats as seconds, so 30 passes
     * the first test and exactly 20 does not. The comparison unboxes a Double, so that total must
     * be non-null. The workout is then rebuilt with the time series stored for its local id, and
     * trimming is offered only if the distance, position and speed series all exist with more than
     * 5 samples each.
     */
    private boolean checkTrimConditions() {
        if(model.workout.getAggregates().getActiveTimeTotal()>20) {
            Workout trimCheckWorkout = workoutConverter.toUaSdkWorkout(model.pendingWorkout.getWorkoutInfo(), model.pendingWorkout, workoutDatabase.getTimeSeries(model.pendingWorkout.getWorkoutInfo().getLocalId()));
            if(trimCheckWorkout.hasTimeSeries() && trimCheckWorkout.getTimeSeriesData().getDistanceTimeSeries()!=null && trimCheckWorkout.getTimeSeriesData().getDistanceTimeSeries().getSize()>5 && trimCheckWorkout.getTimeSeriesData().getPositionTimeSeries()!=null && trimCheckWorkout.getTimeSeriesData().getPositionTimeSeries().getSize()>5 && trimCheckWorkout.getTimeSeriesData().getSpeedTimeSeries()!=null && trimCheckWorkout.getTimeSeriesData().getSpeedTimeSeries().getSize()>5) {
                return true;
            }

        }
        return false;
    }


    /**
     * Update workout Activity button
     */
    private void updateWorkoutActivityButtonText()
    {
        // Without a workout the type is cleared too and an en dash is shown; a workout with no
        // type shows an empty label.
        if (model.workout != null)
        {
            if (model.activityType != null)
            {
                activityType.setText(activityTypeManagerHelper.getNameLocale(model.activityType));
            }
            else
            {
                activityType.setText(null);
            }
        }
        else
        {
            model.activityType = null;
            activityType.setText(getString(R.string.enDash));
        }
    }

    /**
     * Each of PUBLIC, FRIENDS and PRIVATE gets its own label and icon, with PRIVATE labelled "me".
     * Any other level shows an en dash with the private icon.
     */
    private void updatePrivacyButtons()
    {
        /**
         * Update the privacy message
         */
        switch (model.privacy)
        {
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
            break;
        }
    }

    /**
     * The drawable is wrapped so tinting works on older platform versions, and mutate() keeps the
     * tint from spreading to other views sharing the same drawable state.
     */
    private void tintButton(ImageView button, int tint)
    {
        Drawable buttonDrawable = DrawableCompat.wrap(button.getDrawable());
        button.setImageDrawable(buttonDrawable);
        DrawableCompat.setTint(button.getDrawable().mutate(), tint);
        button.invalidate();
    }

    /**
     * Update workout name field
     */
    private void updateRouteNameText()
    {
        // The default route name appears only as a hint. Typed text goes to model.userRouteName,
        // and saveWorkout compares it against this same default.
        workoutName.setHint(routeNameFormat.getNamePresentTense(model.workout, model.activityType));
    }

    /**
     * Update notes text field
     */
    private void updateNotesText()
    {
        // The field is rewritten only when it differs from the model, because setText fires
        // NotesTextWatcher, which writes the trimmed text back into model.notes.
        if(notesText.getText() != null)
        {
            if (model.notes != null)
            {
                if (!model.notes.equals(notesText.getText().toString()))
                {
                    notesText.setText(model.notes);
                }
            }
            else if (notesText.getText().length() != 0)
            {
                notesText.setText(null);
            }
        }

        if (model.activityType != null)
        {
            // The hint follows the activity group, with INDOOR_RUN falling through to the run hint
            // and every other group using the generic workout hint.
            switch (activityTypeManagerHelper.getActivityTypeGroup(model.activityType))
            {
            case WALK:
                notesText.setHint(getString(R.string.workoutNotesHintWalk));
                break;
            case BIKE:
                notesText.setHint(getString(R.string.workoutNotesHintRide));
                break;
            case INDOOR_RUN:
            case RUN:
                notesText.setHint(getString(R.string.workoutNotesHintRun));
                break;
            default:
                notesText.setHint(getString(R.string.workoutNotesHintWorkout));
                break;
            }
        }
    }

    /**
     * AUTO COMPLETE FIELDS
     */

    /**
     * Auto complete fields if information is available
     */
    private void autoCompleteCalories()
    {
        // If null check it
        if(model.workout != null)
        {
            // Calories are only calculated when user, type and active time are all present.
            // Distance is optional and passed as null when missing.
            WorkoutAggregates aggregates = model.workout.getAggregates();

            Double durationSeconds  = aggregates.getActiveTimeTotal();

            // Check to make sure we have the minimum information required
            if (model.user != null && model.activityType != null && durationSeconds != null)
            {
                // Set up calorie calculator
                CalorieCalculator calorieCalculator = new CalorieCalculator(model.user, model.activityType);
                Double distanceMeters = null;

                if (aggregates.getDistanceTotal()!=null)
                {
                    distanceMeters = aggregates.getDistanceTotal();
                }

                // Calculate calories
                Integer caloriesBurned = calorieCalculator.calculateCalories(distanceMeters, durationSeconds.intValue());
                if (caloriesBurned != null)
                {
                    model.caloriesBurned = caloriesBurned;
                }
            }
        }
    }


    /**
     * Rate the app
     */
    private void rateAppAndFinish()
    {
        // Load preferences
        SharedPreferences rateAppPref = getRateAppPreferences();
        // Both defaults of 0 make a first-time user eligible for the prompt.
        int prevRateAppVersion = rateAppPref.getInt(PREF_RATE_APP_VERSION, 0);
        long prevRateAppDate =  rateAppPref.getLong(PREF_RATE_APP_DATE, 0);

        // Prompt rate the app
        boolean storeHasRating = (appStoreHelper.getAppStoreUrl() != null);
        MmfLogger.debug("RecordFinishFragment RateApp previous version="+prevRateAppVersion
                +" date ="+(prevRateAppDate==0?"none":new Date(prevRateAppDate)));

        // The prompt needs a store URL, a version code newer than the last prompted one, and 40
        // days since that prompt. The 40-day span is 1000*60*60*24*40 = 3,456,000,000 ms, more
        // than the int maximum of 2,147,483,647, so it must stay a long. For example, version 42
        // against a stored 41 with the last prompt 41 days ago shows the dialog.
        if (storeHasRating && appConfig.getVersionCode() > prevRateAppVersion
                && System.currentTimeMillis() > prevRateAppDate + RATE_APP_DURATION)
        {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Neutral opens the issue report, positive opens the store page, and negative
                    // or cancel just finishes; every choice shows the activity feed first.
                    switch (which)
                    {
                    case Dialog.BUTTON_NEUTRAL:
                        navigateAndFinish(true, true, false, false);
                        break;
                    case Dialog.BUTTON_NEGATIVE:
                        navigateAndFinish(true, false, false, false);
                        break;
                    case Dialog.BUTTON_POSITIVE:
                        navigateAndFinish(true, false, false, true);
                        break;
                    }
                }
            };
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    navigateAndFinish(true, false, false, false);
                }
            };

            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.rateTitle, getString(R.string.app_name))).setMessage(getString(R.string.rateMsg))
                    .setNegativeButton(R.string.noThanks, listener).setNeutralButton(R.string.reportIssueTitle, listener).setPositiveButton(R.string.rateIt, listener)
                    .setOnCancelListener(cancelListener).create();
            // The dialog is shown through the host, which shows it now or defers it until the host
            // resumes.
            getHostActivity().showDialogNowOrOnResume(dialog);

            // Store version and date that was prompted
            SharedPreferences.Editor rateAppPrefEdit = rateAppPref.edit();
            // The version and time are saved when the dialog is shown, not when a button is
            // chosen, so dismissing it still counts as prompted.
            rateAppPrefEdit.putInt(PREF_RATE_APP_VERSION, appConfig.getVersionCode());
            rateAppPrefEdit.putLong(PREF_RATE_APP_DATE, System.currentTimeMillis());
            rateAppPrefEdit.apply();
        }
        else
        {
            navigateAndFinish(true, false, false, false);
        }
    }

    /**
     * POP UP TO LEARN MORE ABOUT GPS SETTINGS
     */

    /**
     * Display popup asking if users would like to learn more about GPS settings
     */
    private void learnMoreGpsAndFinish()
    {
        // Positive opens the GPS FAQ and neutral just finishes, while negative also stores the
        // opt-out so onRecordSavedEvent stops offering this prompt.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == Dialog.BUTTON_POSITIVE)
                {
                    navigateAndFinish(true, false, true, false);
                }
                else if (which == Dialog.BUTTON_NEUTRAL)
                {
                    navigateAndFinish(true, false, false, false);
                }
                else if (which == Dialog.BUTTON_NEGATIVE)
                {
                    recordSettingsStorage.setHideLearnMoreGps(true);
                    navigateAndFinish(true, false, false, false);
                }
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                navigateAndFinish(true, false, false, false);
            }
        };

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.learnMoreGpsTitle)).setMessage(getString(R.string.learnMoreGpsMsg))
                .setPositiveButton(R.string.learnMore, listener).setNeutralButton(R.string.noThanks, listener).setNegativeButton(R.string.doNotPrompt, listener).setOnCancelListener(cancelListener)
                .create();
        // The host shows the dialog now or once it resumes, and the show flag is then cleared, so
        // the next save goes to the rate prompt instead.
        getHostActivity().showDialogNowOrOnResume(dialog);

        // Only set as prompted after actually do prompting
        recordSettingsStorage.setShowLearnMoreGps(false);
    }
    /**
     * NAVIGATE TO AND FINISH
     */

    /**
     * Navigate to Workout Details and finish current activity.
     * Default value for is discarded (false)
     */
    private void navigateAndFinish(boolean shouldShowWorkoutDetails, boolean shouldReportIssue, boolean shouldShowGpsHelp, boolean shouldShowRateIt)
    {
        // Forwards with isDiscarded false; the first flag becomes shouldShowActivityFeed in the
        // full overload.
        navigateAndFinish(shouldShowWorkoutDetails, shouldReportIssue, shouldShowGpsHelp, shouldShowRateIt, false);
    }

    /**
     * Navigate to next activity and finish current activity.
     * Navigate to shouldShowActivityFeed and finish current activity
     */
    private void navigateAndFinish(boolean shouldShowActivityFeed, boolean shouldReportIssue, boolean shouldShowGpsHelp, boolean shouldShowRateIt, boolean isDiscarded)
    {
        // Runs in one of two modes. With the external-result flag it only sets the activity
        // result. Otherwise it navigates: feed first, then at most one of issue report, GPS help
        // or store page in that order of priority, then the optional callback URL. In both modes
        // it ends by calling finish().
        Bundle args = getArguments();
        if (args.getBoolean(EXTRA_EXTERNAL_ACTIVITY_RESULT, false))
        {
            if (isDiscarded)
            {
                // A discard reports RESULT_CANCELED with no data, so callers can tell it apart
                // from a save.
                setResult(Activity.RESULT_CANCELED);
            }
            else
            {
                if (model.workout!=null)
                {
                    Intent result = new Intent();
                    // Distance and duration are Double extras taken straight from the aggregates
                    // and may be null.
                    result.putExtra("user_id", model.workout.getUserRef().getId());
                    result.putExtra("reference_key", model.workout.getReferenceKey());
                    result.putExtra("activity_type_id", model.workout.getActivityTypeRef().getId());
                    result.putExtra("distance", model.workout.getAggregates().getDistanceTotal());
                    result.putExtra("duration", model.workout.getAggregates().getActiveTimeTotal());

                    setResult(Activity.RESULT_OK, result);
                }
                else
                {
                    setResult(Activity.RESULT_OK);
                }
            }
        }
        else
        {
            if (shouldShowActivityFeed && model.workout!=null)
            {
                // The feed receives a copy without time series, carrying the pending workout's
                // photos.
                Workout workout = convertToTemporaryWorkout (model.workout, model.pendingWorkout);
                getHostActivity().show(ActivityFeedFragment.class, ActivityFeedFragment.createArgs(false, workout, ActivityFeedFragment.AdType.RECORD_INTERSTITIAL));
            }

            // Because these are chained with else-if, only the first true flag among issue report,
            // GPS help and rating takes effect.
            if (shouldReportIssue)
            {
                getHostActivity().show(ZendeskCreateTicketFragment.class,
                        ZendeskCreateTicketFragment.createArgs(new String[]{"report_problem", "rate_it_prompt"}));
            }
            else if (shouldShowGpsHelp)
            {
                WebViewFragment.showFAQIntent(getHostActivity(), true);
            }
            else if (shouldShowRateIt)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreHelper.getAppStoreUrl())));
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.MARKETING, "Rate App", getString(R.string.app_name));
            }

            if(args.getString(EXTRA_EXTERNAL_CALLBACK_URL)!=null)
            {
                // Query values are appended as their string forms, so a distance of 5000.0 becomes
                // distance=5000.0. Optional stats are skipped when null. With no workout only the
                // bare URL is opened.
                StringBuilder callbackUrl = new StringBuilder(args.getString(EXTRA_EXTERNAL_CALLBACK_URL));
                if (model.workout != null)
                {
                    callbackUrl.append("?");
                    callbackUrl.append("user_id=").append(model.workout.getUserRef().getId());
                    callbackUrl.append("&").append("reference_key=").append(model.workout.getReferenceKey());

                    if (model.workout.getActivityTypeRef() != null)
                    {
                        callbackUrl.append("&").append("activity_type_id=").append(model.workout.getActivityTypeRef().getId());
                    }

                    if (model.workout.getAggregates().getDistanceTotal() != null)
                    {
                        callbackUrl.append("&").append("distance=").append(model.workout.getAggregates().getDistanceTotal());
                    }

                    if (model.workout.getAggregates().getActiveTimeTotal() != null)
                    {
                        callbackUrl.append("&").append("duration=").append(model.workout.getAggregates().getActiveTimeTotal());
                    }

                    if (model.workout.getAggregates().getMetabolicEnergyTotal() != null)
                    {
                        callbackUrl.append("&").append("energy_expended=").append(model.workout.getAggregates().getMetabolicEnergyTotal());
                    }
                }

                MmfLogger.debug("RecordFinishFragment external callback=" + callbackUrl);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl.toString()));
                // FLAG_ACTIVITY_NEW_TASK lets the URL's handler open in its own task, separate
                // from this app's back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        // Reached in every path, including after starting other screens, so this screen never
        // stays on the back stack.
        finish();




    }


    /**
     * The first photo URL carries the photo editor's attachment composition and the others are
     * added plain; three URLs give one composed attachment and two plain ones. pendingWorkout must
     * be non-null.
     */
    public Workout convertToTemporaryWorkout(Workout workout, PendingWorkout pendingWorkout )
    {
        TemporaryWorkout temporaryWorkout = new TemporaryWorkout(workoutConverter.copyAndRemoveTimeSeries(workout) );

        if(pendingWorkout.getPhotoList() != null)
        {
            int index = 0;
            for(String url : pendingWorkout.getPhotoList())
            {
                if (index == 0)
                {
                    temporaryWorkout.addPhotoAttachment(url, editPhotoController.getAttachmentComposition());
                }
                else
                {
                    temporaryWorkout.addPhotoAttachment(url);
                }
                index++;
            }
        }

        return temporaryWorkout;
    }

    /**
     * WORKOUT DISCARD
     */

    /**
     * Prompt discard record data
     */
    private void promptDiscard()
    {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Only the positive button deletes; the negative button just dismisses the dialog
                // and leaves the recording in place.
                if (whichButton == Dialog.BUTTON_POSITIVE)
                {
                    // Discard old pending workout
                    MmfLogger.info("DISCARD RECORDING");
                    deleteRecord();
                }
            }
        };

        AlertDialog dialogDiscard = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.workoutDiscard)).setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, listener).create();
        getHostActivity().showDialogNowOrOnResume(dialogDiscard);
    }

    /**
     * Delete the record
     */
    private void deleteRecord()
    {
        // The callback posts RecordDiscardEvent on both success and failure, so the screen closes
        // either way.
        pendingWorkoutManager.deletePendingSave(model.pendingWorkout, new MyPendingWorkoutManager());
    }

    /**
     * EVENT BUS
     */

    /**
     * Record finished saving
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onRecordSavedEvent(RecordSavedEvent event)
    {
        // A save started remotely, or one for an external caller, finishes at once with no feed
        // and no prompts. Otherwise the GPS prompt takes precedence while its show flag is set and
        // the user has not opted out, and the rate prompt runs in every other case.
        if (event.isStartedByRemote())
        {
            navigateAndFinish(false, false, false, false);
        }
        else
        {
            Bundle args = getArguments();
            if (args!=null
                    && args.getBoolean(EXTRA_EXTERNAL_ACTIVITY_RESULT, false))
            {
                navigateAndFinish(false, false, false, false);
            }
            else
            {
                boolean showGpsHelp = false;
                if (recordSettingsStorage.isShowLearnMoreGps() && !recordSettingsStorage.isHideLearnMoreGps())
                {
                    // Show learn more GPS unless it was already shown or the user opted out
                    showGpsHelp = true;
                }

                if (showGpsHelp)
                {
                    learnMoreGpsAndFinish();
                }
                else
                {
                    rateAppAndFinish();
                }
            }
        }
    }

    /**
     * Record was discarded
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onRecordDiscardEvent(RecordDiscardEvent event)
    {
        // Don't process pending workout
        model.pendingWorkout = null;
        // The model is cleared before finishing, so navigateAndFinish builds neither feed nor
        // callback stats, and isDiscarded true yields RESULT_CANCELED for external callers.
        model.workout = null;
        navigateAndFinish(false, false, false, false, true);
    }

    /**
     * WorkoutCache - Workout was updated
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onWorkoutUpdatedEvent(WorkoutUpdatedEvent event)
    {
        // Only an update for the same reference key replaces the local workout; updates for other
        // workouts are ignored.
        if (model.workout != null
                && model.workout.getReferenceKey().equals(event.getWorkout().getReferenceKey()))
        {
            model.workout = event.getWorkout();
        }
    }

    /**
     * PREFERENCES
     */

    /**
     * Get rate app preferences
     */
    private SharedPreferences getRateAppPreferences()
    {
        // MODE_PRIVATE keeps the prompt bookkeeping readable only by this app.
        return getActivity().getSharedPreferences(PREF_RATE_APP_NAME, Context.MODE_PRIVATE);
    }



    /**
     * Save the workout
     */
    private void saveWorkout()
    {
        // inProgress guards against double taps. The create callback clears it when the save
        // fails, so the screen can save again.
        if (!inProgress && model.workout != null && model.activityType != null)
        {
            // Setup updated workout
            WorkoutBuilder builder = workoutManager.getWorkoutBuilderUpdate(model.workout, false);
            // The builder starts from the current workout, and each editable field from the model
            // is copied onto it.
            builder.setActivityType(model.activityType.getRef());
            builder.setName(model.workoutName);
            builder.setNotes(model.notes);
            builder.setPrivacy(model.privacy);
            // The whole-number calorie count is widened to double and converted to joules for the
            // metabolic energy total.
            builder.setMetabolicEnergyTotal(Convert.caloriesToJoules((double) model.caloriesBurned));

            // model.workout is replaced before conversion so the WorkoutInfo below and the later
            // analytics see the edited values.
            model.workout = builder.build();

            WorkoutInfo workoutInfo = workoutConverter.fromUaSdkWorkout(model.workout);

            // The flag and spinner are set before the async create, so a second tap finds
            // inProgress true and does nothing.
            inProgress = true;
            getHostActivity().showToolbarLoadingSpinner(true);

            String editRouteName = model.userRouteName;
            String defaultRouteName = routeNameFormat.getNamePresentTense(workoutInfo, model.activityType);
            // A typed name counts as custom only when it is non-empty and differs from the
            // default. Typing exactly the default hint text saves the generated past-tense name
            // instead.
            if (editRouteName != null && editRouteName.length() != 0 && !editRouteName.equals(defaultRouteName))
            {
                // User entered custom route name
                workoutInfo.setRouteName(editRouteName);
                workoutInfo.setName(editRouteName);
                hasCustomName = true;
            }
            else
            {
                workoutInfo.setName(workoutNameFormat.getNamePastTense(workoutInfo, model.activityType));
                workoutInfo.setRouteName(defaultRouteName);
            }

            // Photo order comes from the editor, and the pending workout is marked ready before it
            // is handed to createPendingWorkout.
            model.pendingWorkout.setPhotos(editPhotoController.getOrderedPhotoList());
            model.pendingWorkout.setReady(true);
            if(model.pendingWorkout.getPhotoInfo() != null && !model.pendingWorkout.getPhotoInfo().isEmpty())
            {
                // The photo composition is stored under the workout's reference key only when the
                // pending workout has photos.
                attachmentCompositionManager.storeCompositionInDatabase(appContext, editPhotoController.getAttachmentComposition(), model.workout.getReferenceKey());
            }
            // The saved workout is recorded against the training plan and its current session is
            // then cleared.
            trainingPlanManager.saveWorkout(model.workout.getReferenceKey());
            trainingPlanManager.clearCurrentSession(null);

            // Saving finishes asynchronously; MyCreatePendingWorkoutCallback either posts
            // RecordSavedEvent or resets inProgress on failure.
            pendingWorkoutManager.createPendingWorkout(model.pendingWorkout, workoutInfo, new MyCreatePendingWorkoutCallback());

            // The share starts right after the create request is issued, without waiting for its
            // result, and never for private workouts.
            if (model.shareWeibo && model.privacy != Privacy.Level.PRIVATE)
            {

                socialManager.oneKeyShare(
                    SocialNetwork.Weibo,
                        getShareContent(model.workout, model.activityType),
                        new File(TransferManager.sShareImagePath+"/share_thumb_bitmap.jpg"));

            }

            trackSaveAnalytics();
        }
    }

    private void trackSaveAnalytics()
    {

        if(model.activityType != null)
        {
            // Any non-empty typed name is reported as custom, including one equal to the default,
            // unlike the naming test in saveWorkout.
            Boolean workoutNameIsCustom = (model.userRouteName != null) && (!model.userRouteName.isEmpty());

            recordEventAnalyticsManager.trackWorkoutSaved(model.workout, model.pendingWorkout, workoutNameIsCustom, RecordSaveFragment.class.getName());
        }
    }

    private ActivityTypeRef getActivityTypeRefFromModel()
    {
        String idString = model.activityType.getRef().getId();
        return  ActivityTypeRef.getBuilder().setActivityTypeId(idString).build();
    }


    private void updateWeiboButton()
    {
        // With no privacy level yet the button is left unchanged; a private workout hides it,
        // since sharing is skipped for private saves.
        if (model.privacy != null)
        {
            if (model.privacy.equals(Privacy.Level.PRIVATE))
            {
                weiboButton.setVisibility(View.GONE);
            }
            else
            {
                weiboButton.setVisibility(View.VISIBLE);
                if (model.shareWeibo){
                    weiboButton.setImageResource(R.drawable.weibo_onekey_on);
                }else{
                    weiboButton.setImageResource(R.drawable.weibo_onekey_off);
                }
            }
        }

    }

    /**
     * Returns true when Precondition.isConnected threw a UaException, after showing a toast, and
     * false when it did not throw. MyWeiboListener acts only on false.
     */
    private boolean isDeviceConnected()
    {
        boolean failed = false;
        try
        {
            Precondition.isConnected(appContext);
        }
        catch (UaException e)
        {
            //differentiator between HTTP exception and WiFi exception not necessary
            //any network exception (no connection, HTTP failure, HTTP request timed out) should be reported to the user

            Toast.makeText(appContext, R.string.no_internet_share_workout, Toast.LENGTH_SHORT).show();
            failed = true;
        }

        return failed;
    }

    /**
     * For a 5000 m ride the text comes from share_workout_with_distance with the formatted
     * distance and the localized type name. Zero or missing distance uses the shorter string. The
     * brand URL is always appended, and anything of 270 characters or more is cut to its first
     * 270.
     */
    private String getShareContent(Workout workout, ActivityType activityType){
        if(workout!=null){
            MmfLogger.debug(String.valueOf(workout.getAggregates().getDistanceTotal()));
        }else{
            MmfLogger.debug("workout == null");
        }
        StringBuilder sharebody = new StringBuilder();
        if (workout!=null){
            double distanceMeters=0;
            if(workout.getAggregates().getDistanceTotal()!=null){
                distanceMeters=workout.getAggregates().getDistanceTotal();
            }
            if(distanceMeters>0){
                sharebody.append(getString(R.string.share_workout_with_distance,
                    socialRecordManager.getDistanceString(distanceMeters),
                    activityType!=null? activityTypeManagerHelper.getNameLocale(activityType):BaseApplication.res.getString(R.string.workout)));
            }else{
                sharebody.append(getString(R.string.share_workout_without_distance,
                    activityType!=null? activityTypeManagerHelper.getNameLocale(activityType):BaseApplication.res.getString(R.string.workout)));
            }
        }
        sharebody.append(appConfig.getBrandShortUrl());

        // A null workout yields only the brand URL.
        return sharebody.toString().length()>=270?sharebody.toString().substring(0,270):sharebody.toString();
    }
    
    // ------------------------------------------------------------------------
    // Models
    // ------------------------------------------------------------------------

    public static class Model
            implements Parcelable
    {
        /**
         * Fields without modifiers are read and written directly by the enclosing fragment.
         */
        private User user;                                  /** Current user */
        private PendingWorkout pendingWorkout;                    /** Pending save information */
        private Workout workout;               /** Current workout information */
        private ActivityType activityType;                  /** Current activity type */
        private boolean shareWeibo;
        private String userRouteName;
        public  String workoutName;               /** Name of the workout, user provided or calculated */
        public  String notes;
        public  Privacy.Level privacy;
        private RatingCampaign ratingCampaign;
        public int caloriesBurned;



        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // The write order must match the read order in Model(Parcel) exactly; a new field has
            // to go at the same position in both. The pending workout and privacy level travel as
            // Serializable, the rest as Parcelable or primitives.
            dest.writeParcelable(this.user, flags);
            dest.writeSerializable(this.pendingWorkout);
            dest.writeParcelable(this.workout, flags);
            dest.writeParcelable(this.activityType, flags);
            // Parcel has no boolean writer here, so the flag is stored as the byte 1 or 0 and read
            // back as non-zero.
            dest.writeByte(shareWeibo?(byte)1:(byte)0);
            dest.writeString(this.userRouteName);
            dest.writeParcelable(this.ratingCampaign, flags);
            dest.writeString(this.workoutName);
            dest.writeString(this.notes);
            dest.writeSerializable(this.privacy);
            dest.writeInt(caloriesBurned);
        }

        public Model()
        {

        }

        /**
         * Reads fields in the same sequence writeToParcel wrote them.
         */
        private Model(Parcel in)
        {
            this.user = in.readParcelable(User.class.getClassLoader());
            this.pendingWorkout = (PendingWorkout) in.readSerializable();
            this.workout = in.readParcelable(Workout.class.getClassLoader());
            this.activityType = in.readParcelable(ActivityType.class.getClassLoader());
            this.shareWeibo = in.readByte()!=0;
            this.userRouteName = in.readString();
            this.ratingCampaign = in.readParcelable(RatingCampaign.class.getClassLoader());
            this.workoutName = in.readString();
            this.notes = in.readString();
            this.privacy = (Privacy.Level)in.readSerializable();
            this.caloriesBurned=in.readInt();

        }

        /**
         * getParcelable in onCreateViewSafe rebuilds the model through this CREATOR.
         */
        public static final Creator<Model> CREATOR = new Creator<Model>()
        {
            public Model createFromParcel(Parcel source)
            {
                return new Model(source);
            }

            @Override
            public Model[] newArray(int size)
            {
                return new Model[size];
            }
        };
    }

    /**
     * MmfTextWatchers
     */

    /**
     * Route name text watcher
     */
    private class RouteNameTextWatcher implements TextWatcher
    {
        /**
         * Trimmed text is stored, and empty text becomes null so saveWorkout falls back to the
         * generated name. Changes made while a save runs are not recorded.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // When loading set from model set user route name null
            if (!inProgress)
            {
                String text = s.toString().trim();
                model.userRouteName = text.length() == 0 ? null : text;
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
    }

    /**
     * Notes text watcher
     */
    private class NotesTextWatcher implements TextWatcher
    {
        /**
         * Whitespace-only notes are stored as null rather than an empty string, and edits during a
         * save are ignored.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (!inProgress)
            {
                String text = s.toString().trim();
                if (text.length() == 0)
                {
                    model.notes = null;
                }
                else
                {
                    model.notes = text;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
    }

    /**
     * Incomplete pending background tasks for the UI
     */
    private class IncompletePendingSaveTask extends ExecutorTask<Void, Void, Boolean>
    {
        /**
         * Tells an exception apart from simply finding nothing: both close the screen, but only an
         * exception shows the error toast.
         */
        private boolean fetchFailed;

        @Override
        protected void onPreExecute()
        {
            // Show loading spinner
            getHostActivity().showToolbarLoadingSpinner(true);
        }

        /**
         * Runs off the UI thread but writes the model, which the UI thread reads once
         * onPostExecute runs. A failed fetch is reported on the main thread in onPostExecute.
         */
        @Override
        protected Boolean onExecute(Void... params)
        {
            try
            {
                // Attempt to find an incomplete workout
                PendingWorkout incompletePendingWorkout = pendingWorkoutManager.getNotReadyPendingWorkout();
                // The model's pending workout, workout, type, privacy and calories are all filled
                // together, since the screen needs every one of them.
                if (incompletePendingWorkout != null)
                {
                    // Update model
                    model.pendingWorkout = incompletePendingWorkout;
                    model.workout = workoutConverter.toUaSdkWorkout(incompletePendingWorkout.getWorkoutInfo(), incompletePendingWorkout, incompletePendingWorkout.getWorkoutInfo().getTimeSeries());
                    // The activity type fetch can throw UaException, which the catch below turns
                    // into fetchFailed.
                    model.activityType = activityTypeManager.fetchActivityType(
                            ActivityTypeRef.getBuilder().setActivityTypeId(model.workout.getActivityTypeRef().getId()).build());
                    model.pendingWorkout.setRatingBadgeRef(null);
                    model.privacy = model.workout.getPrivacy().getLevel();
                    // Calories start from the stored workout info; autoCompleteCalories only
                    // replaces them after a type change or trim.
                    model.caloriesBurned = incompletePendingWorkout.getWorkoutInfo().getCaloriesBurned();
                    return true;
                }
                else // If we didn't find a pending workout, we shouldn't be here
                {
                    MmfLogger.warn("WTF! RecordFinishFragment did not find any incomplete PendingSaves and that should never happen. Abort!");
                }
            }
            catch (UaException e)
            {
                fetchFailed = true;
                MmfLogger.error("Error fetching activity type", e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success)
        {
            // Skips all UI work if the fragment was detached while the task ran.
            if (isAdded())
            {
                if (success !=null && success)
                {
                    // Update the workout
                    updateWorkout();

                    // Track event
                    recordEventAnalyticsManager.trackWorkoutFinished(model.workout, model.pendingWorkout, RecordFragment.class.getName());

                }
                else
                {
                    if (fetchFailed)
                    {
                        Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                    // Finish and return to record fragment
                    finish();
                }

                // Runs in both branches; after a failure the model has no pending workout, so it
                // does nothing.
                fetchWorkoutPhotos();
            }
        }

        @Override
        protected void onFinally()
        {
            // Clearing the field here lets a later onResumeSafe start another load task if the
            // model is still empty.
            if (isAdded())
            {
                getHostActivity().showToolbarLoadingSpinner(false);
            }
            incompletePendingSaveTask = null;
        }
    }

    /**
     * ON CLICK LISTENERS
     */

    /**
     * Save button click listener
     */
    private class SaveClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            saveWorkout();
        }
    }

    /**
     * Prompt to change privacy settings
     */
    private class PrivacyOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Each of the three levels is copied into the model, after which the share button and
            // privacy row are refreshed to match.
            PrivacyDialog dialog = PrivacyDialog.newInstance();
            dialog.setListener(new PrivacyDialog.PrivacyDialogListener()
            {
                @Override
                public void onResult(Privacy.Level privacy)
                {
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

                    updateWeiboButton();
                    updatePrivacyButtons();
                }
            });
            dialog.show(getFragmentManager(), "PrivacyDialog");
        }
    }

    /**
     * Change activity type click listener
     */
    private class ActivityTypeOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (!inProgress)
            {
                // The picker opens for a result under REQUEST_WORKOUT_ACTIVITY and is blocked
                // while a save is in progress.
                getHostActivity().show(ActivityTypesFragment.class, ActivityTypesFragment.createArgs(true, false), RecordSaveFragment.this, REQUEST_WORKOUT_ACTIVITY);

                // track analytics about edit, open of dialog, etc
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Edit Activity Type", null);
            }
        }
    }

    private class CloseButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Unlike back, close does not leave photo edit mode; outside text editing it prompts
            // to discard unless a save is running.
            if(inTextEditMode)
            {
                updateTextEditView(false);
            }
            else if(!inProgress)
            {
                promptDiscard();
            }

        }
    }

    private class TextOnFocusListener implements View.OnFocusChangeListener
    {
        @Override
        public void onFocusChange(View view, boolean focused)
        {
            // Both fields are checked rather than the view passed in, so moving focus from name to
            // notes keeps text edit mode on.
            if(!workoutName.hasFocus() && !notesText.hasFocus())
            {
                updateTextEditView(false);
            }
            else
            {
                updateTextEditView(true);
            }
        }
    }

    private class MyBackPressListener implements EditTextBackEvent.OnBackPressListener
    {
        @Override
        public boolean onBackPressed()
        {
            // Returning true consumes the key press in the field, so it only leaves text edit
            // mode.
            updateTextEditView(false);
            return true;
        }
    }

    /**
     * Manager interfaces
     */
    private class MyPendingWorkoutManager implements PendingWorkoutManager.DeletePendingWorkoutCallback {
        @Override
        public void onSuccess() {
            doNext();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            MmfLogger.error("Failed to discard PendingSave");

            // Fail gracefully and move on
            doNext();
        }

        /**
         * Logs the discard only when a type is known, then posts RecordDiscardEvent, which
         * onRecordDiscardEvent turns into finishing the screen.
         */
        private void doNext() {
            // Log analytics
            if (model.activityType != null) {
                recordEventAnalyticsManager.trackWorkoutDiscarded(model.workout, model.pendingWorkout, getClass().getName());
            }

            // Finish and return to record fragment
            eventBus.post(new RecordDiscardEvent());
        }
    }

    private class MyCreatePendingWorkoutCallback implements PendingWorkoutManager.CreatePendingWorkoutCallback {
        /**
         * inProgress stays true after success, keeping the screen locked while the saved event
         * leads to the prompts and finish.
         */
        @Override
        public void onSuccess() {
            // Send event
            eventBus.post(new RecordSavedEvent(false));
            getHostActivity().showToolbarLoadingSpinner(false);
        }

        @Override
        public void onFailed() {
            // Clearing inProgress lets the user tap save again after the error toast.
            inProgress = false;
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            getHostActivity().showToolbarLoadingSpinner(false);
        }
    }

    /**
     * Weibo Social Sharing
     */
    protected class MySocialEnsurePublishHandler implements SocialManager.SocialAchieveTokensHandler
    {

        @Override
        public void onCancel()
        {
        }

        /**
         * Once a token is obtained, sharing is switched on and the button updated, but only if the
         * fragment is still attached; cancel and failure change nothing.
         */
        @Override
        public void onSuccess()
        {
            if (isAdded())
            {
                model.shareWeibo = true;
                updateWeiboButton();
            }
        }

        @Override
        public void onFailed()
        {
        }
    }

    private class MyWeiboListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Proceeds only when isDeviceConnected returned false. Turning sharing on without a
            // valid token requests one and returns, and MySocialEnsurePublishHandler enables
            // sharing later; with a valid token, or when turning it off, the flag flips and the
            // icon updates here.
            if(!isDeviceConnected()){
                if (!model.shareWeibo){
                    if(!socialManager.socialAccessTokenValid(SocialNetwork.Weibo)){
                        socialManager.achieveWeiboAccessToken(SocialNetwork.Weibo,getActivity(),new MySocialEnsurePublishHandler());
                        return;
                    }
                    else
                    {
                        model.shareWeibo = true;
                    }

                }else{
                    model.shareWeibo = false;
                }

                if (model.shareWeibo)
                {
                    weiboButton.setImageResource(R.drawable.weibo_onekey_on);
                }else{
                    weiboButton.setImageResource(R.drawable.weibo_onekey_off);
                }
            }
        }
    }

    private class PhotoComposerCheckButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // The double-brace map records which stats were selected in the photo editor when the
            // edit is saved.
            final Map<String, Object> properties = new HashMap<String, Object>()
            {
                {
                    put("selected_stats", editPhotoController.getStats());
                }
            };
            analytics.trackGenericEvent("edit_photo_saved", properties);
            editPhotoController.setMode(EditPhotoView.Mode.SELECT_PHOTO);
            editPhotoActionListener.changedEditMode(false);
        }
    }

    private class PhotoComposerBackButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            returnFromPhotoEdit();
        }
    }

    private class EditPhotoActionListener implements EditPhotoView.ActionListener
    {

        @Override
        public void drawerStatClicked(ComposerStatModel stat)
        {
            if (editPhotoController != null)
            {
                editPhotoController.selectedNewStat(stat);

                // The stat label is tracked after the controller applies the swap.
                analytics.trackStatSwapped(stat.label);
            }
        }

        @Override
        public void changedEditMode(boolean enteringEditMode)
        {
            // Entering edit mode swaps in the edit toolbar and hides the name, notes, share bar
            // and status bar. Leaving restores them and disables editing in the controller.
            photoEditMode = enteringEditMode;

            if(enteringEditMode)
            {
                finishToolbar.setVisibility(View.GONE);
                finishEditToolbar.setVisibility(View.VISIBLE);

                workoutName.setVisibility(View.GONE);
                notesText.setVisibility(View.GONE);
                socialSaveBar.setVisibility(View.GONE);
                showStatusBar(false);
            }
            else
            {
                finishToolbar.setVisibility(View.VISIBLE);
                finishEditToolbar.setVisibility(View.GONE);

                workoutName.setVisibility(View.VISIBLE);
                notesText.setVisibility(View.VISIBLE);
                socialSaveBar.setVisibility(View.VISIBLE);
                editPhotoController.disableEdit();
                showStatusBar(true);
            }
        }
    }

    public class TrimListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // A missing trim item means the menu is still empty, so it is inflated, retitled and
            // wired only on the first tap.
            if (popupMenu.getMenu().findItem(R.id.trim) == null) {
                popupMenu.getMenuInflater().inflate(R.menu.social_save_bar_pop_up_menu, popupMenu.getMenu());
                centerPopupTextInView();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Every menu item opens the trimmer with the current pending workout under
                        // REQUEST_WORKOUT_TRIM.
                        getHostActivity().show(WorkoutTrimmerFragment.class, WorkoutTrimmerFragment.createArgs(model.pendingWorkout), RecordSaveFragment.this, REQUEST_WORKOUT_TRIM  );
                        return true;
                    }
                });
            }

            popupMenu.show();
        }

        private void centerPopupTextInView()
        {
            // The first item's title is replaced by a span aligned to the centre of the popup.
            MenuItem item = popupMenu.getMenu().getItem(0);
            SpannableString menuSpannableString = new SpannableString(getHostActivity().getString(R.string.trim_workout));
            menuSpannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, menuSpannableString.length(), 0);
            item.setTitle(menuSpannableString);
        }
    }
}
