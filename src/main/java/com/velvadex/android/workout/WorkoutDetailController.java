/*
 * Wires the workout detail screen together. The screen passes its views, its listeners and the
 * workout's key or reference through the chained setters, then calls init, which builds the
 * recycler adapter and starts WorkoutDetailModelManager loading into the shared
 * WorkoutDetailModel. The manager reports each finished part as an EventBus event. The inner
 * EventHandler, subscribed through register, checks that the event belongs to this model and hands
 * it to a render method; that method fills one reused row model and adds its module to the
 * adapter. Taps on the rows also arrive as events and open other screens, while onBackPressed and
 * deleteWorkout report outcomes through OnResultListener.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.view.inputmethod.InputMethodManager;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.ShareWorkoutDialog;
import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.activity.format.TemperatureFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.event.type.MapClickEvent;
import com.velvadex.android.graphs.splits.SplitsGraphConfig;
import com.velvadex.android.graphs.splits.SplitsGraphController;
import com.velvadex.android.graphs.splits.SplitsGraphData;
import com.velvadex.android.map.MapController;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.social.ShareImageHelper;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.stats.workout.WorkoutStatItem;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.workout.adapter.WorkoutDetailCoursesModule;
import com.velvadex.android.workout.adapter.WorkoutDetailGearModule;
import com.velvadex.android.workout.adapter.WorkoutDetailHeaderModule;
import com.velvadex.android.workout.adapter.WorkoutDetailMapModule;
import com.velvadex.android.workout.adapter.WorkoutDetailRecyclerAdapter;
import com.velvadex.android.workout.adapter.WorkoutDetailShowAllDataModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSocialModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphModule;
import com.velvadex.android.workout.photos.PhotoViewerFragment;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphStickyHeaderModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsSettingsModule;
import com.velvadex.android.workout.adapter.WorkoutDetailStatsModule;
import com.velvadex.android.workout.event.GearOnClickEvent;
import com.velvadex.android.workout.event.ShareButtonOnClickEvent;
import com.velvadex.android.workout.event.ShowAllDataButtonOnClickEvent;
import com.velvadex.android.workout.event.SplitsGraphDataReadyEvent;
import com.velvadex.android.workout.model.WorkoutDetailGearModel;
import com.velvadex.android.workout.model.WorkoutDetailHeaderModel;
import com.velvadex.android.workout.model.WorkoutDetailMapModel;
import com.velvadex.android.workout.model.WorkoutDetailShowAllDataModel;
import com.velvadex.android.workout.model.WorkoutDetailSocialModel;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;
import com.velvadex.android.workout.model.WorkoutDetailStatsModel;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;
import com.ua.zenvenix.DeleteCallback;

import java.io.File;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the workout detail screen: loads the workout and everything around it through
 * {@link WorkoutDetailModelManager}, turns each loaded part into the model of its row module
 * (header, map, stats, splits, gear, social) and reacts to taps on the rows. The screen hands it
 * its views and listeners through the chained setters before {@link #init()}.
 */
public class WorkoutDetailController extends BaseController {

    /**
     * A fixed name, so every photo taken from this screen goes to the same file in the app's
     * pictures folder and replaces the previous one.
     */
    private static final String PHOTO_FILE_NAME = "workout_photo.jpg";

    /**
     * The collaborators from here to the end of this list are never assigned in this class; they
     * must be filled in from outside before init and register, which use them without null checks.
     */
    Resources res;
    ShareImageHelper shareImageHelper;
    SocialRecordManager socialRecordManager;
    Context appContext;
    Context context;
    EventBus eventBus;
    WorkoutDetailModelManager workoutDetailModelManager;
    WorkoutDetailModel model;
    ActivityTypeManagerHelper activityTypeManagerHelper;
    WorkoutNameFormat workoutNameFormat;
    DateTimeFormat dateTimeFormat;
    UaExceptionHandler exceptionHandler;
    WorkoutDetailHeaderModule headerModule;
    WorkoutDetailMapModule mapModule;
    WorkoutDetailStatsModule statsModule;
    WorkoutDetailSplitsSettingsModule splitsSettingsModule;
    WorkoutDetailSplitsGraphStickyHeaderModule stickyHeaderModule;
    WorkoutDetailSplitsGraphModule splitsGraphModule;
    WorkoutDetailShowAllDataModule showAllDataModule;
    SplitsGraphController splitsGraphController;
    WorkoutDetailCoursesModule coursesModule;
    WorkoutDetailGearModule gearModule;
    WorkoutDetailSocialModule socialModule;
    WorkoutManager workoutManager;
    AnalyticsManager analyticsManager;
    EcommManager ecommManager;
    SocialManager socialManager;
    UserManager userManager;
    FeatureChecker featureChecker;
    MapController mapController;
    DistanceFormat distanceFormat;
    PaceSpeedFormat paceSpeedFormat;
    CaloriesFormat caloriesFormat;
    DurationFormat durationFormat;
    CadenceFormat cadenceFormat;
    StrideLengthFormat strideLengthFormat;
    ElevationFormat elevationFormat;
    LineGraphHelper lineGraphHelper;
    ImageCache imageCache;
    PremiumManager premiumManager;
    TemperatureFormat temperatureFormat;
    DeviceManagerWrapper deviceManagerWrapper;
    LikeCommentHelper likeCommentHelper;
    ModerationHelper moderationHelper;
    ModerationManager moderationManager;
    InputMethodManager inputMethodManager;
    WorkoutConverter workoutConverter;
    SHealthSyncManager sHealthSyncManager;
    PermissionsManager permissionsManager;
    AppConfig appConfig;
    PendingWorkoutManager pendingWorkoutManager;
    UaExceptionHandler uaExceptionHandler;
    HeartRateZonesManager heartRateZonesManager;

