/*
 * Shows the detail screen for one workout or activity story, and leaves almost all loading,
 * rendering and model state to the injected WorkoutDetailController. onCreateViewSafe reads the
 * Bundle built by a createAgs overload, then configures the controller with views, flags and the
 * inner listener classes; the controller's init runs later, and each lifecycle callback forwards
 * to it. Child screens (workout edit, camera, gallery, photo viewer, gear edit) report back
 * through onActivityResultSafe using the request codes below. A picked photo starts
 * MyUpdateWorkoutTask, which adds a photo attachment to the workout and then hands the image to an
 * upload service. Story option dialogs flag or delete comments, and MyOnResultListener sets this
 * screen's result before finishing it.
 */
package com.velvadex.android.workout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.activity.feed.StoryOptionsDialog;
import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.gear.GearEditFragment;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.workout.photos.PhotoViewerFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.moderation.ModerationAction;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

/**
 * Fragments manages all workout details.
 */
public class WorkoutDetailFragment extends BaseFragment {
    /**
     * Request codes passed to the host when starting child screens; onActivityResultSafe switches
     * on the same values, so each must stay distinct from the attachment dialog's codes 2 and 1234 handled
     * there.
     */
    private static final int REQUEST_LOG_WORKOUT = 10;
    private static final int REQUEST_PHOTO_VIEWER = 30;
    private static final int REQUEST_EDIT_GEAR = 20;

    /**
     * Extra read from the edit screen's result Intent in onActivityResultSafe, holding the edited
     * WorkoutInfo.
     */
    private static final String WORKOUT_INFO_KEY = "workoutInfo";
    private static final String ACTIVITY_STORY_KEY = "activity_story";
    private static final String REFERENCE_KEY = "reference_key";
    private static final String WORKOUT_REF = "workout_ref";
    private static final String SHOW_CREATE_COMMENT = "show_create_comment";
    private static final String FOCUS_ON_COMMENTS = "focus_on_comment";
    private static final String FEED_POSITION = "feed_position";
    private static final String HAS_PHOTO_ATTACHMENT = "has_photo_attachment";
    private static final String IS_CURRENT_USER = "is_current_user";
    private static final String ENTERED_FROM_SHOE_HOME = "entered_from_shoe_home";
    private static final String EXTRA_SHARE_DIALOG = "shareDialogExtra";
    private static final String KEY_MAP_STATE = "mapStateKey";

    /**
     * Assigned by WorkoutDetailFragment$$InjectAdapter.injectMembers, so these are null until
     * injection has run.
     */
    @Inject WorkoutDetailController workoutDetailController;
    @Inject WorkoutManager workoutManager;
    @Inject UserManager userManager;
    @Inject ActivityStoryManager activityStoryManager;
    @Inject ModerationHelper moderationHelper;
    @Inject ModerationManager moderationManager;

    /**
     * Holds the only photo update this fragment tracks; updateWorkout cancels it before starting a
     * new one, and onFinally clears it.
     */
    private MyUpdateWorkoutTask updateWorkoutTask;

    public WorkoutDetailFragment() {
        // With an empty default Bundle, getArguments() is never null, and missing keys read back
        // as null, false or 0.
        setArguments(new Bundle());
    }

    public static Bundle createAgs(WorkoutRef workoutRef,
                                   boolean enteredFromShoeHome) {
        // Each shorter overload fills the remaining options with null or false and delegates to
        // the seven-argument form.
        return createAgs(workoutRef, null, false, false, enteredFromShoeHome);
    }

    public static Bundle createAgs(WorkoutRef workoutRef) {
        return createAgs(workoutRef, null, false, false, false);
    }

    public static Bundle createAgs(WorkoutRef workoutRef, Integer position, boolean showCreateCommentField,
                                   boolean hasPhotoAttachment, boolean enteredFromShoeHome) {
        return createAgs(workoutRef, position, showCreateCommentField, false, hasPhotoAttachment, false, enteredFromShoeHome);
    }

