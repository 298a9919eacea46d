package com.velvadex.android.commands.deeplink;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseActivity;

/**
 * A DeepLinkRouter can be one of the following:
 * <ul>
 *     <li>a single fragment</li>
 *     <li>a fragment with sub-fragment</li>
 *     <li>an external UI navigation</li>
 * </ul>
 *
 *
 */

public abstract class DeepLinkRouter
{

	protected BaseActivity baseActivity;

	protected DeepLinkController.DeepLinkCallback callback;
	protected Intent intent;

	/**
	 * Stays false until route sets it.
	 */
	protected boolean asRoot = false;

	/**
	 * base implementation of a DeepLinkRouter for creating HostActivity intents.
	 */


	public DeepLinkRouter()
	{
	}

	/**
	 * overridden in sub-classes
	 * @return true - deeplink will be routed when running in-app
	 *         false - deeplink will not be routed when running in-app
	 */
	public abstract boolean isEnabledInsideApp();


	/**
	 * overridden in sub-classes
	 * @return true - deeplink will be routed when running with external apps
	 *         false - deeplink will not be routed when running with external apps
	 */
	public abstract boolean isEnabledOutsideApp();


	/**
	 * handles the building of intents for the DeepLinkController
	 *
	 * @param intent
	 * @param deepLink
	 * @param callback
	 * @param baseActivity
	 * @param asRoot
	 */
	public void route(Intent intent, DeepLink deepLink, DeepLinkController.DeepLinkCallback callback, BaseActivity baseActivity, boolean asRoot)
	{
		// State is stored in fields before handleRoute runs so that singleIntent and subclasses
		// can reach the callback, activity and asRoot. Each call overwrites the previous call's
		// values.
		this.callback = callback;
		this.intent = intent;
		this.baseActivity = baseActivity;
		this.asRoot = asRoot;
		handleRoute(deepLink);
	}

	/**
	 * Builds a HostActivity intent for the fragment and passes it to the callback through
	 * onExternalIntent, not onHostActivityIntents. route must have set callback first.
	 */
	protected void singleIntent(Class<? extends Fragment> fragmentClass, Bundle args, Boolean asRoot)
	{
		Intent intent = HostActivity.createHostActivityIntent(baseActivity, fragmentClass, args, asRoot);
		callback.onExternalIntent(intent);
	}

	/**
	 * Uses the asRoot value from the most recent route call.
	 */
	protected void singleIntent(Class<? extends Fragment> fragmentClass, Bundle args)
	{
		singleIntent(fragmentClass, args, asRoot);
	}

	/**
	 * The actual routing implementation, it will be overridden in sub-classes.
	 *
	 * @param deepLink
	 */
	protected abstract void handleRoute(DeepLink deepLink);

	/**
	 * Overridden in sub-classes
	 *
	 * @param deepLink
	 * @return true - if the DeepLinkRouter should handle the deeplink path
	 * false - if the DeeplinkRouter should not handle the deeplink path
	 */
	public abstract boolean shouldHandleDeeplink(DeepLink deepLink);
}
