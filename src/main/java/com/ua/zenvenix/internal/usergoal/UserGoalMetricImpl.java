/*
 * Holds a goal metric as Gson fills it or as the threshold builder sets it: the combined type and
 * field string, the operator and the value. The getters split the combined string at dots and look
 * up each part, returning null for a missing or unknown part. The Parcel form carries the three
 * raw fields in a fixed order.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;

/**
 * Metric transfer object. The data type and field travel as one "type.field" string, e.g.
 * "distance_summary.distance_sum".
 */
public class UserGoalMetricImpl implements UserGoalMetric
{
	/**
	 * Only these types can come back from getDataType, so a stored type id outside this list
	 * yields null even though the string is kept.
	 */
	private static final DataType[] KNOWN_TYPES = {
			BaseDataTypes.TYPE_STEPS_SUMMARY,
			BaseDataTypes.TYPE_DISTANCE_SUMMARY,
			BaseDataTypes.TYPE_ENERGY_EXPENDED_SUMMARY,
			BaseDataTypes.TYPE_SESSIONS_SUMMARY,
			BaseDataTypes.TYPE_LOCATION,
			BaseDataTypes.TYPE_HEART_RATE,
			BaseDataTypes.TYPE_WILLPOWER,
			BaseDataTypes.TYPE_STRIDE_CADENCE,
			BaseDataTypes.TYPE_STRIDE_CADENCE_SUMMARY
	};

	@SerializedName("data_type_field")
	String dataTypeField;

	@SerializedName("operator")
	String operator;

	@SerializedName("value")
	Double value;

	public UserGoalMetricImpl ()
	{
	}

	@Override
	public DataType getDataType ()
	{
		// For "X.Y" the first part "X" is compared with each known type's id in list order, and
		// the first equal one is returned.
		String typeId = getPart(0);
		if (typeId == null)
		{
			return null;
		}
		for (DataType dataType : KNOWN_TYPES)
		{
			if (dataType.getId().equals(typeId))
			{
				return dataType;
			}
		}
		return null;
	}

	@Override
	public DataField getDataField ()
	{
		// The shared constants are returned, so callers may compare fields by identity.
		String fieldId = getPart(1);
		return fieldId == null ? null : BaseDataTypes.findDataField(fieldId);
	}

	@Override
	public String getOperator ()
	{
		return operator;
	}

	@Override
	public Double getValue ()
	{
		return value;
	}

	/**
	 * Splits on a literal dot on every call. A string with no dot gives one part, so index 1 is
	 * null, and any parts after the second are ignored.
	 */
	private String getPart (int index)
	{
		if (dataTypeField == null)
		{
			return null;
		}
		String[] parts = dataTypeField.split("\\.");
		return parts.length > index ? parts[index] : null;
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
		// The order string, string, value must match the Parcel constructor, and writeValue is
		// used so that a null Double survives the trip.
		dest.writeString(dataTypeField);
		dest.writeString(operator);
		dest.writeValue(value);
	}

	public static final Parcelable.Creator<UserGoalMetricImpl> CREATOR =
			new Parcelable.Creator<UserGoalMetricImpl>()
			{
				@Override
				public UserGoalMetricImpl createFromParcel (Parcel source)
				{
					return new UserGoalMetricImpl(source);
				}

				@Override
				public UserGoalMetricImpl[] newArray (int size)
				{
					return new UserGoalMetricImpl[size];
				}
			};

	private UserGoalMetricImpl (Parcel in)
	{
		dataTypeField = in.readString();
		operator = in.readString();
		value = (Double) in.readValue(Double.class.getClassLoader());
	}
}
