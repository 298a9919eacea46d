/*
 * Fragment that searches users on the server and lets the viewer send friend requests from the
 * results. A keyword passed in the arguments, or one submitted through the action-bar SearchView,
 * goes to submitQuery. submitQuery cancels any pending fetch, clears the adapter and starts a
 * user-list fetch, whose callback fills the adapter or shows an empty or offline message. Row taps
 * come back through the view holder listener, which creates a friend request and logs an analytics
 * event, and the create callback marks that row as sent. The show methods keep exactly one of
 * progress bar, list and empty view visible.
 */
package com.velvadex.android.activity.friend;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserListRef;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class FriendServerSearch extends BaseFragment {
    /**
     * Argument key under which createArgs stores the initial keyword.
     */
    private final static String SEARCH_KEYWORD = "mmfsearch";

    //injected members
    @Inject Provider<FriendSearchAdapter> friendSearchAdapterProvider;
    @Inject FriendshipManager friendshipManager;
    @Inject InputMethodManager imm;
    @Inject UserManager userManager;
    @Inject UaExceptionHandler exceptionHandler;
    @Inject AnalyticsManager analyticsManager;

    /**
     * Read from the arguments in onViewCreatedSafe; onCreateViewSafe uses whatever value it holds
     * at that moment to pick the progress or empty state.
     */
    private String query;
    private EmptyView emptyView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    /**
     * The pending user-list fetch, kept so that a new search can cancel it.
     */
    private Request fetchRequest;
    private SearchView searchView;
    private MyFetchUserListCallback fetchUserListCallback;
    private FriendSearchAdapter friendSearchAdapter;

    public static Bundle createArgs(String searchKeyword) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEYWORD, searchKeyword);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Friends_Find_Users";
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState){
        getHostActivity().setContentTitle(R.string.search_results);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.friendserversearch, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.friend_search_list);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is taken from the provider each time the view is built and wired to the row
        // listener before it is attached to the list.
        friendSearchAdapter = friendSearchAdapterProvider.get();
        friendSearchAdapter.init(new MyViewHolderItemListener());
        recyclerView.setAdapter(friendSearchAdapter);

        // Add an entry to the menu
        this.setHasOptionsMenu(true);

        // The callback must exist before any submitQuery call, because every fetch is started with
        // it.
        fetchUserListCallback = new MyFetchUserListCallback();

        // With a keyword pending, the spinner shows until results arrive; otherwise the empty view
        // shows the no-results message.
        if(query != null && query.length() > 0){
            showProgressBar();

        } else {
            showNoDataView();
        }

        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState){
        // Any keyword in the arguments is searched as soon as the view exists; an empty string is
        // treated the same as no keyword.
        query = getArguments().getString(SEARCH_KEYWORD);
        if(query != null && query.length() > 0){
            submitQuery(query);
        }
    }

    @Override
    public void onResumeSafe() {

    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        // Creating SearchView
        MenuItem searchItem = menu.add(getString(R.string.searchMMF));
        MenuItemIconCompat.setIcon(getContext(), searchItem, R.drawable.ic_action_search);
        MenuItemCompat.setShowAsAction(searchItem,
                MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Build the search view for the actionbar
        searchView = new SearchView(getHostActivity().getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getString(R.string.searchMMF));
        searchView.setOnQueryTextListener(new MyOnQueryTextChangedListener());

        MenuItemCompat.setActionView(searchItem, searchView);
    }

    private void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showRecyclerView(){
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyView(){
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void submitQuery(String query) {
        // Cancelling the earlier request keeps its late results from mixing into the new search; a
        // CLIENT_CANCELED report from it is ignored by the callback.
        if (fetchRequest != null) {
            fetchRequest.cancel();
            fetchRequest = null;
        }

        // Clear our previous search results.
        friendSearchAdapter.clear();
        showProgressBar();

        UserListRef userListRef = UserListRef.getBuilder().setQueryFilter(query).build();
        fetchRequest = userManager.fetchUserList(userListRef, fetchUserListCallback);

        // searchView is null until the options menu has been built, so the keyboard is hidden only
        // once it exists.
        if (searchView != null){
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    private void showNoDataView(){
        emptyView.configureText(R.string.noResults, 0);
        emptyView.configureButton(0, null);
        showEmptyView();
    }

    private class MyOnQueryTextChangedListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String s) {
            // Empty or null submissions are ignored; returning true tells the SearchView that the
            // submit has been handled.
            if ((s != null) && (!s.isEmpty())) {
                submitQuery(s);
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Typing alone does not search; only a submit does.
            return true;
        }
    }

    private class MyFetchUserListCallback implements FetchCallback<EntityList<User>> {
        @Override
        public void onFetched(EntityList<User> userEntityList, UaException e) {
            // A fetch reported as canceled by the client leaves the screen untouched.
            if ((e == null) || (e.getCode() != UaException.Code.CLIENT_CANCELED)) {
                // Three outcomes: a non-empty list is merged through addUniqueList and shown; an
                // error goes to the handler and shows the offline message; a successful null or
                // empty list shows the no-results view.
                if ((e == null) && (userEntityList != null) && (!userEntityList.isEmpty())) {
                    friendSearchAdapter.addUniqueList(userEntityList);
                    showRecyclerView();

                } else if(e != null){
                    exceptionHandler.handleException(e);
                    emptyView.showNoConnectionMessage();
                    showEmptyView();
                } else {
                    showNoDataView();
                }
            }
        }
    }

    private class MyViewHolderItemListener implements FriendSearchItemViewHolder.Listener {

        @Override
        public void onFriendRequest(User user, int position) {
            // The request is sent with an empty message, and the position travels with the
            // callback so the right row can be marked.
            friendshipManager.createNewFriendRequest(user.getRef(), "",
                    new MyCreateFriendCallback(user, position));

            // The ref id must be numeric, because it is parsed with Long.parseLong to form the
            // analytics label.
            analyticsManager.trackSocialFriendRequest(buildTrackSocialFriendRequestDimensions(Long.parseLong(user.getRef().getId())));
        }
    }

    private class MyCreateFriendCallback implements CreateCallback<Friendship> {
        private User user;
        private int position;

        private MyCreateFriendCallback(User user, int position) {
            this.user = user;
            this.position = position;
        }

        @Override
        public void onCreated(Friendship friendship, UaException e) {
            if (e == null) {
                requestSent();
            } else if(e instanceof UaRequestFailedException && (((UaRequestFailedException)e).getResponseCode() == 409)) {
                requestSent();
            } else {
                exceptionHandler.handleException(e);
            }
        }

        /**
         * Shows a toast with the user's name and tells the adapter that the request at the stored
         * position has been sent.
         */
        private void requestSent(){
            Toast.makeText(getActivity(), String.format(getString(R.string.friend_request_sent),
                    UserInfoHelper.getUserName(user, appContext)),
                    Toast.LENGTH_SHORT).show();
            friendSearchAdapter.addRequestSent(position);
        }
    }

    /**
     * The friend id is stored as a Long under label, while the count is the string 1.
     */
    private Map<String, Object> buildTrackSocialFriendRequestDimensions(long friendId){
        Map<String, Object> dimensions = new HashMap<>();
        dimensions.put("label", friendId);
        dimensions.put("number-of-friends-added", "1");
        return dimensions;
    }
}
