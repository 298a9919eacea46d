/*
 * Customizes the library's setup flow screen. onCreate injects the device wrapper and data source
 * manager and installs the fonts before the parent's onCreate, then shows a centered title and an
 * untinted back arrow on a white bar. It keeps the title view so that a tap on connect can retitle
 * it. Both manager getters simply return what injection provided.
 */
package com.velvadex.android.activity.device.jbl;

import android.graphics.drawable.ColorDrawable;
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
import com.ua.ralteto.oobe.JblOobeActivity;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;

import javax.inject.Inject;

public class UaJblOobeActivity extends JblOobeActivity
{
	@Inject
	DeviceManagerWrapper deviceManagerWrapper;
	@Inject
	DataSourceManager dataSourceManager;

	/**
	 * Shared between getActionBarCenterView, which sets it during onCreate, and
	 * connectButtonTapped, which retitles it. It is null until onCreate has run.
	 */
	private TextView actionBarCenterTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Injection and fonts must be ready before super.onCreate, since the parent may call
		// getDeviceManager or getDataSourceManager while it runs.
		UaJblUtil.setUpDevicesObjectGraph(((Injector) getApplication()), this);
		UaJblUtil.setUpJblFonts(this);
		super.onCreate(savedInstanceState);
		setActionBarCenterView(getActionBarCenterView());
		updateActionBarBackButtonColor();
	}

	private View getActionBarCenterView()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Inflated with attachToRoot false, so the frame only supplies layout params.
		View root = layoutInflater.inflate(R.layout.layout_ua_jbl_oobe_action_bar_center_view, actionBarCenterFrame, false);
		actionBarCenterTextView = (TextView) root.findViewById(R.id.actionBarTextView);
		actionBarCenterTextView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
		actionBarCenterTextView.setText(R.string.jbl_oobe_action_bar_title);
		return root;
	}


	private void updateActionBarBackButtonColor()
	{

		ActionBar actionBar = getSupportActionBar();
		Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.actionbar_back_arrow);

		// Without a support action bar, neither the arrow nor the background is applied.
		if (actionBar != null)
		{
			actionBar.setHomeAsUpIndicator(upArrow);
			// Unlike the other screens here, the arrow keeps its own colors, and the bar
			// background is set to white instead.
			actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.white)));
		}

	}

	@Override
	protected void connectButtonTapped()
	{
		// Relies on onCreate having set actionBarCenterTextView. The title then switches from the
		// setup title to the connect string.
		actionBarCenterTextView.setText(R.string.connect);
	}

	@Override
	protected DeviceManager getDeviceManager()
	{
		return deviceManagerWrapper.getBaseDeviceManager();
	}

	@Override
	protected DataSourceManager getDataSourceManager()
	{
		// Returns the injected instance itself, not one taken from deviceManagerWrapper.
		return dataSourceManager;
	}
}
