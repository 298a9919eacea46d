/*
 * Tells the user about today's plan session, reading the message text and the session ref from the
 * fragment arguments built by createArgs. Each button posts a TodayEvent that carries the session
 * ref on the event bus inherited from BaseDialogFragment, instead of calling a listener. Because
 * the data lives in the arguments, a recreated dialog shows the same text and posts the same ref.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Tells the user about today's training plan session on the record screen. The choice is posted
 * as a {@link TodayEvent}: VIEW opens the session (or the plan when there is no session ref).
 */
public class TrainingPlanTodayDialog extends BaseDialogFragment
{
	private static final String ARG_SESSION_TEXT = "sessionText";
	private static final String ARG_SESSION_REF = "sessionRef";

	/**
	 * VIEW comes from the positive button and DISMISS from the negative button.
	 */
	public enum Action
	{
		VIEW,
		DISMISS
	}

	public static class TodayEvent
	{
		public final Action action;
		/**
		 * Null when the arguments held no session ref.
		 */
		public final String ref;

		public TodayEvent(Action action, String ref)
		{
			this.action = action;
			this.ref = ref;
		}
	}

	public static TrainingPlanTodayDialog newInstance()
	{
		return new TrainingPlanTodayDialog();
	}

	/**
	 * Either value may be null. A null text leaves the dialog without a message, and a null ref is
	 * passed unchanged in the posted event.
	 */
	public static Bundle createArgs(String sessionText, String sessionRef)
	{
		Bundle args = new Bundle();
		args.putString(ARG_SESSION_TEXT, sessionText);
		args.putString(ARG_SESSION_REF, sessionRef);
		return args;
	}

	@Override
	public Dialog onCreateDialogSafe(Bundle savedInstanceState)
	{
		Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
		Bundle args = getArguments();
		// If there are no arguments, both values read as null instead of causing a failure.
		String sessionText = args != null ? args.getString(ARG_SESSION_TEXT) : null;
		final String sessionRef = args != null ? args.getString(ARG_SESSION_REF) : null;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.training_plan_today_title);
		if (sessionText != null)
		{
			builder.setMessage(sessionText);
		}
		builder.setPositiveButton(R.string.training_plan_today_view, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				eventBus.post(new TodayEvent(Action.VIEW, sessionRef));
			}
		});
		builder.setNegativeButton(R.string.dismiss, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// DISMISS also carries the ref, so a subscriber can tell which session was
				// dismissed.
				eventBus.post(new TodayEvent(Action.DISMISS, sessionRef));
			}
		});
		return builder.create();
	}

	@Override
	public String getAnalyticsKey()
	{
		return null;
	}
}
