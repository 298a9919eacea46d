/*
 * Each constant carries its wire string. name() still gives the upper-case constant name, so code
 * that needs the wire form must use toString or getState.
 */
package com.ua.zenvenix.internal.usergoal;

/**
 * Where a goal stands. toString() gives the value sent in the goal's "state" field, and
 * getState reads it back.
 */
public enum UserGoalState
{
	ACTIVE ("active"),
	ACHIEVED ("achieved"),
	ABANDONED ("abandoned"),
	EXPIRED ("expired");

	private final String value;

	UserGoalState (String value)
	{
		this.value = value;
	}

	@Override
	public String toString ()
	{
		return value;
	}

	/**
	 * @return the state with the given value, ignoring case, or null for an unknown one.
	 */
	public static UserGoalState getState (String value)
	{
		if (value == null)
		{
			return null;
		}
		for (UserGoalState state : values())
		{
			// For example "Achieved" matches ACHIEVED, whereas valueOf("achieved") would throw
			// because valueOf uses the constant name.
			if (state.value.equalsIgnoreCase(value))
			{
				return state;
			}
		}
		return null;
	}
}
