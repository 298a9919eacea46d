/*
 * Number-entry dialog for whole counts, built on AbstractNumberDialog. It shows and parses Integer
 * values, reports that signs and decimals are not allowed, and orders values with
 * Integer.compareTo. A DisplayMode picks laps or repetitions wording for the title, hint and
 * label, and falls back to repetitions.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.R;

import javax.inject.Inject;

public class RepetitionsDialog extends AbstractNumberDialog<Integer>
{
	public enum DisplayMode
	{
		REPETITIONS,
		LAPS
	}
	
	private static final String ARG_DISPLAY_MODE = "repetitionsDisplayMode";
	
	private DisplayMode mode;
	
	@Inject
	public RepetitionsDialog()
	{

	}
	
	/**
	 * 
	 * @param initialReps The repetitions value that will be set first when displaying this dialog.
	 * @param minReps The minimum repetitions.
	 * @return A new instance of RepetitionsDialog.
	 */
	public static RepetitionsDialog newInstance(int initialReps, int minReps) 
	{
		RepetitionsDialog repetitionsDialog = new RepetitionsDialog();
		// The third argument to the base createArgs is passed as null.
		repetitionsDialog.setArguments(createArgs(initialReps, minReps, null));
		return repetitionsDialog;
    }
	
	public void setDisplayMode(DisplayMode mode)
	{
		this.mode = mode;
		// The mode is copied into the arguments so it can be read back after recreation. If no
		// arguments exist yet, only the field holds it, so call this after newInstance.
		if (mode != null && getArguments() != null)
		{
			getArguments().putString(ARG_DISPLAY_MODE, mode.name());
		}
	}
	
	private DisplayMode getMode()
	{
		// The field wins. Otherwise the stored name is read once and cached; DisplayMode.valueOf
		// throws IllegalArgumentException for a name that matches no constant.
		if (mode == null && getArguments() != null && getArguments().getString(ARG_DISPLAY_MODE) != null)
		{
			mode = DisplayMode.valueOf(getArguments().getString(ARG_DISPLAY_MODE));
		}
		// With neither a field nor a stored name, REPETITIONS is used.
		return mode != null ? mode : DisplayMode.REPETITIONS;
	}
	
	@Override
	protected String displayValue(Integer value)
	{
		return value.toString();
	}
	
	@Override
	protected Integer parseValue(String input) 
	{
		// Integer.parseInt turns "12" into 12 and throws NumberFormatException for empty,
		// non-numeric or out-of-range text.
		return Integer.parseInt(input);
	}
	
	@Override
	protected String getTitle()
	{
		String answer = null;
		
		switch(getMode())
		{
		case LAPS:
			answer = getActivity().getString(R.string.setLaps);
			break;
		case REPETITIONS:
			answer = getActivity().getString(R.string.setRepetitions);
			break;
		}
		
		return answer;
	}
	
	@Override
	protected String getHint()
	{
		String answer = null;
		
		switch(getMode())
		{
		case LAPS:
			answer = getActivity().getString(R.string.enterLaps);
			break;
		case REPETITIONS:
			answer = getActivity().getString(R.string.enterRepetitions);
			break;
		}
		
		return answer;
	}
	
	@Override
	protected String getLabel()
	{
		String answer = null;
		
		switch(getMode())
		{
		case LAPS:
			answer = getActivity().getString(R.string.laps);
			break;
		case REPETITIONS:
			answer = getActivity().getString(R.string.repetitions);
			break;
		}
		
		return answer;
	}
	
	@Override
	protected boolean isAllowSigned() 
	{
		return false;
	}
	
	@Override
	protected boolean isAllowDecimal() 
	{
		return false;
	}

	@Override
	protected int compareTo(Integer lhs, Integer rhs) 
	{
		return lhs.compareTo(rhs);
	}

	@Override
	public String getAnalyticsKey() {
		return null;
	}
}
