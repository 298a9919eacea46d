/*
 * Row with a label, an optional extra line and a switch, whose boolean state lives here and is
 * copied into the switch by customizeView. A tap flips the state, updates the switch, tells the
 * listener and calls notifyItemDataChanged. showProgressBar and hideProgressBar swap the switch
 * for a progress bar inside a given row view.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;

public class MmfItemToggleButton extends MmfItemButton<Void>
{
	private boolean state = false;
	private OnToggleListener listener = null;
	private String text = null;
	private String extraText = null;

	public interface OnToggleListener
	{
		/**
		 * Executed when the button/switch is toggled.
		 * 
		 * @param v view to indicate state
		 * @param state state after toggled
		 */
		public void onToggle(View v, boolean state);
	}
	
	public MmfItemToggleButton(Context c, String text, boolean state, OnToggleListener listener)
	{
		// The parent gets no extra text, so the extra line is handled only through this class's
		// own field and the tvMmfItemExtra view.
		super(c, text, null);
		
		this.text = text;
		this.state = state;
		
		this.listener = listener;
	}
	
	public MmfItemToggleButton(Context c, String text, String extraText, boolean state, OnToggleListener listener)
	{
		this(c, text, state, listener);
		
		this.extraText = extraText;
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.mmfitemtogglebutton;
	}
	
	public boolean isChecked()
	{
		return this.state;
	}
	
	public void setChecked(boolean checked)
	{
		this.state = checked;
		
		this.notifyItemDataChanged();
	}
	
	/**
	 * v must be the row view holding both the progress bar and the switch; INVISIBLE keeps the
	 * switch's space so the row does not shift.
	 */
	public void showProgressBar(View v)
	{
		View pb = v.findViewById(R.id.pbMmfProgressBar);
		View tb = v.findViewById(R.id.btnMmfToggle);
		
		pb.setVisibility(View.VISIBLE);
		tb.setVisibility(View.INVISIBLE);
	}
	
	public void hideProgressBar(View v)
	{
		View pb = v.findViewById(R.id.pbMmfProgressBar);
		View tb = v.findViewById(R.id.btnMmfToggle);
		
		pb.setVisibility(View.INVISIBLE);
		tb.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void customizeView(View v)
	{	
		super.customizeView(v);
		
		if(this.text != null)
		{
			TextView tv = (TextView) v.findViewById(R.id.tvMmfItem);
			if (tv != null)
			{
				tv.setText(this.text);
			}
		}
		
		// With no extra text the line is removed with GONE, so the row collapses to the single
		// label.
		TextView extraTv = (TextView) v.findViewById(R.id.tvMmfItemExtra);
		if(extraTv != null)
		{
			if(this.extraText != null)
			{
				extraTv.setVisibility(View.VISIBLE);
				extraTv.setText(this.extraText);
			}
			else
			{
				extraTv.setVisibility(View.GONE);
				extraTv.setText(null);
			}
		}
		
		SwitchCompat tb = (SwitchCompat) v.findViewById(R.id.btnMmfToggle);
		if (tb != null)
		{
			tb.setChecked(this.state);
		}
	}
	
	/**
	 * The new state is the inverse of what the switch currently shows, not of the stored field;
	 * when v has no switch, nothing changes, the listener is not called and false is returned.
	 */
	@Override
	public boolean onClick(View v, int x, int y)
	{
		boolean retCode = true;
		
		SwitchCompat tb = (SwitchCompat) v.findViewById(R.id.btnMmfToggle);
		
		if(tb != null)
		{
			this.state = tb.isChecked() == true ? false : true;
			tb.setChecked(this.state);
			
			if(this.listener != null)
			{
				this.listener.onToggle(v, this.state);
			}
			
			this.notifyItemDataChanged();
		}
		else
		{
			retCode = false;
		}

		return retCode;
	}
}
