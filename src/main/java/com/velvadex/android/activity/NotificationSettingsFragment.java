/*
 * Shows a master push-notification switch and, under it, a list of the device's notification
 * subscriptions, each with its own switch. The enabled state is read once on create and drives
 * both the view setup and the later visibility changes. The subscription list is requested by push
 * registration id through the adapter's loadPage, which calls notificationSubscriptionManager, and
 * SubscriptionFetchCallback fills the adapter. Flipping the master switch starts a background
 * registration or unregistration task; if the task fails, it flips the switch back and sets
 * ignoreNextSwitchToggle so that the resulting listener call does not start another task. A change
 * to a row's switch is applied to the model at once, sent to the server, and reverted if the
 * server reports an error.
 */
package com.velvadex.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.EntityListAdapter;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.push.UaPushManager;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.internal.notifications.NotificationApp;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscription;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionPageRef;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

/**
 * Displays a list of Notification Subscriptions for the current user. Subscriptions can be active
 * or inactive.
 *
 */
public class NotificationSettingsFragment extends BaseFragment {

    @Inject
    UaExceptionHandler uaExceptionHandler;
    @Inject
    NotificationRegistrationManager notificationRegistrationManager;
    @Inject
    NotificationSubscriptionManager notificationSubscriptionManager;
    @Inject
    UserManager userManager;
    @Inject
	UaPushManager uaPushManager;

    private TextView errorText;
    private ListView listView;
    private TextView empty;
    private TextView disclaimer;
    /**
     * Created in onCreateViewSafe; getSubscriptionData clears and reloads it, and
     * SubscriptionFetchCallback appends the fetched pages.
     */
    private NotificationSubscriptionAdapter subscriptionAdapter;

	/**
	 * Set by a task just before it reverts the switch after a failure, so the listener call caused
	 * by that revert only updates the labels; the listener resets it straight away.
	 */
	private boolean ignoreNextSwitchToggle;
	/**
	 * Tracks the master switch: set from the push manager on create and updated on every checked
	 * change, including reverts.
	 */
	private boolean notificationsEnabled;
	private SettingSwitchItem enableSwitch;

	/**
	 * Returns an empty Bundle, since the fragment reads no arguments.
	 */
	public static Bundle createArgs() {
		Bundle args = new Bundle();
		return args;
	}

	/**
	 * For analytics, to convert class names to friendly text keys
	 * @return String representing the class
	 */
	@Override
	public String getAnalyticsKey() {
		return "Settings_Push_Notifications";
	}

	public void onCreateSafe(Bundle savedInstanceState) {
		super.onCreateSafe(savedInstanceState);

		// Read only here; onCreateViewSafe and onResumeSafe rely on this value until the switch
		// changes it.
		notificationsEnabled = uaPushManager.isPushModuleEnable();
		setHasOptionsMenu(true);
	}

