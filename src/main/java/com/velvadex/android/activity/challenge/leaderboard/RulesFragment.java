/*
 * Fragment that shows the rules of a group challenge, built from a Group passed in the arguments,
 * with a button to end or leave the challenge. onCreateSafe restores the group, onCreateViewSafe
 * binds the views, and onViewCreatedSafe checks the group and decides the button. When the
 * objective names an activity type, the rule texts wait for an async fetch before being filled;
 * otherwise they are filled at once. The end path asks GroupManager to end the challenge. The
 * leave path pages through the group's members to find the current user and deletes that
 * membership. Both paths show the toolbar spinner until their callbacks finish.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.objective.ActivityTypeCriteriaItem;
import com.ua.zenvenix.group.objective.Criteria;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserListRef;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public class RulesFragment extends BaseFragment {

    /**
     * The same key is used for the fragment arguments and for the saved instance state.
     */
    public static final String GROUP_ARG = "RulesFragment.group";

    /**
     * The static formats are shared by every instance; getDayFormat picks one of them by the
     * device's date order.
     */
    private static final SimpleDateFormat US_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy hh:mm aa z");
    private static final SimpleDateFormat EU_DATE_FORMAT = new SimpleDateFormat(Utils.getLocalizedDateFormat("dd/MM/yyyy HH:mm z"));

    @Inject ActivityTypeManager activityTypeManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject UserManager userManager;
    @Inject GroupManager groupManager;
    @Inject GroupUserManager groupUserManager;
    @Inject UaExceptionHandler uaExceptionHandler;

    private ScrollView scrollView;
    private TextView howToWinText;
    private TextView detailsText;
    private View buttonView;
    private Button button;
    private EmptyView emptyView;

    private MyActivityTypeFetchCallback activityTypeFetchCallback;

    private Group group;
    private ChallengeType challengeType;
    private ActivityType activityType;

    /**
     * The bundle is sized for its single entry, and the group is stored as a Parcelable.
     */
    public static Bundle createArgs(Group group) {
        Bundle args = new Bundle(1);
        args.putParcelable(GROUP_ARG, group);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "friend_challenge_rules";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // On first creation the group comes from the arguments; after recreation it comes from the
        // state written in onSaveInstanceStateSafe.
        if (savedInstanceState == null) {
            group = getArguments().getParcelable(GROUP_ARG);
        } else {
            group = savedInstanceState.getParcelable(GROUP_ARG);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge_rules, container, false);

        howToWinText = (TextView) view.findViewById(R.id.how_to_win_text);
        detailsText = (TextView) view.findViewById(R.id.details_text);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        buttonView = view.findViewById(R.id.button_layout);
        button = (Button) view.findViewById(R.id.button_end);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        // The callback is created here so it exists before onViewCreatedSafe can start the
        // activity-type fetch.
        activityTypeFetchCallback = new MyActivityTypeFetchCallback();

        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        // verify needed data is available for challenge
        if (!isValidGroup()) {
            setGenericErrorMessage();
            showError();
        } else {
            // If the data field maps to no known type, setupTextViews later shows the generic
            // error instead of rules.
            challengeType = ChallengeType.getType(group.getGroupObjective().getDataField());

            Calendar now = Calendar.getInstance();
            // The owner ID is compared with the current user's ID: the owner gets the end button
            // and everyone else gets the leave button.
            boolean isGroupLeader = group.getGroupOwnerRef().getId().equals(userManager.getCurrentUserRef().getId());
            // A challenge with no end date never counts as over. For example, with an end time of
            // 1000 ms and now at 1500 ms it is over and the button row is hidden.
            boolean isOver = group.getGroupObjective().getEndDate() != null && now.getTimeInMillis() > group.getGroupObjective().getEndDate().getTime();

            setEndButton(isGroupLeader, isOver);

            // Only a positive activity_type_id delays the texts until the fetch returns. A missing
            // criteria or item leaves activityType null, which gives the "any activity" wording.
            Criteria criteria = group.getGroupObjective().getCriteria();
            if (criteria != null) {
                ActivityTypeCriteriaItem activityTypeCriteriaItem = (ActivityTypeCriteriaItem) criteria.getCriteriaItem("activity_type_id");
                if (activityTypeCriteriaItem != null && activityTypeCriteriaItem.getValue() > 0) {
                    // The numeric ID is turned into a string for the ref builder, so a value of 12
                    // becomes "12".
                    ActivityTypeRef activityTypeRef = ActivityTypeRef.getBuilder().setActivityTypeId(Integer.toString(activityTypeCriteriaItem.getValue())).build();
                    activityTypeManager.fetchActivityType(activityTypeRef, activityTypeFetchCallback);
                } else {
                    setupTextViews();
                }
            } else {
                setupTextViews();
            }
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);

        // Saving the group here is what lets onCreateSafe restore it after recreation.
        outState.putParcelable(GROUP_ARG, this.group);
    }

    /**
     * Reads the device's date-field order. The US format is used when month comes first, or when
     * year is followed by month (&& binds tighter than ||); every other order gets the EU format.
     * For example, d,M,y gives EU and y,M,d gives US.
     */
    private SimpleDateFormat getDayFormat() {
        char[] dfo = DateFormat.getDateFormatOrder(appContext);

        if (dfo[0] == 'M' || dfo[0] == 'y' && dfo[1] == 'M') {
            return US_DATE_FORMAT;
        }

        return EU_DATE_FORMAT;
    }

    /**
     * A finished challenge hides the whole button row whatever the role; otherwise the label and
     * the listener depend on whether the user is the owner.
     */
    private void setEndButton(boolean isGroupLeader, boolean isOver) {
        if (isOver){
            buttonView.setVisibility(View.GONE);
        } else if (isGroupLeader){
            button.setText(R.string.end_challenge);
            button.setOnClickListener(new MyEndChallengeClickListener());
        } else {
            button.setText(R.string.leave_challenge);
            button.setOnClickListener(new MyLeaveChallengeClickListener());
        }
    }

    private void setupTextViews() {
        // challengeType is null when the data field matched no known type.
        if (challengeType == null) {
            setGenericErrorMessage();
            showError();
        } else {
            getDayFormat();

            String startDate = Utils.formatTime(group.getGroupObjective().getStartDate());
            // The end date is optional, so it becomes an empty string; the start date was already
            // checked by isValidGroup.
            String endDate = group.getGroupObjective().getEndDate() == null ? "" : Utils.formatTime(group.getGroupObjective().getEndDate());

            // In every case except STEPS, a fetched activity type switches to the "activity"
            // strings and puts its localized name in the details text; STEPS ignores activityType.
            switch (challengeType) {
                case STEPS:
                    howToWinText.setText(String.format(getString(com.velvadex.android.R.string.steps_how_to_win), startDate, endDate));
                    detailsText.setText(R.string.steps_details);
                    break;
                case DISTANCE:
                    if (activityType == null) {
                        howToWinText.setText(String.format(getString(R.string.distance_any_how_to_win), startDate, endDate));
                        detailsText.setText(R.string.distance_any_details);
                    } else {
                        howToWinText.setText(String.format(getString(R.string.distance_activity_how_to_win), startDate, endDate));
                        detailsText.setText(String.format(getString(R.string.distance_activity_details), activityTypeManagerHelper.getNameLocale(activityType)));
                    }
                    break;
                case CALORIES:
                    if (activityType == null) {
                        howToWinText.setText(String.format(getString(R.string.calories_any_how_to_win), startDate, endDate));
                        detailsText.setText(R.string.calories_any_details);
                    } else {
                        howToWinText.setText(String.format(getString(R.string.calories_activity_how_to_win), startDate, endDate));
                        detailsText.setText(String.format(getString(R.string.calories_activity_details), activityTypeManagerHelper.getNameLocale(activityType)));
                    }
                    break;
                case WORKOUTS:
                    if (activityType == null) {
                        howToWinText.setText(String.format(getString(R.string.workouts_any_how_to_win), startDate, endDate));
                        detailsText.setText(R.string.workouts_any_details);
                    } else {
                        howToWinText.setText(String.format(getString(R.string.workouts_activity_how_to_win), startDate, endDate));
                        detailsText.setText(String.format(getString(R.string.workouts_activity_details), activityTypeManagerHelper.getNameLocale(activityType)));
                    }
                    break;
                case WORKOUT_TIME:
                    if (activityType == null) {
                        howToWinText.setText(String.format(getString(R.string.time_any_how_to_win), startDate, endDate));
                        detailsText.setText(R.string.time_any_details);
                    } else {
                        howToWinText.setText(String.format(getString(R.string.time_activity_how_to_win), startDate, endDate));
                        detailsText.setText(String.format(getString(R.string.time_activity_details), activityTypeManagerHelper.getNameLocale(activityType)));
                    }
                    break;
            }
        }

    }

    /**
     * The error state shows the empty view and hides both the rules and the button row.
     */
    private void showError() {
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        buttonView.setVisibility(View.GONE);
    }

    private void setGenericErrorMessage() {
        emptyView.configureText(R.string.leader_board_error, R.string.leader_board_error_desc);
        emptyView.configureButton(0, null);
    }

    /**
     * Checks the fields that onViewCreatedSafe and setupTextViews read without their own null
     * checks: the objective, its data field, the owner ref and the start date. The end date and
     * criteria are optional.
     */
    private boolean isValidGroup() {
        return group.getGroupObjective() != null
                && group.getGroupObjective().getDataField() != null
                && group.getGroupOwnerRef() != null
                && group.getGroupObjective().getStartDate() != null;
    }

    /**
     * Shown when the group has no ID to build the member list from, or when the paged search never
     * finds the current user.
     */
    private void showLeaveErrorToast() {
        Toast.makeText(getActivity(), R.string.leave_challenge_error, Toast.LENGTH_SHORT).show();
    }

    private class MyActivityTypeFetchCallback implements FetchCallback<ActivityType> {

        @Override
        public void onFetched(ActivityType result, UaException e) {
            // isAdded is checked first so that neither the texts nor the error view are touched
            // once the fragment is no longer attached.
            if (!isAdded()) {
                // The fetch may return after the user has left the rules, when getString can no
                // longer be used.
                return;
            }
            if (e == null) {
                // activityType is set before setupTextViews so the activity-specific strings are
                // chosen.
                activityType = result;
                setupTextViews();
            } else {
                uaExceptionHandler.handleException(e);
                emptyView.showNoConnectionMessage();
                showError();
            }
        }
    }

    private class MyEndChallengeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The request starts first and the spinner is turned on right after;
            // MyGroupChallengeEndCallback turns it off on both success and failure.
            groupManager.endGroupChallenge(group, new MyGroupChallengeEndCallback());
            getHostActivity().showToolbarLoadingSpinner(true);
            
            // The analytics event is sent only when the group has a ref with an ID, but the end
            // request is sent either way.
            if (group.getRef() != null && group.getRef().getId() != null) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Admin End Challenge", group.getRef().getId());
            }
        }
    }

    private class MyGroupChallengeEndCallback implements SaveCallback<Group> {

        @Override
        public void onSaved(Group entity, UaException e) {
            if (e == null) {
                // On success the user is taken to the joined tab of the challenge list.
                getHostActivity().show(ChallengesFragment.class, ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), true);
            } else {
                uaExceptionHandler.handleException(e);
            }
            getHostActivity().showToolbarLoadingSpinner(false);
        }
    }

    private class MyLeaveChallengeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A group ID is needed to build the member-list ref; without one the user gets the
            // error toast and no request is made.
            if (group.getRef() != null && group.getRef().getId() != null) {
                GroupUserListRef groupUserListRef = new GroupUserListRef.Builder()
                        .setType(GroupUserListRef.Type.GROUP)
                        .setId(group.getRef().getId()).build();
                groupUserManager.fetchGroupUserList(groupUserListRef, new MyFetchGroupUserListCallback());
                getHostActivity().showToolbarLoadingSpinner(true);

                analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Leave Friend Challenge", group.getRef().getId());
            } else {
                showLeaveErrorToast();
            }
        }
    }

    private class MyFetchGroupUserListCallback implements FetchCallback<EntityList<GroupUser>> {

        @Override
        public void onFetched(EntityList<GroupUser> result, UaException e) {
            // iterate through list until user object found
            if (e == null) {
                // Each member's user href is compared with the current user's href, and only the
                // first match is deleted. The return stops both the loop and the paging, so the
                // spinner stays on until MyLeaveChallengeCallback runs.
                for (GroupUser user : result.getAll()) {
                    if (user.getUserRef().getHref().equals(userManager.getCurrentUserRef().getHref())) {
                        groupUserManager.deleteGroupUser(user.getRef(), new MyLeaveChallengeCallback());
                        return;
                    }
                }
                if (result.hasNext()) {
                    // Passing this sends the next page to the same callback, so the search goes on
                    // page by page. For example, if the user is on page 2 of 3, this takes two
                    // fetches and one delete.
                    groupUserManager.fetchGroupUserList(result.getNextPage(), this);
                } else {
                    // The last page was reached with no match, so the spinner is turned off here
                    // because no delete callback will run.
                    showLeaveErrorToast();
                    getHostActivity().showToolbarLoadingSpinner(false);
                }
            } else {
                uaExceptionHandler.handleException(e);
                getHostActivity().showToolbarLoadingSpinner(false);
            }
        }
    }

    /**
     * Handles the delete the same way the end callback handles the save: on success it navigates
     * to the joined tab, on failure it reports the error, and either way it turns the spinner off.
     */
    private class MyLeaveChallengeCallback implements DeleteCallback<EntityRef<GroupUser>> {
        @Override
        public void onDeleted(EntityRef<GroupUser> entityRef, UaException e) {
            if (e == null) {
                getHostActivity().show(ChallengesFragment.class,
                        ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), true);
            } else {
                uaExceptionHandler.handleException(e);
            }
            getHostActivity().showToolbarLoadingSpinner(false);

        }
    }
}
