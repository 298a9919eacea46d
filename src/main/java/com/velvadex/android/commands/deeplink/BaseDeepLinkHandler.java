/*
 * Abstract template: processDeepLink takes a new DeepLinkController and passes it the activity's
 * intent, the subclass's callback and the subclass's process type.
 */
package com.velvadex.android.commands.deeplink;

import com.velvadex.android.activity.core.HostActivity;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Runs the deep link held in a HostActivity's intent (the "deeplink" extra) through a
 * DeepLinkController. Subclasses say where the link came from and how the results reach the
 * activity.
 */
public abstract class BaseDeepLinkHandler
{
	/**
	 * A fresh controller per link, so each one is built in the current activity's graph.
	 */
	@Inject
	Provider<DeepLinkController> deepLinkControllerProvider;

	protected abstract DeepLinkController.ProcessType getProcessType();

	protected abstract DeepLinkController.DeepLinkCallback getDeepLinkCallback(HostActivity activity);

	public void processDeepLink(HostActivity activity)
	{
		// getDeepLinkCallback runs once per call, before process starts, so the callback always
		// belongs to the activity passed in.
		deepLinkControllerProvider.get().process(activity.getIntent(), getDeepLinkCallback(activity), getProcessType());
	}
}
