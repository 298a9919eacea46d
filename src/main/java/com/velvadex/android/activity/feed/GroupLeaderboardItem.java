/*
 * Shows a group leaderboard story in the activity feed, such as a challenge standing, in either a
 * full or a list layout. `initViewHolder` passes the item's story to
 * `ViewHolder.populateStanding`, which reads the story's group actor, leaderboard object and
 * result. It then lays out the rank, the formatted score and the time left, or, once the story's
 * verb is COMPLETE, a rank badge. The score text comes from the item's `getValueString`, using the
 * injected formatters chosen by the actor's data field. For activity-type challenges the icon
 * arrives later: `getIconForActivityType` starts a fetch, and its callback sets the icon on the
 * item's current view holder. `isFinal` is shared state that decides which `ImageView` receives
 * that icon, so it must be set before any icon is placed.
 */
package com.velvadex.android.activity.feed;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryGroupActor;
import com.ua.zenvenix.activitystory.ActivityStoryGroupLeaderboard;
import com.ua.zenvenix.activitystory.ActivityStoryGroupLeaderboardObject;
import com.ua.zenvenix.activitystory.ActivityStoryVerb;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.group.objective.ActivityTypeCriteriaItem;
import com.ua.zenvenix.group.objective.Criteria;

import javax.inject.Inject;

public class GroupLeaderboardItem extends FeedItem{
    /**
     * These four fields are assigned by the inject adapter and stay null on an item built without
     * injection.
     */
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    DurationFormat durationFormat;
    @Inject
    CaloriesFormat caloriesFormat;
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    public GroupLeaderboardItem() {
	    
    }


    public static class ViewHolder extends BaseChallengeViewHolder {

