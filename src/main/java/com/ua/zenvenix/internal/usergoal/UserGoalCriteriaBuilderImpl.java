/*
 * Collects tags, a scope, included metrics and threshold metrics for one goal criterion, then
 * hands them to a UserGoalCriteriaImpl. Thresholds form groups: AND appends to the open group,
 * while OR closes it and opens a new one. build closes the last group and requires a non-empty
 * first group and a scope. The unfinished builder, open group included, can be written to and read
 * from a Parcel.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;
import com.ua.zenvenix.internal.Precondition;

import java.util.ArrayList;
import java.util.List;

public class UserGoalCriteriaBuilderImpl implements UserGoalCriteriaBuilder
{
	private UserGoalCriteriaImpl userGoalCriteria;
	private List<String> tags;
	// Use to add included metrics
	private List<UserGoalMetric> includes;
	// Use to add new set of threshold metrics
	private List<List<UserGoalMetric>> thresholds;
	// Use to add threshold metrics inner set
	private List<UserGoalMetric> thresholdInner;

	public UserGoalCriteriaBuilderImpl()
	{
		userGoalCriteria = new UserGoalCriteriaImpl();
		tags = new ArrayList<>();
		includes = new ArrayList<>();
		thresholds = new ArrayList<>();
		thresholdInner = new ArrayList<>();
	}

	@Override
	public UserGoalCriteriaBuilder addThreshold (UserGoalMetric threshold, UserGoalCriteriaBuilder.Operation operation)
	{
		// The first threshold is treated as AND, so an OR there cannot push an empty group ahead
		// of it.
		if (thresholds.isEmpty() && thresholdInner.isEmpty())
		{
			operation = Operation.AND;
		}

		// Trace: (a, OR), (b, AND), (c, OR) leaves closed groups [[a, b]] and open group [c], and
		// build then yields [[a, b], [c]]. Any operation other than OR counts as AND, and a null
		// operation after the first threshold throws NullPointerException here.
		switch (operation)
		{
			case OR:
				// A copy is pushed because thresholdInner is cleared and reused right after.
				thresholds.add(new ArrayList<> (thresholdInner));
				thresholdInner.clear();
				thresholdInner.add(threshold);
				break;
			default:
				thresholdInner.add(threshold);
				break;
		}
		return this;
	}

	@Override
	public UserGoalCriteriaBuilder addTag (String tag)
	{
		tags.add(tag);

		return this;
	}

	@Override
	public UserGoalCriteriaBuilder setScope (String scope)
	{
		userGoalCriteria.scope = scope;

		return this;
	}

	@Override
	public UserGoalCriteriaBuilder includeDataFieldType (DataType dataType, DataField dataField)
	{
		// check if valid data type
		if (BaseDataTypes.isValidDataFieldType(dataType, dataField))
		{
			UserGoalMetricImpl userGoalMetric = new UserGoalMetricImpl();
			userGoalMetric.dataTypeField = String.format("%s.%s", dataType.getId(), dataField.getId());
			includes.add(userGoalMetric);
		}

		return this;
	}

	@Override
	public UserGoalCriteria build ()
	{
		// Add the last threshold set
		thresholds.add(new ArrayList<>(thresholdInner));

		// Validate that there is at least one threshold and set
		Precondition.isNotEmpty(thresholds.get(0), "Thresholds");

		// Scope is checked after thresholds, so a criterion missing both fails on thresholds
		// first.
		Precondition.isNotNull(userGoalCriteria.getScope(), "Scope");

		// The builder's lists are handed over by reference, not copied.
		userGoalCriteria.tags = tags;
		userGoalCriteria.includes = includes;
		userGoalCriteria.thresholds = thresholds;

		return userGoalCriteria;
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
		dest.writeParcelable(userGoalCriteria, flags);
		dest.writeList(tags);
		dest.writeList(includes);
		// The open group is written separately from the closed groups, so a restored builder can
		// keep adding to it.
		dest.writeList(thresholdInner);

		// Array of array lists.
		dest.writeInt(thresholds.size());
		// Closed groups go out as a count followed by one list per group; the parcel constructor
		// reads them back in that order.
		for (int i = 0; i < thresholds.size(); i++)
		{
			dest.writeList(thresholds.get(i));
		}
	}

	public static final Parcelable.Creator<UserGoalCriteriaBuilderImpl> CREATOR =
			new Parcelable.Creator<UserGoalCriteriaBuilderImpl>()
			{
				@Override
				public UserGoalCriteriaBuilderImpl createFromParcel (Parcel source)
				{
					return new UserGoalCriteriaBuilderImpl(source);
				}

				@Override
				public UserGoalCriteriaBuilderImpl[] newArray (int size)
				{
					return new UserGoalCriteriaBuilderImpl[size];
				}
			};

	/**
	 * Reads fields in the order writeToParcel wrote them. It does not call this(), so each list is
	 * created here.
	 */
	private UserGoalCriteriaBuilderImpl (Parcel in)
	{
		userGoalCriteria = in.readParcelable(UserGoalCriteriaImpl.class.getClassLoader());

		tags = new ArrayList<>();
		in.readList(tags, Integer.class.getClassLoader());

		includes = new ArrayList<>();
		in.readList(includes, UserGoalMetric.class.getClassLoader());

		thresholdInner = new ArrayList<>();
		in.readList(thresholdInner, UserGoalMetric.class.getClassLoader());

		thresholds = new ArrayList<>();
		int size = in.readInt();
		for (int i = 0; i < size; i++)
		{
			List<UserGoalMetric> tempList = new ArrayList<>();
			in.readList(tempList, UserGoalMetric.class.getClassLoader());
			thresholds.add(new ArrayList<>(tempList));
		}
	}
}
