/*
 * Declares a chainable builder that sets a metric's data type and field and yields a
 * UserGoalMetric.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;

/**
 * Builds a metric that a goal reports on without judging it.
 */
public interface UserGoalIncludedMetricBuilder
{
	UserGoalIncludedMetricBuilder setDataTypeField (DataType dataType, DataField dataField);

	UserGoalMetric build ();
}
