/*
 * Same behavior as MmfItemGroup, with child list, no selection and a space for a null title, but
 * inflated from the mmfitemsettingsgroup layout.
 */
package com.velvadex.android.activity.components;

import android.content.Context;

import com.velvadex.android.R;

public class MmfItemSettingsGroup extends MmfItemGroup
{

	public MmfItemSettingsGroup(Context c, int resId)
	{
		super(c, resId);
	}

	public MmfItemSettingsGroup(Context c, String text)
	{
		super(c, text);
	}

	public MmfItemSettingsGroup(Context c)
	{
		super(c);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.mmfitemsettingsgroup;
	}
}
