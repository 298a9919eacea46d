/*
 * Shows a themed promotional dialog built from a fixed layout, with a shop button and a dismiss
 * button. Only the shop button reaches the caller: it calls the listener set through setListener,
 * if one is set, and passes it the inflated content view.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.velvadex.android.R;

/**
 * Introduces the connected shoes on the record screen; "shop" hands over to the listener.
 */
public class AtlasPromotionDialog extends DialogFragment
{
	/**
	 * May stay null, in which case the shop button only closes the dialog.
	 */
	private View.OnClickListener listener;

	public void setListener(View.OnClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
		// Inflated with the themed context so the layout takes on the dialog style; final because
		// the button callback hands this same view to the listener.
		final View view = View.inflate(context, R.layout.dialog_atlas_promotion, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		builder.setPositiveButton(R.string.atlas_promotion_shop, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (listener != null)
				{
					listener.onClick(view);
				}
			}
		});
		builder.setNegativeButton(R.string.dismiss, null);
		return builder.create();
	}
}
