package com.velvadex.android.activity.activitytype;

import android.app.Activity;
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

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.ItemDividerDecoration;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Displays a list of current activity types a user can select or search on.
 */
public class ActivityTypesListFragment extends BaseFragment {

	public static final String ARG_SEARCHABLE = "ActivityTypesListFragment.searchable";

	/**
	 * UI
	 */
	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	@Inject
	Provider<ActivityTypesAdapter> adapterProvider;
	private ActivityTypesAdapter adapter;
	private SearchView searchView;
	@Inject InputMethodManager inputMethodManager;

	/**
	 * Binder
	 */
	private Binder binder;

	/**
	 * The last update that arrived before the pager added this page; shown once its view is made.
	 */
	private Runnable pendingUpdate;

	/**
	 * Public API for {@link ActivityTypesListFragment}.
	 */
	public interface Binder {
		void onActivityTypeSelected(ActivityType activityType, boolean selectAsType);
		void onQueryResultChange(String query);
		void onQueryClose();
	}

	/**
	 * Provides the {@link ActivityTypesListFragment.Binder} component binder.
	 */
	public interface BinderProvider {
		Binder createBinder(ActivityTypesListFragment fragment);
	}

	@Inject
	public ActivityTypesListFragment() {
		// required
	}

	public static Bundle createArgs(boolean searchable) {
		Bundle args = new Bundle(1);
		args.putBoolean(ARG_SEARCHABLE, searchable);
		return args;
	}

	@Override
	public void onAttachSafe(Activity activity) {
		// The parent fragment must implement BinderProvider; a fragment hosted elsewhere fails
		// this cast with a ClassCastException.
		BinderProvider binderProvider = (BinderProvider) getParentFragment();
		binder = binderProvider.createBinder(this);
	}

	@Override
	public void onCreateSafe(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// A missing argument reads as false, so the search menu only appears when createArgs(true)
		// was used.
		boolean searchable = args.getBoolean(ARG_SEARCHABLE);
		setHasOptionsMenu(searchable);
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_type_list, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.activityTypeRecyclerView);
		// A fresh adapter is taken from the provider each time the view is created, so a recreated
		// view never shares an adapter with an earlier one.
		adapter = adapterProvider.get();
		adapter.init(new MyViewHolderListener());
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new ItemDividerDecoration(getResources().getDrawable(R.drawable.divider_grey)));
		recyclerView.setAdapter(adapter);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		if (pendingUpdate != null) {
			pendingUpdate.run();
			pendingUpdate = null;
		}

		return view;
	}

	@Override
	public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
		final MenuItem item = menu.add(getString(R.string.searchTextHint));
		MenuItemIconCompat.setIcon(getContext(), item, R.drawable.ic_action_search);
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);

		// The search view is built from the action bar's themed context so it matches the bar's
		// styling.
		searchView = new SearchView(getHostActivity().getSupportActionBar().getThemedContext());
		searchView.setQueryHint(getString(R.string.searchTextHint));
		MyOnQueryTextChangedListener myOnQueryTextChangedListener = new MyOnQueryTextChangedListener();
		searchView.setOnQueryTextListener(myOnQueryTextChangedListener);
		MyOnSearchCloseListener onCloseListener = new MyOnSearchCloseListener();
		searchView.setOnCloseListener(onCloseListener);

		MenuItemCompat.setActionView(item, searchView);
	}

	/*
	takes a list of activity types and an optional parent
	then updates the recycler adapter
	 */
	protected void updateList(final ArrayList<ActivityType> activityTypes, final ActivityType parent, final boolean showChildren,
		final boolean anyTypeAvailable) {
		
		// Results can arrive after the fragment is detached; updating then is skipped, and the
		// progress bar stays visible until the first update while added. Results that arrive
		// before the page is added are kept for its view.
		if (isAdded()) {
			adapter.updateList(activityTypes, parent, showChildren, anyTypeAvailable);
			progressBar.setVisibility(View.GONE);
		} else {
			pendingUpdate = new Runnable() {
				@Override
				public void run() {
					updateList(activityTypes, parent, showChildren, anyTypeAvailable);
				}
			};
		}
	}

	@Override
	public String getAnalyticsKey() {
		return null;
	}

	/**
	 * Private listener for when an item in the list is tapped.
	 */
	private class MyViewHolderListener implements ActivityTypeViewHolder.Listener {
		@Override
		public void onActivitySelected(ActivityType activityType, boolean selectAsType) {
			// Unlike the search listeners, this call does not check binder for null, so a tap must
			// only happen while attached.
			binder.onActivityTypeSelected(activityType, selectAsType);
		}
	}

	/**
	 * Listens for searchbar text changes
	 */
	private class MyOnQueryTextChangedListener implements SearchView.OnQueryTextListener {

		@Override
		public boolean onQueryTextSubmit(String query) {
			// Submit and each keystroke report the same callback; submit also closes the keyboard.
			if (binder != null) {
				binder.onQueryResultChange(query);
			}
			inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(),0);
			// Returning true marks the event as handled so the SearchView does not run its default
			// action.
			return true;
		}

		@Override
		public boolean onQueryTextChange(String query) {
			if (binder != null) {
				binder.onQueryResultChange(query);
			}
			return true;
		}
	}

	private class MyOnSearchCloseListener implements SearchView.OnCloseListener {

		@Override
		public boolean onClose() {
			if (binder != null) {
				binder.onQueryClose();
			}
			inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(),0);
			// Returning true stops the SearchView from clearing and collapsing itself.
			return true;
		}
	}
}
