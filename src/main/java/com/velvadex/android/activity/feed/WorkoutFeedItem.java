/*
 * Feed entry for one workout, shown either from a published activity story or from a local workout
 * that has not synced yet (the pending workout). The story path starts in the five-argument init,
 * which starts two asynchronous fetches: the activity type, and the full workout when the story
 * has attachments. Their callbacks store the results in activityType and workout and, if a view
 * holder is already bound, refresh the activity-type label and the photo stat composition.
 * initViewHolder binds a ViewHolder, choosing populateWorkout for a pending workout or
 * populateStory for a story, and shows the privacy button only on the current user's own synced
 * story. While a pending workout is set, user, photo, detail and story clicks go to the listener's
 * detail handler instead of the base behaviour.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.social.StoryComposerHelper;
import com.velvadex.android.ui.model.ComposerStatModel;
import com.velvadex.android.ui.widget.PhotoComposer;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryHighlight;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.PhotoAttachment;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentComposition;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WorkoutFeedItem extends FeedItem {

    /**
     * The injected fields are package-private so the Dagger adapter can assign them directly;
     * context and imageCache come from the activity-qualified bindings.
     */
    @Inject
    @ForActivity
    Context context;
    @Inject
    StoryComposerHelper storyComposerHelper;
    @Inject
    WorkoutNameFormat workoutNameFormat;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    PaceSpeedFormat paceSpeedFormat;
    @Inject
    DurationFormat durationFormat;
    @Inject
    CaloriesFormat caloriesFormat;
    @Inject
    CadenceFormat cadenceFormat;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    @ForActivity
    ImageCache imageCache;
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    HeartRateZonesManager heartRateZonesManager;

    /**
     * Local workout that is not yet synced; when non-null the item is treated as pending for
     * layout, click routing and the profile photo.
     */
    private Workout pendingWorkout;

    /**
     * Set by MyFetchActivityTypeCallback and null until that fetch succeeds; the label and the
     * composition refresh both wait on it.
     */
    private ActivityType activityType;

    /**
     * Full workout fetched only for stories with attachments; populateStory falls back to
     * highlight-based stats while this is null.
     */
    private Workout workout;

    /**
     * Keys matched against highlight keys in convertHighlight; the route key carries a thumbnail
     * image instead of a value.
     */
    static final String TYPE_ROUTE = "route";
    static final String TYPE_DURATION = "duration";
    static final String TYPE_DISTANCE = "distance";
    static final String TYPE_PACE = "avg_pace";
    static final String TYPE_SPEED = "avg_speed";
    static final String TYPE_ENERGY = "energy_burned";
    static final String TYPE_CADENCE = "cadence";
    static final String TYPE_STEPS = "steps";

    @Inject
    public WorkoutFeedItem() {}

    @Override
    public @ViewType int getViewType(){
        // Fixed view type 1, the same for pending and published workout items.
        return 1;
    }

    public void init(Workout pendingWorkout,
                     boolean fullLayout,
                     FeedItemListener feedItemListener) {

        // This overload for a pending workout only stores it and the inherited layout and listener
        // fields. It does not call super.init, so it does not set story and starts no fetch; the
        // activity type is fetched later in populateWorkout.
        this.pendingWorkout = pendingWorkout;
        this.fullLayout = fullLayout;
        this.feedItemListener = feedItemListener;
    }

    @Override
    public void init(@Nullable ActivityStory story,
                     boolean fullLayout,
                     @NonNull FeedItemListener feedItemListener,
                     String feedTrackingId,
                     String feedVariantId) {

        // Base init runs first so story and the listener are in place before either fetch callback
        // can read them.
        super.init(story, fullLayout, feedItemListener, feedTrackingId, feedVariantId);

        // The story's object is cast to a workout object; any other object type would throw
        // ClassCastException here.
        ActivityStoryWorkoutObject workoutObject = (ActivityStoryWorkoutObject) story.getObject();

        MmfLogger.info("Feed Workout fetch start " + workoutObject.getWorkoutRef().toString());

        // Fetched for every story so the activity name can be shown; the callback updates the view
        // holder if one is bound by the time it returns.
        activityTypeManager.fetchActivityType((ActivityTypeRef) workoutObject.getActivityTypeRef(), new MyFetchActivityTypeCallback());

        // The full workout is needed only to build the photo stat composition, so it is fetched
        // only when the story has attachments.
        if (story.getAttachmentCount() > 0) {
            workoutManager.fetchWorkout(workoutObject.getWorkoutRef(), false, new MyFetchWorkoutCallback());
        }
    }

    @Override
    public void initViewHolder(FeedItemViewHolder feedItemViewHolder) {

        Context context = feedItemViewHolder.getItemView().getContext();
        // The holder passed in must be this class's ViewHolder, which matches view type 1.
        ViewHolder viewHolder = (ViewHolder) feedItemViewHolder;

        // populate pending status based on pending workout
        viewHolder.pending = pendingWorkout != null;

        // actual base level populate call
        super.initViewHolder(viewHolder);

        // A pending workout takes priority over any story; otherwise a story with an id is treated
        // as published and filled from its workout object.
        if (pendingWorkout != null) {
            populateWorkout(pendingWorkout, context, viewHolder);
        } else if (this.story.getId() != null) {
            ActivityStoryWorkoutObject workout = (ActivityStoryWorkoutObject) story.getObject();
            populateStory(workout, context, viewHolder);
        }

        // The privacy control appears only when the story has an id and its actor's id equals the
        // current user's id; in every other case, including pending items, it is hidden.
        if (story != null && story.getId() != null // If not syncing
            && story.getActor().getId().equals(userManager.getCurrentUserRef().getId())) // Own story only
        {
            viewHolder.privacyButton.setVisibility(View.VISIBLE);
            viewHolder.populatePrivacy(((ActivityStoryWorkoutObject) story.getObject()).getPrivacy());
            // The click is passed to the listener together with this item rather than handled
            // here.
            viewHolder.privacyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    feedItemListener.onPrivacyClicked(WorkoutFeedItem.this);
                }
            });
        } else {
            viewHolder.privacyButton.setVisibility(View.GONE);
        }

        // If the type fetch finished before binding, the label is set here; otherwise the fetch
        // callback sets it when the result arrives.
        if (activityType != null) {
            viewHolder.populateActivityType(activityTypeManagerHelper.getNameLocale(activityType));
        }
    }

    @Override
    public void userClicked(EntityRef userRef){
        // While a pending workout is set, the click goes to the listener's detail handler instead
        // of the base handling; profilePhotoClicked, detailClicked and storyClicked follow the
        // same rule.
        if (pendingWorkout != null) {
            feedItemListener.onDetailClick(this);
        } else {
            super.userClicked(userRef);
        }
    }

    @Override
    public void profilePhotoClicked(){
        if (pendingWorkout != null) {
            feedItemListener.onDetailClick(this);
        } else {
            super.profilePhotoClicked();
        }
    }

    @Override
    public void detailClicked(){
        if (pendingWorkout != null) {
            feedItemListener.onDetailClick(this);
        } else {
            super.detailClicked();
        }
    }


    @Override
    public void storyClicked() {
        if (pendingWorkout != null) {
            feedItemListener.onDetailClick(this);
        } else {
            super.storyClicked();
        }
    }

    @Override
    public void optionsClicked() {
        // The analytics event is recorded before the base options behaviour runs.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Workout Post Options", null);
        super.optionsClicked();
    }

    @Override
    public int getOptionsListId() {
        // The user's own stories get the workout options array and other users' stories the
        // third-party array. The check compares ids and reads story, so it needs a published
        // story.
        return story.getActor().getId().equals(userManager.getCurrentUserRef().getId()) ? R.array.story_options_workout : R.array.story_options_third_party;
    }

    /* Story Population */

    private void populateWorkout(Workout workout, Context context, ViewHolder workoutStoryViewHolder) {

        // Populate Date
        DateTime storyDateTime = new DateTime(workout.getStartTime());
        // The date comes from the workout's start time, because a pending workout has no story
        // published time. Comments and the options button are hidden below, since there is nothing
        // to comment on or act on yet.
        viewHolder.populateFeedDetail(storyDateTime.howLongAgo(context));

        // Hide Image
        workoutStoryViewHolder.hideImage();

        // Hide Comments
        viewHolder.comments.setVisibility(View.GONE);

        // Hide Options
        viewHolder.optionsButton.setVisibility(View.GONE);

        // Notes
        if (!TextUtils.isEmpty(workout.getNotes())) {
            // The note row is shown only for non-empty notes; passing null and false hides it.
            viewHolder.populateFeedNote(workout.getNotes(), true);
        } else {
            viewHolder.populateFeedNote(null, false);
        }

        //Likes string

        populateLikesString();

        // Highlights
        List<HighlightViewItem> highlights = convertHighlights(workout);
        // Highlights here are built from workout aggregates (distance, active time, energy), not
        // from story highlights.
        workoutStoryViewHolder.populateHighlights(highlights);

        // Populate the photo and the name
        workoutStoryViewHolder.populateFeedText(userManager.getCurrentUser());

        //is synced from the workout ref
        workoutStoryViewHolder.setSynced(workout.getRef().getId() != null);

        // The syncing indicator is shown for every pending workout; setSynced above only picks its
        // text, synced or syncing, from whether the workout ref has an id.
        workoutStoryViewHolder.showSyncing(true);

        // Only a TemporaryWorkout with attachments shows a photo composition. The order matters:
        // populateHighlights hides the image, populateImageForTemporaryWorkout shows it again, and
        // populateComposition then hides the highlights.
        if ( workout instanceof TemporaryWorkout && workout.getAttachmentCount() > 0)
        {
            workoutStoryViewHolder.populateImageForTemporaryWorkout(workout);

            List<ComposerStatModel> defaultStats = getCompositionStatsForTemporaryWorkout(workout);

            workoutStoryViewHolder.populateComposition(defaultStats);
        }

        // The type is fetched here only if it is still unknown, because the pending-workout init
        // starts no fetch.
        if (this.activityType == null)
            activityTypeManager.fetchActivityType(workout.getActivityTypeRef(), new MyFetchActivityTypeCallback());
    }

    @Override
    protected String getProfilePhotoUri() {

        String uri;

        // A pending item uses the current user's own photo, requested 60dp square after conversion
        // to pixels. A user without a profile photo gives a null uri.
        if (pendingWorkout != null) {
            User user = userManager.getCurrentUser();

            int dpPhotoSize = Utils.calculateDpiPixels(60);
            ImageUrl imageUrl = user.getUserProfilePhoto();

            uri = imageUrl != null ? imageUrl.getCustom(dpPhotoSize, dpPhotoSize) : null;
        } else {
            uri = super.getProfilePhotoUri();
        }

        return uri;
    }

    /**
     * The parameter named story shadows the story field: this.story is the ActivityStory and story
     * is the workout object inside it.
     */
    private void populateStory(ActivityStoryWorkoutObject story, Context context, ViewHolder workoutStoryViewHolder) {

        // The record-equipped badge is shown only when the workout's attribution list has the
        // matching id.
        workoutStoryViewHolder.recordEquippedLayout.setVisibility( isRecordEquipped( story ) ? View.VISIBLE : View.GONE );
        
        // Populate Date
        DateTime storyDateTime = new DateTime(this.story.getPublished());

        // Populate Location
        if ( story.getLocation() != null && story.getLocation().getLocality() != null && story.getLocation().getRegion() != null )
            viewHolder.populateLocation( story.getLocation() );

        // Populate
        viewHolder.populateFeedDetail(storyDateTime.howLongAgo(context));

        // Notes
        if (!TextUtils.isEmpty(story.getNotes())) {
            // A non-empty note is shown; null and false hide the note row.
            viewHolder.populateFeedNote(story.getNotes(), true);
        } else {
            viewHolder.populateFeedNote(null, false);
        }

        populateLikesString();

        // Options
        viewHolder.optionsButton.setVisibility(View.VISIBLE);
        // Passes whether the story's actor is the current user.
        viewHolder.setShareButton(this.story.getActor().getId().equals(userManager.getCurrentUser().getId()));

        // Image
        workoutStoryViewHolder.populateImage(this.story);

        // Highlights
        List<HighlightViewItem> highlights = convertHighlights(story);
        // With no attachments the highlight row is shown. Otherwise the first attachment is cast
        // to PhotoAttachment and its stat composition replaces the highlights.
        if (this.story.getAttachmentCount() == 0) {
            workoutStoryViewHolder.populateHighlights(highlights);
        } else {
            // the WorkoutFeedItem doesnt populate a PhotoComposer unless theres an attached image
            PhotoAttachment photoAttachment = (PhotoAttachment) this.story.getAttachment(0);
            AttachmentComposition composition = photoAttachment.getAttachmentComposition();

            // The composition is only used once the workout has been fetched
            if (workout == null || composition == null) {
                // Until the workout fetch completes, or when the photo has no saved composition,
                // stats come from the story highlights; the fetch callbacks later rebuild them
                // from the composition.
                workoutStoryViewHolder.populateComposition(storyComposerHelper.convertHighlightsForStoryComposer(story));
            } else {
                workoutStoryViewHolder.populateComposition(storyComposerHelper.convertComposition(composition, workout, story, activityType));
            }
        }

        // Populate the photo and the name
        workoutStoryViewHolder.populateFeedText(this.story.getActor());

        // Hide Syncing
        workoutStoryViewHolder.showSyncing(false);
    }

    /**
     * Returns true as soon as any attribution ref has the id record_equipped; a null list or no
     * match gives false.
     */
    private boolean isRecordEquipped(ActivityStoryWorkoutObject story )
    {
        if ( story.getWorkoutAttributionRefList() != null ) {

            for ( WorkoutAttributionRef ref : story.getWorkoutAttributionRefList() ) {
                if ( ref.getId().equals( "record_equipped" ) )
                    return true;

            }

        }

        return false;
    }

    /*******************************************************************************
     * Story Creation
     ******************************************************************************/

    private List<HighlightViewItem> convertHighlights(ActivityStoryWorkoutObject workout) {

        // Keeps the story's highlight order; populateHighlights shows at most the first three.
        List<ActivityStoryHighlight> highlights = workout.getHighlights();
        List<HighlightViewItem> modelHighlights = new ArrayList<>();
        for (ActivityStoryHighlight highlight : highlights) {
            modelHighlights.add(convertHighlight(highlight, workout));
        }

        return modelHighlights;
    }

    /**
     * Makes the same choice as populateStory, using the composition when the first photo
     * attachment has one and story highlights otherwise. The fetch callbacks call it once the
     * workout is known, and it needs the story to have at least one attachment.
     */
    private List<ComposerStatModel> getCompositionStats(ActivityStory activityStory, Workout workout) {

        ActivityStoryWorkoutObject story = (ActivityStoryWorkoutObject) activityStory.getObject();
        PhotoAttachment photoAttachment = (PhotoAttachment) activityStory.getAttachment(0);
        AttachmentComposition composition = photoAttachment.getAttachmentComposition();

        List<ComposerStatModel> defaultStats;

        if (composition != null) {
            defaultStats = storyComposerHelper.convertComposition(composition, workout, story, activityType);
        } else {
            defaultStats = storyComposerHelper.convertHighlightsForStoryComposer(story);
        }
        
        return defaultStats;
    }

    /**
     * Returns an empty list when the temporary workout's photo has no composition. The story
     * argument to convertComposition is null because no story exists yet.
     */
    private List<ComposerStatModel> getCompositionStatsForTemporaryWorkout(Workout workout) {

        List<ComposerStatModel> stats = new ArrayList<>();
        PhotoAttachment photoAttachment = (PhotoAttachment) workout.getAttachment(0);
        AttachmentComposition composition = photoAttachment.getAttachmentComposition();

        if (composition != null) {
            stats = storyComposerHelper.convertComposition(composition, workout, null, activityType);
        }

        return stats;
    }

    private List<HighlightViewItem> convertHighlights(Workout workout) {
        // Each aggregate adds a highlight only when it is present and above zero, in the order
        // distance, duration, energy. For example, distance null, active time 1800 and energy 0
        // give a single duration highlight.
        WorkoutAggregates aggregates = workout.getAggregates();
        List<HighlightViewItem> highlights = new ArrayList<>();

        if (aggregates.getDistanceTotal() != null && aggregates.getDistanceTotal() > 0) {

            HighlightViewItem distanceHighlight = new HighlightViewItem();
            distanceHighlight.key = TYPE_DISTANCE;
            distanceHighlight.iconResId = R.drawable.ic_distance_gry;
            distanceHighlight.label = res.getString(R.string.feed_workout_highlight_distance);
            distanceHighlight.value = distanceFormat.format(aggregates.getDistanceTotal());
            distanceHighlight.unit = distanceFormat.getUnitsUpperCase();
            highlights.add(distanceHighlight);
        }

        if (aggregates.getActiveTimeTotal() != null && aggregates.getActiveTimeTotal() > 0) {

            HighlightViewItem durationHighlight = new HighlightViewItem();
            durationHighlight.key = TYPE_DURATION;
            durationHighlight.iconResId = R.drawable.ic_duration_gry;
            durationHighlight.label = res.getString(R.string.feed_workout_highlight_duration);
            // Active time is cut to an int before short formatting, so any fractional part is
            // dropped.
            durationHighlight.value = durationFormat.formatShort(aggregates.getActiveTimeTotal().intValue());
            durationHighlight.unit = "";
            highlights.add(durationHighlight);
        }

        if (aggregates.getMetabolicEnergyTotal() != null && aggregates.getMetabolicEnergyTotal() > 0) {

            HighlightViewItem caloriesHighlight = new HighlightViewItem();
            caloriesHighlight.key = TYPE_ENERGY;
            caloriesHighlight.iconResId = R.drawable.ic_cal_gry;
            caloriesHighlight.label = res.getString(R.string.feed_workout_highlight_energy);
            // The energy total is passed to the formatter as a long in joules, without the two
            // optional formatting flags.
            caloriesHighlight.value = caloriesFormat.formatFromJoules(aggregates.getMetabolicEnergyTotal().longValue(), false, false);
            caloriesHighlight.unit = "";
            highlights.add(caloriesHighlight);
        }

        return highlights;
    }

    /**
     * Builds the display item for one story highlight by its key. Values come from the workout
     * object, and only the percentile or the route thumbnail is read from the highlight. A key
     * that matches no case keeps icon 0 and null label, value and unit.
     */
    private HighlightViewItem convertHighlight(ActivityStoryHighlight highlight,
                                               ActivityStoryWorkoutObject workout) {
        HighlightViewItem item = new HighlightViewItem();
        item.key = highlight.getKey();
        switch (highlight.getKey()) {
            case TYPE_DISTANCE:
                item.iconResId = R.drawable.ic_distance_gry;
                item.label = res.getString(R.string.feed_workout_highlight_distance);
                item.value = distanceFormat.format(workout.getDistance());
                item.unit = distanceFormat.getUnitsUpperCase();
                item.percentile = highlight.getPercentile();
                break;

            case TYPE_PACE:
                item.iconResId = R.drawable.ic_pace_speed_gry;
                item.label = res.getString(R.string.feed_workout_highlight_pace);
                item.value = paceSpeedFormat.getPace(workout.getAveragePace(), true);
                item.unit = "";
                item.percentile = highlight.getPercentile();
                break;

            case TYPE_DURATION:
                item.iconResId = R.drawable.ic_duration_gry;
                item.label = res.getString(R.string.feed_workout_highlight_duration);
                // The cast to int drops any fractional part of the duration.
                item.value = durationFormat.formatShort((int) workout.getDuration());
                item.unit = "";
                item.percentile = highlight.getPercentile();
                break;

            case TYPE_SPEED:
                item.iconResId = R.drawable.ic_pace_speed_gry;
                item.label = res.getString(R.string.feed_workout_highlight_speed);
                // Speed is derived by the formatter from the same average pace value used for the
                // pace case.
                item.value = paceSpeedFormat.getSpeed(workout.getAveragePace());
                item.unit = paceSpeedFormat.getSpeedUnitsUpperCase();
                item.percentile = highlight.getPercentile();
                break;

            case TYPE_ENERGY:
                item.iconResId = R.drawable.ic_cal_gry;
                item.label = res.getString(R.string.feed_workout_highlight_energy);
                // Energy is cut to an int before formatting, unlike the long conversion used for
                // aggregates.
                item.value = caloriesFormat.formatFromJoules(workout.getEnergyBurned().intValue(), false, false);
                item.unit = "";
                item.percentile = highlight.getPercentile();
                break;
            case TYPE_STEPS:
                item.iconResId = R.drawable.ic_steps_gry;
                item.label = res.getString(R.string.feed_workout_highlight_steps);
                item.value = workout.getSteps().toString();
                item.unit = "";
                item.percentile = highlight.getPercentile();
                break;
            case TYPE_CADENCE:
                item.iconResId = R.drawable.ic_cadence_gry;
                item.label = res.getString(R.string.feed_workout_highlight_cadence);
                // The cadence formatter receives activityType, which is still null if the type
                // fetch has not finished.
                item.value = cadenceFormat.format(workout.getAvgCadence().intValue(), activityType, false);
                item.unit = "";
                item.percentile = highlight.getPercentile();
                break;
            case TYPE_ROUTE:
                // A route highlight shows only its thumbnail image, so the text fields are blank
                // and no percentile is set.
                item.iconResId = 0;
                item.label = "";
                item.value = "";
                item.unit = "";
                item.imageURL = highlight.getThumbnailUrl();
                break;
        }

        return item;
    }

    /**
     * Sets the privacy icon on the currently bound holder, so a holder must be bound. A level
     * outside the three cases leaves the icon unchanged.
     */
    void populatePrivacy(Privacy.Level level) {
        ViewHolder viewHolder = (ViewHolder)this.viewHolder;
        switch (level) {
            case FRIENDS:
                viewHolder.privacyButton.setImageResource(R.drawable.ic_privacy_friends_drop);
                break;
            case PUBLIC:
                viewHolder.privacyButton.setImageResource(R.drawable.ic_privacy_everyone_drop);
                break;
            case PRIVATE:
                viewHolder.privacyButton.setImageResource(R.drawable.ic_privacy_onlyme_drop);
                break;
        }
    }

    public Workout getPendingWorkout() {
        return pendingWorkout;
    }

    /**
     * Clicks read this field at the time they happen, but the layout changes only at the next
     * initViewHolder.
     */
    public void setPendingWorkout(Workout pendingWorkout) {
        this.pendingWorkout = pendingWorkout;
    }

    /*******************************************************************************
     * View Holder & Model
     ******************************************************************************/

    public static class ViewHolder extends FeedItemViewHolder {

        private LinearLayout workout_cell;
        private FeedHighlightsView fullHighlightsView;

        private LinearLayout recordEquippedLayout;

        private LinearLayout storyHeader;

        private View syncingView;

        private ImageView privacyButton;

        private PhotoComposer imageComposition;

        /**
         * Set by the item before base binding; a pending item disables liking and commenting.
         */
        private boolean pending;
        /**
         * Derived from the inflated layout id, so it always matches the layout in use.
         */
        private boolean fullLayout;

        public ViewHolder(ViewGroup parent) {
            // The default is the compact list layout.
            this(parent, false);
        }

        public ViewHolder(ViewGroup parent, boolean fullLayout) {
            // The full layout is used for the detailed view, the comp layout for the feed list.
            this(parent, fullLayout ? R.layout.full_workout_story : R.layout.list_workout_story_comp);
        }

        private ViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));

            this.fullLayout = layout == R.layout.full_workout_story;

            workout_cell = (LinearLayout) itemView.findViewById(R.id.screenll);

            fullHighlightsView = (FeedHighlightsView) itemView.findViewById(R.id.fullHighlights);
            // The highlights row and the header both open the detail view.
            fullHighlightsView.setOnClickListener(new DetailOnClickListener());

            storyHeader = (LinearLayout) itemView.findViewById(R.id.storyHeader);
            storyHeader.setOnClickListener(new DetailOnClickListener());

            syncingView = itemView.findViewById(R.id.syncingView);

            recordEquippedLayout = (LinearLayout) itemView.findViewById(R.id.record_equipped_layout);

            imageComposition = (PhotoComposer) itemView.findViewById(R.id.image);
            // Display mode routes image taps to imageClicked and stat taps to detailClicked
            // through ImageCompositionListener.
            imageComposition.setDisplayMode(true);
            imageComposition.setDisplayClickListener(new ImageCompositionListener());

            privacyButton = (ImageView) itemView.findViewById(R.id.privacy_button);
            // Visible by default; initViewHolder hides it on stories that are not the user's own.
            privacyButton.setVisibility(View.VISIBLE);

        }

        @Override
        public View getContentView(){
            // Only the list layout exposes a content view; the full layout returns null.
            if (!fullLayout) {
                return workout_cell;
            }
            return null;
        }

        private class ImageCompositionListener implements PhotoComposer.DisplayClickListener {

            @Override
            public void onImageClick() {
                // feedItem is the item currently bound to this holder.
                feedItem.imageClicked();
            }

            @Override
            public void onStatClick() {
                feedItem.detailClicked();
            }
        }

        void hideImage() {
            imageComposition.setVisibility(View.GONE);
        }

        /**
         * Looks up a string resource named activity_type_ followed by the id, using reflection on
         * R.string. For example, id 16 reads the field activity_type_16. A null id, a missing
         * field or any reflection error leaves the resource id at 0 and returns an empty string.
         */
        public String getNameLocale( String activityTypeId , Context context) {
            int nameStringId = 0;
            if (activityTypeId!=null) {
                String activityName = "activity_type_" + activityTypeId;

                try {
                    Class res = R.string.class;
                    Field id = res.getField(activityName);
                    nameStringId = id.getInt(null);
                } catch (Exception e) {
                }
            }
            String activityLabel = "";
            if (nameStringId!=0) {
                activityLabel = context.getResources().getString(nameStringId);
            }

            return activityLabel;
        }

        /**
         * The first attachment decides the image, while the count badge uses the total attachment
         * count. A ready photo, or one with a local uri, loads its image URL sized as a
         * screen-width square; a photo in any other state shows a loading view. Non-photo
         * attachments leave the composer visible without a base image.
         */
        void populateImage(ActivityStory story) {
            if (story.getAttachmentCount() > 0) {
                imageComposition.updateImageCount(story.getAttachmentCount());

                imageComposition.setVisibility(View.VISIBLE);

                Attachment attachment = story.getAttachment(0);

                // The same screen width is used for both sides, so the requested image is square.
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

                if (attachment.getType() == Attachment.Type.PHOTO)
                {
                    if (attachment.getStatus() == Attachment.Status.READY)
                    {
                        imageComposition.setBaseImage(imageLoader.getCache(), ((PhotoAttachment) attachment).getImageUrl().getCustom(screenWidth, screenWidth));
                        if (fullLayout) {
                            // The full layout and the list layout get different image click
                            // listeners.
                            imageComposition.setOnClickListener(new ImageOnClickListener());
                        } else {
                            imageComposition.setOnClickListener(new FeedImageOnClickListener());
                        }
                    }
                    else if (attachment.getUri() != null)
                    {
                        imageComposition.setBaseImage(imageLoader.getCache(), ((PhotoAttachment) attachment).getImageUrl().getCustom(screenWidth, screenWidth));
                        if (fullLayout) {
                            imageComposition.setOnClickListener(new ImageOnClickListener());
                        } else {
                            imageComposition.setOnClickListener(new FeedImageOnClickListener());
                        }
                    }
                    else
                    {
                        imageComposition.showLoading();
                    }
                }
            }
            else
            {
                imageComposition.setVisibility(View.GONE);
            }
        }

        void populateImageForTemporaryWorkout(Workout workout) {
            if (workout.getAttachmentCount() > 0)
            {
                imageComposition.updateImageCount(workout.getAttachmentCount());

                imageComposition.setVisibility(View.VISIBLE);

                Attachment attachment = workout.getAttachment(0);

                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

                // A temporary workout photo is loaded only if it has a local uri; otherwise the
                // composer stays visible with no image and no loading state.
                if (attachment.getType() == Attachment.Type.PHOTO && attachment.getUri() != null)
                {
                    imageComposition.setBaseImage(imageLoader.getCache(), ((PhotoAttachment) attachment).getImageUrl().getCustom(screenWidth, screenWidth));
                    if (fullLayout) {
                        imageComposition.setOnClickListener(new ImageOnClickListener());
                    } else {
                        imageComposition.setOnClickListener(new FeedImageOnClickListener());
                    }

                }
            }
            else
            {
                imageComposition.setVisibility(View.GONE);
            }
        }

        void showSyncing(boolean syncing) {
            // Only the list layout swaps the social bar for the syncing indicator; in the full
            // layout this call does nothing.
            if (!fullLayout) {
                if (syncing) {
                    syncingView.setVisibility(View.VISIBLE);
                    socialBar.setVisibility(View.GONE);
                } else {
                    syncingView.setVisibility(View.GONE);
                    socialBar.setVisibility(View.VISIBLE);
                }
            }
        }

        public void setSynced(boolean isSynced) {
            TextView syncText = (TextView) syncingView.findViewById(R.id.syncText);
            // The label reads synced when true and syncing when false; visibility is controlled
            // separately by showSyncing.
            syncText.setText(isSynced ? R.string.synced : R.string.feed_workout_syncing);
        }

        /**
         * Shows up to three highlights. One fills the left slot; two fill left and right with the
         * centre hidden; three or more fill all three slots and drop the rest. Null or empty hides
         * the row. The image composer is always hidden here.
         */
        void populateHighlights(List<HighlightViewItem> highlights) {

            fullHighlightsView.setVisibility(View.VISIBLE);
            imageComposition.setVisibility(View.GONE);
            FeedHighlightsView highlightView = fullHighlightsView;

            if (highlights != null && !highlights.isEmpty()) {
                highlightView.setVisibility(View.VISIBLE);
                if (highlights.size() == 1) {
                    highlightView.getLeftHighlight().setVisibility(View.VISIBLE);
                    highlightView.getCenterHighlight().setVisibility(View.GONE);
                    highlightView.getRightHighlight().setVisibility(View.GONE);
                    highlightView.getLeftHighlight().populate(imageLoader, highlights.get(0));
                } else if (highlights.size() == 2) {
                    highlightView.getLeftHighlight().setVisibility(View.VISIBLE);
                    highlightView.getCenterHighlight().setVisibility(View.GONE);
                    highlightView.getRightHighlight().setVisibility(View.VISIBLE);
                    highlightView.getLeftHighlight().populate(imageLoader, highlights.get(0));
                    highlightView.getRightHighlight().populate(imageLoader, highlights.get(1));
                } else if (highlights.size() >= 3) {
                    highlightView.getLeftHighlight().setVisibility(View.VISIBLE);
                    highlightView.getCenterHighlight().setVisibility(View.VISIBLE);
                    highlightView.getRightHighlight().setVisibility(View.VISIBLE);
                    highlightView.getLeftHighlight().populate(imageLoader, highlights.get(0));
                    highlightView.getCenterHighlight().populate(imageLoader, highlights.get(1));
                    highlightView.getRightHighlight().populate(imageLoader, highlights.get(2));
                }
            } else {
                highlightView.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the highlights but does not make the image composer visible; the populateImage
         * methods handle that.
         */
        void populateComposition(List<ComposerStatModel> models){

            fullHighlightsView.setVisibility(View.GONE);

            imageComposition.setStats(models, imageLoader.getCache());
        }

        void populatePrivacy(Privacy privacy) {
            // Same mapping from privacy level to icon as the outer populatePrivacy; unknown levels
            // keep the current icon.
            switch (privacy.getLevel()) {
                case FRIENDS:
                    privacyButton.setImageResource(R.drawable.ic_privacy_friends_drop);
                    break;
                case PUBLIC:
                    privacyButton.setImageResource(R.drawable.ic_privacy_everyone_drop);
                    break;
                case PRIVATE:
                    privacyButton.setImageResource(R.drawable.ic_privacy_onlyme_drop);
                    break;
            }
        }

        @Override
        public boolean isLikingEnabled() {
            // Pending items cannot be liked or commented on until they sync.
            return !pending;
        }

        @Override
        public boolean isCommentingEnabled() {
            return !pending;
        }
    }

    /**
     * Plain data passed to the highlight views. percentile and imageURL are set only from story
     * highlights, and imageURL only for the route key.
     */
    public static class HighlightViewItem {

        protected int iconResId;
        protected String value;
        protected String label;
        protected String unit;
        protected String key;
        protected Double percentile;
        protected String imageURL;
    }

    /*******************************************************************************
     * Fetchers
     ******************************************************************************/

    private class MyFetchActivityTypeCallback implements FetchCallback<ActivityType> {

        @Override
        public void onFetched(ActivityType result, UaException exception) {

            // On error nothing changes, so activityType stays null and the label is not set.
            if (exception == null) {
                activityType = result;

                // viewHolder is null while the item is unbound; initViewHolder then uses the
                // stored type when binding happens.
                if (viewHolder != null) {
                    ViewHolder feedItemViewHolder = (ViewHolder) viewHolder;

                    feedItemViewHolder.populateActivityType(activityTypeManagerHelper.getNameLocale(activityType));

                    // If the workout arrived first, its callback skipped the composition because
                    // the type was still null, so the composition is built here.
                    if (workout != null) {
                        feedItemViewHolder.populateComposition(getCompositionStats(story, workout));
                    }
                }
            }
        }
    }

    private class MyFetchWorkoutCallback implements FetchCallback<Workout> {

        @Override
        public void onFetched(Workout result, UaException exception) {
            if (exception == null) {
                MmfLogger.info("Feed Workout fetch finished " + result.getRef().toString());
                workout = result;

                // The two fetches can finish in either order. This callback refreshes only when
                // the type is already known; otherwise MyFetchActivityTypeCallback does the
                // refresh when the type arrives.
                if (viewHolder != null && activityType != null) {
                    ViewHolder feedItemViewHolder = (ViewHolder) viewHolder;
                    feedItemViewHolder.populateComposition(getCompositionStats(story, workout));
                    feedItemViewHolder.populateActivityType(activityTypeManagerHelper.getNameLocale(activityType));
                }
            }
        }
    }
}
