/*
 * Shows the share-progress layout in a dialog with no buttons that a touch outside does not close.
 * On each resume it resizes the window to a square whose side comes from a dimension resource. The
 * dialog is built with the plain activity context instead of a themed wrapper.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

public class ProgressDialog extends BaseDialogFragment
{
    @Override
	public String getAnalyticsKey() 
	{
		return "Share Progress Dialog";
	}
    
    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Uses the activity's own inflater from the system service.
        LayoutInflater layoutInflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View progressView = layoutInflator.inflate(R.layout.dialog_share_progress, null);
        builder.setView(progressView);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onResumeSafe()
    {
        // The same pixel value is used for width and height; a 120-pixel dimension, for example,
        // gives a 120 by 120 window.
        int size = getResources().getDimensionPixelSize(R.dimen.progress_dialog_width_and_height);

        // The dialog or its window may not exist yet; in that case sizing is skipped and the
        // superclass still resumes.
        if ((getDialog() != null) && (getDialog().getWindow() != null))
        {
            getDialog().getWindow().setLayout(size, size);
        }

        super.onResumeSafe();
    }
}
