/*
 * Lists the current user's active friends so some can be picked as invitees, pairing each
 * friendship with the profile of the friend it points to. When the view is created, or when the
 * fragment starts without data, a background task fetches the first friendship list and then those
 * friends' users, and fills the adapter or shows a no-content view. The adapter keeps a users list
 * aligned with its friendships by unfiltered position. View holders, search, invite toggles and
 * pruning of already-joined users all read that list. isFirstListFetched is saved across
 * recreation and controls both reloading and whether search runs.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.BaseEntityListAdapter;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipListRef;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserListRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectFriendsFragment extends BaseSelectFriendsFragment {

    /**
     * Bundle key for whether the first fetch succeeded, so a recreated fragment can skip fetching
     * again.
     */
    private static final String ARG_FIRST_LIST_FETCHED = "SelectFriendsFragment.isFirstListFetched";
    /**
     * Prefix handed to the adapter when saving and restoring its entity lists.
     */
    private static final String PREFIX_ENTITY_LISTS = ".EntityList";

    private MyFriendsAdapter adapter;
    /**
     * The initial fetch in flight, or null; loadPage, onStopSafe and the task's onFinally all
     * clear it, so null means none is referenced.
     */
    private MyFetchInitialFriendshipTask fetchInitialFriendshipTask;
    /**
     * Set to true only by a successful initial fetch; until then search changes are ignored.
     */
    private boolean isFirstListFetched;

    @Inject FriendshipManager friendshipManager;
    @Inject UserManager userManager;
    @Inject UaExceptionHandler exceptionHandler;
    @ForActivity @Inject ImageCache imageCache;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);

        // Built here, before the view exists, because onViewCreatedSafe restores state into it and
        // the fetch task writes to it.
        adapter = new MyFriendsAdapter();
        addSearchClickListener(new MySearchClickListener());
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        super.onViewCreatedSafe(view, savedInstanceState);

        // A recreated fragment restores the adapter's lists first and refetches only if the saved
        // flag shows the first fetch never finished; a fresh fragment always loads.
        if (savedInstanceState != null) {
            adapter.onRestoreInstanceState(PREFIX_ENTITY_LISTS, savedInstanceState);
            isFirstListFetched = savedInstanceState.getBoolean(ARG_FIRST_LIST_FETCHED);

            if (!isFirstListFetched) {
                loadPage();
            }
        } else {
            loadPage();
        }
    }

    @Override
    public void loadPage() {
        // Any earlier task is cancelled and dropped before a new one starts, leaving at most one
        // task referenced.
        if (fetchInitialFriendshipTask != null) {
            fetchInitialFriendshipTask.cancel();
            fetchInitialFriendshipTask = null;
        }
        fetchInitialFriendshipTask = new MyFetchInitialFriendshipTask();
        fetchInitialFriendshipTask.execute();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        adapter.onSavedInstanceState(PREFIX_ENTITY_LISTS, outState);
        outState.putBoolean(ARG_FIRST_LIST_FETCHED, isFirstListFetched);
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();
        // The null check keeps a second task from starting when onViewCreatedSafe has already
        // begun one during the same start-up.
        if (!isFirstListFetched && fetchInitialFriendshipTask == null) {
            loadPage();
        }
    }

    @Override
    public void onStopSafe() {
        // A fetch cancelled here leaves isFirstListFetched false, so onStartSafe or the restore
        // path in onViewCreatedSafe starts it again.
        if (fetchInitialFriendshipTask != null) {
            fetchInitialFriendshipTask.cancel();
            fetchInitialFriendshipTask = null;
        }
    }

    /**
     * Loads the first page on the executor; it returns the caught exception, or null on success,
     * and its two fields carry the lists from onExecute to onPostExecute.
     */
    private class MyFetchInitialFriendshipTask extends ExecutorTask<Void, Void, UaException> {

        private EntityList<Friendship> friendshipEntityList;
        private EntityList<User> userEntityList;

        @Override
        protected void onPreExecute() {
            setView(progressBar);
        }

        @Override
        protected UaException onExecute(Void... params) {
            try {
                // Asks for ACTIVE friendships whose to-user is the current user, so the friend is
                // always the from-user, and that is why users are gathered from
                // getFromUserEntityRef.
                FriendshipListRef friendshipListRef = FriendshipListRef.getBuilder()
                        .setToUser(userManager.getCurrentUserRef())
                        .setFriendshipStatus(FriendshipStatus.ACTIVE)
                        .build();
                friendshipEntityList = friendshipManager.fetchFriendList(friendshipListRef);

                // Users are fetched only for a non-empty list; otherwise userEntityList stays
                // null, and onPostExecute takes the no-content branch without reading it.
                if (friendshipEntityList != null && !friendshipEntityList.isEmpty()) {
                    UserListRef.MultiGetBuilder multiGetBuilder = UserListRef.getMultiGetBuilder();
                    for (Friendship friendship : friendshipEntityList.getAll()) {
                        multiGetBuilder.addUser(friendship.getFromUserEntityRef());
                    }
                    UserListRef userListRef = multiGetBuilder.build();
                    userEntityList = userManager.fetchUserList(userListRef);
                }
            } catch (UaException exception) {
                // The exception is returned rather than thrown, so onPostExecute receives it as
                // its argument.
                return exception;
            }
            return null;
        }

        @Override
        protected void onPostExecute(UaException exception) {
            if (exception == null) {
                // Also set for an empty result, which enables search and stops restarts from
                // fetching again.
                isFirstListFetched = true;
                if (friendshipEntityList == null || friendshipEntityList.isEmpty()) {
                    setView(noContentView);
                    // false here and true in the failure branch separate an empty friend list from
                    // a failed load on the same no-content view.
                    setNoContentView(false);
                } else {
                    setView(recyclerView);
                    adapter.addList(friendshipEntityList, userEntityList);
                }
            } else {
                exceptionHandler.handleException(exception);
                // After a failure, the no-content view replaces the list only when the adapter
                // holds nothing, so restored rows stay visible.
                if (adapter.isEmpty()) {
                    setView(noContentView);
                    setNoContentView(true);
                }
            }
        }

        @Override
        protected void onFinally() {
            // Clearing the reference here lets onStartSafe start a fresh fetch later.
            fetchInitialFriendshipTask = null;
        }
    }

    /**
     * Adapter whose users list holds, at each unfiltered index, the user for the friendship at
     * that index; entries may be null until fetched.
     */
    public class MyFriendsAdapter extends BaseEntityListAdapter<Friendship> {

        private static final String PREFIX_USERS = ".User";

        private ArrayList<User> users;
        private MyOnFriendInviteListener friendInviteListener;
        private MyDataSetObserver dataSetObserver;
        private MyImageLoader imageLoader;

        public MyFriendsAdapter() {
            users = new ArrayList<>();
            friendInviteListener = new MyOnFriendInviteListener();
            dataSetObserver = new MyDataSetObserver();
            imageLoader = new MyImageLoader();
            // Registered so that each full data change prunes friends who have already joined.
            registerAdapterDataObserver(dataSetObserver);
        }

        @Override
        public void fetchList(EntityListRef<Friendship> entityListRef, FetchCallback<EntityList<Friendship>> fetchCallback) {
            // Fetches further pages through the friendship manager; results arrive in onFetched
            // below.
            friendshipManager.fetchFriendList(entityListRef, fetchCallback);
        }

        /**
         * On success, the page's from-users are fetched in one multi-get before the page is added;
         * if the friendship fetch failed, nothing here runs and super.onFetched is not called.
         */
        @Override
        public void onFetched(final EntityList<Friendship> friendshipEntityList, UaException exception) {
            if (exception == null) {
                UserListRef.MultiGetBuilder multiGetBuilder = UserListRef.getMultiGetBuilder();

                for (Friendship friendship : friendshipEntityList.getAll()) {
                    multiGetBuilder.addUser(friendship.getFromUserEntityRef());
                }

                UserListRef userListRef = multiGetBuilder.build();
                userManager.fetchUserList(userListRef, new FetchCallback<EntityList<User>>() {
                    @Override
                    public void onFetched(EntityList<User> userEntityList, UaException exception) {
                        if (exception == null) {
                            addList(friendshipEntityList, userEntityList);
                        }
                        // Called after addList so the base class sees the page already added; it
                        // receives the user fetch's exception, so a failed user fetch is reported
                        // even though the friendships were dropped.
                        MyFriendsAdapter.super.onFetched(friendshipEntityList, exception);
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataHolder(ViewGroup parent, int viewType) {
            FriendViewHolder viewHolder = new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_item, parent, false), friendInviteListener);
            viewHolder.setImageLoader(imageLoader);
            return viewHolder;
        }

        @Override
        public void onBindDataHolder(RecyclerView.ViewHolder holder, int position) {
            Friendship friendship = getObject(position);
            FriendViewHolder friendViewHolder = (FriendViewHolder) holder;

            // Users are indexed by unfiltered position; for example, if a filter leaves only the
            // third friendship visible, position 0 maps to index 2.
            int unFilteredPosition = getUnFilteredPosition(position);
            User user = getUser(unFilteredPosition);
            if (user == null) {
                // The holder is bound with a null user now; the fetch callback binds it again once
                // the user arrives.
                loadUser(unFilteredPosition, friendship, friendViewHolder);
            }
            friendViewHolder.bind(user, getModel());
        }

        @Override
        public void onBindLoadingFooter(RecyclerView.ViewHolder holder, int position) {
            // no impl
        }

        @Override
        public RecyclerView.ViewHolder onCreateLoadingFooter(ViewGroup parent, int viewType) {
            // The footer view is inflated here but onBindLoadingFooter leaves it unchanged.
            return new GenericViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_footer, parent, false));
        }

        @Override
        public void onSavedInstanceState(String prefix, Bundle outState) {
            super.onSavedInstanceState(prefix, outState);
            // Users are stored under PREFIX_USERS alone, whatever prefix is passed in, and
            // restored from that same key.
            outState.putParcelableArrayList(PREFIX_USERS, users);
        }

        @Override
        public void onRestoreInstanceState(String prefix, Bundle savedInstanceState) {
            super.onRestoreInstanceState(prefix, savedInstanceState);
            users = savedInstanceState.getParcelableArrayList(PREFIX_USERS);
        }

        /**
         * The one-argument form adds nothing; pages enter only through the two-argument form so
         * friendships and users stay aligned.
         */
        @Override
        public void addList(EntityList<Friendship> friendshipEntityList) {
            // no impl
        }

        public void addList(EntityList<Friendship> friendshipEntityList, EntityList<User> userEntityList) {
            // This page's users are appended first, so the pruning below can find them.
            users.addAll(userEntityList.getAll());

            // We use both the friendship and user list, and because of that, we need to do some
            // filtering to remove friendships that don't have an associated valid user. This can
            // happen if we're missing a user object or the user is private.
            removeFriendshipsWithoutUsers(friendshipEntityList);

            // The base class receives the friendship list after pruning.
            super.addList(friendshipEntityList);
        }

        // Removes every friendship whose user is not in the fetched user list
        private void removeFriendshipsWithoutUsers(EntityList<Friendship> friendshipEntityList) {
            // After each removal the method calls itself to scan the shortened list again from
            // index 0, and returns once a pass finds a user for every friendship.
            for (int i = 0; i < friendshipEntityList.getSize(); i++) {
                boolean found = false;
                String userId = friendshipEntityList.get(i).getFromUserEntityRef().getId();

                for (User user : users) {
                    if (user != null && user.getId().equals(userId)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    MmfLogger.warn("Removed friendship due to missing/private user: " + friendshipEntityList.get(i).getFromUserEntityRef().getId());
                    friendshipEntityList.remove(i);
                    removeFriendshipsWithoutUsers(friendshipEntityList);
                }
            }
        }

        @Override
        public boolean compareWithQuery(String query, Friendship object, int position) {
            // A match is a case-insensitive substring of the first or last name; for example,
            // query "an" matches first name "Dana". A user not yet loaded yields false and starts
            // a fetch that filters the item again on arrival.
            boolean matches = false;
            User user = getUser(position);
            if (user == null) {
                loadUser(position, object);
            } else {
                String firstName = user.getFirstName();
                String lastName = user.getLastName();

                boolean firstNameMatch = firstName != null && firstName.toLowerCase().contains(query.toLowerCase());
                boolean lastNameMatch = lastName != null && lastName.toLowerCase().contains(query.toLowerCase());

                matches = query != null && (firstNameMatch || lastNameMatch);
            }

            return matches;
        }

        /**
         * For each joined user id, removes the first friendship from that user and the user at the
         * same index, keeping the two lists aligned, then reports the removal.
         */
        private void removeJoinedFriends() {
            List<Friendship> friendships = getObjects();
            List<String> joinedUsers = getModel().getJoinedUsers();
            for (String userId : joinedUsers) {
                for (Friendship friendship : friendships) {
                    if (friendship.getFromUserEntityRef().getId().equals(userId)) {
                        int position = friendships.indexOf(friendship);
                        friendships.remove(position);
                        users.remove(position);
                        notifyItemRemoved(getUnFilteredPosition(position));
                        break;
                    }
                }
            }
        }

        private User getUser(int position) {
            // An index past the end gives null instead of throwing, so callers treat it as not yet
            // loaded.
            return users.size() > position ? users.get(position) : null;
        }

        /**
         * Fetches one user and rebinds the given holder when it arrives.
         */
        private void loadUser(int position, Friendship friendship, FriendViewHolder friendViewHolder) {
            userManager.fetchUser(friendship.getFromUserEntityRef(), new MyFetchUserCallback(friendViewHolder, position));
        }

        /**
         * Fetches one user in filter mode, so the friendship is filtered again against the current
         * query when the user arrives.
         */
        private void loadUser(int position, Friendship friendship) {
            userManager.fetchUser(friendship.getFromUserEntityRef(), new MyFetchUserCallback(friendship, position, true));
        }

        private class MyOnFriendInviteListener implements FriendViewHolder.Listener {

            @Override
            public boolean onInviteAdded(int position) {
                boolean allowed;
                // With no spots left, a dialog explains the limit and false is returned so the
                // toggle is refused; otherwise the friend's user id is added as an invite.
                if (!hasSpotsLeft()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                    builder.setTitle(R.string.warning);
                    builder.setMessage(R.string.you_can_only_invite);
                    builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    allowed = false;
                } else {
                    // The view holder passes a visible position, which must be turned into the
                    // unfiltered index before reading users.
                    User user = users.get(getUnFilteredPosition(position));
                    addUserInvite(user.getRef().getId());

                    allowed = true;
                }
                return allowed;
            }

            @Override
            public boolean onInviteRemoved(int position) {
                position = getUnFilteredPosition(position);
                User user = users.get(position);
                removeUserInvite(user.getRef().getId());

                return true;
            }
        }

        /**
         * Finishes a single-user fetch; holder is set only by the binding constructor, and
         * friendship and filter only by the search constructor.
         */
        private class MyFetchUserCallback implements FetchCallback<User> {

            private FriendViewHolder holder;
            private int position;
            private Friendship friendship;
            private boolean filter;

            private MyFetchUserCallback(FriendViewHolder holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            private MyFetchUserCallback(Friendship friendship, int position, boolean filter) {
                this.friendship = friendship;
                this.position = position;
                this.filter = filter;
            }

            @Override
            public void onFetched(User user, UaException exception) {
                if (exception == null) {
                    if (holder != null) {
                        holder.bind(user, getModel());
                    }
                    // The fetched user replaces the entry at its unfiltered index, the list first
                    // grown with empty entries up to it when it is shorter; in filter mode the
                    // friendship is re-checked against the current query.
                    while (users.size() <= position) {
                        users.add(null);
                    }
                    users.set(position, user);
                    if (filter) {
                        filterItem(friendship);
                    }
                }
            }
        }

        /**
         * Reacts only to whole-dataset changes via onChanged; item-range notifications do not
         * prune joined friends.
         */
        private class MyDataSetObserver extends RecyclerView.AdapterDataObserver {

            @Override
            public void onChanged() {
                removeJoinedFriends();
            }

        }

        /**
         * Passes each image request from the view holders on to the activity-scoped image cache.
         */
        private class MyImageLoader implements BaseViewHolder.ImageLoader {
            @Override
            public void loadImage(ImageView view, int resId) {
                imageCache.loadImage(view, resId);
            }

            @Override
            public void loadImage(ImageView view, String url) {
                imageCache.loadImage(view, url);
            }

            @Override
            public void loadImage(ImageView view, String url, int placeholderId) {
                imageCache.loadImage(view, url, placeholderId);
            }

            @Override
            public ImageCache getCache() {
                return imageCache;
            }
        }
    }

    private class MySearchClickListener implements SearchClickListener {
        @Override
        public void onSearchChanged(String query) {
            // Search is ignored until the first list is in; the adapter is asked to load all of
            // its lists before the query is applied.
            if (isFirstListFetched) {
                adapter.loadAllEntityLists();
                adapter.filterItems(query);
            }
        }

        @Override
        public void onSearchRemoved() {
            // Clearing the search drops the filter so every friendship is shown again.
            adapter.removeFilter();
        }
    }
}
