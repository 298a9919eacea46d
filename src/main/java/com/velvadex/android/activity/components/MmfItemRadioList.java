/*
 * Row that shows a label and the currently chosen option, and on tap opens a single-choice dialog
 * over a fixed string array. Picking an option records its index, tells the listener, closes the
 * dialog and calls notifyItemDataChanged. The Context is kept because the dialog builder needs it
 * at tap time.
 */
package com.velvadex.android.activity.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.BlackFontTitleAlertDialogBuilder;

public class MmfItemRadioList extends MmfItemButton<Void>
{
	private String title = null;
	private String [] items = null;
	private int selected = -1;
	/**
	 * This class's own listener type, receiving only the chosen index; the inherited payload
	 * listener stays null.
	 */
	private OnClickListener listener = null;
	private Context context;

	public interface OnClickListener
	{
		/**
		 * Executed when the user selects an item from the list.
		 * 
		 * @param selectedIndex
		 */
		public void onClick(int selectedIndex);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param c
	 * @param text
	 * @param items
	 * @param selected
	 * @param listener
	 */
	public MmfItemRadioList(Context c, String text, String [] items, int selected, OnClickListener listener)
	{
		// selected must be a valid index into items, since the initial secondary label is read
		// from it here.
		super(c, text, items[selected]);
		
		this.title = text;
		this.items = items;
		this.selected = selected;
		this.listener = listener;
		
		this.context = c;
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.mmfitembutton;
	}
	
	/**
	 * The secondary label is rewritten from the current selection, so after a pick it shows the
	 * new option even though the parent's stored extra text keeps the initial one.
	 */
	@Override
	public void customizeView(View v)
	{
		super.customizeView(v);

		TextView tv = (TextView) v.findViewById(R.id.tvMmfItemButtonExtra);
		if (tv != null)
		{
			tv.setText(this.items[this.selected]);
		}
	}

	@Override
	public boolean onClick(View v, int x, int y)
	{
		BlackFontTitleAlertDialogBuilder builder = new BlackFontTitleAlertDialogBuilder(this.context);
		
		builder.setTitle(title);
		builder.setSingleChoiceItems(this.items, this.selected, selectionMade);
		
		AlertDialog dialog = builder.create();
		dialog.show();
		
		return true;
	}
	
	private DialogInterface.OnClickListener selectionMade = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			selected = which;
			if (listener != null)
			{
				listener.onClick(which);
			}
			
			dialog.dismiss();
			
			notifyItemDataChanged();
		}
	};
}
