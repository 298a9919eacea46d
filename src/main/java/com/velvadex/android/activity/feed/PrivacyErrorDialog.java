/*
 * Builds a plain alert with a privacy title, the privacy error message and an OK button. The
 * button has no listener, so a tap only dismisses the dialog and nothing is reported back to the
 * caller.
 */
package com.velvadex.android.activity.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;

/**
 * Tells the user that the story's privacy does not let them like or comment on it.
 */
public class PrivacyErrorDialog extends DialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog));
		builder.setTitle(R.string.privacy);
		builder.setMessage(R.string.story_privacy_error);
		builder.setPositiveButton(R.string.ok, null);
		return builder.create();
	}
}
