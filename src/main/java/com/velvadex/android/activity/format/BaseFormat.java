/*
 * Abstract base that gives every formatter an application context, resources and the user manager,
 * all field-injected. The unit checks ask the user manager for the current user on each call
 * instead of caching the answer.
 */
package com.velvadex.android.activity.format;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Base of the formatters: gives them the application context, the resources and the current
 * user's choice of units. The choice is read on every call, so a change in the user's settings
 * shows at once.
 */
public abstract class BaseFormat
{
	@Inject
	@ForApplication
	Context applicationContext;

	@Inject
	Resources res;

	@Inject
	UserManager baseUserManager;

	protected String getString(int resId)
	{
		return res.getString(resId);
	}

	/**
	 * True when the signed-in user shows distances in miles and feet. With no user the app shows
	 * metric.
	 */
	public boolean useImperialForDistance()
	{
		// Distance and weight both read the same measurement system, so they always agree;
		// isImperial would have to be split for them to differ.
		return isImperial();
	}

	/**
	 * True when the signed-in user shows weights in pounds.
	 */
	public boolean useImperialForWeight()
	{
		return isImperial();
	}

	private boolean isImperial()
	{
		User user = baseUserManager.getCurrentUser();
		// False for a null user or for any measurement system other than IMPERIAL.
		return user != null && user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
	}
}
