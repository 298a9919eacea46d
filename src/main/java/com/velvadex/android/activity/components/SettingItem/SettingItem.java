/*
 * Setting row from view_setting_line with a title and a secondary value text in R.id.setting. The
 * value view starts hidden. It becomes visible only when the SettingItem styleable's first
 * attribute supplies a resource, or when a setSettingText overload is called. Nothing in this
 * class hides it again.
 */
package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class SettingItem extends BaseSettingItem 
{
	private TextView setting;
	
	public SettingItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
				
		setting = (TextView) root.findViewById(R.id.setting);
		setting.setVisibility(View.GONE);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);

		final int settingText = a.getResourceId(0, 0);

		// 0 means no resource was given, and the value text stays hidden.
		if (settingText > 0)
		{
			setting.setText(settingText);
			setting.setVisibility(View.VISIBLE);
		}
		
		a.recycle();
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.view_setting_line;
	}

	/**
	 * Both overloads force visibility, so setting any text, even an empty one, shows the view.
	 */
	public void setSettingText(String text)
	{
		setting.setText(text);
		setting.setVisibility(View.VISIBLE);
	}
	
	public void setSettingText(int id)
	{
		setting.setText(id);
		setting.setVisibility(View.VISIBLE);
	}
	
	public TextView getSetting()
	{
		return setting;
	}

	public String getSettingText()
	{
		return this.setting.getText().toString();
	}
}
