/*
 * Builds the notification bell shown as an action-bar menu item and animates its count badge when
 * the pending notification count changes. addToMenu inflates the bell views once, adds the menu
 * item, registers on the event bus and fades in the count when the cache reports pending
 * notifications. Each successful sync event is queued and then drained by checkChangeIconView,
 * which compares a fresh count from the inbox manager with cachedPendingCount and animates only
 * when they differ. animationQueueLock allows one count-change animation at a time, and
 * AnimationFinishedListener clears it. Tapping the bell marks pending notifications as unread,
 * refreshes the counts and opens the inbox.
 */
package com.velvadex.android.activity.notifications;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.notification.inbox.NotificationInboxTrackerManager;
import com.velvadex.android.notification.inbox.NotificationsPendingCountCache;
import com.velvadex.android.test.VisibleForTesting;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.fennora.sync.engine.UacfScheduleFinishedInfo;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;

/**
 * Manager class that handles setting up the bell icon
 */
public class BellIconManager
{
	/**
	 * addToMenu adds the menu item under this same id, so callers can find the item with MENU_ID.
	 */
	public static final int MENU_ID = R.id.notifications_bell_icon_relativelayout;

	private static final String TAG = "BellIconManager";

	// keep the drawables so we can reset them and run the animations on the vector drawable
	private Drawable bellIconAnimationDrawable;
	/**
	 * Only the bell image is replaced below M, so the badge drawables keep their layout values,
	 * and startAnimation runs them as Animatable.
	 */
	private Drawable badgeIconAnimationDrawable;
	private Drawable badge10PlusIconAnimationDrawable;

	private BellIconViewHolder bellIconViewHolder;
	// last known pending count, compared against fresh counts after a sync
	private int cachedPendingCount = 0;
	private BaseFragment baseFragment;
	/**
	 * Holds successful sync events that still need a count check. It is created on the first
	 * accepted event. Entries are only polled and never read, so the size is the number of
	 * rechecks left.
	 */
	private Queue<UacfScheduleFinishedInfo> animationQueue;
	/**
	 * Set while a count-change animation started by checkChangeIconView runs; checkChangeIconView
	 * does nothing while it is true.
	 */
	private boolean animationQueueLock = false;

	@ForApplication
	@Inject Context context;
	@Inject NotificationsPendingCountCache notificationsPendingCountCache;
	@Inject EventBus eventBus;
	@Inject NotificationInboxManager notificationInboxManager;
	@Inject FeatureChecker featureChecker;
	@Inject
	NotificationInboxTrackerManager notificationInboxTrackerManager;

	private boolean registered = false;

	/**
	 * Register on the event bus
	 */
	public void register()
	{
		// The flag makes repeated addToMenu calls register only once, and it makes unregister do
		// nothing when the manager is not registered.
		if(!registered)
		{
			eventBus.register(this);
			registered = true;
		}

	}

	/**
	 * Unregister from the event bus
	 */
	public void unregister()
	{
		if(registered)
		{
			eventBus.unregister(this);
			registered = false;
		}
	}

	public void updateCachedPendingCount()
	{
		// Counts notifications in the PENDING state fresh and stores that count both locally and
		// in the shared cache.
		updateCachedPendingCount(notificationInboxManager.getCountForStates("PENDING"));
	}

