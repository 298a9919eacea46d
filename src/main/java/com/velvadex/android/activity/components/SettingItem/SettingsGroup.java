/*
 * Vertical container whose first child is a header inflated from view_setting_group_header. The
 * header text comes from a required titleText attribute, and a missing one throws. Rows declared
 * inside this group in XML are added after the constructor, so they follow the header.
 */
package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class SettingsGroup extends LinearLayout
{
	private TextView header;
	
	public SettingsGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setOrientation(LinearLayout.VERTICAL);
		// With this as the parent, the header is attached at once and the returned root is this
		// group, so findViewById searches the group.
		View root = inflate(context, R.layout.view_setting_group_header, this); 
		header = (TextView) root.findViewById(R.id.textView);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsGroup);
		final int titleText = a.getResourceId(0, 0);

		if (titleText == 0)
		{
			throw new IllegalArgumentException("titleText must be implemented");
		}
		else
		{
			header.setText(titleText);
		}

		a.recycle();
	}
}
