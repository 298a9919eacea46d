/*
 * Shows a read-only review of a friend challenge and lets the user create it or join it. The
 * creation flow receives a ChallengeModel as an argument, while the invite flow receives a Group
 * whose name, objective and members are copied into a new model, the members arriving later from
 * an asynchronous fetch. onCreateSafe decides the flow and sets model, group and isInvite,
 * onCreateViewSafe binds the views, and onViewCreatedSafe fills the text and thumbnail rows from
 * the model. The finish button either creates the group and then sends its invites, or adds the
 * current user to the invited group. isLoading, the button and the toolbar spinner are set
 * together on a tap and reset together by every failure callback, and createdGroup lets a retry
 * after failed invites skip creating the group again.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.SuggestedChallengeChecker;
import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Duration;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupBuilder;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.invite.GroupInvite;
import com.ua.zenvenix.group.invite.GroupInviteBuilder;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.objective.ActivityTypeCriteriaItem;
import com.ua.zenvenix.group.objective.Criteria;
import com.ua.zenvenix.group.objective.CriteriaImpl;
import com.ua.zenvenix.group.objective.GroupObjective;
import com.ua.zenvenix.group.objective.GroupObjectiveBuilder;
import com.ua.zenvenix.group.objective.SortCriteriaItem;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserImpl;
import com.ua.zenvenix.group.user.GroupUserListRef;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.internal.Period;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserRef;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * One fragment serves both flows, and isInvite picks the flow's title, button label, analytics
 * key, invite-count wording and finish action.
 */
public class ChallengeDetailsFragment extends BaseFragment 
{
    /**
     * Keys written by createArgs(Group, boolean), and GROUP_ARG is also the saved-state key for
     * the group.
     */
    public static final String GROUP_ARG = "group";
    public static final String IS_DEEPLINK_ARG = "isDeeplink";

    /**
     * Patterns are localized once, when the class loads. Month and year are used for MONTH
     * challenges, and month-day and weekday for every other duration.
     */
    private static final String monthFormat = Utils.getLocalizedDateFormat("MMMM");
    private static final String dayFormat = Utils.getLocalizedDateFormat("MMMM d");
    private static final String yearFormat = Utils.getLocalizedDateFormat("yyyy");
    private static final String dayOfWeekFormat = Utils.getLocalizedDateFormat("EEEE");
    
    /**
     * group is non-null only in the invite flow. createdGroup is set only after a successful
     * create, so a retry resends invites to the same group.
     */
    private ChallengeModel model;
    private Group group;
    private Group createdGroup;

    /**
     * Exclusive end indexes into the invited ids. The top row shows 0..5 (six), the middle row
     * 6..12 (seven) and the bottom row 13..18 (six), so at most 19 thumbnails appear, although the
     * count text still reports every id.
     */
    private static final int INDEX_START = 0;
    private static final int INDEX_TOP_ROW_END = 6;
    private static final int INDEX_MIDDLE_ROW_END = 13;
    private static final int INDEX_BOTTOM_ROW_END = 19;
    
    /**
     * isLoading is true from a finish tap until a failure callback clears it, and while it is true
     * back presses are held.
     */
    private boolean isLoading;
    private boolean isInvite;
    
    private TextView name;
    private TextView challengeType;
    private TextView startDayOfWeek;
    private TextView startDate;
    private TextView separator;
    private TextView endDayOfWeek;
    private TextView endDate;
    private TextView inviteCount;
    private View endDateView;
    private LinearLayout topRow;
    private LinearLayout middleRow;
    private LinearLayout bottomRow;
    private Button finish;
    
    @Inject GroupManager groupManager;
    @Inject GroupInviteManager groupInviteManager;
    @Inject UserManager userManager;
    @Inject GroupUserManager groupUserManager;
    @Inject UaExceptionHandler exceptionHandler;
    @Inject LayoutInflater layoutInflater;
    @Inject SuggestedChallengeChecker suggestedChallengeChecker;
    @ForActivity @Inject ImageCache imageCache;

    /** 
     * Default constructor needed for Fragment re-creation
     */
    @Inject
    public ChallengeDetailsFragment() 
    {
    }

    /**
     * Important for Analytics
     */
    @Override
    public String getAnalyticsKey()
    {
        // isInvite is set in onCreateSafe, so before that this returns the creation key.
        return isInvite ? "Friend Challenge Invite" : "create_challenge_details";
    }

    /**
     * The key "ChallengeModel" matches what onCreateSafe and onSaveInstanceStateSafe read. The
     * capacity passed to Bundle is only an initial size.
     */
    public static Bundle createArgs(ChallengeModel model)
    {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("ChallengeModel", model);
        return bundle;
    }

