/*
 * Asks the user to confirm reporting either a comment or a post, chosen by a boolean, and passes
 * the answer to an optional listener: the confirm button calls onReport and cancel calls onCancel.
 * On first creation the boolean comes from the arguments set by newInstance. After recreation it
 * comes from the saved state, which stores it again each time.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class ReportContentDialogFragment extends BaseDialogFragment {

	/**
	 * One key serves both the arguments and the saved state.
	 */
	private static final String ARG_IS_COMMENT = "ARG_IS_COMMENT";
	private boolean isComment;
	/**
	 * Held only in memory and set through setListener.
	 */
	private ReportContentDialogFragmentListener listener;

	public static ReportContentDialogFragment newInstance(boolean comment) {
		Bundle args = new Bundle();
		args.putBoolean(ARG_IS_COMMENT, comment);
		ReportContentDialogFragment f = new ReportContentDialogFragment();
		f.setArguments(args);
		return f;
	}

	@Inject
	public ReportContentDialogFragment() {

	}
	public interface ReportContentDialogFragmentListener
	{
		public void onCancel();
		public void onReport();
	}

	@Override
	public String getAnalyticsKey() {
		return null;
	}

	@Override
	public Dialog onCreateDialogSafe(Bundle savedInstanceState) {

		// Saved state takes precedence over the arguments; when the key is missing, false selects
		// the post wording.
		if(savedInstanceState != null) {
			isComment = savedInstanceState.getBoolean(ARG_IS_COMMENT, false);
		} else {
			isComment = getArguments().getBoolean(ARG_IS_COMMENT, false);
		}

		// The report style is passed straight to the builder instead of through a
		// ContextThemeWrapper.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MmfReportDialog);
		// The two branches differ only in title, message and confirm label (flag_content for a
		// comment, report for a post); both wire the same listener calls.
		if(isComment) {
			builder.setTitle(R.string.report_comment);
			builder.setMessage(getString(R.string.report_comment_string))
					.setPositiveButton(R.string.flag_content, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int id) {
							// The listener is missing after the dialog is recreated, so each
							// handler checks for null.
							if (listener != null) {
								listener.onReport();
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int id) {
							if (listener != null) {
								listener.onCancel();
							}
						}
					});
		} else {
			builder.setTitle(R.string.report_post);
			builder.setMessage(getString(R.string.report_post_string))
					.setPositiveButton(R.string.report, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int id) {
							if (listener != null) {
								listener.onReport();
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int id) {
							if (listener != null) {
								listener.onCancel();
							}
						}
					});
		}

		return builder.create();
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		super.onSaveInstanceStateSafe(outState);
		// Written back each time so the next recreation reads the same choice.
		outState.putBoolean(ARG_IS_COMMENT, isComment);
	}

	public void setListener(ReportContentDialogFragmentListener dialogListener) {
		this.listener = dialogListener;
	}
}
