/*
 * Lists the signed-in user's friends, loaded on start by one background task that fetches active
 * friendships to the user and then all the friend users in a single multi-get. Two shared
 * collections hold the result: friends in row order for the list, and friendshipOfFriend keyed by
 * user id so a long press can find the friendship to delete. At most one fetch runs at a time:
 * onStartSafe starts one if none is running, onStopSafe cancels it, onFinally clears it, and a
 * successful delete starts a fresh one.
 */
package com.velvadex.android.activity.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipListRef;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserListRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The signed-in user's friends (active friendships to the user), by name. A tap opens the friend's
 * profile, a long press the friend's options (remove); the menu opens the friend search.
 */
public class FriendListFragment extends BaseFragment
{
    private static final int MENU_ADD_FRIENDS = 1;
    /**
     * Key used both to begin and to end the progress indicator, so the two calls pair up.
     */
    private static final String PROGRESS_FRIENDS = "friends";

    @Inject FriendshipManager friendshipManager;
    @Inject UserManager userManager;
    @Inject UaExceptionHandler exceptionHandler;

    private ListView friendList;
    private View emptyView;
    /**
     * List rows are built in this order, so the click listeners use an adapter position as an
     * index into this list.
     */
    private final List<User> friends = new ArrayList<>();
    /**
     * Keyed by the from-user id of each friendship, which is the id of the friend shown in the
     * list.
     */
    private final Map<String, Friendship> friendshipOfFriend = new HashMap<>();
    /**
     * Non-null while a fetch runs; it prevents a second fetch from starting and is what onStopSafe
     * cancels.
     */
    private MyFetchFriendsTask fetchFriendsTask;

    @Inject
    public FriendListFragment()
    {
    }

    public static Bundle createArgs()
    {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Friends";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without this the fragment's options menu callbacks are not called.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_friend_list, container, false);
        getHostActivity().setContentTitle(R.string.friends);

        friendList = (ListView) view.findViewById(R.id.friend_list);
        emptyView = view.findViewById(R.id.friend_list_empty);
        friendList.setOnItemClickListener(new MyFriendClickListener());
        friendList.setOnItemLongClickListener(new MyFriendLongClickListener());
        return view;
    }

    @Override
    public void onStartSafe()
    {
        // Fetching on every start refreshes the list each time the fragment comes back, unless a
        // fetch is still running.
        if (fetchFriendsTask == null)
        {
            fetchFriendsTask = new MyFetchFriendsTask();
            fetchFriendsTask.execute();
        }
    }

    @Override
    public void onStopSafe()
    {
        if (fetchFriendsTask != null)
        {
            // Clearing the field lets the next onStartSafe begin a new fetch.
            fetchFriendsTask.cancel();
            fetchFriendsTask = null;
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater)
    {
        menu.add(Menu.NONE, MENU_ADD_FRIENDS, Menu.NONE, R.string.addFriends)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item)
    {
        if (item.getItemId() == MENU_ADD_FRIENDS)
        {
            getHostActivity().show(FriendSearchFragment.class, FriendSearchFragment.createArgs());
            return true;
        }
        return super.onOptionsItemSelectedSafe(item);
    }

    private void showFriends()
    {
        // A new adapter is built from the current friends each time rather than updating the old
        // one.
        List<String> names = new ArrayList<>();
        for (User friend : friends)
        {
            names.add(friend.getDisplayName());
        }
        friendList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.friend_list_row, R.id.friend_name, names));
        // Exactly one of the list and the empty view is visible; after a failed fetch this shows
        // whatever friends were kept from before.
        friendList.setVisibility(friends.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class MyFetchFriendsTask extends ExecutorTask<Void, Void, UaException>
    {
        /**
         * Results are gathered here and copied into the fragment's collections only on success, so
         * a failed fetch leaves the earlier list in place.
         */
        private final List<User> fetched = new ArrayList<>();
        private final Map<String, Friendship> fetchedFriendships = new HashMap<>();

        @Override
        protected void onPreExecute()
        {
            progressController.beginProgress(PROGRESS_FRIENDS);
        }

        @Override
        protected UaException onExecute(Void... params)
        {
            try
            {
                // Asks for active friendships to the current user, so in each one the friend is
                // the from-user.
                FriendshipListRef friendshipListRef = FriendshipListRef.getBuilder()
                        .setToUser(userManager.getCurrentUserRef())
                        .setFriendshipStatus(FriendshipStatus.ACTIVE)
                        .build();
                EntityList<Friendship> friendships = friendshipManager.fetchFriendList(friendshipListRef);

                // With no friendships, fetched stays empty and a successful result clears the
                // list.
                if (friendships != null && !friendships.isEmpty())
                {
                    UserListRef.MultiGetBuilder multiGetBuilder = UserListRef.getMultiGetBuilder();
                    for (Friendship friendship : friendships.getAll())
                    {
                        multiGetBuilder.addUser(friendship.getFromUserEntityRef());
                        fetchedFriendships.put(friendship.getFromUserEntityRef().getId(), friendship);
                    }
                    // One request fetches all the friend users instead of one request per
                    // friendship; a null result leaves fetched empty.
                    EntityList<User> users = userManager.fetchUserList(multiGetBuilder.build());
                    if (users != null)
                    {
                        fetched.addAll(users.getAll());
                    }
                }
            }
            catch (UaException exception)
            {
                // The exception is returned, not thrown, so onPostExecute can report it.
                return exception;
            }
            return null;
        }

        @Override
        protected void onPostExecute(UaException exception)
        {
            if (exception == null)
            {
                // The fields are final, so their contents are replaced; clearing first keeps a
                // reload from duplicating rows.
                friends.clear();
                friends.addAll(fetched);
                friendshipOfFriend.clear();
                friendshipOfFriend.putAll(fetchedFriendships);
            }
            else
            {
                exceptionHandler.handleException(exception);
            }
            // Runs on both paths so the list and the empty view are updated either way.
            showFriends();
        }

        @Override
        protected void onFinally()
        {
            // Ending progress pairs with onPreExecute; clearing the task lets a later start or
            // delete fetch again.
            progressController.endProgress(PROGRESS_FRIENDS);
            fetchFriendsTask = null;
        }
    }

    private class MyFriendClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            User friend = friends.get(position);
            getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(friend.getRef()));
        }
    }

    private class MyFriendLongClickListener implements AdapterView.OnItemLongClickListener
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The friendship is found by the tapped friend's user id, the same key used when the
            // map was filled.
            FriendOptionDialog dialog = FriendOptionDialog.newInstance(friendshipOfFriend.get(friends.get(position).getId()));
            dialog.setListener(new MyFriendOptionListener());
            dialog.show(getFragmentManager(), "FriendOptionDialog");
            return true;
        }
    }

    private class MyFriendOptionListener implements FriendOptionDialog.Listener
    {
        @Override
        public void onResult(int selection, Friendship friendship)
        {
            // The selection is not read; every result from the dialog deletes the friendship.
            friendshipManager.deleteFriendship(friendship.getRef(), new MyRemoveFriendCallback());
        }
    }

    private class MyRemoveFriendCallback implements DeleteCallback<Reference>
    {
        @Override
        public void onDeleted(Reference ref, UaException exception)
        {
            if (exception != null)
            {
                exceptionHandler.handleException(exception);
            }
            else if (isAdded() && fetchFriendsTask == null)
            {
                fetchFriendsTask = new MyFetchFriendsTask();
                fetchFriendsTask.execute();
            }
        }
    }
}
