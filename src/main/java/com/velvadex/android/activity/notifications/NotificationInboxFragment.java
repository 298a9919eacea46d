/*
 * Shows the user's inbox notifications in a list and switches to an empty placeholder when there
 * are none. The injected fields are filled before any lifecycle method runs. The view step wires
 * the adapter to the list and the refresh widget, and each start or resume reloads the
 * notifications from the inbox manager. Click and delete events come over the event bus only
 * between start and stop; they change notification state through the manager and record tracking
 * events. A pull-to-refresh posts a foreground sync whose completion callback reloads the list on
 * the UI thread.
 */
package com.velvadex.android.activity.notifications;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.notifications.adapters.NotificationInboxAdapter;
import com.velvadex.android.activity.notifications.events.NotificationClickedEvent;
import com.velvadex.android.activity.notifications.events.NotificationDeletedEvent;
import com.velvadex.android.activity.notifications.events.NotificationRemovedAnimationEndEvent;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.notification.inbox.NotificationInboxTrackerManager;
import com.velvadex.android.sync.engine.MmfEnqueueSyncEvent;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.user.User;
import com.fennora.sync.engine.UacfScheduleFinishedInfo;
import com.fennora.sync.engine.UacfScheduleProgressInfo;
import com.fennora.sync.engine.UacfSchedulerEngine;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.List;

import javax.inject.Inject;

public class NotificationInboxFragment extends BaseFragment {
	/**
	 * Key under which createArgs stores the user as a parcelable.
	 */
	public static final String STATE_USER = "stateUser";
	@Inject EventBus eventBus;
	@Inject UacfSchedulerEngine<MmfSyncGroup> syncEngine;
	@Inject NotificationInboxManager notificationInboxManager;
	@Inject NotificationInboxAdapter adapter;
	@Inject NotificationInboxTrackerManager notificationInboxTrackerManager;

	private RecyclerView recyclerView;
	private RelativeLayout emptyView;
	private SwipeRefreshLayout swipeRefreshLayout;

	public static Bundle createArgs(User user) {
		final Bundle args = new Bundle();
		args.putParcelable(STATE_USER, user);
		return args;
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without this the menu callbacks below are not invoked, so the inbox menu would never be
		// inflated.
		setHasOptionsMenu(true);

		final View v = inflater.inflate(R.layout.notifications_list_fragment, container, false);
		getHostActivity().setContentTitle(R.string.notifications);

		recyclerView = (RecyclerView) v.findViewById(R.id.notificationsList);
		emptyView = (RelativeLayout) v.findViewById(R.id.notifications_empty_view);
		swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);

		swipeRefreshLayout.setOnRefreshListener(new MyOnRefreshListener());

		// The adapter receives this fragment and both views before it is attached to the list, so
		// this setup comes before setAdapter.
		adapter.setupAdapter(this, recyclerView, swipeRefreshLayout);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// Starts the list at the first item with no pixel offset.
		layoutManager.scrollToPositionWithOffset(0, 0);

