/*
 * Lists the statuses a training plan session can carry, each with the same text as its Gson name
 * and its stored value, and maps incoming text back to a constant.
 */
package com.ua.zenvenix.internal.trainingplan.session.status;

import com.google.gson.annotations.SerializedName;

public enum TrainingPlanSessionStatus
{
	@SerializedName("OTHER")
	OTHER ("OTHER"),

	@SerializedName("TOO_BUSY")
	TOO_BUSY ("TOO_BUSY"),

	@SerializedName("INJURY")
	INJURY ("INJURY"),

	@SerializedName("TRAVELING")
	TRAVELING ("TRAVELING"),

	@SerializedName("COMPLETED")
	COMPLETED ("COMPLETED"),

	@SerializedName("SICK")
	SICK ("SICK"),

	@SerializedName("PLANNED")
	PLANNED ("PLANNED");

	private String value;

	TrainingPlanSessionStatus (String value)
	{
		this.value = value;
	}

	public String getValue ()
	{
		return value;
	}

	public static TrainingPlanSessionStatus parse (String value)
	{
		for (TrainingPlanSessionStatus status : values ())
		{
			// Matches by substring, not equality: the first constant in declaration order whose
			// value contains the text wins, so "PLAN" yields PLANNED. Text found in no value
			// throws EnumConstantNotPresentException, and null throws NullPointerException from
			// contains.
			if (status.getValue ().contains (value))
			{
				return status;
			}
		}

		throw new EnumConstantNotPresentException (TrainingPlanSessionStatus.class, value);
	}
}
