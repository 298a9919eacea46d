/*
 * Variant of MmfItemButton that always uses the vertical button layout and can show an image from
 * a resource id next to the labels; every public constructor turns the disclosure image on.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;

public class MmfItemButtonVertical<T> extends MmfItemButton<T>
{
	/**
	 * Drawable resource id; stays 0 when a constructor without imageId is used, and 0 means no
	 * image.
	 */
	private int imageId;
	
	public MmfItemButtonVertical(Context c, String text, String extraText, int imageId, T data, OnClickListener<T> listener)
	{
		super(c, text, extraText, true, data, listener);
		this.imageId = imageId;
	}
	
	public MmfItemButtonVertical(Context c, String text, String extraText, T data, OnClickListener<T> listener)
	{
		super(c, text, extraText, true, data, listener);
	}
	
	public MmfItemButtonVertical(Context c, String text, String extraText, int imageId, OnClickListener<T> listener)
	{
		super(c, text, extraText, true, listener);
		this.imageId = imageId;
	}
	
	public MmfItemButtonVertical(Context c, String text, String extraText, OnClickListener<T> listener)
	{
		super(c, text, extraText, true, listener);
	}

	protected MmfItemButtonVertical(Context c, String text, String extraText)
	{
		super(c, text, extraText);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.mmfitembuttonvertical;
	}
	
	/**
	 * Runs the parent's label and disclosure handling first, then shows the image, or for id 0
	 * removes it with GONE.
	 */
	@Override
	public void customizeView(View v)
	{
		super.customizeView(v);
		
		ImageView iv = (ImageView) v.findViewById(R.id.ivMmfImage);
		if (iv != null)
		{
			if(this.imageId != 0)
			{
				iv.setImageResource(this.imageId);
				iv.setVisibility(View.VISIBLE);
			}
			else
			{
				iv.setVisibility(View.GONE);
			}
		}
	}
}
