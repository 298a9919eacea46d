/*
 * Offers three privacy levels (public, friends, private) in a list and hands the tapped one to an
 * optional listener. onCreateDialog builds a fresh MyPrivacyAdapter that draws each row and also
 * maps a tapped position back to its level, so the adapter's order is the order the click handler
 * sees. It extends the support DialogFragment directly and keeps the listener only in a field.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.ua.zenvenix.privacy.Privacy;

public class PrivacyDialog extends DialogFragment
{
	private PrivacyDialogListener listener;
	/**
	 * Replaced on each onCreateDialog; the click handler reads this same field, so it always uses
	 * the adapter of the current dialog.
	 */
	private MyPrivacyAdapter adapter;
	
	public static PrivacyDialog newInstance() 
	{
        PrivacyDialog fragment = new PrivacyDialog();
        return fragment;
    }
	
	public void setListener(PrivacyDialogListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		super.onCreateDialog(savedInstanceState); 
		
		Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
		
		adapter = new MyPrivacyAdapter();
		
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setTitle(getString(R.string.privacy));
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() 
        {
	    	public void onClick(DialogInterface dialog, int id) 
	        {
	    		// The tapped position indexes the adapter's array; for example, id 1 gives
	    		// FRIENDS. The cast holds because getItem returns only Privacy.Level entries.
	    		Privacy.Level privacy = (Privacy.Level) adapter.getItem(id);
	    		
	    		// Without a listener, a tap only closes the list, since AlertDialog item lists
	    		// close on selection.
	    		if(listener != null)
	    		{
	    			listener.onResult(privacy);
	    		}
	        }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        
        return dialog;
	}
	
	public interface PrivacyDialogListener
	{
		public void onResult(Privacy.Level privacyLevel);
	}
	
	private class MyPrivacyAdapter extends BaseAdapter 
	{
		private Privacy.Level[] items;
		private LayoutInflater inflator;
		
		public MyPrivacyAdapter()
		{
			// Fixed order: position 0 is PUBLIC, 1 is FRIENDS and 2 is PRIVATE.
			items = new Privacy.Level[] {Privacy.Level.PUBLIC, Privacy.Level.FRIENDS, Privacy.Level.PRIVATE};
			// Needs an attached activity; the adapter is built only inside onCreateDialog.
			inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() 
		{
			return items.length;
		}

		@Override
		public Object getItem(int position) 
		{
			return items[position];
		}

		@Override
		public long getItemId(int position) 
		{
			// The row id is the level's own id field, not its position.
			return items[position].id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Inflates only when there is no recycled row; all rows share one layout, so a
			// recycled view is just refilled below.
			if(convertView == null)
			{
				convertView = inflator.inflate(R.layout.privacydialogcell, null);
			}
			
			Privacy.Level item = items[position];
			
			// Each of the three levels in the array replaces these zeros in its own case.
			int text = 0;
			int extraText  = 0;
			int iconResource = 0;
			
			switch(item)
			{
			case PRIVATE:
				text = R.string.just_me;
				extraText = R.string.privacyPrivateDescription;
				iconResource = R.drawable.icon_private;
				break;
			case FRIENDS:
				text = R.string.friends_only;
				extraText = R.string.privacyFriendsDescription;
				iconResource = R.drawable.icon_friends;
				break;
			case PUBLIC:
				text = R.string.privacyPublic;
				extraText = R.string.privacyPublicDescription;
				iconResource = R.drawable.icon_public;
				break;
			}
			
			TextView tvText = (TextView) convertView.findViewById(R.id.tvMmfItem);
			tvText.setText(text);
			
			TextView tvExtraText = (TextView) convertView.findViewById(R.id.tvMmfItemButtonExtra);
			tvExtraText.setText(extraText);
			
			ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivMmfItemPrivacy);
			ivImage.setImageResource(iconResource);
			
			return convertView;
		}
	}
}
