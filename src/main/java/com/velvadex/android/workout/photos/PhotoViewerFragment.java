/*
 * Full-screen, swipeable viewer for the photo attachments of one activity story, with a social bar
 * for likes, comments and sharing and, in edit mode, photo deletion. Arguments built by the
 * createArgs overloads are read in onCreateViewSafe, which turns the story's photo attachments
 * into sized URLs, feeds them to a ViewPager adapter and wires the buttons and listeners. When
 * workout name, date and icon are not passed but a workout ref is, the info bar is filled by
 * chaining a workout fetch into an activity-type fetch. Successful like and comment events
 * arriving on the event bus between onStartSafe and onStopSafe trigger a reload of the story, and
 * deleting a photo patches the story on the server and may end the screen with a result code.
 */
package com.velvadex.android.workout.photos;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvadex.android.R;
import com.velvadex.android.activity.feed.PrivacyErrorDialog;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.activity.social.CreateCommentEvent;
import com.velvadex.android.activity.social.CreateLikeEvent;
import com.velvadex.android.activity.social.DeleteLikeEvent;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.KeyboardLayoutAdjustment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.SocialWorkoutShareProcess;
import com.velvadex.android.ui.widget.ActivityStorySocialBar;
import com.velvadex.android.ui.widget.CircularPageIndicator;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.ui.widget.ZoomableImageView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryImpl;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryType;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.PhotoAttachment;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class PhotoViewerFragment extends BaseFragment {

    /**
     * Private key written only by the overloads that take a feed position; the six-argument
     * createArgs omits it.
     */
    private static final String FEED_POSITION = "feed_position";
    public static final String ACTIVITY_STORY_KEY = "activity_story";
    public static final String WORKOUT_REF_KEY = "workout_ref";
    public static final String WORKOUT_DATE_KEY = "workout_datetime";
    public static final String WORKOUT_NAME_KEY = "workout_name";
    public static final String ACTIVITY_ICON_KEY = "activity_type_icon_res";
    public static final String EDIT_MODE_KEY = "edit_mode";
    /**
     * Result code set when the last photo has been deleted and the viewer closes itself.
     */
    public static final int RESULT_EMPTY_PHOTOS = 100;

    private ViewPager viewPager;
    private PhotoViewerAdapter photoViewerAdapter;
    /**
     * URLs in pager order; deletions edit this list first and then copy it into the adapter
     * through setData, so the two lists only match after a refresh.
     */
    private List<String> photoUrls;
    private ActivityStory activityStory;
    private ActivityStorySocialBar activityStorySocialBar;
    private String workoutName;
    private String workoutDate;
    private ImageView workoutIcon;
    private int activityTypeIconRes;
    private WorkoutRef workoutEntityRef;
    private ImageButton closeButton;
    private ImageButton deleteButton;
    /**
     * Read with getInt, so whenever arguments exist it is non-null and defaults to 0 if the key is
     * absent; it stays null only when the fragment has no arguments.
     */
    private Integer feedPosition;
    private boolean isEditMode = false;
    private TextView name;
    private TextView dateTime;
    /**
     * The three request fields hold in-flight fetches: each fetch method cancels the previous one
     * before starting, and the matching callback clears the field when it finishes.
     */
    private Request fetchWorkoutRequest;
    private Request fetchActivityStoryRequest;
    private Request fetchActivityTypeRequest;
    private RelativeLayout workoutInfoBar;

    // Dependencies
    @Inject
    DateTimeFormat dateTimeFormat;
    @Inject
    UserManager userManager;
    @Inject
    ActivityStoryManager activityStoryManager;
    @ForActivity
    @Inject
    ImageCache imageCache;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    LikeCommentHelper likeCommentHelper;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    WorkoutNameFormat workoutNameFormat;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    KeyboardLayoutAdjustment keyboardLayoutAdjustment;
    /**
     * Injected as a Provider so each share action calls get and works with an instance obtained at
     * that moment.
     */
    @Inject
    Provider<SocialWorkoutShareProcess> socialShareHelperProvider;

    @Override
    public void onStartSafe() {
        // Registration is limited to the started state, so the Subscribe handlers below never run
        // while the fragment is stopped.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_photo_viewer, container, false);
        // Attaches keyboard layout handling to the host activity's root content frame rather than
        // to this fragment's view.
        keyboardLayoutAdjustment.init(getHostActivity(), getHostActivity().findViewById(R.id.root_content_frame));

        // Retrieve args
        if (getArguments() != null) {
            // The story argument is required: getPhotoUrls and the id check below dereference it
            // without a null check.
            activityStory = getArguments().getParcelable(ACTIVITY_STORY_KEY);
            isEditMode = getArguments().getBoolean(EDIT_MODE_KEY);
            workoutDate = getArguments().getString(WORKOUT_DATE_KEY);
            workoutName = getArguments().getString(WORKOUT_NAME_KEY);
            activityTypeIconRes = getArguments().getInt(ACTIVITY_ICON_KEY);
            workoutEntityRef = getArguments().getParcelable(WORKOUT_REF_KEY);
            feedPosition = getArguments().getInt(FEED_POSITION);
        }

        photoUrls = getPhotoUrls(activityStory);
        viewPager = (ViewPager) view.findViewById(R.id.photo_view_pager);
        // Keeps every photo page alive off screen, e.g. with 4 photos all 4 stay instantiated, so
        // swiping back does not reload images.
        viewPager.setOffscreenPageLimit(photoUrls.size());
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        // Uses the activity-qualified image cache injected into this fragment to load each page's
        // bitmap.
        photoViewerAdapter = new PhotoViewerAdapter(getContext(), imageCache);
        photoViewerAdapter.setData(photoUrls);
        viewPager.setAdapter(photoViewerAdapter);

        workoutInfoBar = (RelativeLayout) view.findViewById(R.id.workout_info_bar);

        activityStorySocialBar = (ActivityStorySocialBar) view.findViewById(R.id.social_bar);
        activityStorySocialBar
                .setActivityStory(activityStory)
                .setActionListener(new MySocialBarActionListener())
                .setShowShareButton(false)
                .init(userManager);

        deleteButton = (ImageButton) view.findViewById(R.id.delete_button);
        // Delete is shown only in edit mode; toggleUI re-applies the same rule when the controls
        // come back.
        deleteButton.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new MyDeleteButtonClickListener());

        closeButton = (ImageButton) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new MyCloseButtonClickListener());

        // Initialize circular dot page indicator
        if (photoUrls != null && photoUrls.size() > 1) {
            CircularPageIndicator indicator = (CircularPageIndicator) view.findViewById(R.id.indicator);
            if (indicator != null) {
                indicator.setUiPageViewController(viewPager, R.drawable.selected_photo_page_dot, R.drawable.unselected_photo_page_dot);
                viewPager.addOnPageChangeListener(new IndicatorPageChangeListener());
            }
        }

        name = (TextView) view.findViewById(R.id.workoutName);
        dateTime = (TextView) view.findViewById(R.id.workoutDateTime);
        workoutIcon = (ImageView) view.findViewById(R.id.activityTypeIcon);

        // Passed-in info is used only when all three values are present; an icon res of 0, the
        // getInt default, counts as missing. Otherwise, with a workout ref, the bar is hidden
        // until WorkoutFetchCallback fills and shows it.
        if (workoutName != null && workoutDate != null && activityTypeIconRes != 0) {
            name.setText(workoutName);
            dateTime.setText(workoutDate);
            workoutIcon.setImageResource(activityTypeIconRes);
        } else if (workoutEntityRef != null){
            workoutInfoBar.setVisibility(View.GONE);
            fetchWorkout();
        }

        if (workoutEntityRef == null) {
            activityStorySocialBar.hideShareButton();
        }

        // Hide social bar when the story has no id
        if (activityStory.getId() == null) {
            activityStorySocialBar.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Runs once the host exists: sets the window to resize above the soft keyboard and keep it
     * closed on entry, hides the support action bar when there is one, and switches to a dark
     * status bar.
     */
    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        // Setup action bar
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getHostActivity().getSupportActionBar() != null) {
            getHostActivity().getSupportActionBar().hide();
        }
        getHostActivity().setDarkStatusBar();
    }

    /**
     * Returns null, so this screen supplies no analytics key of its own; its events are sent
     * explicitly through analyticsManager.
     */
    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    /**
     * Sends a result only when feedPosition is set and the social bar's own back handling returns
     * false: the current story, possibly replaced by a reload after likes or comments, goes back
     * with RESULT_OK under "story" and the feed position under "position", and the screen
     * finishes.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @Override
    public boolean onBackPressed() {
        // Send result data back to originating view
        if (feedPosition == null || activityStorySocialBar.onBackPressed()) {
            return feedPosition != null || activityStorySocialBar.onBackPressed();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("story", activityStory);
            bundle.putInt("position", feedPosition);
            setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            finish();
            return true;
        }
    }

    /**
     * Delegates with no workout ref; a null feedPosition is stored as 0 by the next overload.
     */
    public static Bundle createArgs(ActivityStory activityStory, boolean isEditMode, Integer feedPosition) {
        return createArgs(activityStory, isEditMode, null, feedPosition);
    }

    public static Bundle createArgs(ActivityStory activityStory, boolean isEditMode, WorkoutRef workoutEntityRef, Integer feedPosition) {
        Bundle bundle = new Bundle();
        // A Bundle int cannot be null, so null becomes 0, and onCreateViewSafe then reads 0 rather
        // than null.
        bundle.putInt(FEED_POSITION, feedPosition == null ? 0 : feedPosition);
        bundle.putParcelable(ACTIVITY_STORY_KEY, activityStory);
        bundle.putBoolean(EDIT_MODE_KEY, isEditMode);
        bundle.putParcelable(WORKOUT_REF_KEY, workoutEntityRef);
        return bundle;
    }

    /**
     * Used when name, date and icon are already known; it writes no feed position, so the viewer
     * reads 0 for it and skips the workout fetch when all three values are present.
     */
    public static Bundle createArgs(ActivityStory activityStory,
                                    boolean isEditMode,
                                    WorkoutRef workoutEntityRef,
                                    String workoutName,
                                    String workoutDateTime,
                                    int activityTypeIconRes) {

        Bundle bundle = new Bundle();
        bundle.putParcelable(ACTIVITY_STORY_KEY, activityStory);
        bundle.putBoolean(EDIT_MODE_KEY, isEditMode);
        bundle.putString(WORKOUT_NAME_KEY, workoutName);
        bundle.putString(WORKOUT_DATE_KEY, workoutDateTime);
        bundle.putInt(ACTIVITY_ICON_KEY, activityTypeIconRes);
        bundle.putParcelable(WORKOUT_REF_KEY, workoutEntityRef);

        return bundle;
    }

    /**
     * Keeps only PHOTO attachments with a non-null URI, in attachment order, and asks for each
     * image at screen width by twice that height; e.g. a 1080-pixel-wide display yields URLs for
     * 1080 by 2160. getAttachmentIndex must apply the same filter so pager indices map back
     * correctly.
     */
    private List<String> getPhotoUrls(ActivityStory activityStory) {
        List<String> photoUrls = new ArrayList<>();

        for (int i = 0; i < activityStory.getAttachmentCount(); i++) {
            Attachment attachment = activityStory.getAttachment(i);
            int width = getResources().getDisplayMetrics().widthPixels;
            if (attachment.getType() == Attachment.Type.PHOTO && attachment.getUri() != null) {
                String imageUrl = ((PhotoAttachment) attachment).getImageUrl().getCustom(width, width * 2);
                photoUrls.add(imageUrl);
            }
        }

        return photoUrls;
    }

    /**
     * Compares the story actor's id with the current user's id using equals.
     */
    private boolean isUserStory() {
        return activityStory.getActor().getId().equals(userManager.getCurrentUser().getId());
    }

    /**
     * Maps a pager index back to the attachment list by counting only the attachments getPhotoUrls
     * keeps; e.g. attachments [video, photo, photo] with photoIndex 1 return 2. If no match is
     * found, photoIndex itself is returned.
     */
    private int getAttachmentIndex(int photoIndex) {
        int photoCount = 0;
        for (int i = 0; i < activityStory.getAttachmentCount(); i++) {
            Attachment attachment = activityStory.getAttachment(i);
            if (attachment.getType() == Attachment.Type.PHOTO && attachment.getUri() != null) {
                if (photoCount == photoIndex) {
                    return i;
                }
                photoCount++;
            }
        }
        return photoIndex;
    }

    private void deleteCurrentPhoto() {
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "photo_deleted", null);

        // The pager index is used in the URL list and mapped to the matching photo in the story's
        // attachment list.
        int currentIndex = viewPager.getCurrentItem();
        // The URL goes first; the attachment index is computed next, before patchActivityStory
        // removes anything from the story, so the mapping still sees the full attachment list.
        photoUrls.remove(currentIndex);
        patchActivityStory(getAttachmentIndex(currentIndex));
    }

    private void patchActivityStory(int indexToRemove) {
        // Mutates the held story in place, casting to ActivityStoryImpl for removeAttachment, and
        // sends it with its own ref as the patch.
        ActivityStoryImpl activityStory = (ActivityStoryImpl) this.activityStory;
        activityStory.removeAttachment(indexToRemove);

        activityStoryManager.patchActivityStory(activityStory, this.activityStory.getRef(), new CreateCallback<ActivityStory>() {
            @Override
            public void onCreated(ActivityStory result, UaException e) {
                // Runs after the patch request returns, refreshing the pager from the
                // already-trimmed URL list; when no photo is left it finishes with
                // RESULT_EMPTY_PHOTOS.
                if (photoUrls.size() > 0) {
                    photoViewerAdapter.setData(photoUrls);
                } else {
                    setResult(RESULT_EMPTY_PHOTOS);
                    finish();
                }
            }
        });
    }

    /**
     * Non-cancelable, so the user must pick yes, which deletes the photo on the current page, or
     * no.
     */
    private void showConfirmDeleteDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(R.string.confirm_delete_title);
        alertDialogBuilder.setMessage(getString(R.string.confirm_delete_description))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteCurrentPhoto();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Glide target that pushes the loaded bitmap into the page's zoomable view; being static it
     * keeps only that view, not the fragment.
     */
    private static class MyPhotoTarget extends SimpleTarget<BitmapDrawable> {

        private final ZoomableImageView imageView;

        private MyPhotoTarget(ZoomableImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onResourceReady(final BitmapDrawable resource, Transition<? super BitmapDrawable> glideAnimation) {
            imageView.setImageBitmap(resource.getBitmap());
        }

    }

    /**
     * Pages are views inflated per URL; isViewFromObject compares by identity because
     * instantiateItem returns the page view itself as the key object.
     */
    private class PhotoViewerAdapter extends PagerAdapter {

        private Context context;
        private List<String> photoUrls;
        private ImageCache imageCache;

        private PhotoViewerAdapter(Context context, ImageCache imageCache) {
            this.context = context;
            this.imageCache = imageCache;
            this.photoUrls = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The object here is the page View from instantiateItem, not a URL string, so indexOf
            // gives -1 and POSITION_NONE is returned; every notifyDataSetChanged therefore
            // rebuilds all pages, which is how a deleted photo disappears.
            int index = photoUrls.indexOf(object);
            if (index == -1) {
                return POSITION_NONE;
            } else {
                return index;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String photoUrl = photoUrls.get(position);
            final View itemView = LayoutInflater.from(context).inflate(R.layout.workout_image_viewer_item, container, false);
            ZoomableImageView photoImage = (ZoomableImageView) itemView.findViewById(R.id.photo_image);
            photoImage.setOnClickListener(new PhotoClickListener());

            // The image is delivered to MyPhotoTarget, which sets it on this page's view.
            imageCache.loadImage(new MyPhotoTarget(photoImage), photoUrl);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of workout_image_viewer_item to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }

        public void setData(List<String> photoUrls) {
            // Copies instead of keeping the caller's list, so later edits to the fragment's list
            // do not reach the pager until setData is called again.
            this.photoUrls.clear();
            this.photoUrls.addAll(photoUrls);

            notifyDataSetChanged();
        }

    }

    private class PhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toggleUI();
        }
    }

    /**
     * Uses the social bar's visibility as the single on/off switch for all overlay controls; when
     * restoring, delete comes back only in edit mode.
     */
    private void toggleUI() {
        if (activityStorySocialBar.getVisibility() == View.VISIBLE) {
            activityStorySocialBar.setVisibility(View.GONE);
            workoutInfoBar.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        } else {
            activityStorySocialBar.setVisibility(View.VISIBLE);
            workoutInfoBar.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Serializable holder for a share-in-progress flag and the chosen SocialNetwork.
     */
    private static class ShareDialogModel implements Serializable {

        private boolean isInProgress;
        private SocialNetwork network;

        public boolean isInProgress() {
            return isInProgress;
        }

        public void setInProgress(boolean isInProgress) {
            this.isInProgress = isInProgress;
        }

        public SocialNetwork getNetwork() {
            return network;
        }

        public void setNetwork(SocialNetwork network) {
            this.network = network;
        }
    }

    /**
     * Otto delivers these events while registered; only successful like, unlike and comment
     * actions reload the story so the social bar gets the refreshed story.
     */
    @Subscribe
    public void handleCreateCommentEvent(CreateCommentEvent event) {
        if (event.isSuccess()) {
            reLoadActivityStory();
        }
    }

    @Subscribe
    public void handleCreateLikeEvent(CreateLikeEvent event) {
        if (event.isSuccess()) {
            reLoadActivityStory();
        }
    }

    @Subscribe
    public void handleDeleteLikeEvent(DeleteLikeEvent event) {
        if (event.isSuccess()) {
            reLoadActivityStory();
        }
    }

    /**
     * Cancels and drops any pending workout fetch before starting a new one with
     * WorkoutFetchCallback.
     */
    private void fetchWorkout() {
        if (fetchWorkoutRequest != null) {
            fetchWorkoutRequest.cancel();
            fetchWorkoutRequest = null;
        }

        fetchWorkoutRequest = workoutManager.fetchWorkout(workoutEntityRef, false, new WorkoutFetchCallback());
    }

    /**
     * Second step of the info-bar chain, called from WorkoutFetchCallback with the fetched
     * workout's activity type ref.
     */
    private void fetchActivityType(Workout workout) {
        if (fetchActivityTypeRequest != null) {
            fetchActivityTypeRequest.cancel();
            fetchActivityTypeRequest = null;
        }

        fetchActivityTypeRequest = activityTypeManager.fetchActivityType(workout.getActivityTypeRef(), new ActivityTypeFetchCallback());
    }

    /**
     * With a workout id, fetches the WORKOUT story list keyed by that id and takes its first
     * entry; otherwise refetches the current story by its ref. Either way a pending story fetch is
     * cancelled first.
     */
    private void reLoadActivityStory(){
        if (fetchActivityStoryRequest != null) {
            fetchActivityStoryRequest.cancel();
            fetchActivityStoryRequest = null;
        }

        if (workoutEntityRef != null && workoutEntityRef.getId() != null) {
            ActivityStoryListRef storyListRef = ActivityStoryListRef.getBuilder().setActivityStoryType(ActivityStoryType.WORKOUT)
                    .setId(workoutEntityRef.getId())
                    .build();

            fetchActivityStoryRequest = activityStoryManager.fetchActivityStoryList(storyListRef, new StoryListFetchCallback());
        } else {
            fetchActivityStoryRequest = activityStoryManager.fetchActivityStory(activityStory.getRef(), new StoryFetchCallback());
        }
    }

    private class ActivityTypeFetchCallback implements FetchCallback<ActivityType> {

        @Override
        public void onFetched(ActivityType entity, UaException exception) {
            // On error or a null result the icon is hidden; otherwise the helper picks the
            // drawable for that activity type.
            if (exception != null || entity == null){
                workoutIcon.setVisibility(View.GONE);
            } else {
                int activityTypeResId = activityTypeManagerHelper.getCustomImageResourceId(entity);
                workoutIcon.setImageResource(activityTypeResId);
            }

            onFinally();
        }

        private void onFinally() {
            fetchActivityTypeRequest = null;
        }
    }

    private class WorkoutFetchCallback implements FetchCallback<Workout> {

        @Override
        public void onFetched(Workout entity, UaException exception) {
            // A null workout leaves the info bar hidden. A blank stored name is replaced by a
            // past-tense name built from the workout, and the start time is formatted for the date
            // line before the activity-type fetch fills the icon.
            if ( entity != null ) {
                workoutInfoBar.setVisibility(View.VISIBLE);
                String workoutName;
                if (entity.getName() != null && !entity.getName().isEmpty()) {
                    workoutName = entity.getName();
                } else {
                    workoutName = workoutNameFormat.getNamePastTense(entity);
                }
                String workoutDate = dateTimeFormat.formatWorkoutDate(entity.getStartTime());
                name.setText(workoutName);
                dateTime.setText(workoutDate);

                fetchActivityType(entity);
            }
            onFinally();
        }

        private void onFinally() {
            fetchWorkoutRequest = null;
        }
    }

    private class StoryListFetchCallback implements FetchCallback<EntityList<ActivityStory>> {

        @Override
        public void onFetched(EntityList<ActivityStory> entity, UaException exception) {

            // The first story is used only when the fetch succeeded and returned a non-empty list.
            if (exception == null && entity != null && entity.getSize() > 0) {
                // Replaces the held story and rebinds the social bar; photoUrls and the pager are
                // not rebuilt from the new story.
                activityStory = entity.get(0);
                activityStorySocialBar.setActivityStory(activityStory);
            }

            onFinally();
        }

        private void onFinally() {
            fetchActivityStoryRequest = null;
        }
    }

    private class StoryFetchCallback implements FetchCallback<ActivityStory> {

        @Override
        public void onFetched(ActivityStory entity, UaException exception) {

            // Same rule for a single fetch: the story changes only on success with a non-null
            // result.
            if (exception == null && entity != null) {
                activityStory = entity;
                activityStorySocialBar.setActivityStory(activityStory);
            }

            onFinally();
        }

        private void onFinally() {
            fetchActivityStoryRequest = null;
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // no-op
        }

        @Override
        public void onPageSelected(int position) {
            // Counts all attachments, not only photos, in the photos property.
            Map<String, Object> attachmentCountMap = new HashMap<>();
            attachmentCountMap.put("photos", activityStory.getAttachmentCount());
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "photo_swiped", activityStory.getId(), attachmentCountMap);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // no-op
        }

    }

    private class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // no-op
        }

        @Override
        public void onPageSelected(int position) {
            // Registered only when the dot indicator is set up; it sets the pager's current item
            // to the page just selected.
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // no-op
        }

    }

    /**
     * Skips everything when there is no story. Story age is counted in whole days between publish
     * time and now, e.g. published 3 days and 20 hours ago gives 3.
     */
    private void sendAnalytics(String analyticsKey) {
        if (activityStory != null) {
            DateTime today = new DateTime();
            DateTime publishedDate = new DateTime(activityStory.getPublished());
            Days days = Days.daysBetween(publishedDate, today);

            Map<String, Object> properties = new HashMap<>();
            properties.put("likes", activityStory.getLikeCount());
            properties.put("comments", activityStory.getCommentCount());
            properties.put("photos", activityStory.getAttachmentCount());
            properties.put("story_age_in_days", days.getDays());

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, analyticsKey , null, properties);
        }
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    private class MySocialBarActionListener implements ActivityStorySocialBar.SocialBarActionListener {

        /**
         * Like goes through likeCommentHelper and is tracked with story statistics via
         * sendAnalytics.
         */
        @Override
        public void onStoryLiked() {
            likeCommentHelper.createLike(activityStory);
            sendAnalytics("photo_liked");
        }

        /**
         * Unlike is tracked directly with the story id rather than through sendAnalytics.
         */
        @Override
        public void onStoryUnliked() {
            likeCommentHelper.deleteLike(activityStory);
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "Unlike", activityStory.getId());
        }

        /**
         * The info bar is hidden while a comment is being written and shown again when it is
         * submitted.
         */
        @Override
        public void onCommentClicked() {
            workoutInfoBar.setVisibility(View.GONE);
        }

        @Override
        public void onStoryCommented(String comment) {
            workoutInfoBar.setVisibility(View.VISIBLE);
            likeCommentHelper.createComment(comment, activityStory);
            sendAnalytics("photo_commented");
        }

        /**
         * A SocialWorkoutShareProcess is obtained from the provider at the moment of sharing.
         */
        @Override
        public void onStoryShared() {
            analyticsManager.trackStoryShare("photo_viewer");
            socialShareHelperProvider.get().createSocialShare(activityStory);
        }

        /**
         * Hides the soft keyboard from whichever view in the host currently has focus; with no
         * focused view nothing happens.
         */
        @Override
        public void onBackPressed() {
            View view = getHostActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }

        @Override
        public void onPrivacyError() {
            PrivacyErrorDialog privacyErrorDialog = new PrivacyErrorDialog();
            privacyErrorDialog.show(getFragmentManager(), "PrivacyErrorDialog");
        }

    }

    private class MyDeleteButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showConfirmDeleteDialog();
        }
    }

    private class MyCloseButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tracks the dismissal, then hands off to the host activity's back handling.
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "photo_viewer_dismissed", null);
            getHostActivity().onBackPressed();
        }
    }

}
