/*
 * Fragment that inflates a fixed advertisement layout through BaseFragment's onCreateViewSafe
 * hook, reports no analytics key and turns on its options menu.
 */
package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

public class GearZapposAdFragment extends BaseFragment
{
	@Inject
	public GearZapposAdFragment(){}

	@Override
	public String getAnalyticsKey()
	{
		return null;
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.zappos_advertisement, container, false);
	}

}
