/*
 * Builds a single-choice list of the tire size labels from TireSize, with
 * TireSize.getSelectedTire() checked. It passes the index of the tapped row, not the size itself,
 * to the listener before closing.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.common.TireSize;

/**
 * List dialog for picking the bike's tire size, with the saved size checked. The index of the
 * pick is passed to the listener.
 */
public class TireSizeDialog extends DialogFragment
{
	private DialogListener listener;

	public void setListener(DialogListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(getString(R.string.tireSize));
		// The checked position is an index into the label array, so both values must come from
		// TireSize in matching order.
		builder.setSingleChoiceItems(TireSize.getTireSizes(), TireSize.getSelectedTire(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (listener != null)
				{
					listener.onResult(which);
				}
				// A single-choice list does not close on a tap, so it is dismissed here after the
				// result is reported.
				dialog.dismiss();
			}
		});

		Dialog dialog = builder.create();
		// Touching outside closes the dialog without calling the listener.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public interface DialogListener
	{
		void onResult(int index);
	}
}