        /**
         * Passes `attachToRoot` as false so the `RecyclerView` can add the row itself. Clicks on
         * the standing area go to the detail listener.
         */
        private ViewHolder(ViewGroup parent, @LayoutRes int layout, ActivityTypeManagerHelper activityTypeManagerHelper) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), activityTypeManagerHelper);
            standingView.setOnClickListener(new DetailOnClickListener());
        }

        public ViewHolder(ViewGroup parent, ActivityTypeManagerHelper activityTypeManagerHelper) {

            this(parent, false, activityTypeManagerHelper);
        }

        /**
         * `full` true picks the full story layout and false picks the list layout; both must
         * contain every view id looked up below.
         */
        public ViewHolder(ViewGroup parent, boolean full, ActivityTypeManagerHelper activityTypeManagerHelper){

            this(parent, full ? R.layout.full_group_leaderboard_story :
                                R.layout.list_group_leaderboard_story,
                    activityTypeManagerHelper);
        }

        /**
         * Set on each bind from the story's verb, so a recycled holder follows the story it shows.
         */
        boolean isFinal = false;

        /**
         * Field initializers run after the superclass constructor returns, so `itemView` is
         * already inflated here; a missing id leaves the field null.
         */
        private TextView name = (TextView) itemView.findViewById(R.id.challengeName);
        private TextView topLeftValue = (TextView) itemView.findViewById(R.id.topLeftValue);
        private TextView bottomLeftValue = (TextView) itemView.findViewById(R.id.bottomLeftValue);
        private TextView topRightValue = (TextView) itemView.findViewById(R.id.topRightValue);
        private TextView bottomRightValue = (TextView) itemView.findViewById(R.id.bottomRightValue);
        private TextView standingType = (TextView) itemView.findViewById(R.id.standingType);
        private ImageView leftIcon = (ImageView) itemView.findViewById(R.id.leftIcon);
        private ImageView rightIcon = (ImageView) itemView.findViewById(R.id.rightIcon);
        //the standing view is the clickable view that opens the detail
        private View standingView = itemView.findViewById(R.id.standingView);




        /**
         * Casts the holder's feed item, the story object and the story actor to the group
         * leaderboard types, so any other story kind throws `ClassCastException`.
         */
        public void populateStanding(ActivityStory activityStory){
            GroupLeaderboardItem item = (GroupLeaderboardItem) feedItem;
            ActivityStoryGroupLeaderboardObject object = (ActivityStoryGroupLeaderboardObject) activityStory.getObject();
            ActivityStoryGroupActor actor = (ActivityStoryGroupActor) activityStory.getActor();
            ActivityStoryGroupLeaderboard result = object.getResult();

            DateTime endDate = new DateTime(object.getEndTime());
            
            // Must precede the icon choice below, because `setActivityTypeIcon` reads `isFinal` to
            // pick the left or right icon.
            isFinal = activityStory.getVerb() == ActivityStoryVerb.COMPLETE;

            // Steps challenges get the walk icon. A criteria entry for "activity_type_id" triggers
            // an asynchronous lookup. Anything else gets the generic workout icon.
            if(actor.getDataField().getId().equals(BaseDataTypes.FIELD_STEPS_SUM.getId())){
                setActivityTypeIcon(R.drawable.walk_icon);
            }
            else if(actor.getCriteria() != null && actor.getCriteria().getCriteriaItem("activity_type_id") != null){
                // Returns at once; the icon is set later, when the fetch callback runs.
                item.getIconForActivityType(actor.getCriteria());
            } else{
                setActivityTypeIcon(R.drawable.challenge_workout_icon);
            }

            standingType.setText(activityStory.getTemplate().toString().toUpperCase());
            name.setText(actor.getName());

            // Final layout: rank badge on the left, rank text bottom-left, score top-right. The
            // activity icon then goes to the right slot.
            if (isFinal){

                // Rank 2, for example, yields the second-place badge.
                leftIcon.setImageResource(getBadgeFromRank(result.getRank()));
                topLeftValue.setVisibility(View.GONE);
                bottomLeftValue.setVisibility(View.VISIBLE);
                bottomLeftValue.setText(context.getResources().getString(R.string.challenges_rank, result.getRank()));

                String value = item.getValueString(actor, result);


                // `getValueString` returns "" when there is no positive value, so the empty view
                // is hidden rather than shown blank.
                if(value.equals("")){
                    topRightValue.setVisibility(View.GONE);
                }
                else{
                    topRightValue.setVisibility(View.VISIBLE);
                }
                topRightValue.setText(value);

                bottomRightValue.setVisibility(View.GONE);

            }
            else {
                // In-progress layout: time-left icon on the right, rank top-left and score
                // bottom-left, with the activity icon placed on the left.
                rightIcon.setImageResource(R.drawable.challengepost_timeleft_icon);

                topLeftValue.setVisibility(View.VISIBLE);
                topLeftValue.setText(context.getResources().getString(R.string.challenges_rank, result.getRank()));

                String value = item.getValueString(actor, result);

                if(value.equals("")){
                    bottomLeftValue.setVisibility(View.GONE);
                }
                else{
                    bottomLeftValue.setVisibility(View.VISIBLE);
                }

                bottomLeftValue.setText(value);


                // A future end shows the time remaining, split into up to two parts; a second part
                // of null hides the bottom line. A past end shows how long ago it ended.
                if(endDate.getTimeInMillis() > System.currentTimeMillis()){
                    String[] timeLeft = endDate.howLongUntilRemainder(itemView.getContext());
                    topRightValue.setText(timeLeft[0]);
                    if(timeLeft[1] != null){
                        bottomRightValue.setVisibility(View.VISIBLE);
                        bottomRightValue.setText(timeLeft[1]);
                    } else{
                        bottomRightValue.setText("");
                        bottomRightValue.setVisibility(View.GONE);
                    }
                }
                else{
                    topRightValue.setText(endDate.howLongAgo(itemView.getContext()));
                    bottomRightValue.setVisibility(View.GONE);
                }

            }            
        }

        /**
         * Ranks 1 to 3 map to their badges; any other rank, including 0 or negative values, gets
         * the participation badge.
         */
        private int getBadgeFromRank(int rank){
        	return rank == 1 ? R.drawable.first_badge :  
        		rank == 2 ? R.drawable.second_badge : 
        			rank == 3 ? R.drawable.third_badge : R.drawable.participation_badge;
        }

        @Override
        public boolean hasProfilePhoto() {
            return false;
        }        
        
        /**
         * Reads the current `isFinal`, so a callback that arrives after a rebind follows the
         * holder's latest story.
         */
        public void setActivityTypeIcon(int id){
            if(isFinal){
                rightIcon.setImageResource(id);
            }
            else { 
                leftIcon.setImageResource(id);
            }
        }
    }

    @Override
    public int getContentTitle() {
        return R.string.post;
    }


    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        ViewHolder holder = (ViewHolder) viewHolder;
        // Fills the holder only after the superclass has done its own setup.
        holder.populateStanding(story);
    }


    /**
     * Yields "" for a null, zero or negative value and for any data field not listed. A steps
     * value of 1234 becomes "1234". Energy is formatted from joules. Duration and distance are
     * narrowed to `int` before formatting.
     */
    private String getValueString(ActivityStoryGroupActor actor, ActivityStoryGroupLeaderboard result){

        String dataType = actor.getDataField().getId();

        String value = "";

        if(result.getValueLong() != null && result.getValueLong() > 0){
            if (dataType.equals(BaseDataTypes.FIELD_STEPS_SUM.getId())) {
                value = result.getValueLong().toString();
            } else if (dataType.equals(BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM.getId())) {
                value = caloriesFormat.formatFromJoules(result.getValueLong(), true, false);
            } else if (dataType.equals(BaseDataTypes.FIELD_SESSIONS_DURATION_SUM.getId())) {
                value = durationFormat.format(result.getValueLong().intValue());
            } else if (dataType.equals(BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM.getId())) {
                value = distanceFormat.format(result.getValueLong().intValue());
            } else if (dataType.equals(BaseDataTypes.FIELD_SESSIONS_SUM.getId())) {
                value = result.getValueLong().toString();
            }
        }
        return value;
    }

    /**
     * Expects the "activity_type_id" criteria item to be an `ActivityTypeCriteriaItem`; its value,
     * as a string, becomes the lookup id.
     */
    public void getIconForActivityType(Criteria criteria){
        ActivityTypeCriteriaItem item = (ActivityTypeCriteriaItem) criteria.getCriteriaItem("activity_type_id");
        ActivityTypeRef ref = ActivityTypeRef.getBuilder().setActivityTypeId(item.getValue().toString()).build();
        activityTypeManager.fetchActivityType(ref, new MyFetchActivityTypeCallback());
    }

    /**
     * Starts from the generic workout icon and replaces it only when the fetch succeeds. The
     * result is applied to whichever holder this item has when the callback runs.
     */
    private class MyFetchActivityTypeCallback implements FetchCallback<ActivityType> {
        @Override
        public void onFetched(ActivityType entity, UaException exception) {
            int id = R.drawable.challenge_workout_icon;
            if(exception == null){
                //Get the image
                id = ((ViewHolder)GroupLeaderboardItem.this.viewHolder).getActivityTypeIconId(entity);
            }
            else {
                MmfLogger.error("Failed to fetch activityType");
            }
            ((ViewHolder)GroupLeaderboardItem.this.viewHolder).setActivityTypeIcon(id);
        }
    }

    @Override
    public void detailClicked(){
        super.detailClicked();
    }

    @Override
    @FeedItem.ViewType
    public int getViewType() {
        return 8;
    }
}