    /**
     * Full builder behind the WORKOUT_REF-based overloads; a null position is stored as 0, so
     * createAgs(ref) yields FEED_POSITION 0 with every flag false.
     */
    public static Bundle createAgs(WorkoutRef workoutRef, Integer position, boolean showCreateCommentField,
                                   boolean focusOnComment, boolean hasPhotoAttachment, boolean isCurrentUser, boolean enteredFromShoeHome) {
        Bundle args = new Bundle();
        args.putParcelable(WORKOUT_REF, workoutRef);
        args.putInt(FEED_POSITION, position == null ? 0 : position);
        args.putBoolean(SHOW_CREATE_COMMENT, showCreateCommentField);
        args.putBoolean(FOCUS_ON_COMMENTS, focusOnComment);
        args.putBoolean(HAS_PHOTO_ATTACHMENT, hasPhotoAttachment);
        args.putBoolean(IS_CURRENT_USER, isCurrentUser);
        args.putBoolean(ENTERED_FROM_SHOE_HOME, enteredFromShoeHome);
        return args;
    }

    /**
     * Carries no WORKOUT_REF, so the controller receives a null workout ref and a null temporary
     * story; uploadPhoto would then send a null entityRef.
     */
    public static Bundle createAgs(String referenceKey) {
        Bundle args = new Bundle();
        args.putString(REFERENCE_KEY, referenceKey);
        return args;
    }

    /**
     * The story is passed to the controller as its temporary story, alongside the reference key.
     */
    public static Bundle createAgs(String referenceKey, ActivityStory activityStory) {
        Bundle args = new Bundle();
        args.putString(REFERENCE_KEY, referenceKey);
        args.putParcelable(ACTIVITY_STORY_KEY, activityStory);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        // Also handed to the controller through setAnalyticsKey; the share action tracks the same
        // string.
        return "workout_details";
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setToolbarForWorkoutDetails();
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_workout_detail, container, false);

        Bundle mapParcel = null;
        // Map state exists only when the fragment is recreated, so mapParcel stays null on first
        // creation.
        if (savedInstanceState != null) {
            mapParcel = savedInstanceState.getParcelable(KEY_MAP_STATE);
        }