    public static Bundle createArgs(Group group)
    {
        return createArgs(group, false);
    }

    /**
     * The Bundle grows past its initial capacity of 1 to hold both entries.
     */
    public static Bundle createArgs(Group group, boolean isDeeplink)
    {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable(GROUP_ARG, group);
        bundle.putBoolean(IS_DEEPLINK_ARG, isDeeplink);
        return bundle;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) 
    {
        // Arguments are read only on first creation. On restore, the saved model already holds any
        // members the group fetch added, so the fetch is not repeated.
        if(savedInstanceState == null) 
        {
            model = getArguments().getParcelable("ChallengeModel");
            // Without a model argument, the fragment is in the invite flow, and a Group argument
            // with an objective must have been supplied for groupToChallengeModel.
            if(model == null) 
            {
                model = new ChallengeModel();
                group = getArguments().getParcelable(GROUP_ARG);
                isInvite = true;
                groupToChallengeModel();
            }
        } 
        else 
        {
            model = savedInstanceState.getParcelable("ChallengeModel");
            group = savedInstanceState.getParcelable(GROUP_ARG);
            // Only the invite flow carries a group
            isInvite = group != null;
        }
    }
    
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        int titleRes = R.string.review_challenge;
        if(isInvite) 
        {
            titleRes = R.string.invite;
        }
        // The title is chosen by isInvite, which onCreateSafe has already set.
        getHostActivity().setContentTitle(titleRes);
        
        View v = inflater.inflate(R.layout.fragment_challenge_review, container, false);
        // This is required for onCreateOptionsMenuSafe to add the edit item.
        setHasOptionsMenu(true);
        
        name = (TextView) v.findViewById(R.id.reviewName);
        challengeType = (TextView) v.findViewById(R.id.reviewChallengeType);
        startDayOfWeek = (TextView) v.findViewById(R.id.reviewStartDayOfWeek);
        startDate = (TextView) v.findViewById(R.id.reviewStartDate);
        separator = (TextView) v.findViewById(R.id.reviewDateSeparator);
        endDayOfWeek = (TextView) v.findViewById(R.id.reviewEndDayOfWeek);
        endDate = (TextView) v.findViewById(R.id.reviewEndDate);
        endDateView = v.findViewById(R.id.reviewEndDateView);
        inviteCount = (TextView) v.findViewById(R.id.reviewInvites);
        topRow = (LinearLayout) v.findViewById(R.id.reviewTopRow);
        middleRow = (LinearLayout) v.findViewById(R.id.reviewMiddleRow);
        bottomRow = (LinearLayout) v.findViewById(R.id.reviewBottomRow);
        
        finish = (Button) v.findViewById(R.id.buttonFinish);
        // The button label is set later, in updateTextViews.
        finish.setOnClickListener(new MyOnFinishClickListener());
        
