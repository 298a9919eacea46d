package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;

public class UserGoalRef extends LinkEntityRef<UserGoal> implements EntityRef<UserGoal>
{
	public UserGoalRef (String id, String href)
	{
		super(id, href);
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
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
