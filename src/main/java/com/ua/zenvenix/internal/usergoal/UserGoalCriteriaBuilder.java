/*
 * Declares a chainable, Parcelable builder for goal criteria; build yields a UserGoalCriteria.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcelable;

import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;

/**
 * Builds the criteria of a goal. Thresholds added with AND join the current group; OR starts a
 * new group, and the goal is met when every threshold of any one group is.
 */
public interface UserGoalCriteriaBuilder extends Parcelable
{
	/**
	 * Passed with each threshold to choose how it combines with the thresholds added before it.
	 */
	enum Operation
	{
		AND,
		OR
	}

	UserGoalCriteriaBuilder addThreshold (UserGoalMetric threshold, Operation operation);

	UserGoalCriteriaBuilder addTag (String tag);

	UserGoalCriteriaBuilder setScope (String scope);

	UserGoalCriteriaBuilder includeDataFieldType (DataType dataType, DataField dataField);

	UserGoalCriteria build ();
}
