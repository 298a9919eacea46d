/*
 * Header row that also holds an ordered list of child items, filled at construction or through
 * addItem and read back by position or whole. The row itself is never selectable and shows its
 * title in the group layout.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;

import java.util.ArrayList;
import java.util.List;

public class MmfItemGroup extends MmfItemText
{
	private List<AbstractItemBase> subItems = null;
	
	public MmfItemGroup(Context c)
	{
		super(c);
		subItems = new ArrayList<AbstractItemBase>();
	}
	
	public MmfItemGroup(Context c, String text)
	{
		super(c, text);
		subItems = new ArrayList<AbstractItemBase>();
	}

	/**
	 * The caller's list is stored as is, not copied, so later changes on either side are shared;
	 * size() reports 0 if the list is null.
	 */
	public MmfItemGroup(Context c, List<AbstractItemBase> items)
	{
		super(c);
		subItems = items;
	}
	
	public MmfItemGroup(Context c, List<AbstractItemBase> items, String text)
	{
		super(c, text);
		subItems = items;
	}
	
	/**
	 * Array constructors copy the elements into a new list, so later changes to the array do not
	 * affect the group.
	 */
	public MmfItemGroup(Context c, AbstractItemBase [] items)
	{
		super(c);
		subItems = new ArrayList<AbstractItemBase>();
		
		for (int i=0 ; i<items.length ; i++)
		{
			subItems.add(items[i]);
		}
	}
	
	public MmfItemGroup(Context c, AbstractItemBase [] items, String text)
	{
		super(c, text);
		subItems = new ArrayList<AbstractItemBase>();
		
		for (int i=0 ; i<items.length ; i++)
		{
			subItems.add(items[i]);
		}
	}
	
	public MmfItemGroup(Context c, int resId)
	{
		this(c, c.getString(resId));
	}
	
	public boolean addItem(AbstractItemBase item)
	{
		return subItems.add(item);
	}
	
	/**
	 * A position outside 0 to size minus one yields null rather than an exception.
	 */
	public AbstractItemBase getItem(int location)
	{
		AbstractItemBase item = null;
		if (location >= 0 && location < subItems.size())
		{
			item = subItems.get(location);
		}
		return item;
	}
	
	public List<AbstractItemBase> getItems()
	{
		return subItems;
	}
	
	public int size()
	{
		return this.subItems != null ? subItems.size() : 0;
	}
	
	public void clear()
	{
		this.subItems.clear();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.mmfitemgroup;
	}
	
	@Override
	public boolean isSelectable()
	{
		return false;
	}

	/**
	 * Replaces the parent's empty string with a single space when the title is null.
	 */
	@Override
	public void customizeView(View v)
	{
		super.customizeView(v);
		
		TextView tv = (TextView) v.findViewById(R.id.tvMmfItem);
		if (tv != null)
		{
			if (text != null)
			{
				tv.setText(text);
			}
			else
			{
				tv.setText(" ");
			}
		}
	}
}
