/*
 * Asks the user to confirm before a new training plan replaces the current one. Continue calls
 * onContinue and Cancel calls onCancel on the listener, when one is set. Either button also closes
 * the dialog.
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

/**
 * Warns that starting a new training plan ends the plan the user is on, and asks to go on.
 */
public class TrainingPlanCreateWarningDialog extends DialogFragment
{
	/**
	 * May be null, in which case the buttons only close the dialog.
	 */
	private TrainingPlanCreateWarningDialogListener dialogListener;

	public void setDialogListener(TrainingPlanCreateWarningDialogListener dialogListener)
	{
		this.dialogListener = dialogListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(R.string.training_plan_create_warning_title);
		builder.setMessage(R.string.training_plan_create_warning_message);
		// The callback runs first, and then the dialog closes, as AlertDialog buttons always do.
		builder.setPositiveButton(R.string.continue_text, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (dialogListener != null)
				{
					dialogListener.onContinue();
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (dialogListener != null)
				{
					// Only the Cancel button reaches this line; closing the dialog any other way
					// calls neither listener method.
					dialogListener.onCancel();
				}
			}
		});
		return builder.create();
	}

	public interface TrainingPlanCreateWarningDialogListener
	{
		void onContinue();

		void onCancel();
	}
}
