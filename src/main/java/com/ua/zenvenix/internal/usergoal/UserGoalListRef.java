/*
 * Points at the user-goal list endpoint as an href with query parameters. A Builder starts from
 * UrlBuilderInternalImpl.USER_GOAL_URL and adds a user id and an end-time filter; build copies its
 * href. Only that href is kept and parcelled, and getId always returns null.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import java.util.Date;

/**
 * EntityListRef for a user's goals.
 */
public class UserGoalListRef implements EntityListRef<UserGoal>, Parcelable
{
	private String href;

	/**
	 * UserGoalList uses this constructor to wrap the hrefs it is given.
	 */
	public UserGoalListRef (String href)
	{
		this.href = href;
	}

	/**
	 * Copies the builder's href once, so later builder calls do not change this ref.
	 */
	private UserGoalListRef (Builder builder)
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
		private static final String PARAM_KEY_USER = "user";
		private static final String PARAM_KEY_END_DATETIME_AFTER = "end_datetime_after";

		public Builder ()
		{
			super(UrlBuilderInternalImpl.USER_GOAL_URL);
		}

		public Builder setUserId (String userId)
		{
			setParam(PARAM_KEY_USER, userId);
			return this;
		}

		/**
		 * Keeps the goals that end after the given time.
		 */
		public Builder afterEndDate (Date date)
		{
			// format comes from BaseReferenceBuilder and decides how the date is written into the
			// parameter.
			setParam(PARAM_KEY_END_DATETIME_AFTER, format(date));
			return this;
		}

		public UserGoalListRef build ()
		{
			return new UserGoalListRef(this);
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
		// Only href goes into the parcel, and the Parcel constructor reads it back as the single
		// string.
		dest.writeString(href);
	}

	private UserGoalListRef (Parcel in)
	{
		href = in.readString();
	}

	public static final Parcelable.Creator<UserGoalListRef> CREATOR = new Parcelable.Creator<UserGoalListRef>()
	{
		@Override
		public UserGoalListRef createFromParcel (Parcel source)
		{
			return new UserGoalListRef(source);
		}

		@Override
		public UserGoalListRef[] newArray (int size)
		{
			return new UserGoalListRef[size];
		}
	};
}
