/*
 * Refers to one goal by the id and href that LinkEntityRef stores, and builds that href from a URL
 * pattern with an {id} slot. It adds no fields, so its Parcel form is the parent's.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

public class UserGoalRef extends LinkEntityRef<UserGoal> implements EntityRef<UserGoal>
{
	public UserGoalRef (String id, String href)
	{
		super(id, href);
	}

	public static Builder getBuilder ()
	{
		return new Builder();
	}

	/**
	 * Builds the reference of a goal from its id.
	 */
	public static class Builder extends BaseReferenceBuilder
	{
		private String id;

		public Builder ()
		{
			super(UrlBuilderInternalImpl.USER_GOAL_URL + "{id}/");
		}

		/**
		 * Keeps the id for the ref and also fills the {id} slot of the pattern. Calling build
		 * before setId leaves the ref's id null.
		 */
		public Builder setId (String id)
		{
			this.id = id;
			setParam("id", id);
			return this;
		}

		public UserGoalRef build ()
		{
			return new UserGoalRef(id, getHref());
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
		// Only the parent's fields are written, which matches the Parcel constructor that only
		// calls super.
		super.writeToParcel(dest, flags);
	}

	private UserGoalRef (Parcel in)
	{
		super(in);
	}

	public static final Parcelable.Creator<UserGoalRef> CREATOR = new Parcelable.Creator<UserGoalRef>()
	{
		@Override
		public UserGoalRef createFromParcel (Parcel source)
		{
			return new UserGoalRef(source);
		}

		@Override
		public UserGoalRef[] newArray (int size)
		{
			return new UserGoalRef[size];
		}
	};
}
