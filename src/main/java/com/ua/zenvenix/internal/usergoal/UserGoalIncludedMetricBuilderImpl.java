/*
 * Builds one included metric by filling a single UserGoalMetricImpl created in the constructor.
 * setDataTypeField writes the metric's combined key, and build returns that same instance. A
 * second build call, or a setter call after build, therefore affects the metric already handed
 * out.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;

public class UserGoalIncludedMetricBuilderImpl implements UserGoalIncludedMetricBuilder
{
	private UserGoalMetricImpl metric;

	public UserGoalIncludedMetricBuilderImpl ()
	{
		metric = new UserGoalMetricImpl();
	}

	/**
	 * Type id T with field id F gives the key "T.F".
	 */
	@Override
	public UserGoalIncludedMetricBuilder setDataTypeField (DataType dataType, DataField dataField)
	{
		// A metric of an unknown type or field is kept without one.
		metric.dataTypeField = (dataType == null || dataField == null) ? null
				: String.format("%s.%s", dataType.getId(), dataField.getId());
		return this;
	}

	@Override
	public UserGoalMetric build ()
	{
		return metric;
	}
}
