/*
 * Builds a view intent from DeepLinkLocation's prefix plus connect/device and adds the chosen
 * action's sensor id as the id query parameter. It pins the intent to one package and starts it
 * from the given activity.
 */
package com.velvadex.android.commands.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.sensor.HwSensorEnum;

/**
 * Asks the companion record app to open its connection screen for one device type. The link uses
 * this app's own scheme and connect route (mmapps://connect/device?id=...), addressed to the record
 * app's package; startActivity throws ActivityNotFoundException when that app is not installed.
 */
public class DeepLinkRequest
{
	private static final String UA_RECORD_PACKAGE_NAME = "com.ua.record";

	/**
	 * Each action carries the HwSensorEnum whose getId() becomes the id parameter; for example,
	 * CONNECT_UA_SCALE sends UA_SCALE's id.
	 */
	public enum Action
	{
		CONNECT_UA_BAND(HwSensorEnum.UA_BAND),
		CONNECT_UA_SCALE(HwSensorEnum.UA_SCALE),
		CONNECT_UA_HEALTHBOX(HwSensorEnum.UA_HEALTHBOX);

		private final HwSensorEnum hwSensorEnum;

		Action(HwSensorEnum hwSensorEnum)
		{
			this.hwSensorEnum = hwSensorEnum;
		}
	}

	public static void send(Activity activity, Action action)
	{
		Uri uri = Uri.parse(DeepLinkLocation.DeeplinkPrefix + "connect/device").buildUpon()
				.appendQueryParameter("id", String.valueOf(action.hwSensorEnum.getId()))
				.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Setting the package stops any other app from taking the intent, so no chooser is shown.
		intent.setPackage(UA_RECORD_PACKAGE_NAME);
		activity.startActivity(intent);
	}
}
