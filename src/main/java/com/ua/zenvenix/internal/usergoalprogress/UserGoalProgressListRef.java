/*
 * Names a page of goal progress by its href alone. The href is either given directly or assembled
 * by the Builder from the progress path and query parameters. Only the href is kept and parceled,
 * and getId always returns null.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;

import java.util.Date;

/**
 * EntityListRef for the progress of one goal over its periods.
 */
public class UserGoalProgressListRef implements EntityListRef<UserGoalProgress>, Parcelable
{
	private String href;

	public UserGoalProgressListRef (String href)
	{
		this.href = href;
	}

	private UserGoalProgressListRef (Builder builder)
	{
		this.href = builder.getHref();
	}

	@Override
	public String getId ()
	{
		return null;
	}

	@Override
	public String getHref ()
	{
		return href;
	}

	public static Builder getBuilder ()
	{
		return new Builder();
	}

	public static class Builder extends BaseReferenceBuilder
	{
		private static final String USER_GOAL_PROGRESS_URL = "/v7.2/user_goal_progress/";
		private static final String PARAM_KEY_USER_GOAL = "user_goal";
		private static final String PARAM_KEY_START_DATETIME_BEFORE = "start_datetime_before";
		private static final String PARAM_KEY_DATETIME_OVERLAPS = "datetime_overlaps";

		public Builder ()
		{
			super(USER_GOAL_PROGRESS_URL);
		}

		public Builder setGoalId (String goalId)
		{
			setParam(PARAM_KEY_USER_GOAL, goalId);
			return this;
		}

		/**
		 * Keeps the periods that start before the given time.
		 */
		public Builder beforeStartDate (Date date)
		{
			// The base builder's format turns the date into a string before it is set as
			// start_datetime_before.
			setParam(PARAM_KEY_START_DATETIME_BEFORE, format(date));
			return this;
		}

		/**
		 * Keeps the period that the given time falls in.
		 */
		public Builder setDateOverlaps (Date date)
		{
			// Sent as datetime_overlaps, formatted the same way as the start filter.
			setParam(PARAM_KEY_DATETIME_OVERLAPS, format(date));
			return this;
		}

		public UserGoalProgressListRef build ()
		{
			// The ref copies the href at this moment, so later setter calls on the builder do not
			// change it.
			return new UserGoalProgressListRef(this);
		}
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
		dest.writeString(href);
	}

	private UserGoalProgressListRef (Parcel in)
	{
		href = in.readString();
	}

	public static final Parcelable.Creator<UserGoalProgressListRef> CREATOR = new Parcelable.Creator<UserGoalProgressListRef>()
	{
		@Override
		public UserGoalProgressListRef createFromParcel (Parcel source)
		{
			return new UserGoalProgressListRef(source);
		}

		@Override
		public UserGoalProgressListRef[] newArray (int size)
		{
			return new UserGoalProgressListRef[size];
		}
	};
}
