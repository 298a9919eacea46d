/*
 * Changes one thing on the library's how-to-wear screen: after the parent's onCreate, it replaces
 * the action bar's up indicator with the back arrow drawable tinted white. When the theme has no
 * support action bar, nothing is changed.
 */
package com.velvadex.android.activity.device.jbl;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;

import com.velvadex.android.R;
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.ralteto.ui.oobe.connection.JblHowToWearActivity;

public class UaJblHowToWearActivity extends JblHowToWearActivity
{
	@Override
	public void onCreate(Bundle onSavedInstanceState)
	{
		super.onCreate(onSavedInstanceState);
		updateActionBarBackButtonColor();
	}

	private void updateActionBarBackButtonColor()
	{
		Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.actionbar_back_arrow);
		// SRC_ATOP keeps the arrow's outline and fills its opaque pixels with white.
		upArrow.setColorFilter(ResourceUtil.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setHomeAsUpIndicator(upArrow);
		}
	}
}
