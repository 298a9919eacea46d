/*
 * Shows a list dialog whose rows come from the string-array resource given to init and turns the
 * tapped row into an action code through getActions. That code and the comment's view are then
 * passed to the listener. init must be called before the dialog is shown, because onCreateDialog
 * reads the array id and the listener from the fields init sets.
 */
package com.velvadex.android.activity.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.velvadex.android.R;

/**
 * Lists the options for a comment view, taken from the options array it is given, and hands the
 * chosen option's action code and the comment's view to the listener.
 */
public class CommentOptionsDialog extends DialogFragment
{
	/**
	 * These codes belong to this dialog's listener only: StoryOptionsDialog numbers its actions
	 * differently, so 0 here does not mean the same as 0 there.
	 */
	public static final int ACTION_DELETE_OWN_COMMENT = 0;
	public static final int ACTION_REPORT_COMMENT = 2;
	public static final int ACTION_DELETE_COMMENT = 3;

	public interface CommentOptionListener
	{
		void onResult(int option, View view);
	}

	private CommentOptionListener listener;
	private View view;
	private ActivityStoryActor actor;
	private ActivityStory comment;
	private int optionsArrayId;

	public void init(CommentOptionListener listener, View view, ActivityStoryActor actor, ActivityStory comment, int optionsArrayId)
	{
		this.listener = listener;
		this.view = view;
		this.actor = actor;
		this.comment = comment;
		this.optionsArrayId = optionsArrayId;
	}

	/**
	 * The action codes of the items of each comment options array, in order.
	 */
	static int[] getActions(int optionsArrayId)
	{
		// Each returned array must list codes in the same order as the rows of the matching
		// resource array, because the tapped row index is used as an index into it; for example,
		// row 1 of story_comment_options yields ACTION_REPORT_COMMENT (2).
		if (optionsArrayId == R.array.comment_options)
		{
			return new int[] {ACTION_DELETE_OWN_COMMENT};
		}
		else if (optionsArrayId == R.array.story_comment_options)
		{
			return new int[] {ACTION_DELETE_COMMENT, ACTION_REPORT_COMMENT};
		}
		else if (optionsArrayId == R.array.story_comment_options_third_party)
		{
			return new int[] {ACTION_REPORT_COMMENT};
		}
		// An unknown array id gives no codes, so the click listener ignores every tap.
		return new int[0];
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final int[] actions = getActions(optionsArrayId);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog));
		builder.setItems(optionsArrayId, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The bound check means a resource array with more rows than codes cannot throw;
				// the extra rows do nothing. With a null listener a tap only dismisses the list.
				if (listener != null && which < actions.length)
				{
					listener.onResult(actions[which], view);
				}
			}
		});
		return builder.create();
	}
}
