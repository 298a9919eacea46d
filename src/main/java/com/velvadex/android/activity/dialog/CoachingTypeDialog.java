/*
 * Builds a titled single-choice list of every CoachingType constant and reports the tapped
 * constant to the listener before closing. The constant passed to setType is checked, so setType
 * must be called before the dialog is shown for the check mark to appear.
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
import com.velvadex.android.dal.settings.voice.CoachingType;

/**
 * List dialog for picking the kind of coaching, with the current one checked. The pick is passed
 * to the listener.
 */
public class CoachingTypeDialog extends DialogFragment
{
	private CoachingTypeDialogListener listener;
	/**
	 * Only read in onCreateDialog, to find which row to check.
	 */
	private CoachingType type;

	public static CoachingTypeDialog newInstance()
	{
		return new CoachingTypeDialog();
	}

	public void setListener(CoachingTypeDialogListener listener)
	{
		this.listener = listener;
	}

	public void setType(CoachingType type)
	{
		this.type = type;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

		final CoachingType[] items = CoachingType.values();
		String[] names = new String[items.length];
		// Stays -1, meaning no row is checked, when type is null or matches no constant.
		int checked = -1;
		for (int i = 0; i < items.length; i++)
		{
			names[i] = items[i].getDisplayName();
			// Enum constants are singletons, so an identity comparison finds the match.
			if (items[i] == type)
			{
				checked = i;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(getString(R.string.coachingType));
		// Example: if values() holds three constants and type is the second one, checked is 1 and
		// that row shows as selected.
		builder.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (listener != null)
				{
					listener.onResult(items[which]);
				}
				// A single-choice list stays open after a tap, so it is closed here once the
				// result has been passed on.
				dialog.dismiss();
			}
		});

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public interface CoachingTypeDialogListener
	{
		void onResult(CoachingType type);
	}
}
