package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * Basic text item; null texts are shown as empty.
 */
public class MmfItemText extends AbstractItemBase
{
	protected String text = null;
	protected String extra = null;
	protected boolean selectable = true;
	
	/**
	 * Basic constructor for MmfItemText, has no text.
	 * 
	 * @param c application context.
	 */
	public MmfItemText(Context c)
	{
		super(); 
	}
	
	/**
	 * Constructor for MmfItemText with [dispText] as the item text.
	 * 
	 * @param c application context.
	 * @param dispText text to display.
	 */
	public MmfItemText(Context c, String dispText)
	{
		this.text = dispText;
	}
	
	/**
	 * Constructor for MmfItemText with [dispText] as the item text
	 * and [extraText] as the extra text.
	 * 
	 * @param c application context
	 * @param dispText text to display
	 * @param extraText extra text to display
	 */
	public MmfItemText(Context c, String dispText, String extraText)
	{
		this.text = dispText;
		this.extra = extraText;
	}
	
	/**
	 * selectable decides whether the list treats this item as one that can be selected.
	 */
	public MmfItemText(Context c, String dispText, String extraText, boolean selectable)
	{
		this(c, dispText, extraText);
		this.selectable = selectable;
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.mmfitemtext;
	}
	
	@Override
	public boolean isSelectable()
	{
		return this.selectable;
	}

	@Override
	public void customizeView(View v)
	{	
		TextView tvItem = (TextView) v.findViewById(R.id.tvMmfItem);
		if (tvItem != null)
		{
			if(this.text != null)
			{
				tvItem.setText(this.text);
			}
			else
			{
				tvItem.setText("");
			}
		}
		
		TextView tvExtra = (TextView) v.findViewById(R.id.tvMmfItemTextExtra);
		if(tvExtra != null)
		{
			if(this.extra != null)
			{
				tvExtra.setText(this.extra);
			}
			else
			{
				tvExtra.setText("");
			}
		}
	}
}
