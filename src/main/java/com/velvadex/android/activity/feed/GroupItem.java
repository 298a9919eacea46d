/*
 * Shows a feed story for a challenge group and lets the viewer join it. initViewHolder writes the
 * feed text, with a bold actor name shown last-name-first in Chinese locales, then the time since
 * publishing, and then populateChallenge fills the challenge's type, name, dates, member count and
 * join state. The join button disables itself and calls joinClicked, which adds the signed-in user
 * to the group and tracks an analytics event. The callback then shows the accepted state, or
 * brings the join button back on failure. Liking and commenting are turned off for these stories.
 */
package com.velvadex.android.activity.feed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStoryGroupObject;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserImpl;
import com.ua.zenvenix.group.user.GroupUserManager;

import javax.inject.Inject;

public class GroupItem extends FeedItem {
    /**
     * Set in initViewHolder and read by joinClicked for the group ref and data field.
     */
    private ActivityStoryGroupObject groupObject;
    @Inject GroupUserManager groupUserManager;

    @Inject
    public GroupItem() {
    }

    @Override
    @ViewType
    public int getViewType() {
        // Constant view type for this item kind; FriendshipItem returns 2.
        return 7;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        groupObject = (ActivityStoryGroupObject) story.getObject();

        // Only a user actor gets the bold, reordered name; for any other actor the template is
        // shown as plain text.
        if(story.getActor() instanceof ActivityStoryUserActor){
            StringBuilder sb = new StringBuilder();
            String title = ((ActivityStoryUserActor)story.getActor()).getTitle();
            String template = story.getTemplate().toString();
            // The length is taken before any reordering because the template is assumed to begin
            // with the actor's title, and this prefix is later cut off.
            int actorLengthInTemplate = title.length();
            // names without a space are shown unchanged
            if(Utils.isZH(context) && title.lastIndexOf(" ") >= 0){
                // Splits at the last space. For example, "Li Wei" gives first "Li" and last "Wei",
                // so the title becomes "WeiLi" with no space.
                String firstName = title.substring(0,title.lastIndexOf(" "));
                String lastName = title.substring(title.lastIndexOf(" ")+1,title.length());
                title = lastName + firstName;
            }
            sb.append(title);
            // A template shorter than the title would make substring throw. With "Li Wei joined
            // X", this leaves " joined X", giving "WeiLi joined X".
            template = template.substring(actorLengthInTemplate);
            sb.append(template);
            SpannableString string = new SpannableString(sb.toString());
            // The bold covers the title's new length, which is 5 for "WeiLi" rather than 6 for "Li
            // Wei".
            string.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.populateFeedText(string);
        }else {
            viewHolder.populateFeedText(story.getTemplate().toString());
        }

        DateTime dt = new DateTime(story.getPublished());
        viewHolder.populateFeedDetail(dt.howLongAgo(viewHolder.getItemView().getContext()));

        ViewHolder challengeHolder = (ViewHolder) viewHolder;
        // The holder must be this class's ViewHolder, or the cast throws.
        challengeHolder.populateChallenge(groupObject);
    }

    /**
     * Inherits dateFormat, dayFormatter and the four-argument buildChallengeDescription from
     * BaseChallengeViewHolder.
     */
    public static class ViewHolder extends BaseChallengeViewHolder {

        private TextView challengeType;
        private TextView challengeName;
        private View    challengeAccepted;
        private TextView challengeStartDate;
        private TextView challengeEndDate;
        private TextView challengeStartDay;
        private TextView challengeEndDay;
        private TextView numMembers;
        private View    challengeInvite;
        private View    dateRange;
        private Button  joinChallengeButton;

