/*
 * Holds one progress period as Gson fills it from the JSON fields named below, and builds the goal
 * and self refs on demand from the links kept by ApiTransferObject. The Parcel form writes the
 * base class first, then the two dates as epoch milliseconds, then the performance list. The
 * Parcel constructor reads them back in that same order.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.usergoal.UserGoalRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserGoalProgressImpl extends ApiTransferObject implements UserGoalProgress
{
	/**
	 * Name of the link that points at the goal this period belongs to.
	 */
	protected static final String LINK_USER_GOAL = "user_goal";

	@SerializedName("start_datetime")
	Date startDate;

	@SerializedName("end_datetime")
	Date endDate;

	@SerializedName("performances")
	List<UserGoalProgressPerformance> performances;

	public UserGoalProgressImpl ()
	{
	}

	@Override
	public Date getStartDate ()
	{
		return startDate;
	}

	@Override
	public Date getEndDate ()
	{
		return endDate;
	}

	@Override
	public List<UserGoalProgressPerformance> getProgressPerformances ()
	{
		return performances;
	}

	@Override
	public UserGoalRef getGoalRef ()
	{
		Link goalLink = getLink(LINK_USER_GOAL);
		// A missing link gives null instead of a ref, and a new UserGoalRef is made on every call.
		return goalLink == null ? null : new UserGoalRef(goalLink.getId(), goalLink.getHref());
	}

	@Override
	public EntityRef<UserGoalProgress> getRef ()
	{
		Link self = getLink("self");
		return self == null ? null : new LinkEntityRef<UserGoalProgress>(self.getId(), self.getHref());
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
		// A null date is written as -1 and read back as null.
		dest.writeLong(startDate != null ? startDate.getTime() : -1);
		dest.writeLong(endDate != null ? endDate.getTime() : -1);
		dest.writeTypedList(performances);
	}

	private UserGoalProgressImpl (Parcel in)
	{
		super(in);
		long tmpStartDate = in.readLong();
		startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
		long tmpEndDate = in.readLong();
		endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
		// The list is created before reading, so an unparceled object always holds a list, filled
		// through the performance CREATOR.
		performances = new ArrayList<>();
		in.readTypedList(performances, UserGoalProgressPerformance.CREATOR);
	}

	public static final Parcelable.Creator<UserGoalProgressImpl> CREATOR =
			new Parcelable.Creator<UserGoalProgressImpl>()
			{
				@Override
				public UserGoalProgressImpl createFromParcel (Parcel source)
				{
					return new UserGoalProgressImpl(source);
				}

				@Override
				public UserGoalProgressImpl[] newArray (int size)
				{
					return new UserGoalProgressImpl[size];
				}
			};
}
