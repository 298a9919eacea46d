/*
 * Setting row built from image_setting_line. Its settingText field looks up R.id.title, the same
 * view the base class fills with the title, so title and setting text share one widget. The
 * constructor hides that view and shows it again when the titleText attribute holds a resource.
 * The setters also make it visible, and setSettingIcon places a drawable at its right end.
 */
package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class ImageSettingItem extends BaseSettingItem 
{
	private TextView settingText;
	
	public ImageSettingItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
				
		settingText = (TextView) root.findViewById(R.id.title);
		settingText.setVisibility(View.GONE);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseSettingItem);

		final int settingTextId = a.getResourceId(1, 0);

		// The base constructor has already thrown on 0, so any resource that reaches this point is
		// shown again.
		if (settingTextId > 0)
		{
			settingText.setText(settingTextId);
			settingText.setVisibility(View.VISIBLE);
		}
		
		a.recycle();
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.image_setting_line;
	}

	public void setSettingText(String text)
	{
		settingText.setText(text);
		settingText.setVisibility(View.VISIBLE);
	}
	
	public void setSettingText(int id)
	{
		settingText.setText(id);
		settingText.setVisibility(View.VISIBLE);
	}
	
	public void setSettingIcon(int id)
	{
	    // Arguments are left, top, right, bottom; only the right slot gets the drawable, and the
	    // others are cleared with 0.
	    settingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
	}
	
	public TextView getSetting()
	{
		return settingText;
	}

	public String getSettingText()
	{
		return this.settingText.getText().toString();
	}
}