        public ViewHolder(ViewGroup parent, ActivityTypeManagerHelper activityTypeManagerHelper) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_challenge_story, parent, false), activityTypeManagerHelper);
            challengeType = (TextView) itemView.findViewById(R.id.challengeType);
            challengeName = (TextView) itemView.findViewById(R.id.challengeName);
            challengeAccepted = itemView.findViewById(R.id.challengeAccepted);
            challengeStartDate = (TextView) itemView.findViewById(R.id.challengeStartDate);
            challengeEndDate = (TextView) itemView.findViewById(R.id.challengeEndDate);
            challengeStartDay = (TextView) itemView.findViewById(R.id.challengeStartDay);
            challengeEndDay = (TextView) itemView.findViewById(R.id.challengeEndDay);
            numMembers = (TextView) itemView.findViewById(R.id.numMembers);
            challengeInvite = itemView.findViewById(R.id.challengeInvite);
            dateRange = itemView.findViewById(R.id.dateRange);
            joinChallengeButton = (Button) itemView.findViewById(R.id.joinChallengeBtn);
            joinChallengeButton.setOnClickListener(new MyJoinButtonListener());
        }

        public void populateChallenge(ActivityStoryGroupObject groupObject) {
            challengeType.setText(buildChallengeDescription(groupObject));
            challengeName.setText(groupObject.getName());
            challengeStartDate.setText(DateFormat.format(dateFormat, groupObject.getStartTime()));
            challengeEndDate.setText(DateFormat.format(dateFormat, groupObject.getEndTime()));
            // The day names use the inherited day pattern and are upper-cased.
            challengeStartDay.setText(DateFormat.format(dayFormatter, groupObject.getStartTime()).toString().toUpperCase());
            challengeEndDay.setText(DateFormat.format(dayFormatter, groupObject.getEndTime()).toString().toUpperCase());

            // Members and pending invites are counted together, for example 3 + 2 = 5. The count
            // is passed twice: once to choose the plural form and once as the format argument.
            int count = groupObject.getGroupUserCount() + groupObject.getGroupInviteCount();
            numMembers.setText(context.getResources().getQuantityString(R.plurals.challenge_members, count, count));

            // The join button is shown only while the viewer's invite is not yet accepted.
            boolean showButton = !groupObject.getInviteAccepted();
            showJoinButton(showButton);
        }

        private String buildChallengeDescription(ActivityStoryGroupObject groupObject) {
            String description = "";

            // When the data field or its id is missing, this only logs a warning and returns "",
            // which leaves the type line blank.
            if(groupObject != null && (groupObject.getDataField() == null || groupObject.getDataField().getId() == null)) {
                MmfLogger.warn("Challenege DataField is null, and that should probably not happen: " +
                        groupObject.getId() + " name: " + groupObject.getName());
            } else {
                // Otherwise the work goes to the inherited overload, using the data field id,
                // period, start time and end time.
                description = buildChallengeDescription(
                        groupObject.getDataField().getId(), groupObject.getPeriod(), groupObject.getStartTime(), groupObject.getEndTime());
            }

            return description;
        }

        public void showJoinButton(boolean show) {
            if(show) {
                // Re-enabling matters here because the click listener disabled the button, and the
                // failure path calls this with true.
                joinChallengeButton.setEnabled(true);
                challengeAccepted.setVisibility(View.GONE);
                joinChallengeButton.setVisibility(View.VISIBLE);
                dateRange.setVisibility(View.VISIBLE);
                challengeInvite.setBackgroundResource(R.drawable.challenge_border);
            } else {
                // Hiding does not change the enabled flag; the button simply stays disabled while
                // it is gone.
                challengeAccepted.setVisibility(View.VISIBLE);
                joinChallengeButton.setVisibility(View.GONE);
                dateRange.setVisibility(View.GONE);
                challengeInvite.setBackgroundResource(R.drawable.challenge_grad);
            }
        }

        // disable liking for challenges
        public boolean isLikingEnabled() {
            // Overrides the holder's default so these stories cannot be liked.
            return false;
        }

        // disable commenting for challenges
        public boolean isCommentingEnabled() {
            // Overrides the holder's default so these stories cannot be commented on.
            return false;
        }

        private class MyJoinButtonListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Disabling the button before the request goes out stops a second tap from sending
                // another join while the first is pending.
                joinChallengeButton.setEnabled(false);
                ((GroupItem)feedItem).joinClicked();
            }
        }
    }

    private void joinClicked() {
        GroupUserImpl.Builder builder = new GroupUserImpl.Builder();
        // Builds the membership from the story's group ref and the signed-in user's ref.
        builder.setGroupRef(groupObject.getRef());
        builder.setUserRef(userManager.getCurrentUserRef()); // This gets the UserRef for the signed in user
        // The request is async; MyJoinChallengeCallback updates the holder when it answers.
        groupUserManager.createGroupUser(builder.build(), new MyJoinChallengeCallback());

        // Sent as soon as the request goes out, so it counts attempts rather than successful
        // joins. It is sent only when the group has a data field.
        if (groupObject.getDataField() != null) {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                    "Challenge Invite Join", groupObject.getDataField().getType());
        }
    }

    private class MyJoinChallengeCallback implements CreateCallback<GroupUser> {

        @Override
        public void onCreated(GroupUser groupUser, UaException e) {
            // Success swaps the join button for the accepted view; failure shows and re-enables
            // the button so the user can try again.
            if (e == null) {
                MmfLogger.debug("challenge Joined");
                ((ViewHolder)viewHolder).showJoinButton(false);
            } else
            {
                ((GroupItem.ViewHolder)viewHolder).showJoinButton(true);
                MmfLogger.error("Error joining challenge", e);
            }
        }
    }
}
