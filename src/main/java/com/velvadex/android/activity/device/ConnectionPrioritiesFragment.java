/*
 * Screen that shows, and lets the user change, which remote connection type comes first in the
 * sleep and activity recorder priority lists. On each start it hides the two rows behind a
 * progress bar and runs a background task that loads every connection type and the current
 * priorities. On success the task shows the rows with the name of each list's first entry. Tapping
 * a row opens ConnectionPriorityDialog with the allowed types, and the chosen type goes to the
 * manager's update call. The update callback writes the chosen name into the row, or shows a toast
 * on error.
 */
package com.velvadex.android.activity.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.actigraphysettings.ActigraphySettings;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ConnectionPrioritiesFragment extends BaseFragment
{
	private TextView sleepTracker;
	private TextView fitnessTracker;
	private ProgressBar progressBar;
	private View sleepView;
	private View fitnessView;
	/**
	 * Filled by the fetch task and read by getRemoteType and filterConnectionTypes, which the row
	 * listeners use; it stays null until a fetch gets that far.
	 */
	private List<RemoteConnectionType> remoteConnectionTypes;
	/**
	 * The running fetch, if any; onFinally clears it so a later fetch does not cancel a finished
	 * task.
	 */
	private MyFetchPrioritiesTask fetchPrioritiesTask;

	/**
	 * Selects which priority list a dialog edits and which row the update callback writes to.
	 */
	public enum PriorityType
	{
		SLEEP_TRACKER,
		ACTIVITY_TRACKER
	}

	@Inject
	UaExceptionHandler exceptionHandler;
	@Inject
	RemoteConnectionTypeManager remoteConnectionTypeManager;

	public static Bundle createArgs()
	{
		Bundle bundle = new Bundle();
		return bundle;
	}

	@Override
	public String getAnalyticsKey()
	{
		return "manage_data_sources";
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		getHostActivity().setContentTitle(R.string.device_connect_manage_devices);

		View rootView = inflater.inflate(R.layout.fragment_connection_priorities, container, false);
		sleepTracker = (TextView) rootView.findViewById(R.id.sleep_tracker);
		fitnessTracker = (TextView) rootView.findViewById(R.id.fitness_tracker);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		sleepView = rootView.findViewById(R.id.sleep_tracker_row);
		fitnessView = rootView.findViewById(R.id.fitness_tracker_row);
		sleepView.setOnClickListener(new MyOnSleepTrackerClickListener());
		fitnessView.setOnClickListener(new MyOnFitnessTrackerClickListener());

		return rootView;
	}

	/**
	 * Each start hides the rows and reloads, so priorities changed elsewhere show up when the
	 * screen returns.
	 */
	@Override
	public void onStartSafe()
	{
		showProgressBar();
		fetchPriorities();
	}

	/**
	 * Tells the progress bar to show
	 */
	private void showProgressBar()
	{
		progressBar.setVisibility(ProgressBar.VISIBLE);
		sleepView.setVisibility(View.GONE);
		fitnessView.setVisibility(View.GONE);
	}

	/**
	 * Shows the views and hides the progress bar
	 */
	private void showViews()
	{
		progressBar.setVisibility(View.GONE);
		sleepView.setVisibility(View.VISIBLE);
		fitnessView.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes Progress Bar
	 */
	private void removeProgressBar()
	{
		progressBar.setVisibility(ProgressBar.GONE);
	}

	/**
	 * Fetch
	 */
	private void fetchPriorities()
	{
		// An earlier fetch still referenced here is cancelled first, so the field only ever holds
		// the newest task.
		if (fetchPrioritiesTask != null)
		{
			fetchPrioritiesTask.cancel();
			fetchPrioritiesTask = null;
		}
		fetchPrioritiesTask = new MyFetchPrioritiesTask();
		fetchPrioritiesTask.execute();
	}

	/**
	 * Fetch Connection Priorities Task
	 */
	private class MyFetchPrioritiesTask extends ExecutorTask<Void, Void, ActigraphySettings>
	{
		@Override
		protected ActigraphySettings onExecute(Void... params)
		{
			ActigraphySettings actigraphySettings = null;
			// Both calls share one try block. If loading the types throws, the priorities are not
			// fetched, and null is returned so the rows stay hidden.
			try
			{
				// Fill list of remote connection types
				remoteConnectionTypes = remoteConnectionTypeManager.fetchRemoteConnectionTypeList().getAll();
				// Fetch the recorder priorities
				actigraphySettings = remoteConnectionTypeManager.fetchRemoteConnectionPriorities();
			}
			catch (UaException error)
			{
				exceptionHandler.handleException("Error fetching actigraphy settings", error);
			}

			return actigraphySettings;
		}

		@Override
		protected void onPostExecute(ActigraphySettings actigraphySettings)
		{
			// The result may arrive after the fragment is detached; isAdded guards every view
			// access below.
			if (isAdded())
			{
				if (actigraphySettings != null)
				{
					showViews();
					String sleepRemoteType = null;
					String activityRemoteType = null;
					// Only the first entry of each list counts as the selected device, and its
					// recorder type key is turned into a display name. For example, sleep
					// priorities [k1, k2] with a loaded type whose key is k1 show that type's
					// name.
					if (!actigraphySettings.getSleepRecorderPriorities().isEmpty())
					{
						sleepRemoteType = getRemoteType(actigraphySettings.getSleepRecorderPriorities().get(0));
					}
					if (!actigraphySettings.getActivityRecorderPriorities().isEmpty())
					{
						activityRemoteType = getRemoteType(actigraphySettings.getActivityRecorderPriorities().get(0));
					}
					// A null name covers both an empty list and a key that matches no loaded type;
					// either case shows the none-selected text.
					if (sleepRemoteType == null)
					{
						sleepTracker.setText(R.string.noneSelected);
					}
					else
					{
						sleepTracker.setText(sleepRemoteType);
					}
					if (activityRemoteType == null)
					{
						fitnessTracker.setText(R.string.noneSelected);
					}
					else
					{
						fitnessTracker.setText(activityRemoteType);
					}
				}
				else
				{
					// On failure only the spinner is removed. The rows stay hidden from
					// showProgressBar, so no dialog can open with a null type list.
					removeProgressBar();
				}
			}
		}

		@Override
		protected void onFinally()
		{
			fetchPrioritiesTask = null;
		}

		/**
		 * Linear search that returns the name of the first type whose recorder key equals the
		 * given string, or null when none does.
		 */
		private String getRemoteType(String remoteTypeString)
		{
			for (RemoteConnectionType remoteConnection : remoteConnectionTypes)
			{
				if (remoteConnection.getRecorderTypeKey().equals(remoteTypeString))
				{
					return remoteConnection.getName();
				}
			}
			return null;
		}
	}

	/**
	 * Filter List of Remote Technologies.
	 */
	private ArrayList<RemoteConnectionType> filterConnectionTypes(PriorityType type)
	{
		ArrayList<RemoteConnectionType> list = new ArrayList<>();
		switch (type)
		{
			case SLEEP_TRACKER:
				for (RemoteConnectionType remoteConnectionType : remoteConnectionTypes)
				{
					// Sleep choices are narrowed to types whose type string is "jawboneup" or
					// "withings"; activity choices include every loaded type.
					if(remoteConnectionType.getType().equals("jawboneup") || remoteConnectionType.getType().equals("withings"))
					{
						list.add(remoteConnectionType);
					}
				}
				break;
			case ACTIVITY_TRACKER:
				list.addAll(remoteConnectionTypes);
				break;
			default:
				list = null;
		}
		return list;
	}

	/**
	 * Callback for the Update
	 */
	private class MyUpdateConnectionSettingCallback implements CreateCallback<ActigraphySettings>
	{
		private RemoteConnectionType remoteConnectionType;
		private PriorityType priorityType;

		public MyUpdateConnectionSettingCallback(RemoteConnectionType remoteConnectionType, PriorityType priorityType)
		{
			this.remoteConnectionType = remoteConnectionType;
			this.priorityType = priorityType;
		}

		@Override
		public void onCreated(ActigraphySettings actigraphySettings, UaException error)
		{
			// The update may finish after the fragment is detached, in which case the result is
			// dropped.
			if (isAdded())
			{
				// On success, the row named by priorityType shows the chosen type's name without a
				// refetch.
				if (error == null)
				{
					switch (priorityType)
					{
						case SLEEP_TRACKER:
							sleepTracker.setText(remoteConnectionType.getName());
							break;
						case ACTIVITY_TRACKER:
							fitnessTracker.setText(remoteConnectionType.getName());
							break;
					}
				}
				// Notify user and update views
				if (error != null)
				{
					// A failure leaves the row text as it was, shows a short toast and logs the
					// error.
					Toast.makeText(getActivity(), R.string.device_connect_could_not_set_device_priority,
								   Toast.LENGTH_SHORT).show();
					MmfLogger.error("Error saving devices priority", error);
				}
			}
		}
	}

	/**
	 * Click Listener Fitness
	 */
	private class MyOnFitnessTrackerClickListener implements View.OnClickListener, ConnectionPriorityDialog.Listener
	{
		@Override
		public void onClick(View v)
		{
			PriorityType type = PriorityType.ACTIVITY_TRACKER;
			// The dialog gets the full type list, and this object is its listener, so the
			// selection comes back to onRemoteConnectionSelected below.
			ConnectionPriorityDialog connectionPriorityDialog = ConnectionPriorityDialog.newInstance(type, filterConnectionTypes(type));
			connectionPriorityDialog.setListener(this);
			connectionPriorityDialog.show(getFragmentManager(), "ConnectionPriorityDialog");
		}

		@Override
		public void onRemoteConnectionSelected(RemoteConnectionType remoteConnectionType)
		{
			// Sends the chosen type's ref to the activity priority update; the callback carries
			// the type and ACTIVITY_TRACKER so it knows which row to write.
			remoteConnectionTypeManager.updateActivityConnectionPriorities(remoteConnectionType.getRef(),
																		   new MyUpdateConnectionSettingCallback(
																				   remoteConnectionType,
																				   PriorityType.ACTIVITY_TRACKER));
		}
	}

	/**
	 * Click Listener Sleep
	 */
	private class MyOnSleepTrackerClickListener implements View.OnClickListener, ConnectionPriorityDialog.Listener
	{
		@Override
		public void onClick(View v)
		{
			PriorityType type = PriorityType.SLEEP_TRACKER;
			ConnectionPriorityDialog connectionPriorityDialog = ConnectionPriorityDialog.newInstance(type, filterConnectionTypes(type));
			connectionPriorityDialog.setListener(this);
			connectionPriorityDialog.show(getFragmentManager(), "ConnectionPriorityDialog");
		}

		@Override
		public void onRemoteConnectionSelected(RemoteConnectionType remoteConnectionType)
		{
			// Same flow as the activity listener, but through the sleep update and the sleep row.
			remoteConnectionTypeManager.updateSleepConnectionPriorities(remoteConnectionType.getRef(),
																		new MyUpdateConnectionSettingCallback(
																				remoteConnectionType,
																				PriorityType.SLEEP_TRACKER));
		}
	}
}