    @Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.notification_settings, container, false);
		getHostActivity().setContentTitle(R.string.pushNotification);

		// The checked state is set before the listener is attached, so restoring the saved state
		// does not start a registration task.
		enableSwitch = (SettingSwitchItem) view.findViewById(R.id.enabled);
		enableSwitch.setChecked(notificationsEnabled);
		enableSwitch.setOnCheckedChangeListener(new PushNotificationOnToggleListener());

        errorText = (TextView) view.findViewById(R.id.errorText);
        subscriptionAdapter = new NotificationSubscriptionAdapter(getActivity());
        empty = (TextView) view.findViewById(R.id.empty);
        disclaimer = (TextView) view.findViewById(R.id.disclaimer);

		listView = (ListView) view.findViewById(R.id.push_listview);
        listView.setEmptyView(empty);
		listView.setAdapter(subscriptionAdapter);

		// When push is disabled, no fetch is made and the list stays empty.
		if (notificationsEnabled) {
            getSubscriptionData();
		}

		updateSwitchTitle();

		return view;
    }

    @Override
	public void onResumeSafe() {
		// When enabled, the empty view is left as set by getSubscriptionData, so a loading or
		// no-subscriptions message survives a resume.
		if (notificationsEnabled) {
            errorText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            disclaimer.setVisibility(View.VISIBLE);
		} else {
            errorText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            disclaimer.setVisibility(View.VISIBLE);
		}
    }


    private void getSubscriptionData() {
        // With no registration id, there is nothing to look subscriptions up by, so the
        // no-subscriptions message is shown and no request is made.
        if (uaPushManager.getRegistrationId() == null) {
            empty.setText(getActivity().getString(R.string.no_gcm_subscriptions));
            empty.setVisibility(View.VISIBLE);
            disclaimer.setVisibility(View.GONE);
        } else {
            empty.setText(getActivity().getString(R.string.loading));
            empty.setVisibility(View.VISIBLE);
            disclaimer.setVisibility(View.GONE);

            NotificationSubscriptionPageRef ref = NotificationSubscriptionPageRef.getBuilder()
                    .setRegistrationId(uaPushManager.getRegistrationId())
                    .build();

            // Old rows are cleared before the new page is loaded, so a reload after
            // re-registration does not append duplicates.
            subscriptionAdapter.clear();
            subscriptionAdapter.notifyDataSetChanged();
            subscriptionAdapter.loadPage(ref, new SubscriptionFetchCallback());
        }
    }

	/**
	 * Displays the currently enabled/disabled state of our setting.
	 */
	private void updateSwitchTitle() {
		if (notificationsEnabled) {
			enableSwitch.setTitleText(getContext().getString(R.string.enabled));
		} else {
			enableSwitch.setTitleText(getContext().getString(R.string.disabled));
		}
	}

    /**
     * Callback that fires upon toggling the Master Toggle switch on/off
     */
    private class PushNotificationOnToggleListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton btn, boolean enabled) {
            // Updated even on ignored toggles, so the field always matches what the switch shows.
            notificationsEnabled = enabled;

            // Example: registration fails, the task sets the flag and unchecks the switch, and
            // this listener then runs with enabled false; the else branch only shows the
            // no-subscriptions text instead of starting an unregistration.
            if (!ignoreNextSwitchToggle) {
                if (enabled) {
                    errorText.setVisibility(View.GONE);
                    empty.setText(getActivity().getString(R.string.loading));
                    empty.setVisibility(View.VISIBLE);
                    disclaimer.setVisibility(View.GONE);
                    new PushRegistrationTask().execute();
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    disclaimer.setVisibility(View.VISIBLE);
                    new PushUnregistrationTask().execute();
                }
            } else {
                errorText.setVisibility(View.GONE);
                empty.setText(getActivity().getString(R.string.no_gcm_subscriptions));
                empty.setVisibility(View.VISIBLE);
                disclaimer.setVisibility(View.GONE);
            }

            // Cleared on every call, so a single flag suppresses exactly one listener call.
            ignoreNextSwitchToggle = false;

            updateSwitchTitle();
        }
    }

    /**
	 * Task to asynchronously request unregistering of the current device with
	 * GCM push notifications.
	 *
	 */
	private class PushUnregistrationTask extends ExecutorTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute()  {
			// The switch is disabled while the request runs, so the user cannot start overlapping
			// register and unregister tasks.
			enableSwitch.setEnabled(false);
			enableSwitch.setChecked(false);
		}

		@Override
		protected Boolean onExecute(Void... voids) {
			// Disable all the notification channels/types
			try {
				// Runs off the UI thread in onExecute; the Boolean result tells onPostExecute
				// whether to restore the switch.
				uaPushManager.disableNotifications(notificationRegistrationManager);
			} catch (UaException e) {
				uaExceptionHandler.handleException("Could not unregister app/device for GCM Notifications", e);
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// The fragment may have been detached while the task ran, and its views must not be
			// touched then.
			if (isAdded()) {
				enableSwitch.setEnabled(true);
				if (!success) {
					// On failure, the flag is set before re-checking the switch, so the listener
					// skips starting a registration and the switch shows that notifications are
					// still on.
					ignoreNextSwitchToggle = true;
					enableSwitch.setChecked(true);
				}
			}
		}
	}


	/**
	 * Task to asynchronously request registering of the current device with
	 * GCM push notifications.
	 *
	 */
	private class PushRegistrationTask extends ExecutorTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute()  {
			enableSwitch.setEnabled(false);
			enableSwitch.setChecked(true);
		}

		@Override
		protected Boolean onExecute(Void... voids) {
			// Register all the notification channels/types
			try {
                // Registers the device for NotificationApp.UARUN under the current user's id; any
                // UaException is reported and turned into a false result.
                uaPushManager.buildNotificationRegistration(NotificationApp.UARUN, userManager.getCurrentUser().getId(), notificationRegistrationManager);
			} catch (UaException e) {
				uaExceptionHandler.handleException("Could not register app/device for Push Notifications", e);
				return false;
			}
            return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (isAdded()) {
				enableSwitch.setEnabled(true);
				if (success) {
                    // After a successful registration, the registration id is available, so the
                    // subscription list is fetched again.
                    getSubscriptionData();
				} else {
					ignoreNextSwitchToggle = true;
					enableSwitch.setChecked(false);
				}
			}
		}
	}


    /**
     * List adapter whose pages come from notificationSubscriptionManager; each row shows a
     * subscription's name and a switch bound to its subscribed flag.
     */
    private class NotificationSubscriptionAdapter extends EntityListAdapter<NotificationSubscription> {

        protected NotificationSubscriptionAdapter(Context context) {
            super(context);
        }

        @Override
        protected void loadPage(EntityListRef<NotificationSubscription> listRef,
                FetchCallback<EntityList<NotificationSubscription>> callback) {
            notificationSubscriptionManager.fetchSubscriptionList(listRef, callback);
        }

        @Override
        protected void fetchItem(Reference itemRef, FetchCallback<NotificationSubscription> callback) {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            final NotificationSubscription subscription = getItem(position);
            // Rows are recycled: a layout is inflated only when there is no view to reuse, and the
            // ViewHolder stored as its tag avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_setting_switch_line, parent, false);

                //create view holder here
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.title);
                holder.subscribed = (SwitchCompat) convertView.findViewById(R.id.switchSetting);

                //and store it
                convertView.setTag(holder);
            }

            holder = (ViewHolder) convertView.getTag();

            //so we can recycle and just set things correctly
            holder.name.setText(subscription.getName());
            // A click listener is used rather than a checked-change listener, so this setChecked
            // during binding never sends an update; a new listener is attached on each bind
            // because a recycled row may now show a different subscription.
            holder.subscribed.setChecked(subscription.getSubscribed());
            holder.subscribed.setOnClickListener(new MyOnNotificationClickListener(subscription));
            return convertView;
        }

        class ViewHolder {

            public TextView name;
            public SwitchCompat subscribed;
        }

        private class MyOnNotificationClickListener implements View.OnClickListener {

            private NotificationSubscription subscription;

            public MyOnNotificationClickListener(NotificationSubscription notificationSubscription) {
                subscription = notificationSubscription;
            }

            @Override
            public void onClick(View v) {
                boolean isChecked = ((Checkable) v).isChecked();

                // An update is sent only when the switch differs from the model; for example,
                // turning off a subscribed row gives isChecked false against true.
                if (isChecked != subscription.getSubscribed().booleanValue()) {
                    // The model is changed before the server call, so the row already shows the
                    // new state while the request is pending.
                    subscription.setSubscribed(isChecked);
                    NotificationSubscriptionAdapter.this.notifyDataSetChanged();
                    notificationSubscriptionManager.updateNotificationSubscription(subscription.getRef(), subscription, new MyUpdateNotificationCallback(subscription));
                }
            }

            private class MyUpdateNotificationCallback implements CreateCallback<NotificationSubscription> {

                private NotificationSubscription notificationSubscription;

                public MyUpdateNotificationCallback(NotificationSubscription notificationSubscription) {
                    this.notificationSubscription = notificationSubscription;
                }

                @Override
                public void onCreated(NotificationSubscription entity, UaException e) {
                    // On error, the model is inverted back: a row switched off holds false, so
                    // currentState is false and the row is restored to true. Nothing is reverted
                    // if the fragment is detached.
                    if (e != null && isAdded()) {
                        uaExceptionHandler.handleException("Subscription could not be update!", e);
                        //if we were turning if off previously its on now, vice versa
                        boolean currentState = notificationSubscription.getSubscribed();
                        notificationSubscription.setSubscribed(!currentState);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private class SubscriptionFetchCallback implements FetchCallback<EntityList<NotificationSubscription>> {

        @Override
        public void onFetched(EntityList<NotificationSubscription> notificationSubscriptions, UaException e) {
            // The fragment may be detached by the time the fetch returns; its views are gone then.
            if (!isAdded()) {
                return;
            }
            // The text is set before rows are added, so if the result is empty or fails, the empty
            // view shows the no-subscriptions message instead of loading.
            empty.setText(getActivity().getString(R.string.no_gcm_subscriptions));
            if (e == null) {
                subscriptionAdapter.addCollection(notificationSubscriptions);

                // The disclaimer is shown only when at least one subscription was returned;
                // getSubscriptionData hid it while loading.
                if (notificationSubscriptions != null && notificationSubscriptions.getAll().size() > 0) {
                    disclaimer.setVisibility(View.VISIBLE);
                }
            } else {
                // A NOT_FOUND error starts an unregistration, which unchecks the master switch and
                // disables notifications; any other error is only logged.
                if (e.getCode() == UaException.Code.NOT_FOUND) {
                    new PushUnregistrationTask().execute();
                } else {
                    UaLog.error("Unable to load GCM subscription information!", e);
                }
            }
            // Runs on every path, so the list and the empty view reflect the final state.
            subscriptionAdapter.notifyDataSetChanged();
        }
    }
}
