/*
 * Base for fragments that show a selectable list of friends in a RecyclerView and switch between
 * list, progress and empty states. The parent fragment must implement BinderProvider; a Binder is
 * obtained from it on attach and released on detach, and every invite add or remove, spot check
 * and model lookup goes through that Binder. When there is no Binder these calls fall back to
 * defaults. Subclasses supply the adapter and loadPage(), and forward search events to the single
 * SearchClickListener.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.friend.FriendSearchFragment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.ui.widget.ItemDividerDecoration;

import javax.inject.Inject;

public abstract class BaseSelectFriendsFragment extends BaseFragment {

    /**
     * Filled by the members injector with the application-scoped Context.
     */
    @Inject
    @ForApplication
    Context context;

    /**
     * Holds one listener at a time; it is replaced by addSearchClickListener and cleared in
     * onDestroySafe.
     */
    private SearchClickListener searchClickListener;

    public interface SearchClickListener {
        void onSearchChanged(String query);
        void onSearchRemoved();
    }

    /**
     * Must be implemented by the parent fragment, which is cast to this type on attach and detach.
     */
    public interface BinderProvider {
        Binder createBinder(BaseSelectFriendsFragment fragment);
        void removeBinder(BaseSelectFriendsFragment fragment);
    }

    public interface Binder {
        void onUserAdded(String userId);
        void onUserRemoved(String userId);
        void onEmailAdded(String email);
        void onEmailRemoved(String email);
        boolean hasSpotsLeft();
        ChallengeModel getModel();
        void showErrorView();
        void showNormalView();
    }

    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    protected EmptyView noContentView;
    /**
     * Non-null only between onAttachSafe and onDetachSafe, and only when a parent fragment exists;
     * every use is null-checked.
     */
    private Binder binder;

    /**
     * Replaces any earlier listener instead of adding a second one.
     */
    public void addSearchClickListener(SearchClickListener listener) {
        searchClickListener = listener;
    }

    public void removeSearchClickListener() {
        searchClickListener = null;
    }

    @Override
    public void onAttachSafe(Activity activity) {

        // A parent that does not implement BinderProvider causes a ClassCastException here; with
        // no parent the binder stays null and invite calls are ignored.
        if(getParentFragment() != null) {
            binder = ((BinderProvider)getParentFragment()).createBinder(this);
        }
    }

    @Override
    public void onDetachSafe() {
        // Cleared before removeBinder so that nothing calls into the released binder afterwards.
        binder = null;

        if(getParentFragment() != null) {
            ((BinderProvider)getParentFragment()).removeBinder(this);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_friends, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.selectFriendsRecyclerView);
        progressBar = (ProgressBar)view.findViewById(R.id.selectFriendsProgressBar);
        noContentView = (EmptyView)view.findViewById(R.id.emptyView);
        // Only the image is set here; text and button come from setNoContentView.
        noContentView.configureImage(R.drawable.tour_icon_friends);

        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getResources().getDrawable(R.drawable.divider_grey)));

        // getAdapter() is called once per view creation, so the subclass's adapter must be ready
        // by then.
        recyclerView.setAdapter(getAdapter());

        return view;
    }

    /**
     * Picks one of the three views by id and makes it the only visible one; the empty view also
     * tells the binder showErrorView, and the other two call showNormalView. Any other id changes
     * nothing.
     */
    protected void setView(View view) {
        switch(view.getId()) {
            case R.id.emptyView:
                if(binder != null)
                    binder.showErrorView();
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noContentView.setVisibility(View.VISIBLE);
                break;
            case R.id.selectFriendsProgressBar:
                if(binder != null)
                    binder.showNormalView();
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                noContentView.setVisibility(View.GONE);
                break;
            case R.id.selectFriendsRecyclerView:
                if(binder != null)
                    binder.showNormalView();
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noContentView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * In the error case the button reloads through loadPage; otherwise the button opens friend
     * search.
     */
    protected void setNoContentView(boolean isError) {

        if (isError) {
            noContentView.configureText(R.string.error, 0);
            noContentView.configureButton(R.string.try_again, new MyEmptyButtonListener(true));
        }
        else {
            noContentView.configureText(R.string.no_friends, R.string.find_friends);
            noContentView.configureButton(R.string.add_friends, new MyEmptyButtonListener(false));
        }
    }

    /**
     * Invite changes are dropped without notice when no binder is attached.
     */
    protected void addUserInvite(String userId) {
        if(binder != null)
            binder.onUserAdded(userId);
    }

    protected void removeUserInvite(String userId) {
        if(binder != null)
            binder.onUserRemoved(userId);
    }

    protected void addEmailInvite(String email) {
        if(binder != null)
            binder.onEmailAdded(email);
    }

    protected void removeEmailInvite(String email) {
        if(binder != null)
            binder.onEmailRemoved(email);
    }

    /**
     * Without a binder this reports spots as available, so selection is not blocked.
     */
    protected boolean hasSpotsLeft(){
        if(binder != null)
            return binder.hasSpotsLeft();
        return true;
    }

    /**
     * Without a binder a new empty model is returned on each call, so changes made to it are not
     * kept anywhere.
     */
    protected ChallengeModel getModel(){
        if(binder != null)
            return binder.getModel();
        // Dummy model so the system at least still behaves okay
        return new ChallengeModel();
    }

    /**
     * There is no null check, so this may only be called while a listener is set, between
     * addSearchClickListener and removal.
     */
    protected void notifySearchChanged(String query) {
        searchClickListener.onSearchChanged(query);
    }
    protected void notifyOnSearchRemoved() {
        searchClickListener.onSearchRemoved();
    }

    /**
     * Loads the list content; it is also run by the try-again button on the error view.
     */
    protected abstract void loadPage();

    /**
     * isError is fixed when the listener is built and selects either a reload or friend search on
     * click.
     */
    private class MyEmptyButtonListener implements View.OnClickListener {
        boolean isError;

        private MyEmptyButtonListener(boolean isError){
            this.isError = isError;
        }

        @Override
        public void onClick(View view) {

            if (isError)
                loadPage();
            else {
                HostActivity.show(getHostActivity(),
                                  FriendSearchFragment.class,
                                  FriendSearchFragment.createArgs(),
                                  true);
            }
        }
    }

    @Override
    public void onDestroySafe() {
        // The listener is dropped before the parent's teardown runs.
        removeSearchClickListener();
        super.onDestroySafe();
    }

    /**
     * Supplies the adapter that onCreateViewSafe attaches to the list.
     */
    public abstract RecyclerView.Adapter getAdapter();
}
