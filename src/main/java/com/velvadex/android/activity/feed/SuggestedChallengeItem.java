/*
 * Shows one suggested group challenge as a feed card. The item holds a ChallengeModel that is set
 * from outside. initViewHolder binds that model into its ViewHolder, then starts a user fetch for
 * each invited id, and MyFetchUserCallback appends an avatar as each result arrives. The nested
 * ViewHolder inflates the card layout, fills in the name, dates, day count, activity and metric
 * labels, and reports no profile photo, liking or commenting. Selecting or dismissing the card
 * sends an analytics event with the challenge name, and dismissing does nothing when there is no
 * model.
 */
package com.velvadex.android.activity.feed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.RaisedButton;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserRef;

import javax.inject.Inject;

public class SuggestedChallengeItem extends FeedItem
{
    @Inject
    UserManager userManager;

    /**
     * Null until setChallengeModel is called; initViewHolder, detailClicked and removeItem each
     * check for null before using it.
     */
    private ChallengeModel challengeModel;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Override
    @ViewType
    public int getViewType()
    {
        return 9;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder holder)
    {
        // The base binding runs first, so the card's shared parts are set before the
        // challenge-specific ones.
        super.initViewHolder(holder);
        // Without a model nothing challenge-specific is bound and no users are fetched.
        if (challengeModel != null)
        {
            ((ViewHolder) holder).setChallenge(challengeModel);

            // setChallenge, just above, clears the opponents row, so avatars left from an earlier
            // binding are gone before these fetches add new ones. Each invited id starts one
            // asynchronous fetch; with three invitees up to three avatars appear, in whatever
            // order the fetches finish.
            for (String userId : challengeModel.getInvitedUserIds())
            {
                UserRef userRef = UserRef.getBuilder().setId(userId).build();
                userManager.fetchUser(userRef, new MyFetchUserCallback());
            }
        }
    }


    /**
     * Reads the item's inherited viewHolder field when each result arrives and casts it to this
     * class's ViewHolder.
     */
    private class MyFetchUserCallback implements FetchCallback<User>
    {
        @Override
        public void onFetched(User user, UaException uaException)
        {
            // A failed fetch is dropped, so that invitee simply gets no avatar.
            if (uaException == null)
            {
                ((ViewHolder) viewHolder).addOpponent(user);
            }
        }
    }


    public static class ViewHolder extends BaseChallengeViewHolder
    {
        /**
         * Field initializers run after the superclass constructor returns, so context and itemView
         * already refer to the card inflated in the constructor's super call.
         */
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        TextView challengeType = (TextView) itemView.findViewById(R.id.challengeType);
        TextView dateRange = (TextView) itemView.findViewById(R.id.dateRange);
        TextView startDate = (TextView) itemView.findViewById(R.id.challengeStartDate);
        TextView startDay = (TextView) itemView.findViewById(R.id.challengeStartDay);
        TextView duration = (TextView) itemView.findViewById(R.id.challengeDuration);
        ImageView activityTypeIcon = (ImageView) itemView.findViewById(R.id.activityTypeIcon);
        TextView activityTypeText = (TextView) itemView.findViewById(R.id.activityTypeText);
        ImageView challengeTypeIcon = (ImageView) itemView.findViewById(R.id.challengeIcon);
        TextView challengeTypeText = (TextView) itemView.findViewById(R.id.challengeTypeText);
        RaisedButton startChallengeButton = (RaisedButton) itemView.findViewById(R.id.startChallengeBtn);
        ProgressBar loadingView;
        View content;
        LinearLayout opponents;
        ActivityTypeManagerHelper activityTypeManagerHelper;

        public ViewHolder(ViewGroup parent, ActivityTypeManagerHelper activityTypeManagerHelper)
        {
            // Uses the parent for layout parameters but passes false, so the view is not added to
            // the parent here.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.story_suggested_challenge, parent, false), activityTypeManagerHelper);
            // startChallengeButton has already been found by its field initializer at this point,
            // so the listener can be attached right away.
            startChallengeButton.setOnClickListener(new DetailOnClickListener());

            // set progress Spinner
            loadingView = (ProgressBar) itemView.findViewById(R.id.loadingChallenge);

            content = itemView.findViewById(R.id.challengeContent);
            opponents = (LinearLayout) itemView.findViewById(R.id.opponents);
            this.activityTypeManagerHelper = activityTypeManagerHelper;
        }

        @Override
        public boolean hasProfilePhoto()
        {
            // This card reports no profile photo, and the two overrides below turn off liking and
            // commenting the same way.
            return false;
        }

        @Override
        public boolean isLikingEnabled()
        {
            return false;
        }

        @Override
        public boolean isCommentingEnabled()
        {
            return false;
        }