	/**
	 * Button to open Notification Inbox with a
	 * bell icon that is animated if there are
	 * pending notifications. If there are
	 * 10+ notifications it shows a 10+ badge
	 */
	public void addToMenu(Menu menu, BaseFragment baseFragment)
	{
		// Runs before the feature check, so the views are inflated and cachedPendingCount is
		// refreshed even when the inbox feature is off and no item is added.
		setupBellIcon(baseFragment);
		if(featureChecker.hasNotificationInboxFeature())
		{
			// Clears the count and the badges first, so every menu rebuild starts blank before any
			// fade-in.
			resetViews();
			if(notificationsPendingCountCache.getPendingCount() > 0)
			{
				// This animation does not take the queue lock; if a count-change animation holds it,
				// its listener is kept so the lock is still released when this fade ends.
				startAnimation(animationQueueLock ? new AnimationFinishedListener() : null);
			}
			register();
			MenuItem notificationBellMenuItem = menu.add(0, R.id.notifications_bell_icon_relativelayout, 1, R.string.notifications);
			notificationBellMenuItem.setIcon(bellIconViewHolder.notificationMenuItemBellImageView.getDrawable());
			notificationBellMenuItem.setActionView(bellIconViewHolder.notificationMenuItemRelativeView);
			notificationBellMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}

	private void setupBellIcon(BaseFragment baseFragment)
	{
		this.baseFragment = baseFragment;
		// Views are inflated only on the first call or when the bell drawable is missing. The
		// click listener keeps the host activity from the call that inflated the views, while
		// later calls only swap the fragment and refresh the count.
		if(bellIconViewHolder == null || bellIconAnimationDrawable == null)
		{
			RelativeLayout bellIconView = (RelativeLayout) LayoutInflater.from(baseFragment.getHostActivity()).inflate(R.layout.notifications_bell_icon, null);

			bellIconViewHolder = new BellIconViewHolder(bellIconView);
			bellIconViewHolder.notificationMenuItemBellImageView.setOnClickListener(new BellIconClickListener(baseFragment.getHostActivity()));
			// Captured before the pre-M swap below, so this field keeps the layout's drawable even
			// when the ImageView then shows a static image.
			bellIconAnimationDrawable = bellIconViewHolder.notificationMenuItemBellImageView.getDrawable();
			badgeIconAnimationDrawable = bellIconViewHolder.notificationMenuItemBadgeImageView.getDrawable();
			badge10PlusIconAnimationDrawable = bellIconViewHolder.notificationMenuItemBadge10PlusImageView.getDrawable();
			// Before M the bell uses a static drawable instead of the animated vector
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			{
				bellIconViewHolder.notificationMenuItemBellImageView.setImageResource(R.drawable.bell_no_badge);
			}

		}
		// Resyncs the local count with the cache on every menu setup, so later sync checks compare
		// against what the bell will show.
		cachedPendingCount = notificationsPendingCountCache.getPendingCount();

	}
	private void startAnimation(Animator.AnimatorListener animatorListener)
	{
		setPendingCountView(bellIconViewHolder);
		// Fades the count text from the alpha 0 that resetViews sets up to fully visible over 1000
		// ms; the listener, if there is one, runs when the fade ends.
		bellIconViewHolder.notificationMenuItemTextView.animate().
			alpha(1.0f).setDuration(1000).setListener(animatorListener);

		// The badge follows cachedPendingCount. For example, 12 shows the 10-plus badge, 3 shows
		// the plain badge and 0 hides both. No badge changes happen unless the bell drawable is
		// Animatable.
		if(bellIconAnimationDrawable instanceof Animatable)
		{
			((Animatable) bellIconAnimationDrawable).start();
			if(cachedPendingCount >= 10)
			{
				bellIconViewHolder.notificationMenuItemBadgeImageView.setVisibility(View.GONE);
				bellIconViewHolder.notificationMenuItemBadge10PlusImageView.setVisibility(View.VISIBLE);
				((Animatable) badge10PlusIconAnimationDrawable).start();
			}
			else if(cachedPendingCount > 0)
			{
				bellIconViewHolder.notificationMenuItemBadge10PlusImageView.setVisibility(View.GONE);
				bellIconViewHolder.notificationMenuItemBadgeImageView.setVisibility(View.VISIBLE);
				((Animatable) badgeIconAnimationDrawable).start();
			}
			else
			{
				bellIconViewHolder.notificationMenuItemBadge10PlusImageView.setVisibility(View.GONE);
				bellIconViewHolder.notificationMenuItemBadgeImageView.setVisibility(View.GONE);
			}
		}
	}

	private void updateCachedPendingCount(int newPendingCount)
	{
		// Keeps the local copy and the cache equal, because setPendingCountView reads the cache
		// while the badge choice reads the local field.
		cachedPendingCount = newPendingCount;
		notificationsPendingCountCache.setPendingCount(newPendingCount);
	}

	private void setPendingCountView(BellIconViewHolder bellIconViewHolder)
	{
		int pendingCount = notificationsPendingCountCache.getPendingCount();

		String pendingCountString = "" + pendingCount;
		// Counts above ten collapse to the text 10+: a count of 11 shows 10+, and a count of 10
		// shows 10.
		if(pendingCount > 10)
		{
			pendingCountString = "10+";
		}
		bellIconViewHolder.notificationMenuItemTextView.setText(pendingCountString);
	}

	/**
	 * Ends a count-change fade by clearing the lock and checking the queue again, so queued sync
	 * events are handled one after another as each fade finishes.
	 */
	private class AnimationFinishedListener implements Animator.AnimatorListener
	{

		@Override
		public void onAnimationStart(Animator animator){}

		@Override
		public void onAnimationEnd(Animator animator)
		{
			animationQueueLock = false;
			checkChangeIconView();
		}

		@Override
		public void onAnimationCancel(Animator animator){}

		@Override
		public void onAnimationRepeat(Animator animator){}
	}

	private class BellIconClickListener implements View.OnClickListener
	{
		HostActivity hostActivity;

		public BellIconClickListener(HostActivity hostActivity)
		{
			this.hostActivity = hostActivity;
		}

		@Override
		public void onClick(View view)
		{
			notificationInboxTrackerManager.trackViewNotificationInbox();

			// go from pending to unread
			notificationInboxManager.updateNotifications("PENDING", "UNREAD");
			// Moving PENDING to UNREAD before recounting lets the local and cached counts reflect
			// the change before the inbox opens.
			updateCachedPendingCount();

			hostActivity.show(NotificationInboxFragment.class, NotificationInboxFragment.createArgs(null));
			// Clears the count and badges after navigation, so the bell stops showing the old
			// count.
			resetViews();
		}
	}
	private void resetViews()
	{
		bellIconViewHolder.notificationMenuItemTextView.setText("");
		bellIconViewHolder.notificationMenuItemTextView.setAlpha(0.0f);
		bellIconViewHolder.notificationMenuItemBadge10PlusImageView.setVisibility(View.GONE);
		bellIconViewHolder.notificationMenuItemBadgeImageView.setVisibility(View.GONE);
		// reset exists on AnimatedVectorDrawable only from M onward, so both the version and the
		// type are checked before the bell animation is rewound.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
			bellIconAnimationDrawable instanceof AnimatedVectorDrawable)
		{
			((AnimatedVectorDrawable) bellIconAnimationDrawable).reset();
		}

	}

