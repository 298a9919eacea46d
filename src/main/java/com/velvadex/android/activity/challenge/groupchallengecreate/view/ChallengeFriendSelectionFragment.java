/*
 * A screen for picking friends to invite to a challenge, with two modes chosen by its arguments.
 * With a ChallengeModel argument it edits that model and hands it back to the caller as an
 * activity result. With a Group argument it fills a new model from the group's objective, loads
 * the existing members and invites in the background, sends new invites to the server on Done and
 * then opens the challenge list. A child SelectFriendsFragment registers through createBinder and
 * updates the shared model through the returned binder. Search events from the action bar are
 * passed to every registered child.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.Duration;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.invite.GroupInvite;
import com.ua.zenvenix.group.invite.GroupInviteBuilder;
import com.ua.zenvenix.group.invite.GroupInviteListRef;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.objective.GroupObjective;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserListRef;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.user.UserRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChallengeFriendSelectionFragment extends BaseFragment implements BaseSelectFriendsFragment.BinderProvider
{
    private static final String ARG_GROUP = "group";
    /**
     * Works out to 199, and it is both the cap hasSpotsLeft enforces and the total shown in the
     * remaining text.
     */
    private static final int MAX_INVITES = 200 - 1;

    @Inject GroupUserManager groupUserManager;
    @Inject GroupInviteManager groupInviteManager;
    @Inject UaExceptionHandler exceptionHandler;
    private Button doneButton;
    private ChallengeModel model;
    private Group group;
    private TextView textRemaining;
    /**
     * Filled by createBinder and emptied by removeBinder, and it is the fan-out list for search
     * events and adapter refreshes after a fetch.
     */
    private List<BaseSelectFriendsFragment> baseSelectFriendsFragments = new ArrayList<>();
    private View layoutButton;
    /**
     * Kept so onBackPressed can cancel a pending invite send.
     */
    private Request groupInviteRequest;
    /**
     * Kept so onStopSafe and a repeated fetch can cancel a running load.
     */
    private MyFetchJoinedInvitedUsersTask fetchJoinedInvitedUsersTask;

    @Inject
    public ChallengeFriendSelectionFragment() { }

    /**
     * The "ChallengeModel" key selects creation mode in onCreateSafe, and group then stays null.
     */
    public static Bundle createArgs(ChallengeModel model)
    {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("ChallengeModel", model);
        return bundle;
    }

    /**
     * Group mode: onCreateSafe creates an empty model and groupToChallengeModel fills it later.
     */
    public static Bundle createArgs(Group group)
    {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable(ARG_GROUP, group);
        return bundle;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Choose Challenge Friends";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        super.onCreateSafe(savedInstanceState);
        setHasOptionsMenu(true);
        // The arguments are read only on first creation; afterwards both fields come from the
        // bundle written in onSaveInstanceStateSafe, where group is null in creation mode.
        if (savedInstanceState == null)
        {
            if (getArguments().containsKey("ChallengeModel"))
            {
                model = getArguments().getParcelable("ChallengeModel");
            }
            else
            {
                model = new ChallengeModel();
                group = getArguments().getParcelable(ARG_GROUP);
            }
        }
        else
        {
            model = savedInstanceState.getParcelable("ChallengeModel");
            group = savedInstanceState.getParcelable(ARG_GROUP);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(R.string.choose_friends);
        View view = inflater.inflate(R.layout.fragment_challenge_friends, container, false);
        textRemaining = (TextView) view.findViewById(R.id.textRemaining);
        doneButton = (Button) view.findViewById(R.id.buttonDone);
        layoutButton = view.findViewById(R.id.buttonLayout);
        doneButton.setOnClickListener(new MyOnButtonClickListener());
        // The friend list is only added on first creation, because the child fragment manager
        // restores it after recreation.
        if (savedInstanceState == null)
        {
            setupFragment();
        }
        // Needs both textRemaining and model, so it must come after the view lookups and after
        // onCreateSafe.
        updateRemainingText();
        // Runs on every view creation, including after recreation, so in group mode the model is
        // refilled and the members and invites are fetched again.
        if (group != null)
        {
            doneButton.setText(R.string.done);
            groupToChallengeModel();
        }
        return view;
    }

    /**
     * Create the menu options that will be shown in the action bar
     * (Either a menu item or the search view)
     *
     * @param menu     The menu to add to
     * @param inflater The menu inflater to inflate the menu with
     */
    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater)
    {
        // Search is collapsed, so just show the search icon
        MenuItem searchItemCollapsed = menu.add(getString(R.string.searchTextHint));
        MenuItemIconCompat.setIcon(getContext(), searchItemCollapsed, R.drawable.ic_action_search);
        MenuItemCompat.setShowAsAction(searchItemCollapsed, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        // Search is expanded, so show a search view
        SearchView searchView = new SearchView(getHostActivity().getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getString(R.string.searchTextHint));
        searchView.setOnQueryTextListener(new MyOnQueryTextChangedListener());
        searchView.setOnCloseListener(new MyOnSearchCloseListener());

        // Set search view as expandable action view
        MenuItemCompat.setActionView(searchItemCollapsed, searchView);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item)
    {
        boolean consumed = false;
        int itemId = item.getItemId();
        switch (itemId)
        {
            case android.R.id.home:
            {
                // Up navigation behaves the same as back, which returns the model and finishes.
                onBackPressed();
                consumed = true;
            }
        }
        return consumed;
    }

    @Override
    public void onStopSafe()
    {
        // Stops an in-flight fetch when the screen stops, so a later groupToChallengeModel starts
        // a new one.
        if (fetchJoinedInvitedUsersTask != null)
        {
            fetchJoinedInvitedUsersTask.cancel();
            fetchJoinedInvitedUsersTask = null;
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        super.onSaveInstanceStateSafe(outState);
        outState.putParcelable("ChallengeModel", model);
        outState.putParcelable(ARG_GROUP, group);
    }

    @Override
    public boolean onBackPressed()
    {
        // Dropping the pending invite request first keeps its callback from running after the
        // screen is gone.
        if (groupInviteRequest != null)
        {
            groupInviteRequest.cancel();
            groupInviteRequest = null;
        }
        // Back always reports RESULT_OK with the current model, so the caller keeps any selections
        // made even if Done was never pressed.
        Intent intent = new Intent();
        intent.putExtra("ChallengeModel", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return super.onBackPressed();
    }

    private void fetchJoinedInvitedUsers()
    {
        // Cancelling the earlier task means at most one fetch writes into the model at a time.
        if (fetchJoinedInvitedUsersTask != null)
        {
            fetchJoinedInvitedUsersTask.cancel();
            fetchJoinedInvitedUsersTask = null;
        }
        fetchJoinedInvitedUsersTask = new MyFetchJoinedInvitedUsersTask();
        fetchJoinedInvitedUsersTask.execute();
    }

    private void setupFragment()
    {
        getChildFragmentManager().beginTransaction()
                .add(R.id.content_frame, new SelectFriendsFragment())
                .commit();
    }

    /**
     * Requires group to be non-null. It copies the name, the type and duration mapped from the
     * objective's data field and period, and the start and end dates, then loads the existing
     * members and invites.
     */
    private void groupToChallengeModel()
    {
        GroupObjective groupObjective = group.getGroupObjective();
        model.setName(group.getName());
        model.setChallengeType(ChallengeType.getType(groupObjective.getDataField()));
        model.setDuration(Duration.getType(groupObjective.getPeriod()));
        model.setStartDate(groupObjective.getStartDate());
        model.setEndDate(groupObjective.getEndDate());
        fetchJoinedInvitedUsers();
    }

    @Override
    public BaseSelectFriendsFragment.Binder createBinder(BaseSelectFriendsFragment baseSelectFriendsFragment)
    {
        // Each registration gets a new binder, but every binder reads and writes the same
        // fragment-level model.
        baseSelectFriendsFragments.add(baseSelectFriendsFragment);
        return new MyBaseSelectFriendsFragmentBinder();
    }

    @Override
    public void removeBinder(BaseSelectFriendsFragment baseSelectFriendsFragment)
    {
        baseSelectFriendsFragments.remove(baseSelectFriendsFragment);
    }

    private void updateRemainingText()
    {
        // Fills the spots_left format with the current invite count and MAX_INVITES, for example 3
        // and 199.
        textRemaining.setText(String.format(getString(R.string.spots_left), model.getInviteCount(), MAX_INVITES));
    }

    private void navigateToChallengeList()
    {
        // Opens the challenge list on its JOINED tab.
        getHostActivity().show(ChallengesFragment.class, ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), true);
    }

    private class MyOnQueryTextChangedListener implements SearchView.OnQueryTextListener
    {
        @Override
        public boolean onQueryTextSubmit(String query)
        {
            for (BaseSelectFriendsFragment fragment : baseSelectFriendsFragments)
            {
                fragment.notifySearchChanged(query);
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText)
        {
            // Null or empty text counts as clearing the search, so the children drop their filter
            // instead of searching for "".
            if (newText == null || newText.isEmpty())
            {
                for (BaseSelectFriendsFragment fragment : baseSelectFriendsFragments)
                {
                    fragment.notifyOnSearchRemoved();
                }
            }
            else
            {
                for (BaseSelectFriendsFragment fragment : baseSelectFriendsFragments)
                {
                    fragment.notifySearchChanged(newText);
                }
            }
            return true;
        }
    }

    private class MyOnSearchCloseListener implements SearchView.OnCloseListener
    {
        @Override
        public boolean onClose()
        {
            for (BaseSelectFriendsFragment fragment : baseSelectFriendsFragments)
            {
                fragment.notifyOnSearchRemoved();
            }
            return true;
        }
    }

    private class MyBaseSelectFriendsFragmentBinder implements BaseSelectFriendsFragment.Binder
    {
        @Override
        public void onUserAdded(String userId)
        {
            // The model changes first so that updateRemainingText shows the new count.
            model.addInviteUser(userId);
            updateRemainingText();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Select Challenge Friend", "Add");
        }

        @Override
        public void onUserRemoved(String userId)
        {
            model.removeInviteUser(userId);
            updateRemainingText();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Select Challenge Friend", "Remove");
        }

        /**
         * Email selections are not stored in the model and do not count toward the invite cap.
         */
        @Override
        public void onEmailAdded(String email)
        {
            // Don't need to do anything
        }

        @Override
        public void onEmailRemoved(String email)
        {
            // Don't need to do anything
        }

        @Override
        public boolean hasSpotsLeft()
        {
            // Strict less-than: at 198 invites one more is allowed, and at 199 none are.
            return model.getInviteCount() < MAX_INVITES;
        }

        @Override
        public void showErrorView()
        {
            // While a child shows its error state, the Done button area and the count are hidden,
            // and showNormalView brings them back.
            layoutButton.setVisibility(View.GONE);
            textRemaining.setVisibility(View.GONE);
        }

        @Override
        public void showNormalView()
        {
            layoutButton.setVisibility(View.VISIBLE);
            textRemaining.setVisibility(View.VISIBLE);
        }

        @Override
        public ChallengeModel getModel()
        {
            return model;
        }
    }

    private class MyOnButtonClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Creation mode needs at least one selected friend before returning the model;
            // otherwise a toast asks for a selection.
            if (group == null)
            {
                if (model.getInviteCount() > 0)
                {
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Submit Challenge Friends", Integer.toString(model.getInviteCount()));
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ChallengeModel", model);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
                else
                {
                    Toast.makeText(getContext(), R.string.no_friends_selected, Toast.LENGTH_SHORT).show();
                }
            }
            else if (model.getInvitedUserIds().size() > 0)
            {
                // The spinner is shown and the button disabled so the invites are not sent twice,
                // and MyCreateInvitesCallback restores both.
                getHostActivity().showToolbarLoadingSpinner(true);
                doneButton.setEnabled(false);
                GroupInviteBuilder inviteBuilder = new GroupInviteBuilder();
                for (String userId : model.getInvitedUserIds())
                {
                    // Builds one invite per selected user id, all pointing at this group.
                    inviteBuilder.addGroupInvite(UserRef.getBuilder().setId(userId).build(), group.getRef());
                }
                groupInviteRequest = groupInviteManager.patchGroupInvite(inviteBuilder.build(), new MyCreateInvitesCallback());
            }
            else
            {
                navigateToChallengeList();
            }
        }
    }

    private class MyCreateInvitesCallback implements CreateCallback<EntityList<GroupInvite>>
    {
        @Override
        public void onCreated(EntityList<GroupInvite> entity, UaException exception)
        {
            if (!isAdded())
            {
                // The invites may be answered after the user has left the screen other than by
                // back (which cancels the request), when the host activity is gone.
                return;
            }
            // The UI is restored on both outcomes. On error the screen stays open with Done
            // enabled, so the user can try again.
            getHostActivity().showToolbarLoadingSpinner(false);
            doneButton.setEnabled(true);
            if (exception == null)
            {
                // Leaves the screen only once the server has accepted the invites.
                navigateToChallengeList();
            }
            else
            {
                exceptionHandler.handleException("Error sending group user invites", exception);
            }
        }
    }

    private class MyFetchJoinedInvitedUsersTask extends ExecutorTask<Void, Void, UaException>
    {
        @Override
        protected UaException onExecute(Void... voids)
        {
            // Stays null on success, and onPostExecute reads it to choose between refreshing the
            // screen and leaving it.
            UaException exception = null;

            try
            {
                // Refers to the user list of this group, and getNextPage replaces it after each
                // page.
                EntityListRef<GroupUser> groupUserListRef = new GroupUserListRef.Builder()
                        .setId(group.getRef().getId())
                        .setType(GroupUserListRef.Type.GROUP)
                        .build();

                // Fetch all group users
                do
                {
                    // Fetches one page per pass and stops when getNextPage returns null; a group
                    // whose users span three pages takes three fetches.
                    EntityList<GroupUser> groupUserEntityList = groupUserManager.fetchGroupUserList(groupUserListRef);
                    for (GroupUser groupUser : groupUserEntityList.getAll())
                    {
                        model.addJoinedUsers(groupUser.getUserRef().getId());
                    }

                    groupUserListRef = groupUserEntityList.getNextPage();
                }
                while (groupUserListRef != null);

                EntityListRef<GroupInvite> groupInviteListRef = new GroupInviteListRef.Builder()
                        .setId(group.getRef().getId())
                        .setType(GroupInviteListRef.Type.GROUP)
                        .build();

                // Fetch all group invites
                do
                {
                    EntityList<GroupInvite> groupInviteEntityList = groupInviteManager.fetchGroupInviteList(groupInviteListRef);
                    for (GroupInvite groupInvite : groupInviteEntityList.getAll())
                    {
                        // Users already invited are recorded separately from joined users, and
                        // both come from the group's invite pages.
                        model.addPreviousInvites(groupInvite.getUserRef().getId());
                    }

                    groupInviteListRef = groupInviteEntityList.getNextPage();
                }
                while (groupInviteListRef != null);
            }
            catch (UaException e)
            {
                // The error is reported here and also returned, so onPostExecute can leave the
                // screen.
                exceptionHandler.handleException("Error fetching group users", e);
                exception = e;
            }

            return exception;
        }

        @Override
        protected void onPostExecute(UaException exception)
        {
            if (exception == null)
            {
                // The loaded members and invites change the count and the list rows, so both are
                // refreshed. Children whose adapter is not built yet are skipped.
                updateRemainingText();
                for (BaseSelectFriendsFragment fragment : baseSelectFriendsFragments)
                {
                    if (fragment.getAdapter() != null)
                    {
                        fragment.getAdapter().notifyDataSetChanged();
                    }
                }
            }
            else
            {
                // If the load fails, the screen does not stay open on a partly filled model and
                // opens the challenge list instead.
                navigateToChallengeList();
            }
        }
    }
}
