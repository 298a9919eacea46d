/*
 * Paged list adapter of users for friend search, which fetches pages through the injected
 * UserManager and keeps a flag per row saying whether a friend request was sent to that user. The
 * flag array runs parallel to the adapter's items: addList and addUniqueList grow it with false
 * entries, clear empties it, and it is saved and restored with the adapter's own state.
 * addRequestSent sets one flag and redraws that row. Call init before rows are created, since the
 * listener is handed to each view holder when it is built.
 */
package com.velvadex.android.activity.friend;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.GenericViewHolder;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.BaseEntityListAdapter;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FriendSearchAdapter extends BaseEntityListAdapter<User>
{
    private FriendSearchItemViewHolder.Listener listener;
    private static final String ARG_REQUEST_SENT = ".requestSent";
    /**
     * Index i holds the request-sent state of the user at getObject(i); it starts empty.
     */
    private boolean[] isRequestSentList = new boolean[] {};

    @Inject
    UserManager userManager;

    public void init(FriendSearchItemViewHolder.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void fetchList(EntityListRef<User> userEntityListRef, FetchCallback<EntityList<User>> fetchCallback) {
        userManager.fetchUserList(userEntityListRef, fetchCallback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataHolder(ViewGroup parent, int viewType) {
        // Each holder gets the listener from init and the image loader inherited from the base
        // adapter.
        BaseViewHolder vh = new FriendSearchItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_search_item, parent, false),listener);
        vh.setImageLoader(imageLoader);
        return vh;
    }

    @Override
    public void onBindDataHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The flag at the same position tells the holder whether to show the row as already
        // requested.
        User friend = getObject(position);
        ((FriendSearchItemViewHolder)viewHolder).bind(friend,isRequestSentList[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateLoadingFooter(ViewGroup parent, int viewType) {
        return new GenericViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_footer, parent, false));
    }

    @Override
    public void onBindLoadingFooter(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void addList(EntityList<User> entityList) {
        // Example: with 20 flags and a page of 10 users the array is copied to length 30 and
        // indices 20 to 29 set to false; the array grows before the base adds the items.
        int old = isRequestSentList.length;
        isRequestSentList = Arrays.copyOf(isRequestSentList, entityList.getSize() + old);
        Arrays.fill(isRequestSentList, old, entityList.getSize() + old, false);
        super.addList(entityList);
    }
    @Override
    public List<User> addUniqueList(EntityList<User> users) {
        // The base runs first here because the array must grow by the size of the list it returns,
        // not by users.getSize().
        List<User> usersItems = super.addUniqueList(users);
        int old = isRequestSentList.length;
        isRequestSentList = Arrays.copyOf(isRequestSentList, usersItems.size() + old);
        Arrays.fill(isRequestSentList, old, usersItems.size() + old, false);
        return usersItems;
    }
    @Override
    public void onSavedInstanceState(String key, Bundle outState) {
        // With key "friends" the flags are stored under "friends.requestSent", so each adapter's
        // flags are kept apart when several share a bundle.
        outState.putBooleanArray(key + ARG_REQUEST_SENT,isRequestSentList);
        super.onSavedInstanceState(key, outState);
    }
    @Override
    public void onRestoreInstanceState(String key, Bundle savedInstanceState) {
        isRequestSentList = savedInstanceState.getBooleanArray(key + ARG_REQUEST_SENT);
        super.onRestoreInstanceState(key, savedInstanceState);
    }
    @Override
    public void clear() {
        isRequestSentList = new boolean[]{};
        super.clear();
    }

    protected void addRequestSent(int index) {
        // An index outside the array does nothing, e.g. index 5 with 3 flags.
        if (index < 0 || index >= isRequestSentList.length) return;
        isRequestSentList[index] = true;
        // Rebinds only that row so its holder picks up the new flag.
        notifyItemChanged(index);
    }
}
