/*
 * Setting row whose on/off state lives in a SwitchCompat from view_setting_switch_line; the row's
 * methods forward to it. The initial checked state comes from the SettingItem styleable's first
 * attribute, read as a boolean that defaults to off. setOnSettingsChangedListener wires one object
 * both to clicks on the whole row and to the switch's state changes.
 */
package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.velvadex.android.R;

public class SettingSwitchItem extends BaseSettingItem 
{
	private SwitchCompat setting;
	
	public SettingSwitchItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setting = (SwitchCompat) root.findViewById(R.id.switchSetting);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);

		boolean isOn = a.getBoolean(0, false);
		setting.setChecked(isOn);
		
		a.recycle();
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.view_setting_switch_line;
	}

	public boolean isChecked()
	{
		return setting.isChecked();
	}

	public void setChecked(boolean checked)
	{
		setting.setChecked(checked);
	}

	/**
	 * Only the switch is enabled or disabled; super is not called, so the row keeps its own
	 * enabled state and still receives clicks.
	 */
	@Override
	public void setEnabled(boolean checked)
	{
		setting.setEnabled(checked);
	}

	public void toggle()
	{
		setting.toggle();
	}

	/**
	 * A row click does not toggle the switch by itself; the listener's onClick has to call toggle
	 * if that is wanted.
	 */
	public void setOnSettingsChangedListener(OnSettingsChangedListener listener)
	{
		this.setOnClickListener(listener);
		this.setOnCheckedChangeListener(listener);
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
	{
		setting.setOnCheckedChangeListener(listener);
	}

	/**
	 * Combines both callback types so one object can serve setOnSettingsChangedListener.
	 */
	public interface OnSettingsChangedListener extends CompoundButton.OnCheckedChangeListener, View.OnClickListener
	{}

}
