/*
 * Wraps the library's connection tips screen for this app. onCreate first injects dependencies and
 * installs the custom fonts, then runs the parent's onCreate, then swaps in a titled action bar
 * center view and a white back arrow. The device manager and the device the parent asks for both
 * come from the injected wrapper's base manager. getDevice picks the first remembered device that
 * JblFilter accepts.
 */
package com.velvadex.android.activity.device.jbl;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.Injector;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.ralteto.JblFilter;
import com.ua.ralteto.settings.JblHrmSettingsConnectionTipsActivity;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

import java.util.List;

import javax.inject.Inject;

public class UaJblConnectionTipsActivity extends JblHrmSettingsConnectionTipsActivity
{
	@Inject
	DeviceManagerWrapper deviceManagerWrapper;

	@NonNull
	@Override
	protected DeviceManager getDeviceManager()
	{
		return deviceManagerWrapper.getBaseDeviceManager();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Injection and font setup come before super.onCreate, so they are already in place if the
		// parent's onCreate calls getDeviceManager or reads JblCustomFonts.
		UaJblUtil.setUpDevicesObjectGraph(((Injector) getApplication()), this);
		UaJblUtil.setUpJblFonts(this);
		super.onCreate(savedInstanceState);
		setActionBarCenterView(getActionBarCenterView());
		updateActionBarBackButtonColor();
	}

	private View getActionBarCenterView()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Inflated against actionBarCenterFrame with attachToRoot false, so the frame supplies the
		// layout params while setActionBarCenterView does the attaching.
		View root = layoutInflater.inflate(R.layout.layout_ua_jbl_oobe_action_bar_center_view, actionBarCenterFrame, false);
		TextView actionBarCenterTextView = (TextView) root.findViewById(R.id.actionBarTextView);
		// Uses the message typeface that setUpJblFonts stored in the JblCustomFonts singleton
		// earlier in onCreate.
		actionBarCenterTextView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
		actionBarCenterTextView.setText(R.string.activity_connection_tips);
		return root;
	}

	private void updateActionBarBackButtonColor()
	{
		Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.actionbar_back_arrow);
		// SRC_ATOP paints white only where the arrow drawable is opaque, so its shape is kept.
		upArrow.setColorFilter(ResourceUtil.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns null when the theme provides no action bar. In that case the
		// tinted arrow is simply not installed.
		if (actionBar != null)
		{
			actionBar.setHomeAsUpIndicator(upArrow);
		}
	}

	@Override
	protected Device getDevice()
	{
		DeviceManager deviceManager = deviceManagerWrapper.getBaseDeviceManager();
		List<Device> rememberedDevices = deviceManager.getRememberedDevices(new JblFilter());
		// Returns null both when the list is null and when it is empty. With several remembered
		// devices, the first in list order is used.
		return rememberedDevices == null || rememberedDevices.isEmpty() ? null : rememberedDevices.get(0);
	}
}
