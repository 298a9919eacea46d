/*
 * Shows a list of suggested friends for the current user and lets the user send friend requests
 * from it. Creating the view shows a progress bar, and onViewCreatedSafe then starts an
 * asynchronous fetch whose callback switches to the list, a no-connection empty view, or a search
 * prompt. Each request button in the adapter calls back into the fragment, which creates a
 * friendship and marks that row as sent on success or on a 409 response. A scroll listener and a
 * custom layout manager share the scrollable flag that decides the host toolbar's scroll
 * behaviour.
 */
package com.velvadex.android.activity.friend;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.widget.EmptyView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserListRef;
import com.ua.zenvenix.user.UserSource;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Provider;

public class SuggestedFriendsFragment extends BaseFragment {

    /**
     * Key for progressController; the begin call in onFriendRequest and the end call in
     * MyCreateFriendshipCallback must use the same key.
     */
    private static final String PROGRESS_CREATE_FRIENDSHIP = ".create";

    @Inject
    UserManager userManager;
    @Inject
    FriendshipManager friendshipManager;
    @Inject
    UaExceptionHandler exceptionHandler;
    @Inject
    Provider<FriendSearchAdapter> friendSearchAdapterProvider;
    private FriendSearchAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private EmptyView emptyView;

    /**
     * Whether the list can scroll further down; set by the first scroll event and by layouts done
     * while the list is at its top, and cleared when the empty view is shown.
     */
    private boolean scrollable = false;
    /**
     * Lets onScrolled report the scroll behaviour to the host activity once only.
     */
    private boolean isScrollBehaviorSet = false;

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public void onCreateSafe(final Bundle savedInstanceState) {
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateViewSafe(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.friendcontactsearch, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.friend_social_search_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);

        adapter = friendSearchAdapterProvider.get();
        // The listener must be set before the adapter is attached, since its rows call back into
        // the fragment.
        adapter.init(new MyAddFriendListener());

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new OnScrollListener());
        recyclerView.setAdapter(adapter);

        // The progress bar stays until MyFetchUserList chooses between the list and the empty
        // view.
        showProgressView();
        return rootView;
    }

    @Override
    public void onResumeSafe() {
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        // The views assigned in onCreateViewSafe already exist here, so the fetch callback can
        // switch between them.
        fetchSuggestedFriends();
    }

    private void showProgressView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        scrollable = false;
    }

    private void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void fetchSuggestedFriends() {
        // Asks for suggestions for the current user from the MMF source; the result arrives later
        // in MyFetchUserList.
        UserListRef ref = UserListRef.getBuilder()
                .setSuggestedFriendsFor(userManager.getCurrentUserRef())
                .setSuggestedFriendsSource(UserSource.MMF)
                .build();

        userManager.fetchUserList(ref, new MyFetchUserList());
    }

    /**
     * The position comes from the row's listener, so the adapter marks that same row as having a
     * request sent; the toast fills the user's name into friend_request_sent.
     */
    private void requestSent(User user, int position) {
        Toast.makeText(getActivity(), String.format(getString(R.string.friend_request_sent), UserInfoHelper.getUserName(user, appContext)), Toast.LENGTH_SHORT).show();
        adapter.addRequestSent(position);
    }

    private void showNoData() {
        // The empty view's button opens the server friend search, offering a way forward when
        // there are no suggestions.
        emptyView.configureButton(R.string.gearSearch, new MyOnSearchClick());
        emptyView.configureText(R.string.no_suggested_friends, R.string.friend_search_suggest);
        showEmptyView();
    }

    private class MyFetchUserList implements FetchCallback<EntityList<User>> {
        @Override
        public void onFetched(EntityList<User> users, UaException e) {
            // The fetch may complete after the fragment is detached; returning early keeps the
            // callback from touching views or the activity then.
            if (!SuggestedFriendsFragment.this.isAdded()){
                return;
            }
            // Three outcomes: an exception goes to the handler and shows the no-connection
            // message; a null or empty list without an exception shows the search prompt;
            // otherwise the users are shown. For example, e null and zero users leads to
            // showNoData.
            if (e != null || users == null || users.isEmpty()) {
                if (e != null) {
                    exceptionHandler.handleException(e);
                    emptyView.showNoConnectionMessage();
                    showEmptyView();
                } else {
                    showNoData();
                }
            } else {

                adapter.addUniqueList(users);
                showRecyclerView();
            }
        }
    }

    private class MyAddFriendListener implements FriendSearchItemViewHolder.Listener {
        @Override
        public void onFriendRequest(final User user, final int position) {
            HashMap<String, Object> dimensions = buildTrackSocialFriendRequestDimensions(Long.parseLong(user.getRef().getId()));
            progressController.beginProgress(PROGRESS_CREATE_FRIENDSHIP);
            // The user and position are kept in the callback so its result updates the row that
            // was tapped.
            friendshipManager.createNewFriendRequest(user.getRef(), "", new MyCreateFriendshipCallback(user, position));
        }
    }

    /**
     * Builds an analytics map with the friend id under label and a fixed count; for friend id 42
     * it holds label=42 and number-of-friends-added="1", the id stored as a Long and the count as
     * a String.
     */
    private HashMap<String, Object> buildTrackSocialFriendRequestDimensions(long friendId) {
        HashMap<String, Object> dimensions = new HashMap<>();
        dimensions.put("label", friendId);
        dimensions.put("number-of-friends-added","1");
        return dimensions;
    }

    private class MyOnSearchClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getHostActivity().show(FriendServerSearch.class, FriendServerSearch.createArgs(null));
        }
    }

    private class MyCreateFriendshipCallback implements CreateCallback<Friendship> {
        private User user;
        private int position;

        private MyCreateFriendshipCallback(User user, int position) {
            this.user = user;
            this.position = position;
        }

        @Override
        public void onCreated(Friendship friendship, UaException e) {
            // Nothing is done once the fragment is detached. A 409 response is treated like
            // success, since the request already exists; any other error goes to the handler and
            // the row stays unchanged.
            if (SuggestedFriendsFragment.this.isAdded()) {
                progressController.endProgress(PROGRESS_CREATE_FRIENDSHIP);
                if (e == null) {
                    requestSent(user, position);
                }
                else if (e instanceof UaRequestFailedException && ((UaRequestFailedException) e).getResponseCode() == 409 ) {
                    // Friend request was already sent
                    requestSent(user, position);
                } else {
                    exceptionHandler.handleException(e);
                }
            }
        }
    }

    private class OnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (!isScrollBehaviorSet) {
                // canScrollVertically(1) is true when content extends below the visible area; the
                // result is passed to the host toolbar.
                scrollable = view.canScrollVertically(1);
                isScrollBehaviorSet = true;
                getHostActivity().setToolbarScrollBehaviour(isScrollable());
            }
        }
    }

    /**
     * Wraps the standard layout manager so index errors during layout are logged, and refreshes
     * the scrollable flag after each layout.
     */
    private class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
        public LinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Index errors during layout are logged instead of crashing.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                MmfLogger.error("recyclerView refresh error", e);
            }
            // Only when the list is at its top does canScrollVertically(1) reflect whether the
            // content is taller than the view, so the flag is updated just in that case.
            if (!recyclerView.canScrollVertically(-1)) {
                scrollable = recyclerView.canScrollVertically(1);
            }
        }
    }
}