		return v;
	}

	@Override
	public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.notification_inbox_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelectedSafe(MenuItem item) {
		// Returning false reports every menu item as unhandled and leaves it to other handlers.
		return false;
	}

	@Override
	public void onStartSafe() {
		// Registering before the reload lets the subscriber methods below receive events while the
		// fragment is started; unregistering in onStopSafe stops events from reaching a stopped
		// fragment.
		eventBus.register(this);

		updateNotifications();
	}

	@Override
	public void onStopSafe() {
		eventBus.unregister(this);
	}

	@Override
	public void onResumeSafe() {
		// Each resume rebinds the adapter, builds a fresh layout manager and resets the scroll to
		// the top before reloading.
		adapter.setAreAllItemsEnabled(true);
		getHostActivity().showToolbarLoadingSpinner(false);
		adapter.setupAdapter(this, recyclerView, swipeRefreshLayout);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		layoutManager.scrollToPositionWithOffset(0, 0);

		updateNotifications();
	}

	@Override
	public void onPauseSafe() {
		// On pause the manager is called with the PENDING and UNREAD states, then the cached
		// pending count is refreshed.
		notificationInboxManager.updateNotifications("PENDING", "UNREAD");

		bellIconManager.updateCachedPendingCount();
	}

	@Override
	public String getAnalyticsKey() {
		return null;
	}

	/**
	 * Reads the manager's list synchronously. A null result leaves the views and adapter as they
	 * were, but the refresh spinner is always stopped.
	 */
	private void updateNotifications() {
		adapter.setAreAllItemsEnabled(true);
		getHostActivity().showToolbarLoadingSpinner(false);
		List<UacfNotification> notifications = notificationInboxManager.getAllNotifications();
		if (notifications != null) {
			// Visibility comes from the new count before the swap: 0 items shows the empty view, 3
			// items shows the list.
			updateVisibleViews(notifications.size());
			adapter.swap(notifications);
			recyclerView.setAdapter(adapter);
		}
		
		swipeRefreshLayout.setRefreshing(false);

	}

	private void updateVisibleViews(int notificationsCount) {
		if (notificationsCount == 0) {
			showEmptyView();
		} else {
			showListView();
		}
	}

	private void showEmptyView() {
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	private void showListView() {
		recyclerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}
	
	@Subscribe
	public void onNotificationRemovedAnimationEndEvent(NotificationRemovedAnimationEndEvent event) {
		// Runs after a removal animation ends, so the adapter count already leaves out the removed
		// item; a count of 0 switches to the empty view.
		updateVisibleViews(adapter.getItemCount());
	}

	@Subscribe
	public void onNotificationDeletedEvent(NotificationDeletedEvent event) {
		final UacfNotification notification = event.getNotificationToDelete();
		final String notificationToDeleteId = notification.getEngagementId();
		final boolean success = notificationInboxManager.deleteNotification(notificationToDeleteId);
		// The delete is tracked only when the manager reports success, but the pending count is
		// refreshed either way.
		if (success) {
			notificationInboxTrackerManager.trackNotificationInboxEvent(notification, event.getPosition(),
					NotificationInboxTrackerManager.EventType.DELETED);
		}
		bellIconManager.updateCachedPendingCount();
	}

	@Subscribe
	public void onNotificationClickedEvent(NotificationClickedEvent event) {
		final UacfNotification notification = event.getNotificationClicked();  

		// Only notifications not already in the READ state are updated, and a null state also
		// counts as not read; the click is tracked in both cases.
		if (!"READ".equals(notification.getState())) {  
			notificationInboxManager.updateNotification(event.getNotificationClicked(),
					"READ", event.getPosition(), adapter.getItemCount());
		}
		
		notificationInboxTrackerManager.trackNotificationInboxEvent(notification, event.getPosition(),
				NotificationInboxTrackerManager.EventType.CLICKED);
		bellIconManager.updateCachedPendingCount();
	}
		
	private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			// Enqueues a foreground sync with a new SyncEvent as its callback; the refresh spinner
			// stays on until that callback reloads the list.
			eventBus.post(new MmfEnqueueSyncEvent(new SyncEvent(), MmfSyncGroup.Foreground));
		}
	}

	public class SyncEvent implements UacfSchedulerEngine.Callbacks<MmfSyncGroup> {
		@Override
		public void onCompleted(UacfScheduleFinishedInfo<MmfSyncGroup> info) {
			// The sync can complete after the fragment is detached, and isAdded skips the reload
			// then; runOnUiThreadSafe moves the view work onto the UI thread.
			if (isAdded()) {
				runOnUiThreadSafe(new Runnable() {
					@Override
					public void run() {
						updateNotifications();
					}
				});
			}
		}

		@Override
		public void onProgress(UacfScheduleProgressInfo<MmfSyncGroup> progressInfo) {
		}
	}
}
