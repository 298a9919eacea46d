/*
 * Builds a titled list with one row per AudioType constant, labelled by its display name, and
 * reports the tapped constant to the listener. No row is marked beforehand, and a tap both reports
 * the choice and closes the list.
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
import com.velvadex.android.dal.settings.voice.AudioType;

/**
 * List dialog for picking how coaching cues are played: spoken or as tones. The pick is passed to
 * the listener.
 */
public class AudioTypeDialog extends DialogFragment
{
	private AudioTypeDialogListener listener;

	public static AudioTypeDialog newInstance()
	{
		return new AudioTypeDialog();
	}

	public void setListener(AudioTypeDialogListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

		// Row positions follow the order of AudioType.values(), so the which index in the click
		// callback maps straight back to a constant. Row 0 is values()[0], row 1 is values()[1],
		// and so on.
		final AudioType[] items = AudioType.values();
		String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++)
		{
			names[i] = items[i].getDisplayName();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(getString(R.string.coachingAudioType));
		// A plain item list closes the dialog by itself after a tap, so no dismiss call is needed
		// here.
		builder.setItems(names, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (listener != null)
				{
					listener.onResult(items[which]);
				}
			}
		});

		Dialog dialog = builder.create();
		// Touching outside closes the dialog without calling the listener.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public interface AudioTypeDialogListener
	{
		void onResult(AudioType audioType);
	}
}
