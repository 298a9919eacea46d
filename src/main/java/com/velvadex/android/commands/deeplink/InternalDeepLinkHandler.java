/*
 * Handles deep links followed from inside the app by reporting INSIDE_APP and giving the
 * controller a callback that shows routed fragments inside the current HostActivity instead of
 * replacing its intent. setupIntentData writes the link text to the activity's intent, both as a
 * "deeplink" extra and as its data Uri. Both setters return this for chaining. An optional
 * DeepLinkHandlerCallback hears onCompleted before fragments are shown, or onFailure after a
 * failure dialog appears.
 */
package com.velvadex.android.commands.deeplink;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

/**
 * The main class for DeepLinkController so we can intercept and catch the callbacks from
 * DeepLinkController and use a HostActivity with Intent approach instead.
 */

public class InternalDeepLinkHandler extends BaseDeepLinkHandler
{

	private static final String TAG = "DeepLinkInboundHandler";

	/**
	 * May stay null; every use checks it first.
	 */
	private DeepLinkHandlerCallback callback;

	@Inject
	public InternalDeepLinkHandler()
	{
	}

	@Override
	protected DeepLinkController.ProcessType getProcessType()
	{
		return DeepLinkController.ProcessType.INSIDE_APP;
	}

	@Override
	protected DeepLinkController.DeepLinkCallback getDeepLinkCallback(HostActivity activity)
	{
		return new MyDeepLinkControllerCallback(activity);
	}

	public InternalDeepLinkHandler setCallback(DeepLinkHandlerCallback callback)
	{
		this.callback = callback;
		return this;
	}

	public InternalDeepLinkHandler setupIntentData(HostActivity activity, String deepLinkUriText)
	{
		activity.getIntent().putExtra("deeplink", deepLinkUriText);
		Uri uri = Uri.parse(deepLinkUriText);
		activity.getIntent().setData(uri);

		return this;
	}

	private class MyDeepLinkControllerCallback implements DeepLinkController.DeepLinkCallback
	{

		HostActivity hostActivity;

		private MyDeepLinkControllerCallback(HostActivity hostActivity)
		{
			this.hostActivity = hostActivity;
		}

		@Override
		public void onHostActivityIntents(Intent... intents)
		{
			if (callback != null)
			{
				// Fires before any fragment is shown, so the listener runs even if instantiating a
				// fragment below then throws.
				callback.onCompleted();
			}
			ArrayList<Intent> intentList = new ArrayList(Arrays.asList(intents));
			for (Intent intent : intentList)
			{
				// Each intent must carry the fragment class name and its argument bundle under
				// these extra keys. The fragments are shown one after another in array order.
				String fragmentClass = intent.getStringExtra("fragmentClass");
				Bundle args = intent.getBundleExtra("fragmentArgs");
				Fragment fragment = Fragment.instantiate(hostActivity, fragmentClass, args);
				fragment.setArguments(args);
				// show gets only the class and args; the instance built above serves only to
				// resolve the class.
				hostActivity.show(fragment.getClass(), args);
			}
		}

		@Override
		public void onExternalIntent(Intent intent)
		{
			hostActivity.startActivity(intent);
		}

		@Override
		public void onFailure(UaException exception)
		{
			// The dialog goes up before the listener's onFailure runs, and its OK button only
			// dismisses it.
			showFailureDialog();
			MmfLogger.warn("DeepLinkInboundHandler DeepLink failed, using default intent.");
			if (callback != null)
			{
				callback.onFailure();
			}
		}

		private void showFailureDialog()
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(hostActivity, R.style.MmfDialog_noTitle));
			builder.setMessage(R.string.content_no_longer_available).setTitle(R.string.sorry).
					setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	public interface DeepLinkHandlerCallback
	{
		public void onFailure();
		public void onCompleted();
	}
}