    /**
     * Callbacks for the collapsing photo header. renderPhotoHeader passes collapsingContentLayout
     * to onPhotoLoaded once a photo shows, or emptyPhotoLayout to onEmptyState otherwise.
     * onClearToolbar is called only from setIsForceEmptyPhotoState, and onOpenPhotoViewer receives
     * the photo viewer's arguments.
     */
    public interface OnPhotoLoaderListener {
        void onPhotoLoaded(View view);

        void onClearToolbar();

        void onEmptyState(View view);

        void onOpenPhotoViewer(Bundle bundle);

        void onOffset(int offset);
    }

    /**
     * invalidate is called each time renderWorkout or renderSocial finishes, so the screen can
     * rebuild its menu from the loaded data.
     */
    public interface OnMenuOptionsListener {
        void invalidate();

        void open(ActivityStory activityStory);
    }

    /**
     * resultForActivityFeed and resultForWorkout come from onBackPressed; the two delete results
     * come from deleteWorkout, and only after the server confirms the deletion.
     */
    public interface OnResultListener {
        void resultForActivityFeed(ActivityStory activityStory, int position);

        void resultForWorkout(boolean workoutModified);

        void resultForDeleteWorkout(ActivityStory activityStory, int position);

        void resultForDeletedWorkout();
    }

    public interface OnGearClickListener {
        void onClick(UserGear userGear);
    }

    /**
     * A single handler instance, because the bus registers and unregisters by object, so register
     * and unregister must both name the same one.
     */
    private final EventHandler eventHandler = new EventHandler();

    /**
     * The workout is loaded by referenceKey when one is set, otherwise by workoutRef;
     * onPendingWorkoutProcessed switches from the key to a ref once the workout reaches the
     * server.
     */
    private String referenceKey;
    /**
     * A story handed in by the caller and put into the model before loading starts; while it is
     * set, onBackPressed never reports to the feed.
     */
    private ActivityStory temporaryActivityStory;
    private WorkoutRef workoutRef;
    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private Bundle mapState;
    private OnGearClickListener onGearClickListener;
    private boolean showCreateNewComment;
    private boolean focusOnComments;
    /**
     * Passed back unchanged with the story in onBackPressed and deleteWorkout.
     */
    private int feedPosition;
    private View collapsingContentLayout;
    private boolean hasPhotoAttached;
    private OnPhotoLoaderListener photoLoaderListener;
    private View emptyPhotoLayout;
    private View loadingView;
    private String analyticsKey;
    /**
     * When true, isUserWorkout answers yes without looking at the loaded workout.
     */
    private boolean isCurrentUsersWorkout;
    private EmptyView emptyView;
    private boolean enteredFromShoeHome;
    private OnResultListener onResultListener;
    private OnMenuOptionsListener onMenuOptionsListener;

    /**
     * Null until init; addModule and updateModule drop modules while it is null, so a render that
     * runs before init shows nothing.
     */
    private WorkoutDetailRecyclerAdapter adapter;

    /**
     * The row models live as long as the controller and each render changes them in place, so a
     * value set once, such as the comment flags set in init, stays until something overwrites it.
     */
    private final WorkoutDetailHeaderModel headerModel = new WorkoutDetailHeaderModel();
    private final WorkoutDetailMapModel mapModel = new WorkoutDetailMapModel();
    private final WorkoutDetailStatsModel statsModel = new WorkoutDetailStatsModel();
    private final WorkoutDetailSplitsGraphModel splitsGraphModel = new WorkoutDetailSplitsGraphModel();
    private final WorkoutDetailShowAllDataModel showAllDataModel = new WorkoutDetailShowAllDataModel();
    private final WorkoutDetailGearModel gearModel = new WorkoutDetailGearModel();
    private final WorkoutDetailSocialModel socialModel = new WorkoutDetailSocialModel();

    /**
     * Set when the workout was changed here (edited or given a photo), so leaving reports it.
     */
    private boolean workoutModified = false;
    /**
     * True once renderSocial has added the social row; invalidateRenderState clears it along with
     * the adapter's rows.
     */
    private boolean socialRendered = false;
    private boolean coverEnabled = false;
    /**
     * While set, renderPhotoHeader shows the empty header even when the story has photos; starting
     * a photo upload clears it.
     */
    private boolean forceEmptyPhotoState = false;
    private boolean photoUploadInProgress = false;
    /**
     * Created on first use by getPhotoUri, or replaced by the uri the attachment sheet reports
     * after a photo is taken.
     */
    private Uri photoUri;

    public WorkoutDetailController() {
    }

    // ------------------------------------------------------------------------------------------
    // set up
    // ------------------------------------------------------------------------------------------

    public WorkoutDetailController setReferenceKey(String referenceKey) {
        // Each setter only stores its value and returns this; none has an effect until init or a
        // later render reads the value.
        this.referenceKey = referenceKey;
        return this;
    }

    public WorkoutDetailController setTemporaryActivityStory(ActivityStory temporaryActivityStory) {
        this.temporaryActivityStory = temporaryActivityStory;
        return this;
    }

    public WorkoutDetailController setWorkoutRef(WorkoutRef workoutRef) {
        this.workoutRef = workoutRef;
        return this;
    }

