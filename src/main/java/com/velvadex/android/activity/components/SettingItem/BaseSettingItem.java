/*
 * Abstract base for a vertical setting row. The constructor inflates the layout named by
 * getLayoutId, adds it as the only child, binds its R.id.title view and applies the
 * BaseSettingItem attributes. A title resource is required, and a missing one throws. getLayoutId
 * runs inside this constructor, before subclass fields are initialized, so implementations must
 * return a constant. Subclasses look up their extra widgets through root after super returns.
 */
package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public abstract class BaseSettingItem extends LinearLayout
{
	private TextView title;

	protected View root;
	
	public BaseSettingItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setOrientation(LinearLayout.VERTICAL);
		
		// Inflating with a null parent means the inflated root's own layout parameters are not
		// applied; addView then gives it default ones.
		root = inflate(context, getLayoutId(), null); 
		addView(root);
		
		title = (TextView) root.findViewById(R.id.title);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseSettingItem);
		// index 1: titleText
		final int titleText = a.getResourceId(1, 0);

		// 0 means the attribute is absent or not a resource reference, and construction fails.
		if (titleText == 0)
		{
			throw new IllegalArgumentException("titleText must be implemented");
		}
		else
		{
			title.setText(titleText);
		}
		
		// index 0: showDivider
		boolean showDivider = a.getBoolean(0, true);
		// The default is true, so rows get a gray divider after their content unless showDivider
		// is set to false.
		if(showDivider)
		{
			setShowDividers(SHOW_DIVIDER_END);
			setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.tp_divider_gray));		
		}

		// The TypedArray must be recycled once read; each subclass obtains and recycles its own.
		a.recycle();
	}
	
	protected abstract int getLayoutId();
	
	public void setTitleText(String text)
	{
		title.setText(text);
	}
	
	public void setTitleText(int id)
	{
		title.setText(id);
	}

	public void setTitleTextColor(int colorId)
	{
		title.setTextColor(ContextCompat.getColor(getContext(), colorId));
	}

	public String getTitleText()
	{
		return this.title.getText().toString();
	}
}
