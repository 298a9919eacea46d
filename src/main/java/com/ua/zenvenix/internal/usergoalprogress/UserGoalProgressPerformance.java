/*
 * Holds the metrics one performance reached in a goal period, as Gson fills them from "metrics",
 * and carries them through a Parcel as a generic list.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.usergoal.UserGoalMetric;

import java.util.ArrayList;
import java.util.List;

/**
 * The values a goal's criteria reached in a period, one metric per measured field.
 */
public class UserGoalProgressPerformance implements Parcelable
{
	@SerializedName("metrics")
	List<UserGoalMetric> progressMetrics;

	public UserGoalProgressPerformance ()
	{
	}

	public List<UserGoalMetric> getProgressMetrics ()
	{
		return progressMetrics;
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
		// writeList stores each metric with its class name, which the reader needs in order to
		// find that class's CREATOR.
		dest.writeList(progressMetrics);
	}

	private UserGoalProgressPerformance (Parcel in)
	{
		progressMetrics = new ArrayList<>();
		// The class loader of UserGoalMetric resolves those class names. The list is created
		// first, so an unparceled object always has one.
		in.readList(progressMetrics, UserGoalMetric.class.getClassLoader());
	}

	public static final Parcelable.Creator<UserGoalProgressPerformance> CREATOR =
			new Parcelable.Creator<UserGoalProgressPerformance>()
			{
				@Override
				public UserGoalProgressPerformance createFromParcel (Parcel source)
				{
					return new UserGoalProgressPerformance(source);
				}

				@Override
				public UserGoalProgressPerformance[] newArray (int size)
				{
					return new UserGoalProgressPerformance[size];
				}
			};
}