        return v;
    }
    
    @Override 
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) 
    {
        // The text is always refreshed. Thumbnails are built here only if ids exist yet, because
        // in the invite flow they usually arrive later through MyFetchGroupUserListCallback.
        updateTextViews();
        if(model.getInvitedUserIds().size() > 0) 
        {
            setupThumbnailRows();
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater)
    {
        // The id 64007 is the same one matched in onOptionsItemSelectedSafe.
        MenuItem edit = menu.add(Menu.NONE, 64007, Menu.NONE, R.string.edit);
        MenuItemIconCompat.setIcon(getContext(), edit, R.drawable.ic_action_edit_black);
        MenuItemCompat.setShowAsAction(edit, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }
    
    @Override 
    public void onSaveInstanceStateSafe(Bundle outState) 
    {
        super.onSaveInstanceStateSafe(outState);
        // Both values are read back in onCreateSafe. group is null in the creation flow, which is
        // what makes a restored fragment choose that flow.
        outState.putParcelable("ChallengeModel", model);
        outState.putParcelable(GROUP_ARG, group);
    }

    @Override
    public boolean onBackPressed()
    {
        // While a request is running, nothing happens and true is returned. Otherwise the possibly
        // edited model is passed back in a RESULT_OK intent before finishing.
        if(!isLoading) 
        {
            Intent intent = new Intent();
            intent.putExtra("ChallengeModel", model);
            
            setResult(Activity.RESULT_OK, intent);
            finish();
            
            return false;
        }
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item)
    {
        switch(item.getItemId()) 
        {
            // Opens the edit screen with the current model, this fragment as the target, and
            // request code 5.
            case 64007:
                getHostActivity().show(
                        CreateChallengeFragment.class, 
                        CreateChallengeFragment.createArgs(model), 
                        this, 
                        5);
                break;
            case android.R.id.home:
                // Home goes through the same check, so it is also ignored while loading. The
                // result is discarded and the item counts as handled.
                onBackPressed();
                break;
            default:
                return false;
        }
        
        return true;
    }

    /**
     * Update UI
     */
    private void updateTextViews() 
    {
        if(isInvite) 
        {
            finish.setText(R.string.join_challenge);
        }
        else 
        {
            finish.setText(R.string.create_challenge);
        }
        
        name.setText(model.getName());
        challengeType.setText(model.getChallengeType().getString(getActivity()));
        
        // For a MONTH challenge, the main text is the month name and the supporting text is the
        // year. Otherwise they are month-and-day, for example "March 5", and the weekday.
        String mainStart = getFormattedMainDate(model.getStartDate());
        String supportingStart = getFormattedSupportingDate(model.getStartDate());
        String mainEnd = getFormattedMainDate(model.getEndDate());
        String supportingEnd = getFormattedSupportingDate(model.getEndDate());
        
        startDate.setText(mainStart);
        startDayOfWeek.setText(supportingStart);
        
        // The check compares formatted text, not dates. For example, a one-day challenge, or a
        // MONTH challenge that starts and ends in the same month, shows only the start block.
        if(!mainStart.equals(mainEnd)) 
        {
            endDateView.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            endDate.setText(mainEnd);
            endDayOfWeek.setText(supportingEnd);
        } 
        else 
        {
            endDateView.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        }
    }

    /**
     * Populate the friend thumbnail rows
     */
    private void setupThumbnailRows()
    {
        int count = model.getInvitedUserIds().size();

        String text;
        if(isInvite) 
        {
            // The invite flow formats a "joined" count. The creation flow uses a plural resource,
            // with count as both the quantity and the format argument.
            text = String.format(getString(R.string.joined_number), count);
        } 
        else 
        {
            text = getResources().getQuantityString(R.plurals.challenge_invite_count, count, count);
        }
        
        inviteCount.setText(text);
        
        // Example: with 15 ids, the top row gets 0..5, the middle row 6..12, and the bottom row
        // 13..14, because setupRow clamps the end to 15.
        setupRow(count, INDEX_START, INDEX_TOP_ROW_END, topRow);
        // The middle row is needed only past six ids, and the bottom row only past thirteen.
        // Otherwise the row is hidden.
        if(count > INDEX_TOP_ROW_END) 
        {
            setupRow(count, INDEX_TOP_ROW_END, INDEX_MIDDLE_ROW_END, middleRow);
        } 
        else 
        {
            middleRow.setVisibility(View.GONE);
        }
        
        if(count > INDEX_MIDDLE_ROW_END) 
        {
            setupRow(count, INDEX_MIDDLE_ROW_END, INDEX_BOTTOM_ROW_END, bottomRow);
        } 
        else 
        {
            bottomRow.setVisibility(View.GONE);
        }
    }

    private void setupRow(int count, int startIndex, int endIndex, LinearLayout row)
    {
        // Clamping stops the loop at the last id when a row is only partly full.
        if(count < endIndex) 
        {
            endIndex = count;
        }
        
        // Clearing first lets this run again after the member fetch without duplicating
        // thumbnails.
        row.removeAllViews();
        for(int i = startIndex; i < endIndex; i++)
        {
            // Each holder is inflated without a parent and added right away, and its photo fills
            // in later from its own fetch callback.
            View simpleImage = layoutInflater.inflate(R.layout.simple_image_view_holder, null);
            UserRef userRef = UserRef.getBuilder()
                    .setId(model.getInvitedUserIds().get(i))
                    .build();
            userManager.fetchUser(userRef, new MyFetchUserCallback(simpleImage));
            row.addView(simpleImage);
        }
    }

    /**
     * Returns null for a null date. MONTH uses the month name, and any other duration uses month
     * and day.
     */
    private String getFormattedMainDate(Date date)
    {
        String dateStr;
        if(date == null) 
        {
            dateStr = null;
        } 
        else 
        {
            switch(model.getDuration()) 
            {
                case MONTH:
                    dateStr = DateFormat.format(monthFormat, date).toString();
                    break;
                default:
                    dateStr = DateFormat.format(dayFormat, date).toString();
            }
        }
        return dateStr;
    }

    /**
     * The supporting line under the main date gives the year for MONTH and the weekday otherwise.
     */
    private String getFormattedSupportingDate(Date date)
    {
        String dateStr;
        if(date == null) 
        {
            dateStr = null;
        } 
        else 
        {
            switch(model.getDuration()) 
            {
                case MONTH:
                    dateStr = DateFormat.format(yearFormat, date).toString();
                    break;
                default:
                    dateStr = DateFormat.format(dayOfWeekFormat, date).toString();
            }
        }
        return dateStr;
    }

    /**
     * Copies the group's name and its objective's data field, period and dates into the empty
     * model. The members are fetched asynchronously and added by MyFetchGroupUserListCallback.
     */
    private void groupToChallengeModel() 
    {
        GroupObjective objective = group.getGroupObjective();
        model.setName(group.getName());
        model.setChallengeType(ChallengeType.getType(objective.getDataField()));
        model.setDuration(Duration.getType(objective.getPeriod()));
        model.setStartDate(objective.getStartDate());
        model.setEndDate(objective.getEndDate());
        
        // The member list is addressed by the group's own id with type GROUP.
        GroupUserListRef groupUserListRef = new GroupUserListRef.Builder()
                .setId(group.getRef().getId())
                .setType(GroupUserListRef.Type.GROUP)
                .build();
        groupUserManager.fetchGroupUserList(groupUserListRef, new MyFetchGroupUserListCallback());
    }

    private void createGroup()
    {
        GroupBuilder groupBuilder = new GroupBuilder();
        groupBuilder.setName(model.getName());
        // Groups are created with an empty description and no invitation requirement.
        groupBuilder.setDescription("");
        groupBuilder.setInvitationRequired(false);

        GroupObjectiveBuilder builder = new GroupObjectiveBuilder();
        builder.setStartDate(model.getStartDate());
        builder.setEndDate(model.getEndDate());
        builder.setDataType(model.getChallengeType().getDataType());
        builder.setDataField(model.getChallengeType().getDataField());
        // A duration without a period leaves the objective's period unset.
        Period period = model.getDuration().getPeriod();
        if (period != null) 
        {
            builder.setPeriod(period);
        }

        if (model.getActivityType() != null) 
        {
            ActivityTypeCriteriaItem criteriaItem = new ActivityTypeCriteriaItem();
            // The activity type's ref id is parsed as an int, so an id that is not numeric throws
            // NumberFormatException.
            criteriaItem.setValue(Integer.parseInt(model.getActivityType().getRef().getId()));

            // A parsed value of -1 leaves the objective without criteria. Any other value sets a
            // criteria holding this activity-type item.
            if (criteriaItem.getValue() != -1) 
            {
                Criteria criteria = new CriteriaImpl();
                criteria.addCriteriaItem(criteriaItem);
                SortCriteriaItem sortCriteriaItem = new SortCriteriaItem();
                sortCriteriaItem.setValue(SortCriteriaItem.Value.DESC);
                builder.setCriteria(criteria);
            }
        }

        groupBuilder.setGroupObjective(builder.build());
        
        // This is asynchronous. MyCreateGroupCallback sends the invites once the group exists.
        groupManager.createGroup(groupBuilder.build(), new MyCreateGroupCallback());
        
        // Restart the countdown for challenge suggestions
        suggestedChallengeChecker.resetSuggestionCountDown();
    }

    private void acceptInvite()
    {
        if(group != null) 
        {
            // Joins by creating a group user that links the current user to the invited group.
            GroupUser invite = new GroupUserImpl.Builder()
                    .setGroupRef(group.getRef())
                    .setUserRef(userManager.getCurrentUserRef())
                    .build();
            groupUserManager.createGroupUser(invite, new MyCreateGroupUserCallback());
        }
    }

    /**
     * Listener for Finish button
     */
    private class MyOnFinishClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The button, the loading flag and the spinner are set before any request, so repeat
            // taps and back presses are held until a failure resets all three.
            finish.setEnabled(false);
            isLoading = true;
            getHostActivity().showToolbarLoadingSpinner(true);
            if(isInvite)
            {
                acceptInvite();
                // The join is tracked only when the group ref carries an id, which is used as the
                // event label.
                if (group.getRef() != null && group.getRef().getId() != null) 
                {
                    analytics.trackGenericEvent(
                            AnalyticsManager.EventCategory.FRIEND_CHALLENGES,
                            "Accept Challenge Invite", group.getRef().getId());
                }
            }
            else if(createdGroup != null)
            {
                // The group already exists, so only the invites are sent again.
                new MyCreateGroupCallback().onCreated(createdGroup, null);
            }
            else
            {
                // First attempt: the group is created, then invites follow in its callback.
                createGroup();
                // The label comes from the challenge type.
                analytics.trackGenericEvent(
                        AnalyticsManager.EventCategory.FRIEND_CHALLENGES,
                        "Submit Challenge Create;",
                        model.getChallengeType().getEventLabel());
            }
        }
    }

    /**
     * User fetch listener callback
     */
    private class MyFetchUserCallback implements FetchCallback<User> 
    {
        /**
         * The thumbnail holder whose image this fetch fills.
         */
        private View view;
        
        private MyFetchUserCallback(View view)
        {
            this.view = view;
        }
        
        @Override
        public void onFetched(User user, UaException e)
        {
            // On error the holder keeps its inflated default. On success the medium profile photo
            // loads, with the avatar drawable as a placeholder.
            if(e == null) 
            {
                ImageView imageView = (ImageView) view.findViewById(R.id.simpleImage);
                String url = user.getUserProfilePhoto().getMedium();
                imageCache.loadImage(imageView, url, R.drawable.avatar_run_male_80);
            }
        }
    }

    /**
     * Create Group callback
     */
    private class MyCreateGroupCallback implements CreateCallback<Group>
    {
        @Override
        public void onCreated(Group group, UaException e)
        {
            if(e == null) 
            {
                // Stored before the invites are sent, so if they fail, the next tap goes straight
                // to resending them.
                createdGroup = group;
                GroupInviteBuilder builder = new GroupInviteBuilder();
                
                // One invite per invited id, all sent in a single patch request.
                for(String id : model.getInvitedUserIds())
                {
                    UserRef userRef = UserRef.getBuilder()
                            .setId(id)
                            .build();
                    builder.addGroupInvite(userRef, group.getRef());
                }
                groupInviteManager.patchGroupInvite(builder.build(), new MyCreateInvitesCallback());
            } 
            else if(isAdded())
            {
                // A failure that arrives after the user has left the screen has nothing to restore.
                getHostActivity().showToolbarLoadingSpinner(false);
                // Restores the same three states that the finish tap set, so the user can retry.
                exceptionHandler.handleException(e);
                finish.setEnabled(true);
                isLoading = false;
            }
        }
    }

    private class MyCreateInvitesCallback implements CreateCallback<EntityList<GroupInvite>>
    {
        @Override
        public void onCreated(EntityList<GroupInvite> entityList, UaException e)
        {
            if(!isAdded())
            {
                // The answer may come after the user has left the screen (back is held while
                // loading, the drawer is not), when the host activity is gone.
                return;
            }
            // On success, opens the challenges list on the JOINED tab.
            if(e == null) 
            {
                getHostActivity().show(
                        ChallengesFragment.class, 
                        ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), 
                        true);
            }
            else 
            {
                getHostActivity().showToolbarLoadingSpinner(false);
                exceptionHandler.handleException(e);
                finish.setEnabled(true);
                isLoading = false;
            }
        }
    }

    private class MyCreateGroupUserCallback implements CreateCallback<GroupUser>
    {
        @Override
        public void onCreated(GroupUser groupUser, UaException e)
        {
            if(!isAdded())
            {
                // The answer may come after the user has left the screen (back is held while
                // loading, the drawer is not), when the host activity is gone.
                return;
            }
            if(e == null)
            {
                // The deep-link flag comes from the arguments. With a deep link, this fragment
                // finishes first and the list is shown with false, and otherwise with true.
                boolean isDeeplink = getArguments().getBoolean(IS_DEEPLINK_ARG);
                
                if(isDeeplink) 
                {
                    finish();
                }
                
                getHostActivity().show(
                        ChallengesFragment.class, 
                        ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), 
                        !isDeeplink);
            }
            else 
            {
                // Restores the button, the flag and the spinner so the join can be retried.
                getHostActivity().showToolbarLoadingSpinner(false);
                exceptionHandler.handleException(e);
                finish.setEnabled(true);
                isLoading = false;
            }
        }
    }

    private class MyFetchGroupUserListCallback implements FetchCallback<EntityList<GroupUser>>
    {
        @Override
        public void onFetched(EntityList<GroupUser> entityList, UaException e)
        {
            if(e == null)
            {
                // Each member's user id is added to the model, so it is saved with the model and
                // survives a restore.
                List<GroupUser> users = entityList.getAll();
                for(GroupUser user : users) 
                {
                    model.addInviteUser(user.getUserRef().getId());
                }
                
                // Thumbnails are redrawn only while resumed. Otherwise the ids stay in the model
                // and are drawn the next time onViewCreatedSafe runs.
                if(isResumed())
                {
                    setupThumbnailRows();        
                }
            }
            else 
            {
                // On failure, the model keeps only the fields copied from the group, and no member
                // thumbnails are added.
                exceptionHandler.handleException(e);
            }
        }
    }
}
