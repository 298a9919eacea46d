/*
 * Adapts the library's help videos screen. After the parent's onCreate, it sets a centered action
 * bar title and tints the back arrow white. It tells the parent which activity classes to open for
 * videos and for web pages, pointing both at this app's subclasses. This screen doesn't call
 * setUpJblFonts itself, so its title typeface is whatever JblCustomFonts already holds, for
 * example from UaJblSettingsActivity, which lists this class as its help screen.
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
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.ralteto.ui.setting.JblHelpVideosActivity;

public class UaJblHelpVideosActivity extends JblHelpVideosActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so these calls adjust the action bar once the parent's setup
		// has finished.
		setActionBarCenterView(getActionBarCenterView());
		updateActionBarBackButtonColor();
	}

	private View getActionBarCenterView()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// attachToRoot is false, so the frame only supplies layout params; setActionBarCenterView
		// adds the view.
		View root = layoutInflater.inflate(R.layout.layout_ua_jbl_oobe_action_bar_center_view, actionBarCenterFrame, false);
		TextView actionBarCenterTextView = (TextView) root.findViewById(R.id.actionBarTextView);
		actionBarCenterTextView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
		actionBarCenterTextView.setText(R.string.settings_help_videos_title);
		return root;
	}

	private void updateActionBarBackButtonColor()
	{
		Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.actionbar_back_arrow);
		// SRC_ATOP tints only the arrow's opaque pixels white.
		upArrow.setColorFilter(ResourceUtil.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

		ActionBar actionBar = getSupportActionBar();
		// With no support action bar, the tinted arrow is dropped.
		if (actionBar != null)
		{
			actionBar.setHomeAsUpIndicator(upArrow);
		}
	}

	@Override
	protected Class<? extends Activity> getVideosActivity()
	{
		// Returns this app's subclass, so the opened videos screen gets the same title and arrow
		// styling.
		return UaJblVideosActivity.class;
	}

	@Override
	protected Class<? extends Activity> getWebViewActivity()
	{
		// The parent opens web pages through this app's UaJblWebViewActivity rather than a class
		// of its own.
		return UaJblWebViewActivity.class;
	}
}