        // Both headers are inflated without attaching to container; the controller later hands
        // them back through MyOnPhotoLoaderListener, which places them in the host's collapsing
        // area.
        View emptyHeader = LayoutInflater.from(getContext()).inflate(R.layout.workout_detail_empty_photo, container, false);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.workout_detail_collapsing_header, container, false);
        EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.emptyView);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.workout_detail_recycler);
        // Fixed size lets RecyclerView skip relayout of itself when only adapter content changes.
        recyclerView.setHasFixedSize(true);

        // Keys missing from the arguments come through as null, false or 0, so a reference-key
        // launch leaves the workout ref null and every flag off. The chain ends with
        // showPhotoLoadingState, so the loading header is visible before init starts fetching.
        workoutDetailController
                .setReferenceKey(getArguments().getString(REFERENCE_KEY))
                .setTemporaryActivityStory((ActivityStory) getArguments().getParcelable(ACTIVITY_STORY_KEY))
                .setWorkoutRef((WorkoutRef) getArguments().getParcelable(WORKOUT_REF))
                .setFragmentManager(getFragmentManager())
                .setRecyclerView(recyclerView)
                .setMapState(mapParcel)
                .setOnGearClickListener(new MyOnGearClickListener())
                .setShowCreateNewComment(getArguments().getBoolean(SHOW_CREATE_COMMENT, false))
                .setFocusOnComments(getArguments().getBoolean(FOCUS_ON_COMMENTS, false))
                .setFeedPosition(getArguments().getInt(FEED_POSITION))
                .setCollapsingContentLayout(headerView)
                .setHasPhotoAttached(getArguments().getBoolean(HAS_PHOTO_ATTACHMENT))
                .setPhotoLoaderListener(new MyOnPhotoLoaderListener())
                .setEmptyPhotoLayout(emptyHeader)
                .setLoadingView(rootView.findViewById(R.id.loading_view))
                .setAnalyticsKey(getAnalyticsKey())
                .setIsCurrentUsersWorkout(getArguments().getBoolean(IS_CURRENT_USER))
                .setEmptyView(emptyView)
                .setEnteredFromShoeHome(getArguments().getBoolean(ENTERED_FROM_SHOE_HOME))
                .setOnResultListener(new MyOnResultListener())
                .setOnMenuOptionsListener(new MyOnMenuOptionsListener())
                .showPhotoLoadingState();

        return rootView;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        super.onActivityCreatedSafe(savedInstanceState);
        // The controller needs the recycler, header and loading views that onCreateViewSafe passed
        // in.
        workoutDetailController.init(); // has to happen after onCreateView()
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
    }

    @Override
    public void onStartSafe() {
        // Paired with unregister in onStopSafe, so the controller is registered only while the
        // fragment is started.
        workoutDetailController.register();
    }

    @Override
    public void onStopSafe() {
        workoutDetailController.unregister();
    }

    @Override
    public void onResumeSafe() {
        workoutDetailController.onResume();
        // Refetching on every resume picks up changes made on child screens such as the editor or
        // photo viewer.
        workoutDetailController.refetchStory();
    }

    @Override
    public void onDestroySafe() {
        workoutDetailController.onDestroy();
    }

    @Override
    public void onLowMemorySafe() {
        workoutDetailController.onLowMemory();
    }

    @Override
    public void onPauseSafe() {
        workoutDetailController.onPause();
    }

    @Override
    public boolean onBackPressed() {
        workoutDetailController.onBackPressed();
        // Always reports the back press as handled, so the host does no default back handling and
        // the controller decides what happens.
        return true;
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Codes 10, 20 and 30 belong to this fragment; the camera and gallery codes come from
        // BottomSheetAttachmentDialog.
        switch (requestCode) {
            case REQUEST_LOG_WORKOUT:
                if (resultCode == Activity.RESULT_OK
                        && data.getSerializableExtra(WORKOUT_INFO_KEY) != null) {

                    // The workout was edited successfully so we've invalidated the
                    // old workoutInfo object to reflect the new properties
                    workoutDetailController.invalidateRenderState()
                                           .resetWorkoutDetailModel((WorkoutInfo) data.getSerializableExtra(WORKOUT_INFO_KEY));
                } else if (resultCode == 1) {
                    // Result code 1 is passed on to this screen's host before finishing.
                    // resultForDeleteWorkout uses the same code.
                    getActivity().setResult(1);
                    finish();
                }
                break;
            case BottomSheetAttachmentDialog.REQUEST_CAMERA: // CAMERA
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result is read from the URI the controller holds rather than from
                    // the Intent, and only RESULT_OK starts the update.
                    updateWorkout(workoutDetailController.getPhotoUri());
                }
                break;
            case BottomSheetAttachmentDialog.REQUEST_GALLERY: // GALLERY
                // The result code is not checked here; any result without an Intent shows an error
                // toast, and otherwise the returned URI starts the update.
                if (data == null) {
                    Toast.makeText(getActivity(), R.string.error_image, Toast.LENGTH_SHORT).show();
                } else {
                    updateWorkout(data.getData());
                }
                break;
            case REQUEST_PHOTO_VIEWER:
                // Result code 100 from the photo viewer switches the header to the empty photo
                // state.
                if (resultCode == 100) {
                    workoutDetailController.setIsForceEmptyPhotoState(true);
                }
                break;
            case REQUEST_EDIT_GEAR:
                // Result code 11 from the gear editor removes the gear from the shown workout.
                if (resultCode == 11) {
                    workoutDetailController.removeGear();
                }
                break;
            default:
                // no-op
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.workout_details_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenuSafe(Menu menu) {
        // Edit and delete show only for the user's own workout. Share also needs the social
        // section rendered, and the cover toggle follows share visibility. Items missing from the
        // inflated menu are skipped by the null checks.
        boolean isUserWorkout = workoutDetailController.isUserWorkout();

        if (menu.findItem(R.id.menu_edit) != null) {
            menu.findItem(R.id.menu_edit).setVisible(isUserWorkout);
        }

        if (menu.findItem(R.id.menu_delete) != null) {
            menu.findItem(R.id.menu_delete).setVisible(isUserWorkout);
        }

        if (menu.findItem(R.id.menu_share) != null) {
            if (isUserWorkout && workoutDetailController.isSocialRendered()) {
                menu.findItem(R.id.menu_share).setVisible(true);
                workoutDetailController.setCoverEnabled(true);
            } else {
                menu.findItem(R.id.menu_share).setVisible(false);
                workoutDetailController.setCoverEnabled(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Only edit and home report the item as consumed; share and delete return false, as do
        // unknown items.
        boolean result = true;
        int id = item.getItemId();

        if (id == R.id.menu_edit) {
            // REQUEST_LOG_WORKOUT ties the edit screen's result back to the first case in
            // onActivityResultSafe.
            workoutDetailController.editWorkout(this, REQUEST_LOG_WORKOUT);
        } else if (id == R.id.menu_share) {
            analytics.trackStoryShare("workout_details");
            workoutDetailController.buildShareProcess();
            result = false;
        } else if (id == R.id.menu_delete) {
            workoutDetailController.deleteWorkout();
            result = false;
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else{
            result = false;
        }
        return result;
    }

    /**
     * Marks the upload as in progress, cancels any earlier task, and starts a new one on the
     * workout from the controller's current model.
     */
    private void updateWorkout(Uri uri) {
        workoutDetailController.setIsPhotoUploadInProgress(true);

        if (updateWorkoutTask != null) {
            updateWorkoutTask.cancel();
            updateWorkoutTask = null;
        }
        updateWorkoutTask = new MyUpdateWorkoutTask(workoutDetailController.getWorkoutDetailModel().getWorkout(), uri);
        updateWorkoutTask.execute();
    }

    private void uploadPhoto(Uri photoUri) {

        // Runs from onExecute after the workout update succeeds, and uses appContext so the
        // service start does not depend on this fragment's activity.
        Intent intent = new Intent(appContext, WorkoutPhotoUploadIntentService.class);
        intent.putExtra("uri", photoUri);
        intent.putExtra("entityRef", getArguments().<Parcelable>getParcelable(WORKOUT_REF));

        appContext.startService(intent);
    }

    private void reportContent(ActivityStory activityStory) {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "feed_story_flagged", activityStory.getId());
        // The story's id is added to the moderation list only in MyModerationCallback, once
        // flagging succeeds.
        moderationManager.flagEntity(activityStory.getRef(), new MyModerationCallback(activityStory));
    }

    private void removeComment(String id) {
        // Searches linearly for the first comment whose id matches and removes it by index. The
        // loop breaks straight after removing, so iteration never continues over the changed list.
        // The comments reload even if no match is found.
        int i = 0;
        for (ActivityStory activityStory: workoutDetailController.getWorkoutDetailModel().getComments().getAll()) {
            if (id.equals(activityStory.getId())) {
                workoutDetailController.getWorkoutDetailModel().getComments().remove(i);
                break;
            }
            i++;
        }
        workoutDetailController.reloadComments();
    }

    /**
     * Relays the controller's photo-header events to the host's collapsing toolbar; the photo
     * viewer opens for REQUEST_PHOTO_VIEWER, and its code 100 is handled in onActivityResultSafe.
     */
    private class MyOnPhotoLoaderListener implements WorkoutDetailController.OnPhotoLoaderListener {

        @Override
        public void onPhotoLoaded(View view) {
            getHostActivity().addCollapsingContent(view);
        }

        @Override
        public void onClearToolbar() {
            getHostActivity().removeCollapsingContent();
        }

        @Override
        public void onEmptyState(View view) {
            getHostActivity().addCollapsingContent(view);
        }

        @Override
        public void onOpenPhotoViewer(Bundle bundle) {
            getHostActivity().show(PhotoViewerFragment.class, bundle, WorkoutDetailFragment.this, REQUEST_PHOTO_VIEWER);
        }

        @Override
        public void onOffset(int offset) {
            getHostActivity().setOffset(offset);
        }
    }


    /**
     * isComment decides what a successful delete does. A comment is removed from the list, while
     * any other story sends the host to the activity feed with the record interstitial ad type.
     * Failures are only logged.
     */
    private class MyStoryDeleteCallback implements DeleteCallback<EntityRef<ActivityStory>> {
        private boolean isComment = false;

        MyStoryDeleteCallback(boolean isComment) {
            this.isComment = isComment;
        }

        @Override
        public void onDeleted(EntityRef<ActivityStory> ref, UaException error) {
            if (error == null) {
                if (this.isComment) {
                    removeComment(ref.getId());
                } else {
                    getHostActivity().show(
                            ActivityFeedFragment.class,
                            ActivityFeedFragment.createArgs(false, null, ActivityFeedFragment.AdType.RECORD_INTERSTITIAL),
                            true);
                }

            } else {
                MmfLogger.error("Failed to delete activityStory.", error);
            }
        }
    }

    /**
     * Flagging counts only when there is no error and a story is present; otherwise the failure is
     * logged, and the logged error can be null when only the story is missing.
     */
    private class MyModerationCallback implements CreateCallback<ModerationAction> {
        private ActivityStory story;

        MyModerationCallback(ActivityStory story) {
            this.story = story;
        }

        @Override
        public void onCreated(ModerationAction moderationAction, UaException error) {
            if (error == null && this.story != null) {
                // Only add the comment/post to the list of moderated items once flagged successfully.
                moderationHelper.addStory(this.story.getRef().getId());
            } else {
                MmfLogger.error("Failed to report content.", error);
            }
        }
    }

    /**
     * Both actions remove the comment from the list at once, without waiting for the server
     * callback.
     */
    private class MyStoryOptionsListener implements StoryOptionsDialog.StoryOptionListener {

        @Override
        public void onResult(int option, ActivityStory activityStory) {
            switch (option) {
                case StoryOptionsDialog.ACTION_REPORT_COMMENT:
                    reportContent(activityStory);
                    removeComment(activityStory.getId());
                    break;

                case StoryOptionsDialog.ACTION_DELETE_COMMENT:
                    // The delete callback is told whether the story's object is a comment; that
                    // choice decides whether it reloads comments or opens the feed.
                    activityStoryManager.deleteStory(
                            activityStory.getRef(),
                            new MyStoryDeleteCallback(activityStory.getObject() instanceof ActivityStoryCommentObject));
                    removeComment(activityStory.getId());
                    break;
            }
        }
    }

    /**
     * invalidate triggers onPrepareOptionsMenuSafe again, so menu visibility tracks the
     * controller's state.
     */
    private class MyOnMenuOptionsListener implements WorkoutDetailController.OnMenuOptionsListener {

        @Override
        public void invalidate() {
            invalidateOptionsMenu();
        }

        @Override
        public void open(ActivityStory activityStory) {
            // The ownership check uses the actor of the workout's own story, not that of the
            // tapped story.
            ActivityStoryActor actor = workoutDetailController.getWorkoutDetailModel().getActivityStory().getActor();

            // Comments get the comment option lists and are given the workout's actor; other
            // stories get the story lists with their own actor. For example, a stranger's comment
            // on the current user's workout gets story_comment_options, because the workout's
            // actor matches the current user.
            if (activityStory.getObject().getType() == ActivityStoryObject.Type.COMMENT) {
                StoryOptionsDialog storyOptionsDialog = new StoryOptionsDialog();
                if (actor.getId().equals(userManager.getCurrentUserRef().getId())) {
                    storyOptionsDialog.init(new MyStoryOptionsListener(), actor, activityStory, R.array.story_comment_options);
                } else {
                    storyOptionsDialog.init(new MyStoryOptionsListener(), actor, activityStory, R.array.story_comment_options_third_party);
                }
                storyOptionsDialog.show(getFragmentManager(), "StoryOptionsDialog");
            } else {
                StoryOptionsDialog storyOptionsDialog = new StoryOptionsDialog();
                if (actor.getId().equals(userManager.getCurrentUserRef().getId())) {
                    storyOptionsDialog.init(new MyStoryOptionsListener(), activityStory.getActor(), activityStory, R.array.story_options);
                } else {
                    storyOptionsDialog.init(new MyStoryOptionsListener(), activityStory.getActor(), activityStory, R.array.story_options_third_party);
                }
                storyOptionsDialog.show(getFragmentManager(), "StoryOptionsDialog");
            }
        }
    }

    /**
     * Runs the update off the main thread and returns the UaException, or null on success, to
     * onPostExecute.
     */
    private class MyUpdateWorkoutTask extends ExecutorTask<Void, Void, UaException> {
        Workout workout;
        Uri photoUri;

        MyUpdateWorkoutTask(Workout workout, Uri photoUri) {
            this.workout = workout;
            this.photoUri = photoUri;
        }

        @Override
        protected UaException onExecute(Void... voids) {
            // The update builder keeps the existing workout and adds a photo attachment before the
            // workout is sent.
            WorkoutBuilder builder = workoutManager.getWorkoutBuilderUpdate(workout, false);
            builder.addAttachment(Attachment.Type.PHOTO);
            UaException error = null;
            try {
                // The workout returned by the manager replaces the local copy. uploadPhoto runs
                // only if this call does not throw, so a failed update sends no photo.
                workout = workoutManager.updateWorkout(builder.build());
                uploadPhoto(photoUri);

            } catch(UaException e){
                error = e;
                MmfLogger.error("WorkoutDetailFragment Error updating workout", e);
            }
            return error;
        }

        @Override
        protected void onPostExecute(UaException error) {
            if (error == null) {
                MmfLogger.info("Workout updated, photos uploaded");
            } else {
                MmfLogger.warn("WorkoutDetailFragment photo upload error", error);
            }
        }

        @Override
        protected void onFinally() {
            // Clearing the field lets the next updateWorkout start without cancelling a task that
            // has already finished.
            updateWorkoutTask = null;
        }
    }

    /**
     * Each callback sets this screen's result for the host and then finishes.
     */
    private class MyOnResultListener implements WorkoutDetailController.OnResultListener {

        @Override
        public void resultForActivityFeed(ActivityStory activityStory, int position) {
            Bundle bundle = new Bundle();
            // The feed reads the story and its position back from these extras.
            bundle.putParcelable("story", activityStory);
            bundle.putInt("position", position);
            setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            finish();
        }

        @Override
        public void resultForWorkout(boolean workoutModified) {
            // RESULT_OK when the workout was modified, otherwise RESULT_CANCELED.
            setResult(workoutModified ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
        }


        @Override
        public void resultForDeleteWorkout(ActivityStory activityStory, int position) {
            Intent intent = new Intent();
            intent.putExtra("story", activityStory);
            intent.putExtra("position", position);
            // Result code 1 marks a deleted workout. onActivityResultSafe forwards the same code
            // when the edit screen returns it.
            setResult(1, intent);
            finish();
        }

        @Override
        public void resultForDeletedWorkout() {
            finish();
        }
    }

    private class MyOnGearClickListener implements WorkoutDetailController.OnGearClickListener {
        @Override
        public void onClick(UserGear userGear) {
            // Opened for REQUEST_EDIT_GEAR, so result code 11 from the gear editor leads to
            // removeGear.
            getHostActivity().show(GearEditFragment.class, GearEditFragment.createArgs(userGear), WorkoutDetailFragment.this, REQUEST_EDIT_GEAR);
        }
    }
}
