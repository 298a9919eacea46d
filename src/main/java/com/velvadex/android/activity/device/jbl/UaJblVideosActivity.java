/*
 * Adapts the library's videos screen. After the parent's onCreate, it shows a centered title in
 * the message typeface held by JblCustomFonts and tints the back arrow white. This class never
 * calls setUpJblFonts, so it relies on the singleton having been filled earlier, for example by
 * UaJblSettingsActivity.
 */
package com.velvadex.android.activity.device.jbl;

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
import com.ua.ralteto.ui.setting.JblVideosActivity;

public class  UaJblVideosActivity extends JblVideosActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so both calls adjust the action bar the parent has set up.
		setActionBarCenterView(getActionBarCenterView());
		updateActionBarBackButtonColor();
	}

	private View getActionBarCenterView()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// attachToRoot is false, so the frame only supplies layout params.
		View root = layoutInflater.inflate(R.layout.layout_ua_jbl_oobe_action_bar_center_view, actionBarCenterFrame, false);
		TextView actionBarCenterTextView = (TextView) root.findViewById(R.id.actionBarTextView);
		actionBarCenterTextView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
		actionBarCenterTextView.setText(R.string.videos_list_item);
		return root;
	}

	private void updateActionBarBackButtonColor()
	{
		Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.actionbar_back_arrow);
		// SRC_ATOP tints only the opaque pixels of the arrow.
		upArrow.setColorFilter(ResourceUtil.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

		ActionBar actionBar = getSupportActionBar();
		// When the theme has no support action bar, the tinted arrow is discarded.
		if (actionBar != null)
		{
			actionBar.setHomeAsUpIndicator(upArrow);
		}
	}

}