	private void checkChangeIconView()
	{
		// Does nothing while a count-change animation holds the lock; the event stays queued until
		// AnimationFinishedListener calls back.
		if(animationQueue != null && !animationQueue.isEmpty() && !animationQueueLock)
		{
			animationQueueLock = true;
			// One event is removed for each check, and each removal accounts for one recount.
			animationQueue.poll();
			int newPendingCount = notificationInboxManager.getCountForStates("PENDING");
			MmfLogger.info("BellIconManager" + "checkChangeIconView new count: " + newPendingCount + " cached count: " + cachedPendingCount);
			// With cached 2 and fresh 5, both counts update, the views reset and an animation
			// holds the lock until it ends. With fresh 0, the counts update and the views reset,
			// but the lock is released at once. An equal count just releases the lock.
			if(newPendingCount != cachedPendingCount)
			{
				updateCachedPendingCount(newPendingCount);
				resetViews();
				if(newPendingCount > 0)
				{
					startAnimation(new AnimationFinishedListener());
				}
				else
				{
					// no animation will release the lock
					animationQueueLock = false;
				}
			}
			else
			{
				animationQueueLock = false;
			}
		}
	}

	/**
	 * Queue a finished sync and attempt to animate the bell icon.
	 * @param updateIconEvent the finished sync
	 */
	@Subscribe
	public void onSyncFinishedEvent(UacfScheduleFinishedInfo updateIconEvent)
	{
		// Are we ready to update the menu
		if(bellIconViewHolder != null && featureChecker.hasNotificationInboxFeature())
		{
			// Reaching here requires views from addToMenu and the inbox feature turned on; the
			// queue is then created once and reused.
			if(animationQueue == null)
			{
				// Events could potentially come in quickly,
				// we'll use a queue to double check the notification pending count
				animationQueue = new ConcurrentLinkedQueue<>();
			}
			// make sure it was a successful sync
			if(updateIconEvent.isSuccessful())
			{
				// Failed syncs are never queued, so only successful syncs cause a recount.
				animationQueue.add(updateIconEvent);
				checkChangeIconView();
			}
		}
	}

	/**
	 * Refresh the ActionBar
	 */
	@Subscribe
	public void onFeaturesRetrieved(FeatureCheckerRetrieveEvent featureCheckerRetrieveEvent)
	{
		if(baseFragment != null)
		{
			// Asks the host to rebuild its options menu, so the bell can be added or left out
			// under the newly retrieved feature state.
			baseFragment.invalidateOptionsMenu();
		}
	}

	/**
	 * Toggles the locally stored inbox feature flag and triggers a feature refresh
	 */
	@VisibleForTesting
	public void testInboxFeatureStatusChanged()
	{
		SharedPreferences featurePrefs = context.getSharedPreferences("featureChecker", Context.MODE_PRIVATE);
		// Stores the inverse of the current feature value, so each call flips it. The async
		// FeatureCheckerRetrieveEvent then reaches onFeaturesRetrieved, which invalidates the
		// menu.
		final boolean hasNotificationInboxFeature = !featureChecker.hasNotificationInboxFeature();
		SharedPreferences.Editor editor = featurePrefs.edit();
		editor.putBoolean("hasNotificationInbox", hasNotificationInboxFeature);
		editor.apply();
		eventBus.postAsync(new FeatureCheckerRetrieveEvent());
	}



	/**
	 * Class to hold on to views associated with the Bell Icon for
	 * the ActionBar
	 */
	private static class BellIconViewHolder
	{
		public RelativeLayout notificationMenuItemRelativeView;
		public ImageView notificationMenuItemBellImageView;
		public ImageView notificationMenuItemBadgeImageView;
		public ImageView notificationMenuItemBadge10PlusImageView;
		public TextView notificationMenuItemTextView;

		/**
		 * Each child lookup is cast without a null check, so the view must be the inflated bell
		 * layout that holds all four ids.
		 */
		public BellIconViewHolder(View view)
		{
			notificationMenuItemRelativeView = (RelativeLayout) view;
			notificationMenuItemBellImageView = (ImageView) notificationMenuItemRelativeView.findViewById(R.id.notifications_bell_icon_imageview);
			notificationMenuItemBadgeImageView = (ImageView) notificationMenuItemRelativeView.findViewById(R.id.notifications_badge_icon_imageview);
			notificationMenuItemBadge10PlusImageView = (ImageView) notificationMenuItemRelativeView.findViewById(R.id.notifications_badge_icon_10_plus_imageview);
			notificationMenuItemTextView = (TextView) notificationMenuItemRelativeView.findViewById(R.id.notifications_bell_icon_textview);
		}
	}
}
