/*
 * Fills one UserGoalMetricImpl directly through its package-private fields and hands that same
 * object out from build.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.Operator;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;

public class UserGoalThresholdMetricBuilderImpl implements UserGoalThresholdMetricBuilder
{
	/**
	 * Created once per builder. build returns it without copying, so setters called after build
	 * change the metric already returned.
	 */
	private UserGoalMetricImpl metric;

	public UserGoalThresholdMetricBuilderImpl ()
	{
		metric = new UserGoalMetricImpl();
	}

	/**
	 * Type id X and field id Y become "X.Y", which UserGoalMetricImpl splits back into the two
	 * parts only while neither id contains a dot.
	 */
	@Override
	public UserGoalThresholdMetricBuilder setDataTypeField (DataType dataType, DataField dataField)
	{
		// A metric of an unknown type or field is kept without one.
		metric.dataTypeField = (dataType == null || dataField == null) ? null
				: String.format("%s.%s", dataType.getId(), dataField.getId());
		return this;
	}

	@Override
	public UserGoalThresholdMetricBuilder setOperator (Operator operator)
	{
		// Sent as the operator's short form, e.g. "gte".
		metric.operator = operator == null ? null : operator.toString();
		return this;
	}

	@Override
	public UserGoalThresholdMetricBuilder setValue (Double value)
	{
		metric.value = value;
		return this;
	}

	@Override
	public UserGoalMetric build ()
	{
		return metric;
	}
}
