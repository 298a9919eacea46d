/*
 * Shows a list dialog whose rows come from the string-array resource given to init and maps the
 * tapped row to one of this class's action codes through getActions. The code is passed to the
 * listener together with the story stored by init, not with anything taken from the row. init must
 * run before the dialog is shown, because onCreateDialog reads the array id, the listener and the
 * story from the fields it sets.
 */
package com.velvadex.android.activity.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.velvadex.android.R;

/**
 * Lists the options for a story or a comment, taken from the options array it is given, and
 * hands the chosen option's action code to the listener.
 */
public class StoryOptionsDialog extends DialogFragment
{
	/**
	 * The codes are not contiguous (there is no 2 or 4), and they differ from
	 * CommentOptionsDialog's, so listeners must compare against these constants and not against
	 * raw numbers.
	 */
	public static final int ACTION_DELETE_POST = 0;
	public static final int ACTION_EDIT_WORKOUT = 1;
	public static final int ACTION_DELETE_WORKOUT = 3;
	public static final int ACTION_REPORT_COMMENT = 5;
	public static final int ACTION_DELETE_COMMENT = 6;
	public static final int ACTION_REPORT_POST = 7;

	public interface StoryOptionListener
	{
		void onResult(int option, ActivityStory story);
	}

	private StoryOptionListener listener;
	private ActivityStoryActor actor;
	private ActivityStory story;
	private int optionsArrayId;

	public void init(StoryOptionListener listener, ActivityStoryActor actor, ActivityStory story, int optionsArrayId)
	{
		this.listener = listener;
		this.actor = actor;
		this.story = story;
		this.optionsArrayId = optionsArrayId;
	}

	/**
	 * The action codes of the items of each options array, in order.
	 */
	static int[] getActions(int optionsArrayId)
	{
		// Order matters: the row index picks the code, so row 0 of story_options_workout gives
		// ACTION_EDIT_WORKOUT (1) and row 1 gives ACTION_DELETE_WORKOUT (3).
		if (optionsArrayId == R.array.story_options)
		{
			return new int[] {ACTION_DELETE_POST};
		}
		else if (optionsArrayId == R.array.story_options_workout)
		{
			return new int[] {ACTION_EDIT_WORKOUT, ACTION_DELETE_WORKOUT};
		}
		else if (optionsArrayId == R.array.story_options_third_party)
		{
			return new int[] {ACTION_REPORT_POST};
		}
		else if (optionsArrayId == R.array.comment_options)
		{
			return new int[] {ACTION_DELETE_COMMENT};
		}
		else if (optionsArrayId == R.array.story_comment_options)
		{
			return new int[] {ACTION_DELETE_COMMENT, ACTION_REPORT_COMMENT};
		}
		else if (optionsArrayId == R.array.story_comment_options_third_party)
		{
			return new int[] {ACTION_REPORT_COMMENT};
		}
		// An unknown array id yields no codes, so every tap is ignored.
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
				// Rows beyond the code array, or a missing listener, make a tap only dismiss the
				// list.
				if (listener != null && which < actions.length)
				{
					listener.onResult(actions[which], story);
				}
			}
		});
		return builder.create();
	}
}
