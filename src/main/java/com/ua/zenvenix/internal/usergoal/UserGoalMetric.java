/*
 * The read side of a goal metric, parcelable so it can travel in an Android Parcel. The operator
 * is a String and the value a boxed Double, so either can be absent.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcelable;

import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;

/**
 * One measured value of a goal: a data type field ("type.field"), and for thresholds the operator
 * and value it is compared with.
 */
public interface UserGoalMetric extends Parcelable
{
	DataType getDataType ();

	DataField getDataField ();

	String getOperator ();

	Double getValue ();
}
