/*
 * Adapts the library's settings screen for this app. onCreate injects the device wrapper, data
 * source manager and user manager and sets up the fonts before the parent's onCreate. After it,
 * onCreate tints the back arrow and hands an API key to VideoHelper. The centered title is
 * reapplied whenever the parent asks for a fragment header. The class hooks tell the parent which
 * screens to open, and the device manager, data source manager and user name come from the
 * injected objects.
 */
package com.velvadex.android.activity.device.jbl;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.Injector;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.ralteto.settings.JblSettingsActivity;
import com.ua.ralteto.ui.VideoHelper;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.ralteto.ui.setting.JblQuickTipsActivity;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class UaJblSettingsActivity extends JblSettingsActivity
{
	@Inject
	DeviceManagerWrapper deviceManagerWrapper;

	@Inject
	DataSourceManager dataSourceManager;

	@Inject
	UserManager userManager;

	/**
	 * Passed to VideoHelper.setApiKey each time this screen is created.
	 */
	private static final String YOU_TUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must precede super.onCreate: the parent may call getDeviceManager, getDataSourceManager
		// or getUserName there, and those read the injected fields.
		UaJblUtil.setUpDevicesObjectGraph(((Injector) getApplication()), this);
		UaJblUtil.setUpJblFonts(this);
		super.onCreate(savedInstanceState);
		updateActionBarBackButtonColor();
		VideoHelper.setApiKey(YOU_TUBE_API_KEY);

	}

	private void updateActionBarBackButtonColor()
	{
		Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.actionbar_back_arrow);
		// SRC_ATOP recolors only the arrow's opaque pixels, so its shape is unchanged.
		upArrow.setColorFilter(ResourceUtil.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

		ActionBar actionBar = getSupportActionBar();
		// With no support action bar, the tinted arrow is not installed.
		if (actionBar != null)
		{
			actionBar.setHomeAsUpIndicator(upArrow);
		}
	}

	@Override
	protected View getHeaderForFragment(FragmentSpecifier fragmentSpecifier)
	{
		// Gets the parent's header first and returns it unchanged. The side effect is that the
		// settings title view is rebuilt and reinstalled on every header request.
		View v = super.getHeaderForFragment(fragmentSpecifier);
		setActionBarCenterView(getActionBarCenterView());
		return v;
	}

	private View getActionBarCenterView()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// attachToRoot is false, so the frame only supplies layout params; setActionBarCenterView
		// adds the view.
		View root = layoutInflater.inflate(R.layout.layout_ua_jbl_oobe_action_bar_center_view, actionBarCenterFrame, false);
		TextView actionBarCenterTextView = (TextView) root.findViewById(R.id.actionBarTextView);
		actionBarCenterTextView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
		actionBarCenterTextView.setText(R.string.settings_activity_name);
		return root;
	}
	@Override
	protected DeviceManager getDeviceManager()
	{
		// The parent's device work goes through the wrapper's base manager.
		return deviceManagerWrapper.getBaseDeviceManager();
	}

	@Override
	protected DataSourceManager getDataSourceManager()
	{
		return dataSourceManager;
	}

	/**
	 * Lets the parent open the Bluetooth settings screen by class. This and the next three hooks
	 * return this app's subclasses, while quick tips uses the library's JblQuickTipsActivity
	 * directly.
	 */
	@Override
	protected Class<? extends Activity> getBluetoothSettingsActivity()
	{
		return UaJblBluetoothSettings.class;
	}

	@Override
	protected Class<? extends Activity> getQuickTipsActivity()
	{
		return JblQuickTipsActivity.class;
	}

	@Override
	protected Class<? extends Activity> getHelpActivity()
	{
		return UaJblHelpVideosActivity.class;
	}

	@Override
	protected Class<? extends Activity> getConnectionTipsActivity()
	{
		return UaJblConnectionTipsActivity.class;
	}

	@Override
	protected Class<? extends Activity> getHowToWearActivity()
	{
		return UaJblHowToWearActivity.class;
	}

	@Override
	protected String getUserName()
	{
		// Assumes userManager has a current user. If getCurrentUser returned null, this call would
		// throw a NullPointerException.
		return userManager.getCurrentUser().getFirstName();
	}
}