    public WorkoutDetailController setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public WorkoutDetailController setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public WorkoutDetailController setMapState(Bundle mapState) {
        this.mapState = mapState;
        return this;
    }

    public WorkoutDetailController setOnGearClickListener(OnGearClickListener onGearClickListener) {
        this.onGearClickListener = onGearClickListener;
        return this;
    }

    public WorkoutDetailController setShowCreateNewComment(boolean showCreateNewComment) {
        this.showCreateNewComment = showCreateNewComment;
        return this;
    }

    public WorkoutDetailController setFocusOnComments(boolean focusOnComments) {
        this.focusOnComments = focusOnComments;
        return this;
    }

    public WorkoutDetailController setFeedPosition(int feedPosition) {
        this.feedPosition = feedPosition;
        return this;
    }

    public WorkoutDetailController setCollapsingContentLayout(View collapsingContentLayout) {
        this.collapsingContentLayout = collapsingContentLayout;
        return this;
    }

    public WorkoutDetailController setHasPhotoAttached(boolean hasPhotoAttached) {
        this.hasPhotoAttached = hasPhotoAttached;
        return this;
    }

    public WorkoutDetailController setPhotoLoaderListener(OnPhotoLoaderListener photoLoaderListener) {
        this.photoLoaderListener = photoLoaderListener;
        return this;
    }

    public WorkoutDetailController setEmptyPhotoLayout(View emptyPhotoLayout) {
        this.emptyPhotoLayout = emptyPhotoLayout;
        return this;
    }

