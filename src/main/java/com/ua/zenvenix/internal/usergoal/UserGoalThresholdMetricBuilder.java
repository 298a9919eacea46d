/*
 * Declares a fluent builder for one threshold metric, where every setter returns the same builder
 * so calls can be chained before build.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.Operator;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;

/**
 * Builds a metric the goal is met by: the field compared with a value.
 */
public interface UserGoalThresholdMetricBuilder
{
	UserGoalThresholdMetricBuilder setDataTypeField (DataType dataType, DataField dataField);

	UserGoalThresholdMetricBuilder setOperator (Operator operator);

	UserGoalThresholdMetricBuilder setValue (Double value);

	UserGoalMetric build ();
}
