/*
 * Builds a titled single-tap list dialog from a list of stat types and reports the chosen type
 * together with the slot view given by setInitialStat. Every setter must be called before the
 * dialog is created, because onCreateDialog reads the fields then. They are plain fields, not
 * arguments, so a dialog the system recreates starts again from the defaults with no listener.
 */
package com.velvadex.android.activity.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.stats.record.RecordStatView;

import java.util.Arrays;
import java.util.List;

/**
 * List dialog for picking the stat shown in one slot of the record screen. It offers every stat
 * type unless other items are set; the pick is passed to the listener with the slot's view.
 */
public class StatTypeDialog extends DialogFragment
{
	private StatTypeDialogListener listener;
	private RecordStatView initialStat;
	/**
	 * By default every StatType constant is offered, in declaration order.
	 */
	private List<StatType> items = Arrays.asList(StatType.values());
	@StringRes
	private int title = R.string.configureStats;

	public void setListener(StatTypeDialogListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The slot whose stat is picked; it is handed back in onResult.
	 */
	public void setInitialStat(RecordStatView initialStat)
	{
		this.initialStat = initialStat;
	}

	public void setItems(List<StatType> items)
	{
		this.items = items;
	}

	public void setTitle(@StringRes int title)
	{
		this.title = title;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Wraps the activity in the MmfDialog style, so the built dialog takes that theme.
		Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

		// Names are built in the same order as items, so the tapped index points to the matching
		// StatType in items.
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = getString(items.get(i).getNameResourceId());
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(title);
		builder.setItems(names, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// With no listener, the pick is dropped and the dialog still closes, since a list
				// item tap dismisses an AlertDialog.
				if (listener != null)
				{
					// The slot is handed back as it was set, so it is null if setInitialStat was
					// never called.
					listener.onResult(initialStat, items.get(which));
				}
			}
		});

		Dialog dialog = builder.create();
		// A touch outside cancels the dialog without a result, so the listener is not called.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public interface StatTypeDialogListener
	{
		void onResult(RecordStatView statView, StatType statType);
	}
}
