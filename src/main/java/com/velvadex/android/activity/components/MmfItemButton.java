/*
 * List row that shows a main label, an optional secondary label and an optional disclosure image,
 * and passes taps and long presses to listeners along with a typed payload. Constructors fix the
 * labels, payload, listeners and layout, and customizeView copies that state into whichever
 * expected child views the inflated layout has. setText and setExtraText change a label later and
 * call notifyItemDataChanged. Subclasses reuse customizeView and swap the layout or the click
 * handling.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;

public class MmfItemButton<T> extends AbstractItemBase
{
	private String text = null;
	private String extraText = null;
	private T data = null;
	private OnClickListener<T> clickListener = null;
	private OnLongClickListener<T> longClickListener = null;
	private boolean showDisclosure = false;
	/**
	 * Default layout, which only the constructor taking layoutId replaces; subclasses override
	 * getLayoutId instead.
	 */
	private int layoutId = R.layout.mmfitembutton;

	public interface OnClickListener<T>
	{
		public boolean onClick(View v, T data);
	}

	public interface OnLongClickListener<T>
	{
	    public boolean onLongClick(View v, T data);
	}
	
	/**
	 * Leaves both listeners null and the disclosure image hidden, so taps return false unless a
	 * subclass overrides onClick or calls setOnClickListener.
	 */
	protected MmfItemButton(Context c, String text, String extraText)
	{
		super();
		this.text = text;
		this.extraText = extraText;
	}
	
	public MmfItemButton(Context context, String text, String extraText, int layoutId, OnClickListener<T> listener)
	{
		super();
		this.text = text;
		this.extraText = extraText;
		this.showDisclosure = false;
		this.clickListener = listener;
		this.layoutId = layoutId;
	}
	
	public MmfItemButton(Context context, String text, String extraText, boolean disclosureIndicator, OnClickListener<T> listener)
	{
		super();
		this.text = text;
		this.extraText = extraText;
		this.showDisclosure = disclosureIndicator;
		this.clickListener = listener;
	}

	public MmfItemButton(Context context, String text, String extraText, boolean disclosureIndicator, T data, OnClickListener<T> listener)
	{
		super();
		this.text = text;
		this.extraText = extraText;
		this.showDisclosure = disclosureIndicator;
		this.data = data;
		this.clickListener = listener;
	}
	
	public MmfItemButton(Context context, String text, String extraText, boolean disclosureIndicator, T data, OnClickListener<T> clickListener, OnLongClickListener<T> longClickListener)
	{
		super();
		this.text = text;
		this.extraText = extraText;
		this.showDisclosure = disclosureIndicator;
		this.data = data;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
	}
	
	@Override
	public int getLayoutId()
	{
		return this.layoutId;
	}
	
	protected void setOnClickListener(OnClickListener<T> listener)
	{
		this.clickListener = listener;
	}

	/**
	 * Each child view is looked up by id and skipped when absent, so layouts lacking a label or
	 * the image still work; a null label is written as an empty string, clearing what the view
	 * held before.
	 */
	@Override
	public void customizeView(View v)
	{
		TextView tvItem = (TextView) v.findViewById(R.id.tvMmfItem);
		if (tvItem != null)
		{
			if (this.text != null)
			{
				tvItem.setText(this.text);
			}
			else
			{
				tvItem.setText("");
			}
		}

		TextView tvExtra = (TextView) v.findViewById(R.id.tvMmfItemButtonExtra);
		if (tvExtra != null)
		{
			if (this.extraText != null)
			{
				tvExtra.setText(this.extraText);
			}
			else
			{
				tvExtra.setText("");
			}
		}

		ImageView ivMmfItemButton = (ImageView) v.findViewById(R.id.ivMmfItemButton);
		if(ivMmfItemButton != null)
		{
			ivMmfItemButton.setVisibility(this.showDisclosure ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setText(String text)
	{
		this.text = text;
		notifyItemDataChanged();
	}
	
	public void setExtraText(String extraText)
	{
		this.extraText = extraText;
		notifyItemDataChanged();
	}
	
	/**
	 * The tap position is ignored; the result is the listener's return value, or false with no
	 * listener, and the payload passed is null if the chosen constructor took none.
	 */
	@Override
	public boolean onClick(View v, int x, int y)
	{
		boolean retCode = false;
		
		if(this.clickListener != null)
		{
			retCode = this.clickListener.onClick(v, this.data);
		}
		
		return retCode;
	}
	
	@Override
	public boolean onLongClick(View v, int x, int y)
	{
		boolean retCode = false;
		
		if(this.longClickListener != null)
		{
			retCode = this.longClickListener.onLongClick(v, this.data);
		}
		
		return retCode;
	}
}
