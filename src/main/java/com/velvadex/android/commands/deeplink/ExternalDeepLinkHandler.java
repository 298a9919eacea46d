/*
 * Handles deep links opened from outside the app by reporting OUTSIDE_APP and giving the
 * controller a callback bound to a HostActivity. Routed intents replace the activity's own intent,
 * and the content is rebuilt at once only if the activity has already started. External intents
 * are started directly, and a failure falls back to the default host intent.
 */
package com.velvadex.android.commands.deeplink;

import android.content.Intent;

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

public class ExternalDeepLinkHandler extends BaseDeepLinkHandler
{

	private static final String TAG = "DeepLinkOutboundHandler";

	@Inject
	public ExternalDeepLinkHandler()
	{
	}

	@Override
	protected DeepLinkController.ProcessType getProcessType()
	{
		return DeepLinkController.ProcessType.OUTSIDE_APP;
	}

	@Override
	protected DeepLinkController.DeepLinkCallback getDeepLinkCallback(HostActivity activity)
	{
		return new MyDeepLinkControllerCallback(activity);
	}

	public class MyDeepLinkControllerCallback implements DeepLinkController.DeepLinkCallback
	{

		HostActivity hostActivity;

		private MyDeepLinkControllerCallback(HostActivity hostActivity)
		{
			this.hostActivity = hostActivity;
		}

		@Override
		public void onHostActivityIntents(Intent... intents)
		{
			ArrayList<Intent> intentList = new ArrayList(Arrays.asList(intents));
			// Needs at least one intent; an empty call throws IndexOutOfBoundsException here. With
			// three intents, the first becomes the activity's intent and the other two ride along
			// in its "intentList" extra.
			Intent intent = intentList.get(0);
			intentList.remove(0);
			if (intentList.size() > 0)
			{
				intent.putParcelableArrayListExtra("intentList", intentList);
			}
			hostActivity.setIntent(intent);
			if (hostActivity.isStarted())
			{
				hostActivity.setupContentFragmentFromIntent();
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
			MmfLogger.warn("DeepLinkOutboundHandler DeepLink failed, using default intent.");
			hostActivity.setIntent(HostActivity.createDefaultHostActivityIntent(hostActivity));
			if (hostActivity.isStarted())
			{
				hostActivity.setupContentFragmentFromIntent();
			}
		}
	}

}