        public void setChallenge(ChallengeModel challenge)
        {
            title.setText(challenge.getName());
            challengeType.setText(buildChallengeDescription(challenge));
            dateRange.setText(buildDateRangeString(challenge));
            setDuration(challenge);
            // The start date is shown twice, once with shortDateFormat and once with dayFormatter.
            startDate.setText(DateFormat.format(shortDateFormat, challenge.getStartDate()));
            startDay.setText(DateFormat.format(dayFormatter, challenge.getStartDate()));

            setActivityType(challenge);
            setChallengeType(challenge.getChallengeType());

            // Clearing comes last, so the opponents row is empty before initViewHolder starts
            // fetching avatars for the new model.
            opponents.removeAllViews();
        }

        private String buildChallengeDescription(ChallengeModel challengeModel)
        {
            // Passes the metric's data field id and the activity type, which may be null, to the
            // two-argument overload.
            return buildChallengeDescription(challengeModel.getChallengeType().getDataField().getId(), challengeModel.getActivityType());
        }

        private String buildDateRangeString(ChallengeModel challengeModel)
        {
            // Both ends use the same dateFormat and are joined with a spaced hyphen.
            return DateFormat.format(dateFormat, challengeModel.getStartDate()) + " - " + DateFormat.format(dateFormat, challengeModel.getEndDate());
        }

        private void setDuration(ChallengeModel challengeModel)
        {
            // Worked example: a one-week challenge from SuggestedChallengeTask ends one minute
            // early, so diff is 604800000 - 60000 = 604740000 ms. dayCount is then about 6.9993,
            // and rounding shows 7 where truncating would show 6.
            long diff = challengeModel.getEndDate().getTime() - challengeModel.getStartDate().getTime();
            float dayCount = diff / (float) (24 * 60 * 60 * 1000);
            int numberOfDays = Math.round(dayCount);
            duration.setText(String.valueOf(numberOfDays));
        }

        private void setActivityType(ChallengeModel challengeModel)
        {
            // A step-count challenge always shows walking, even when an activity type is set,
            // because this check comes before the null test.
            if (challengeModel.getChallengeType().getDataField().getId().equals(BaseDataTypes.FIELD_STEPS_SUM.getId()))
            {
                activityTypeIcon.setImageResource(R.drawable.walk_icon);
                activityTypeText.setText(R.string.walking);
            }
            else if (challengeModel.getActivityType() == null)
            {
                // A null activity type means any workout counts.
                activityTypeIcon.setImageResource(R.drawable.challenge_workout_icon);
                activityTypeText.setText(R.string.any);
            }
            else
            {
                // Reached only with a non-null activity type, whose icon id and localized name are
                // looked up here.
                activityTypeIcon.setImageResource(getActivityTypeIconId(challengeModel.getActivityType()));
                activityTypeText.setText(activityTypeManagerHelper.getNameLocale(challengeModel.getActivityType()));
            }
        }

        private void setChallengeType(ChallengeType challengeType)
        {
            challengeTypeIcon.setImageResource(challengeType.getIcon());

            String datafieldId = challengeType.getDataField().getId();
            // Starts empty, so a data field that matches none of the five known ids leaves the
            // label blank.
            String title = "";
            if (datafieldId.equals(BaseDataTypes.FIELD_STEPS_SUM.getId()))
            {
                title = context.getString(R.string.challengeSteps);
            }
            else if (datafieldId.equals(BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM.getId()))
            {
                title = context.getString(R.string.challengeCaloriesBurned);
            }
            else if (datafieldId.equals(BaseDataTypes.FIELD_SESSIONS_DURATION_SUM.getId()))
            {
                title = context.getString(R.string.challengeWorkoutTime);
            }
            else if (datafieldId.equals(BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM.getId()))
            {
                title = context.getString(R.string.challengeDistance);
            }
            else if (datafieldId.equals(BaseDataTypes.FIELD_SESSIONS_SUM.getId()))
            {
                title = context.getString(R.string.challengeWorkouts);
            }

            challengeTypeText.setText(title);
        }

        public void addOpponent(User user)
        {
            // Each call inflates a fresh avatar view and appends it, so the row grows by one per
            // successful fetch until setChallenge clears it.
            View simpleImageHolder = layoutInflater.inflate(R.layout.simple_image_view_holder, null);
            ImageView image = (ImageView) simpleImageHolder.findViewById(R.id.simpleImage);
            // Loads the user's medium profile photo into the new image, passing the default avatar
            // drawable as the third argument.
            imageLoader.loadImage(image, user.getUserProfilePhoto().getMedium(), R.drawable.avatar_run_male_80);

            opponents.addView(simpleImageHolder);
        }
    }

    @Override
    public void detailClicked()
    {
        super.detailClicked();
        // With no model the event label is an empty string instead of a name.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Suggested Challenge Select", (challengeModel == null) ? "" : challengeModel.getName());
    }

    public ChallengeModel getChallengeModel()
    {
        return challengeModel;
    }

    public void setChallengeModel(ChallengeModel challengeModel)
    {
        // Does not rebind anything; a new model shows only on the next initViewHolder call.
        this.challengeModel = challengeModel;
    }

    @Override
    public void removeItem()
    {
        // Without a model the item is neither removed nor tracked.
        if (challengeModel != null)
        {
            super.removeItem();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Suggested Challenge Dismiss", challengeModel.getName());
        }
    }
}
