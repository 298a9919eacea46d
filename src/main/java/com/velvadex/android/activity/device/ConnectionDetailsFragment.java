/*
 * Fragment that shows one remote connection, with its type's logo and last sync time, and lets the
 * user delete it after confirming. It is built through newInstance, which stores the connection
 * and its type as parcelable arguments that onCreateSafe reads back. A parent fragment
 * implementing BinderProvider supplies the Binder in onAttachSafe. The fragment calls the Binder's
 * onInit when created and its progress and disconnect hooks around the background delete. The
 * disconnect button opens a confirm dialog, and only that dialog's positive button starts
 * DeleteConnectionAsyncTask.
 */
package com.velvadex.android.activity.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class ConnectionDetailsFragment extends BaseFragment
{
	/**
	 * Argument keys shared by newInstance and onCreateSafe; changing one side alone leaves the
	 * matching field null.
	 */
	private final static String EXTRA_REMOTE_CONNECTION = "remoteConnection";
	private final static String EXTRA_REMOTE_CONNECTION_TYPE = "remoteConnectionType";
	/**
	 * Placeholder inside the type's disconnect text, replaced with the app name before the text is
	 * shown.
	 */
	private final static String SITENAME = "{{site_name}}";

	private RemoteConnection remoteConnection;
	private RemoteConnectionType remoteConnectionType;
	private TextView lastUpdated;
	private Binder binder;

	@Inject
	UaExceptionHandler exceptionHandler;
	@ForActivity
	@Inject
	ImageCache imageCache;
	@Inject
	MfpApiManager mfpApiManager;
	@Inject
	RemoteConnectionManager remoteConnectionManager;

	/**
	 * Callback interface for container. BinderProvider will provide the Binder to the Fragment
	 */
	public static interface BinderProvider
	{
		/**
		 * Called from onAttachSafe with this fragment; the returned Binder is stored in the binder
		 * field.
		 */
		public Binder createBinder(ConnectionDetailsFragment fragment);
	}

	/**
	 * Callback interface for container. Binder should be implemented by the container class.
	 */
	public static interface Binder
	{
		void onInit();

		void onDisconnect();

		void showProgressBar(boolean show);
	}

	/**
	 * Construct a ConnectionDetailsFragment.
	 */
	public static ConnectionDetailsFragment newInstance(RemoteConnection remoteConnection, RemoteConnectionType remoteConnectionType)
	{
		// Setup some arguments
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_REMOTE_CONNECTION, remoteConnection);
		args.putParcelable(EXTRA_REMOTE_CONNECTION_TYPE, remoteConnectionType);

		ConnectionDetailsFragment result = new ConnectionDetailsFragment();
		result.setArguments(args);

		return result;
	}

	@Override
	public String getAnalyticsKey()
	{
		return null;
	}

	// Default constructor used by Dagger
	@Inject
	public ConnectionDetailsFragment()
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAttachSafe(Activity activity)
	{
		// After the base attach, getParentFragment is cast to BinderProvider, so this fragment
		// must be nested in a parent that implements it. With no parent, the createBinder call
		// throws NullPointerException; with a parent of another type, the cast throws
		// ClassCastException.
		super.onAttachSafe(activity);
		// Create the binder.
		binder = ((BinderProvider) getParentFragment()).createBinder(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreateSafe(Bundle savedInstanceState)
	{
		super.onCreateSafe(savedInstanceState);

		// Arguments are set only by newInstance; a fragment created any other way fails here
		// rather than later on null fields.
		if (getArguments() == null)
		{
			throw new IllegalStateException("getArguments is null");
		}
		
		// Read the remote connection and its type from the arguments
		remoteConnection = getArguments().getParcelable(EXTRA_REMOTE_CONNECTION);
		// binder.onInit below depends on the binder set in onAttachSafe, which the fragment
		// lifecycle runs before this method.
		remoteConnectionType = getArguments().getParcelable(EXTRA_REMOTE_CONNECTION_TYPE);

		// Set Title
		updateTitle();
		
		// Initialize the data from the Binder
		binder.onInit();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		return inflater.inflate(R.layout.fragment_connection_details, container, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onViewCreatedSafe(View view, Bundle savedInstanceState)
	{
		super.onViewCreatedSafe(view, savedInstanceState);

		// Setup Logo
		ImageView imageView = (ImageView) view.findViewById(R.id.connection_logo);
		lastUpdated = (TextView) view.findViewById(R.id.disconnect_last_updated);
		view.findViewById(R.id.disconnect_button).setOnClickListener(new DisconnectClickListener());

		// Setup the image
		String imageUri = remoteConnectionType.getLogoLink();
		if(!imageUri.startsWith("http"))
		{
			imageUri = "https:" + imageUri;
		}
		imageCache.loadImage(imageView, imageUri);

		// Set 'last updated' text
		String lastUpdatedText = null;
		SimpleDateFormat sdf;
		char[] dateFormats = android.text.format.DateFormat.getDateFormatOrder(getActivity());
		// The device's date order picks the pattern. Month first gives the 12-hour "MM/dd/yy @
		// h:mm a", so a sync at 14:05 shows as 2:05 PM; any other order gives day first with
		// 24-hour time, 14:05.
		if (dateFormats[0] == DateFormat.MONTH)
		{
			// US Date
			sdf = new SimpleDateFormat("MM/dd/yy '@' h:mm a");
		}
		else
		{
			// European Date
			sdf = new SimpleDateFormat("dd/MM/yy '@' HH:mm");
		}
		Date lastSyncTime = remoteConnection.getLastSyncTime();
		lastUpdatedText = getString(R.string.device_connect_last_sync, sdf.format(lastSyncTime));
		lastUpdated.setText(lastUpdatedText);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResumeSafe()
	{
		super.onResumeSafe();
		updateTitle();
	}

	/**
	 * Sets App Bar Title
	 */
	private void updateTitle()
	{
		// The host activity, its action bar or the type may be missing when onCreateSafe runs; the
		// title is skipped then and set again from onResumeSafe.
		if (getHostActivity() != null && getHostActivity().getSupportActionBar() != null && remoteConnectionType != null)
		{
			getHostActivity().setContentTitle(remoteConnectionType.getName());
		}
	}

	/**
	 * Click Confirm Dialog
	 */
	private class ConfirmDisconnectClickListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// The negative button shares this listener but matches no case, so cancelling only
			// closes the dialog.
			switch (which)
			{
				case DialogInterface.BUTTON_POSITIVE:
				{
					new DeleteConnectionAsyncTask().execute(remoteConnection.getRef());
					break;
				}
			}
		}
	}

	/**
	 * Click Disconnect Button
	 */
	private class DisconnectClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			ConfirmDisconnectClickListener listener = new ConfirmDisconnectClickListener();
			String disconnectText = remoteConnectionType.getDisconnectStr();
			disconnectText = disconnectText.replace(SITENAME, getString(R.string.app_name));
			new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle))
					.setMessage(disconnectText)
					.setPositiveButton(remoteConnectionType.getDisconnectConfirmStr(), listener)
					.setNegativeButton(remoteConnectionType.getDisconnectCancelStr(), listener).show();
		}
	}

	/**
	 * Async Disconnect
	 */
	private class DeleteConnectionAsyncTask extends ExecutorTask<EntityRef<?>, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// Progress is shown before the delete starts and hidden again in onPostExecute.
			binder.showProgressBar(true);
		}

		@Override
		protected Void onExecute(EntityRef<?>... params)
		{
			try
			{
				// The single parameter is the connection ref passed by
				// ConfirmDisconnectClickListener, which is why the unchecked cast holds.
				@SuppressWarnings("unchecked")
				EntityRef<RemoteConnection> ref = (EntityRef<RemoteConnection>) params[0];
				remoteConnectionManager.deleteRemoteConnection(ref);
			}
			catch (UaException error)
			{
				// A failed delete goes to the exception handler and is not rethrown, so the method
				// still returns null normally.
				exceptionHandler.handleException("Error deleting remote connection", error);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);

			// Nothing here checks whether the delete succeeded, so the binder is told of a
			// disconnect either way.
			binder.showProgressBar(false);
			binder.onDisconnect();
		}
	}
}
