/*
 * Builds a single-button alert about a failed shoe connection, styled with the app's dialog theme.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;

/**
 * Tells the user that the app could not connect to their shoes.
 */
public class AtlasConnectionErrorDialog extends DialogFragment
{
	/**
	 * Needs no arguments; the dialog's text is fixed.
	 */
	public static AtlasConnectionErrorDialog newInstance()
	{
		return new AtlasConnectionErrorDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The theme wrapper makes the builder use the MmfDialog style instead of the activity's
		// theme.
		Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.atlas_connection_error_title);
		builder.setMessage(R.string.atlas_connection_error_message);
		// A null listener means OK just dismisses the dialog.
		builder.setPositiveButton(R.string.ok, null);
		return builder.create();
	}
}