    public WorkoutDetailController setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        return this;
    }

    public WorkoutDetailController setAnalyticsKey(String analyticsKey) {
        this.analyticsKey = analyticsKey;
        return this;
    }

    public WorkoutDetailController setIsCurrentUsersWorkout(boolean isCurrentUsersWorkout) {
        this.isCurrentUsersWorkout = isCurrentUsersWorkout;
        return this;
    }

    public WorkoutDetailController setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public WorkoutDetailController setEnteredFromShoeHome(boolean enteredFromShoeHome) {
        this.enteredFromShoeHome = enteredFromShoeHome;
        return this;
    }

    public WorkoutDetailController setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    public WorkoutDetailController setOnMenuOptionsListener(OnMenuOptionsListener onMenuOptionsListener) {
        this.onMenuOptionsListener = onMenuOptionsListener;
        return this;
    }

    /**
     * Shows the loading view and, until a photo is known, the empty photo header.
     */
    public WorkoutDetailController showPhotoLoadingState() {
        // Both views are optional; when the empty layout is missing, the listener isn't called.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (photoLoaderListener != null && emptyPhotoLayout != null) {
            photoLoaderListener.onEmptyState(emptyPhotoLayout);
        }
        return this;
    }

    /**
     * Builds the list and starts loading. Must run after the views have been set.
     */
    public void init() {
        // The adapter gets the formatters and services its row modules use through include. It
        // must exist before load starts, so the renders triggered by the loads have somewhere to
        // put their rows.
        adapter = new WorkoutDetailRecyclerAdapter()
                .include(workoutNameFormat)
                .include(dateTimeFormat)
                .include(activityTypeManagerHelper)
                .include(context)
                .include(eventBus)
                .include(mapController)
                .include(splitsGraphController)
                .include(mapState)
                .include(distanceFormat)
                .include(temperatureFormat)
                .include(premiumManager)
                .include(imageCache)
                .include(inputMethodManager)
                .include(appConfig)
                .include(analyticsManager);

        // recyclerView must have been set beforehand, since it is used here without a null check.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // The comment flags go onto the social model before any story arrives, because
        // renderSocial leaves them as they are.
        socialModel.setFocusOnComment(focusOnComments);
        socialModel.setShowCommentRow(showCreateNewComment);

        if (temporaryActivityStory != null) {
            model.setActivityStory(temporaryActivityStory);
        }
        load();
    }

    private void load() {
        // Undoes an earlier cancelAll from onDestroy, so the manager accepts new loads again. With
        // neither a key nor a ref there is nothing to load, and the error view shows at once.
        workoutDetailModelManager.resetCancelledState();
        if (referenceKey != null) {
            workoutDetailModelManager.load(referenceKey, model);
        } else if (workoutRef != null) {
            workoutDetailModelManager.load(workoutRef, model);
        } else {
            showError();
        }
    }

    // ------------------------------------------------------------------------------------------
    // life cycle
    // ------------------------------------------------------------------------------------------

    @Override
    public WorkoutDetailController register() {
        // The splits graph and map controllers are registered along with the handler, and
        // unregister undoes all three, so the two calls must come in pairs.
        eventBus.register(eventHandler);
        splitsGraphController.register();
        mapController.register();
        return this;
    }

    @Override
    public WorkoutDetailController unregister() {
        eventBus.unregister(eventHandler);
        splitsGraphController.unregister();
        mapController.unregister();
        return this;
    }

    public void onResume() {
        mapController.onResume();
    }

    public void onPause() {
        mapController.onPause();
        // The map and the splits graph are both paused here, though only the map is resumed in
        // onResume.
        splitsGraphController.onPause();
    }

    public void onDestroy() {
        // Pending loads are cancelled first, so their results no longer arrive at a screen that is
        // going away.
        workoutDetailModelManager.cancelAll();
        mapController.onDestroy();
    }

    public void onLowMemory() {
        mapController.onLowMemory();
    }

    /**
     * Leaves the screen, telling the caller what changed: the story (with its feed position) when
     * the screen was opened from the feed, else whether the workout was modified.
     */
    public void onBackPressed() {
        if (onResultListener == null) {
            return;
        }
        // The feed result is sent only for a story this screen loaded itself for a server workout:
        // the story is set, none came from the caller, and a workoutRef was given. Any other case,
        // such as a workout opened by reference key, reports only whether it was modified.
        if (model.getActivityStory() != null && temporaryActivityStory == null && workoutRef != null) {
            onResultListener.resultForActivityFeed(model.getActivityStory(), feedPosition);
        } else {
            onResultListener.resultForWorkout(workoutModified);
        }
    }

    /**
     * Loads the story, comments and likes again, so changes made on other screens show.
     */
    public void refetchStory() {
        // Without a loaded workout there is nothing to refetch for, so the call is ignored.
        if (model.getWorkout() != null) {
            workoutDetailModelManager.refetchStory(model);
        }
    }

    public void reloadComments() {
        // The count comes from the loaded list and replaces the story's own count that
        // renderSocial set. hasCommentsLoaded is set even when no comments came back, so the row
        // stops waiting for them.
        if (model.getComments() != null) {
            socialModel.setComments(model.getComments().getAll());
            socialModel.setCommentsCount(model.getComments().getAll().size());
        }
        socialModel.setHasCommentsLoaded(true);
        updateModule(socialModule.updateModel(socialModel));
    }

    /**
     * Forgets what has been shown, so the next load renders every row again.
     */
    public WorkoutDetailController invalidateRenderState() {
        // Emptying the adapter's modules clears the list, so the next load adds every row again.
        socialRendered = false;
        if (adapter != null) {
            adapter.removeAllModule();
        }
        return this;
    }

    /**
     * Takes the edited workout back and loads the screen again from it.
     */
    public void resetWorkoutDetailModel(WorkoutInfo workoutInfo) {
        // Marked modified so onBackPressed reports the edit. The key is swapped for the edited
        // workout's local id only when the screen was loaded by key; a screen loaded by ref keeps
        // its ref.
        workoutModified = true;
        model.resetLoadState();
        if (workoutInfo != null && workoutInfo.getLocalId() != null && referenceKey != null) {
            referenceKey = workoutInfo.getLocalId();
        }
        load();
    }

    // ------------------------------------------------------------------------------------------
    // state asked for by the screen
    // ------------------------------------------------------------------------------------------

    public WorkoutDetailModel getWorkoutDetailModel() {
        return model;
    }

    /**
     * Where the camera writes the photo the user takes for this workout.
     */
    public Uri getPhotoUri() {
        // Built once and then reused, unless MyAddPhotoClickListener has already stored the
        // camera's own uri.
        if (photoUri == null) {
            File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            photoUri = Uri.fromFile(new File(dir, PHOTO_FILE_NAME));
        }
        return photoUri;
    }

    public void setIsForceEmptyPhotoState(boolean forceEmptyPhotoState) {
        this.forceEmptyPhotoState = forceEmptyPhotoState;
        // The empty header is shown at once, not at the next render; without a listener only the
        // flag is stored.
        if (forceEmptyPhotoState && photoLoaderListener != null) {
            photoLoaderListener.onClearToolbar();
            photoLoaderListener.onEmptyState(emptyPhotoLayout);
        }
    }

    public void setIsPhotoUploadInProgress(boolean photoUploadInProgress) {
        this.photoUploadInProgress = photoUploadInProgress;
        // An upload changes the workout, so leaving will report it; the forced empty state is
        // dropped so the next header render can show the photo.
        if (photoUploadInProgress) {
            workoutModified = true;
            forceEmptyPhotoState = false;
        }
    }

    /**
     * The gear was deleted on the gear screen, so the gear row goes away.
     */
    public void removeGear() {
        // Clearing the model's gear also makes later gear taps do nothing, because onGearClicked
        // checks for it.
        model.setUserGear(null);
        gearModel.setShowGear(false);
        updateModule(gearModule.updateModel(gearModel));
    }

    public boolean isUserWorkout() {
        // The checks run in this order. The caller's flag wins. With no workout or user refs to
        // compare, a workout opened by reference key counts as the user's and one opened by ref
        // doesn't. Otherwise the workout's user id must equal the current user's, and a null id
        // never matches.
        if (isCurrentUsersWorkout) {
            return true;
        }
        Workout workout = model.getWorkout();
        if (workout == null || workout.getUserRef() == null || userManager.getCurrentUserRef() == null) {
            return referenceKey != null;
        }
        String userId = workout.getUserRef().getId();
        return userId != null && userId.equals(userManager.getCurrentUserRef().getId());
    }

    public boolean isSocialRendered() {
        return socialRendered;
    }

    public void setCoverEnabled(boolean coverEnabled) {
        this.coverEnabled = coverEnabled;
    }

    // ------------------------------------------------------------------------------------------
    // menu actions
    // ------------------------------------------------------------------------------------------

    public void editWorkout(BaseFragment fragment, int requestCode) {
        // Ignored until the workout has loaded. The route-aware conversion is used once a route
        // has loaded, so the edit screen gets the route too; the request code routes the edit
        // result back to the given fragment.
        if (model.getWorkout() == null) {
            return;
        }
        WorkoutInfo workoutInfo = model.getRoute() != null
                ? workoutConverter.fromUaSdkWorkout(model.getWorkout(), model.getRoute())
                : workoutConverter.fromUaSdkWorkout(model.getWorkout());
        fragment.getHostActivity().show(WorkoutEditFragment.class,
                WorkoutEditFragment.createArgs(workoutInfo, model.getActivityType(), false), fragment, requestCode);
    }

    /**
     * Opens the share dialog for the workout, as the share process does for a story without a
     * photo: the apps that take a text share, each sent the workout's summary.
     */
    public void buildShareProcess() {
        Workout workout = model.getWorkout();
        if (workout == null || workout.getRef() == null) {
            return;
        }
        ShareWorkoutDialog shareWorkoutDialog = new ShareWorkoutDialog();
        // The dialog receives a new ref that carries only the workout's id.
        shareWorkoutDialog.setArguments(ShareWorkoutDialog.createArgs(WorkoutRef.getBuilder().setId(workout.getRef().getId()).build()));
        // context must be a HostActivity here; the cast isn't checked first.
        shareWorkoutDialog.show(((HostActivity) context).getSupportFragmentManager(), "ShareWorkoutDialog");
    }

    /**
     * Deletes the workout on the server, then tells the caller so the feed drops it.
     */
    public void deleteWorkout() {
        Workout workout = model.getWorkout();
        if (workout == null || workout.getRef() == null) {
            return;
        }
        workoutManager.deleteWorkout(WorkoutRef.getBuilder().setId(workout.getRef().getId()).build(),
                new DeleteCallback<WorkoutRef>() {
                    @Override
                    public void onDeleted(WorkoutRef ref, UaException e) {
                        // On failure the error is only logged and the caller hears nothing. On
                        // success, a loaded story decides the result: with a story, the caller
                        // gets it and feedPosition so it can drop that row, otherwise it gets the
                        // plain deleted result.
                        if (e != null) {
                            MmfLogger.error("WorkoutDetailController failed to delete workout", e);
                            return;
                        }
                        if (onResultListener == null) {
                            return;
                        }
                        if (model.getActivityStory() != null) {
                            onResultListener.resultForDeleteWorkout(model.getActivityStory(), feedPosition);
                        } else {
                            onResultListener.resultForDeletedWorkout();
                        }
                    }
                });
    }

    // ------------------------------------------------------------------------------------------
    // rendering
    // ------------------------------------------------------------------------------------------

    private void addModule(com.velvadex.android.workout.adapter.WorkoutDetailModule module) {
        if (adapter != null) {
            adapter.addModule(module);
        }
    }

    private void updateModule(com.velvadex.android.workout.adapter.WorkoutDetailModule module) {
        if (adapter != null) {
            adapter.addModule(module);
        }
    }

    /**
     * Only the loading and empty views change; rows that were already added stay in place.
     */
    private void showError() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once for the workout and again when its activity type loads, so it must be safe to
     * repeat: it refills the same row models and hands their modules over again.
     * model.getWorkout() must be non-null, which both callers check.
     */
    private void renderWorkout() {
        Workout workout = model.getWorkout();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // Computed once and shared by the header, stats and show-all-data rows.
        boolean recordEquipped = isRecordEquipped(workout);
        headerModel.setWorkout(workout)
                .setRecordEquipped(recordEquipped)
                .setActivityType(model.getActivityType())
                .setPrivacyVisible(isUserWorkout());
        if (workout.getPrivacy() != null) {
            headerModel.setPrivacyLevel(workout.getPrivacy().getLevel());
        }
        headerModel.setUserWorkout(isUserWorkout());
        // the header names the activity type: it shows once the type has loaded (renderWorkout runs again then)
        if (model.getActivityType() != null) {
            addModule(headerModule.updateModel(headerModel));
        }

        statsModel.setWorkoutNotes(workout.getNotes());
        // Notes made only of whitespace count as none.
        statsModel.setHasNotes(workout.getNotes() != null && !workout.getNotes().trim().isEmpty());
        statsModel.setStatItemList(buildStats(workout, recordEquipped));
        addModule(statsModule.updateModel(statsModel));

        showAllDataModel.setRecordEquipped(recordEquipped);
        // A null from hasTimeSeries hides the button, because only Boolean.TRUE shows it.
        showAllDataModel.setShouldShowViewMoreDataButton(Boolean.TRUE.equals(workout.hasTimeSeries()));
        addModule(showAllDataModule.updateModel(showAllDataModel));

        // Splits need the aggregates; the splits graph row itself is added by
        // onSplitsGraphDataReady, not here.
        if (workout.getAggregates() != null) {
            splitsGraphController.setWorkoutAggregates(workout.getAggregates())
                    .setTimeSeries(workout.getTimeSeriesData())
                    .setGraphConfigs(splitsGraphConfigs(workout.getTimeSeriesData()));
            // On the first call the type may not have loaded yet; the later call from
            // onActivityTypeLoaded sets it and compiles again.
            if (model.getActivityType() != null) {
                splitsGraphController.setActivityType(model.getActivityType());
            }
            splitsGraphController.compileSplits();
        }

        if (onMenuOptionsListener != null) {
            onMenuOptionsListener.invalidate();
        }
    }

    /**
     * The splits graphs beside pace (which is always drawn): those of the series the workout holds.
     */
    private static List<SplitsGraphConfig> splitsGraphConfigs(TimeSeriesData series) {
        // Configs are added in the order stride length, cadence, heart rate: a workout with only
        // heart rate data yields a single config, and null series data an empty list.
        List<SplitsGraphConfig> configs = new ArrayList<>();
        if (series != null) {
            addSplitsGraph(configs, SplitsGraphData.DATA_TYPE_STRIDE_LENGTH, series.getStrideLengthTimeSeries());
            addSplitsGraph(configs, SplitsGraphData.DATA_TYPE_CADENCE, series.getStrideCadenceTimeSeries());
            addSplitsGraph(configs, SplitsGraphData.DATA_TYPE_HEART_RATE, series.getHeartRateTimeSeries());
        }
        return configs;
    }

    private static void addSplitsGraph(List<SplitsGraphConfig> configs, int dataType, TimeSeries<?> data) {
        // A series with no entries is skipped just like a missing one.
        if (data != null && data.getSize() > 0) {
            SplitsGraphConfig config = new SplitsGraphConfig();
            config.setDataType(dataType);
            configs.add(config);
        }
    }

    private List<StatItem> buildStats(Workout workout, boolean recordEquipped) {
        // Stats are listed in a fixed order: distance, duration, pace or speed, cadence, heart
        // rate, calories, steps. Each appears only when its value is present, and for most only
        // when it is above zero; without aggregates the list is empty.
        List<StatItem> stats = new ArrayList<>();
        WorkoutAggregates aggregates = workout.getAggregates();
        if (aggregates == null) {
            return stats;
        }
        ActivityType activityType = model.getActivityType();

        if (aggregates.getDistanceTotal() != null && aggregates.getDistanceTotal() > 0) {
            // The red distance icon marks a record-equipped workout whose activity isn't location
            // aware; every other case gets the grey one.
            int distanceIcon = recordEquipped && activityType != null && !activityType.isLocationAware()
                    ? R.drawable.ic_distance_red : R.drawable.ic_distance_gry;
            stats.add(new WorkoutStatItem(distanceIcon, distanceFormat.formatShort(aggregates.getDistanceTotal(), false),
                    distanceFormat.getLabelWithUnits(true)));
        }
        if (aggregates.getActiveTimeTotal() != null) {
            stats.add(new WorkoutStatItem(R.drawable.ic_duration_gry,
                    durationFormat.formatShort(aggregates.getActiveTimeTotal().intValue()), res.getString(R.string.duration)));
        }
        if (aggregates.getSpeedAvg() != null && aggregates.getSpeedAvg() > 0 && activityType != null) {
            // getPaceOrSpeed is handed the inverse of the average speed, so 4.0 gives 0.25; the
            // above-zero check keeps this from dividing by zero.
            double speedAvgSec = 1 / aggregates.getSpeedAvg();
            stats.add(new WorkoutStatItem(recordEquipped ? R.drawable.ic_pace_speed_red : R.drawable.ic_pace_speed_gry,
                    paceSpeedFormat.getPaceOrSpeed(speedAvgSec, activityType, false),
                    paceSpeedFormat.getAvgPaceOrSpeedLabel(context, activityType, true, true)));
        }
        if (aggregates.getCadenceAvg() != null && aggregates.getCadenceAvg() > 0 && activityType != null) {
            // Bike activities always get the cycling cadence icon; for other activities, red or
            // grey follows recordEquipped.
            int cadenceIcon = activityTypeManagerHelper.isBike(activityType) ? R.drawable.ic_cycling_cadence_gry
                    : recordEquipped ? R.drawable.ic_cadence_red : R.drawable.ic_cadence_gry;
            stats.add(new WorkoutStatItem(cadenceIcon, cadenceFormat.format(aggregates.getCadenceAvg(), activityType, false),
                    res.getString(cadenceFormat.getName(activityType))));
        }
        // Heart rate is shown as the raw average's text without a formatter, and zero counts as
        // missing.
        if (aggregates.getHeartRateAvg() != null && aggregates.getHeartRateAvg() != 0) {
            stats.add(new WorkoutStatItem(R.drawable.ic_hr_gry, aggregates.getHeartRateAvg().toString(),
                    res.getString(R.string.heartrate)));
        }
        if (aggregates.getMetabolicEnergyTotal() != null) {
            stats.add(new WorkoutStatItem(R.drawable.ic_cal_gry,
                    caloriesFormat.formatFromJoules(aggregates.getMetabolicEnergyTotal().longValue(), true, false),
                    res.getString(R.string.calories)));
        }
        // Steps appear only for walking activity types.
        if (aggregates.getStepsTotal() != null && aggregates.getStepsTotal() > 0
                && activityType != null && activityTypeManagerHelper.isWalk(activityType)) {
            stats.add(new WorkoutStatItem(R.drawable.ic_steps_gry, aggregates.getStepsTotal().toString(),
                    res.getString(R.string.steps)));
        }
        return stats;
    }

    private boolean isRecordEquipped(Workout workout) {
        // A workout is record-equipped when any attribution ref carries the
        // RECORD_EQUIPPED_ATTRIBUTION id; a null list means it isn't.
        if (workout.getWorkoutAttributionRefList() != null) {
            for (com.ua.zenvenix.workout.WorkoutAttributionRef ref : workout.getWorkoutAttributionRefList()) {
                if (WorkoutConverter.RECORD_EQUIPPED_ATTRIBUTION.equals(ref.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void renderRoute() {
        Route route = model.getRoute();
        List<Location> locations = null;
        // A route is used only when it has at least two points; a route with a single point falls
        // through to the recorded track below.
        if (route != null && route.getTotalPoints() > 1) {
            locations = new ArrayList<>();
            for (int i = 0; i < route.getTotalPoints(); i++) {
                com.ua.zenvenix.route.Point point = route.getPointAt(i);
                // Points missing either coordinate are skipped, and elevation is copied as
                // altitude when present. A route whose points all lack coordinates leaves an empty
                // list, which also blocks the fallback below and hides the map.
                if (point.getLatitude() == null || point.getLongitude() == null) {
                    continue;
                }
                Location location = new Location("");
                location.setLatitude(point.getLatitude());
                location.setLongitude(point.getLongitude());
                if (point.getElevation() != null) {
                    location.setAltitude(point.getElevation());
                }
                locations.add(location);
            }
        }
        if (locations == null && model.getWorkout() != null && model.getWorkout().getTimeSeriesData() != null
                && model.getWorkout().getTimeSeriesData().getPositionTimeSeries() != null) {
            // no route: the track the workout recorded
            locations = new ArrayList<>();
            // The recorded track supplies coordinates only, with no altitude.
            for (WorkoutPositionEntry entry : model.getWorkout().getTimeSeriesData().getPositionTimeSeries()) {
                if (entry.getLatitude() != null && entry.getLongitude() != null) {
                    Location location = new Location("");
                    location.setLatitude(entry.getLatitude());
                    location.setLongitude(entry.getLongitude());
                    locations.add(location);
                }
            }
        }
        mapModel.setLocations(locations);
        // The map module is always handed to the adapter; the display flag says whether there is
        // anything to draw.
        mapModel.setShouldDisplayMap(locations != null && !locations.isEmpty());
        addModule(mapModule.updateModel(mapModel));
    }

    private void renderGear() {
        UserGear userGear = model.getUserGear();
        // The row shows only when both the user gear and its gear are present.
        if (userGear != null && userGear.getGear() != null) {
            gearModel.setShowGear(true);
            gearModel.setModel(userGear.getGear().getModel());
            gearModel.setBrand(userGear.getGear().getBrand());
            gearModel.setPhotoUrl(userGear.getGear().getPhotoUrl());
        } else {
            gearModel.setShowGear(false);
        }
        addModule(gearModule.updateModel(gearModel));
    }

    private void renderSocial() {
        ActivityStory story = model.getActivityStory();
        // Without a story nothing social renders and socialRendered keeps its value.
        if (story == null) {
            return;
        }
        socialModel.setShouldDisplaySocial(true);
        socialModel.setUserWorkout(isUserWorkout());
        socialModel.setLikedByUser(story.isLikedByCurrentUser());
        socialModel.setLikesCount(story.getLikeCount());
        // This count is replaced by the loaded list's size once reloadComments runs.
        socialModel.setCommentsCount(story.getCommentCount());
        if (model.getWorkout() != null && model.getWorkout().getPrivacy() != null) {
            socialModel.setUserPrivacyLevel(model.getWorkout().getPrivacy().getLevel());
        }
        addModule(socialModule.updateModel(socialModel));
        socialRendered = true;

        // The photo header depends on the story's attachments, so it is drawn here rather than
        // along with the workout.
        renderPhotoHeader(story);
        if (onMenuOptionsListener != null) {
            onMenuOptionsListener.invalidate();
        }
    }

    private void renderPhotoHeader(ActivityStory story) {
        if (photoLoaderListener == null) {
            return;
        }
        // A forced empty state beats both sources of a photo; otherwise the caller's
        // hasPhotoAttached flag or any attachment counts. Example: forced empty with three
        // attachments still shows the empty header.
        boolean hasPhoto = !forceEmptyPhotoState && (hasPhotoAttached || story.getAttachmentCount() > 0);
        // Without a collapsing layout, a story with photos falls through to the empty header.
        if (hasPhoto && collapsingContentLayout != null) {
            // the story's first photo; a tap shows its photos in the viewer
            for (int i = 0; i < story.getAttachmentCount(); i++) {
                Attachment attachment = story.getAttachment(i);
                // Only the first attachment that is a photo with a uri is loaded; if none
                // qualifies, the photo header still shows with its click listener, but no image is
                // loaded.
                if (attachment.getType() == Attachment.Type.PHOTO && attachment.getUri() != null) {
                    imageCache.loadImage((ImageView) collapsingContentLayout.findViewById(R.id.workout_detail_photo), attachment.getUri());
                    break;
                }
            }
            collapsingContentLayout.setOnClickListener(new MyPhotoClickListener(story));
            photoLoaderListener.onPhotoLoaded(collapsingContentLayout);
        } else if (emptyPhotoLayout != null) {
            View addPhoto = emptyPhotoLayout.findViewById(R.id.addPhotoButton);
            // Only the workout's owner sees the add photo button, though the listener is attached
            // either way.
            addPhoto.setVisibility(isUserWorkout() ? View.VISIBLE : View.GONE);
            addPhoto.setOnClickListener(new MyAddPhotoClickListener());
            photoLoaderListener.onEmptyState(emptyPhotoLayout);
        }
    }

    /**
     * Shows the attachment sheet; its camera and gallery results go to the screen in the content
     * frame, which adds the photo. The camera's photo is the one {@link #getPhotoUri()} gives.
     */
    private class MyAddPhotoClickListener implements View.OnClickListener, BottomSheetAttachmentDialog.AttachmentListener {
        @Override
        public void onClick(View v) {
            BottomSheetAttachmentDialog attachmentDialog = new BottomSheetAttachmentDialog();
            attachmentDialog.setAttachmentListener(this);
            attachmentDialog.show(fragmentManager, "BottomSheetAttachmentDialog");
        }

        @Override
        public void onPhotoTaken(String uri) {
            // Stored so that getPhotoUri returns the file the camera actually wrote instead of the
            // default path.
            photoUri = Uri.parse(uri);
        }
    }

    private class MyPhotoClickListener implements View.OnClickListener {
        private final ActivityStory story;

        MyPhotoClickListener(ActivityStory story) {
            this.story = story;
        }

        @Override
        public void onClick(View v) {
            // Uses the loaded workout's id when there is one, else the workoutRef the screen was
            // given, which is null for a screen opened by reference key.
            WorkoutRef ref = model.getWorkout() == null || model.getWorkout().getRef() == null ? workoutRef
                    : WorkoutRef.getBuilder().setId(model.getWorkout().getRef().getId()).build();
            // The listener isn't null-checked here, because this click listener is attached only
            // in renderPhotoHeader after that check.
            photoLoaderListener.onOpenPhotoViewer(PhotoViewerFragment.createArgs(story, isUserWorkout(), ref, null));
        }
    }

    /**
     * Every load event is compared with this controller's model by identity and ignored when it
     * belongs to another one; the tap and splits events carry no model and are always handled.
     */
    private class EventHandler {

        @Subscribe
        public void onWorkoutLoaded(WorkoutLoadedEvent event) {
            if (event.getModel() != model) {
                return;
            }
            // A failed load and a load without a workout both show the error view, and no rows are
            // rendered.
            if (event.getError() != null || model.getWorkout() == null) {
                MmfLogger.warn("WorkoutDetailController workout failed to load");
                showError();
                return;
            }
            renderWorkout();
        }

        /**
         * The shown workout went up to the server (saved or edited here): the screen loads it
         * again, now as the server holds it.
         */
        @Subscribe
        public void onPendingWorkoutProcessed(PendingWorkoutManager.ProcessPendingWorkoutEndEvent event) {
            Workout shown = model.getWorkout();
            // Matched by reference key and only on success. The rows are cleared and the model
            // reset before reloading, and referenceKey must be nulled so load takes the new server
            // ref instead of the old key.
            if (event.getResult() == PendingWorkoutManager.Result.SUCCESS && shown != null && shown.getReferenceKey() != null
                    && shown.getReferenceKey().equals(event.getWorkout().getReferenceKey())) {
                invalidateRenderState();
                model.resetLoadState();
                workoutRef = WorkoutRef.getBuilder().setId(event.getWorkout().getRef().getId()).build();
                referenceKey = null;
                load();
            }
        }

        /** A tap on the map opens it full screen, with the route or the recorded track. */
        @Subscribe
        public void onMapClicked(MapClickEvent event) {
            Workout workout = model.getWorkout();
            // A workout without a server ref can't open the map. Without a route, the route ref
            // passed is null and the last argument is true.
            if (workout != null && workout.getRef() != null) {
                com.velvadex.android.activity.core.HostActivity.show(context, MapDetailsFragment.class,
                        MapDetailsFragment.createArgs(WorkoutRef.getBuilder().setId(workout.getRef().getId()).build(),
                                model.getRoute() == null ? null : model.getRoute().getRef(), model.getRoute() == null), false);
            }
        }

        @Subscribe
        public void onActivityTypeLoaded(ActivityTypeLoadedEvent event) {
            // Ignored until the workout itself has loaded; onWorkoutLoaded then renders with the
            // type already in place.
            if (event.getModel() == model && model.getWorkout() != null) {
                renderWorkout();
            }
        }

        @Subscribe
        public void onRouteLoaded(RouteLoadedEvent event) {
            if (event.getModel() == model) {
                renderRoute();
            }
        }

        @Subscribe
        public void onUserGearLoaded(UserGearLoadedEvent event) {
            if (event.getModel() == model) {
                renderGear();
            }
        }

        @Subscribe
        public void onActivityStoryLoaded(ActivityStoryLoadedEvent event) {
            if (event.getModel() == model) {
                renderSocial();
            }
        }

        @Subscribe
        public void onCommentsLoaded(CommentsLoadedEvent event) {
            if (event.getModel() == model) {
                reloadComments();
            }
        }

        @Subscribe
        public void onSplitsGraphDataReady(SplitsGraphDataReadyEvent event) {
            splitsGraphModel.setSplitInterval(event.getSplitInterval());
            splitsGraphModel.setSplitsGraphData(event.getSplitsGraphData());
            // The charts show only when there is split data; isRun keeps its earlier value until
            // the activity type is known.
            splitsGraphModel.setShouldDisplayCharts(event.getSplitsGraphData() != null && !event.getSplitsGraphData().isEmpty());
            if (model.getActivityType() != null) {
                splitsGraphModel.setIsRun(activityTypeManagerHelper.isRun(model.getActivityType()));
            }
            addModule(splitsGraphModule.updateModel(splitsGraphModel));
        }

        @Subscribe
        public void onGearClicked(GearOnClickEvent event) {
            // Taps before the gear loads, or after removeGear, do nothing.
            if (onGearClickListener != null && model.getUserGear() != null) {
                onGearClickListener.onClick(model.getUserGear());
            }
        }

        @Subscribe
        public void onShareClicked(ShareButtonOnClickEvent event) {
            buildShareProcess();
        }

        @Subscribe
        public void onShowAllDataClicked(ShowAllDataButtonOnClickEvent event) {
            // The analysis screen is opened by the same key or ref that load used, preferring the
            // key.
            Bundle args = referenceKey != null ? WorkoutAnalysisFragment.createArgs(referenceKey)
                    : WorkoutAnalysisFragment.createArgs(workoutRef);
            com.velvadex.android.activity.core.HostActivity.show(context, WorkoutAnalysisFragment.class, args, false);
        }
    }
}
