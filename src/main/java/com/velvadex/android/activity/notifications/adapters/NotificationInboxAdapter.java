/*
 * Shows notifications in a RecyclerView and reports what the user does through the EventBus. swap
 * replaces the whole list, a tap posts a click event and follows the deep link, and a swipe
 * removes the row and posts a delete event and then an animation-end event. The areAllItemsEnabled
 * flag is turned off by a tap and turned back on only by setAreAllItemsEnabled. setupAdapter must
 * run before swipes work, and it gives the adapter the fragment whose host activity handles deep
 * links.
 */
package com.velvadex.android.activity.notifications.adapters;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.notifications.NotificationInboxFragment;
import com.velvadex.android.activity.notifications.events.NotificationClickedEvent;
import com.velvadex.android.activity.notifications.events.NotificationDeletedEvent;
import com.velvadex.android.activity.notifications.events.NotificationRemovedAnimationEndEvent;
import com.velvadex.android.commands.deeplink.InternalDeepLinkHandler;
import com.velvadex.android.event.EventBus;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The inbox rows. A tap posts NotificationClickedEvent and opens the notification's deep link;
 * rows are disabled from the tap until the fragment enables them again, so one tap opens one
 * screen. A swipe removes the row and posts NotificationDeletedEvent, then
 * NotificationRemovedAnimationEndEvent once the row has animated out. Unread rows are marked.
 */
public class NotificationInboxAdapter extends RecyclerView.Adapter<NotificationInboxAdapter.ViewHolder> {

    /**
     * Any state other than exactly this value shows the unread indicator.
     */
    private static final String STATE_READ = "READ";

    @Inject EventBus eventBus;
    @Inject InternalDeepLinkHandler internalDeepLinkHandler;

    /**
     * The adapter owns this list: swap copies into it and never keeps the caller's list.
     */
    private final List<UacfNotification> notifications = new ArrayList<>();
    private NotificationInboxFragment fragment;
    private RecyclerView recyclerView;
    private boolean areAllItemsEnabled = true;
    private ItemTouchHelper itemTouchHelper;

    @Inject
    public NotificationInboxAdapter() {
    }

    /**
     * Attaches swipe-to-delete to the list. The refresh layout is kept from starting while a row
     * is being swiped.
     */
    public void setupAdapter(NotificationInboxFragment fragment, RecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        // Detaching the previous helper keeps a second setupAdapter call from attaching two swipe
        // handlers to the list.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        // Zero drag flags and both horizontal swipe directions, so rows can be swiped out either
        // way but never reordered.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Pull-to-refresh is off only while a swipe is in progress, and any other action
                // state turns it back on.
                swipeRefreshLayout.setEnabled(actionState != ItemTouchHelper.ACTION_STATE_SWIPE);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position can be NO_POSITION (-1) while the list is changing, and
                // removeAt ignores any position outside the list.
                removeAt(viewHolder.getAdapterPosition());
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void setAreAllItemsEnabled(boolean areAllItemsEnabled) {
        this.areAllItemsEnabled = areAllItemsEnabled;
    }

    public void swap(List<UacfNotification> newNotifications) {
        notifications.clear();
        notifications.addAll(newNotifications);
        notifyDataSetChanged();
    }

    private void removeAt(int position) {
        if (position < 0 || position >= notifications.size()) {
            return;
        }
        // The row is removed and notified before the event is posted, so listeners see the list
        // already without it. The position sent is the index it had.
        UacfNotification notification = notifications.remove(position);
        notifyItemRemoved(position);
        eventBus.post(new NotificationDeletedEvent(notification, position));
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            // The listener is called once every running animation has ended, or at once when none
            // is running, so the end event always follows the delete event.
            recyclerView.getItemAnimator().isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
                @Override
                public void onAnimationsFinished() {
                    eventBus.post(new NotificationRemovedAnimationEndEvent());
                }
            });
        } else {
            eventBus.post(new NotificationRemovedAnimationEndEvent());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_inbox_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UacfNotification notification = notifications.get(position);
        holder.text.setText(notification.getBodyText());
        // INVISIBLE rather than GONE keeps the indicator's space, so read and unread rows line up.
        holder.unread.setVisibility(STATE_READ.equals(notification.getState()) ? View.INVISIBLE : View.VISIBLE);
        // A new listener is set on each bind and captures this notification, so a recycled row
        // never opens the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so rows removed since
                // binding do not shift it. NO_POSITION taps are ignored.
                int clickedPosition = holder.getAdapterPosition();
                if (!areAllItemsEnabled || clickedPosition < 0) {
                    return;
                }
                // Turned off before the event is posted, so a second tap during the same handling
                // does nothing until the fragment turns rows back on.
                areAllItemsEnabled = false;
                eventBus.post(new NotificationClickedEvent(notification, clickedPosition));
                String deepLink = notification.getBodyDeepLink();
                // The click event is posted even when no deep link is followed, that is, when the
                // link is empty or no host activity is available.
                if (!TextUtils.isEmpty(deepLink) && fragment != null && fragment.getHostActivity() != null) {
                    internalDeepLinkHandler.setupIntentData(fragment.getHostActivity(), deepLink)
                            .processDeepLink(fragment.getHostActivity());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final View unread;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.notification_text);
            unread = itemView.findViewById(R.id.notification_unread);
        }
    }
}
