/*
 * Holds one goal criterion as Gson-mapped fields: tags, a scope, included metrics, and threshold
 * metrics grouped as a list of lists. The copy constructor rebuilds each metric through the metric
 * builders. Both the copy constructor and the parcel constructor turn empty lists into null, so an
 * empty collection and an absent one look the same. Parcel writes and reads follow one fixed
 * order.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Operator;

import java.util.ArrayList;
import java.util.List;

public class UserGoalCriteriaImpl implements UserGoalCriteria
{
	@SerializedName("tags")
	List<String> tags;

	@SerializedName("scope")
	String scope;

	@SerializedName("includes_metrics")
	List<UserGoalMetric> includes;

	/**
	 * Each inner list is one group of thresholds; UserGoalCriteriaBuilderImpl fills a group with
	 * AND-joined thresholds and starts a new group on OR.
	 */
	@SerializedName("threshold_metrics")
	List<List<UserGoalMetric>> thresholds;

	public UserGoalCriteriaImpl ()
	{

	}

	/**
	 * Creates new metric objects from each source metric's data type and data field, plus operator
	 * and value for thresholds, instead of reusing the source's metric objects.
	 */
	public UserGoalCriteriaImpl (UserGoalCriteria userGoalCriteriaToCopy)
	{
		this.tags = new ArrayList<> ();
		if (userGoalCriteriaToCopy.getTags () != null)
		{
			for (String tag : userGoalCriteriaToCopy.getTags ())
			{
				this.tags.add (tag);
			}
		}

		this.scope = userGoalCriteriaToCopy.getScope ();

		this.includes = new ArrayList<> ();
		if (userGoalCriteriaToCopy.getIncludedMetrics () != null)
		{
			for (UserGoalMetric metric : userGoalCriteriaToCopy.getIncludedMetrics ())
			{
				UserGoalIncludedMetricBuilder builder = new UserGoalIncludedMetricBuilderImpl ();
				builder.setDataTypeField (metric.getDataType (), metric.getDataField ());

				UserGoalMetric newMetric = builder.build ();
				newMetric.getDataField ();
				newMetric.getDataType ();

				this.includes.add (newMetric);
			}
		}

		this.thresholds = new ArrayList<> ();
		if (userGoalCriteriaToCopy.getThresholdMetrics () != null)
		{
			for (List<UserGoalMetric> thresholdList  : userGoalCriteriaToCopy.getThresholdMetrics ())
			{
				ArrayList<UserGoalMetric> newThresholdList = new ArrayList<> ();

				for (UserGoalMetric metric : thresholdList )
				{
					UserGoalThresholdMetricBuilder builder = new UserGoalThresholdMetricBuilderImpl ();
					// The metric keeps its operator as text, which is turned back into an Operator
					// for the builder.
					builder.setDataTypeField (metric.getDataType (), metric.getDataField ())
							.setOperator (Operator.fromString (metric.getOperator ()))
							.setValue (metric.getValue ());

					UserGoalMetric newMetric = builder.build ();
					newMetric.getDataField ();
					newMetric.getDataType ();

					newThresholdList.add (newMetric);
				}

				// A source group that yields no metrics is dropped rather than kept as an empty
				// group.
				if (!newThresholdList.isEmpty ())
				{
					this.thresholds.add (newThresholdList);
				}
			}
		}

		// Empty lists become null; by default Gson leaves null fields out of its JSON, so empty
		// sections are not written.
		if (this.tags.isEmpty())
		{
			this.tags = null;
		}

		if (this.includes.isEmpty ())
		{
			this.includes = null;
		}

		if (this.thresholds.isEmpty ())
		{
			this.thresholds = null;
		}
	}

	@Override
	public List<String> getTags ()
	{
		return tags;
	}

	@Override
	public String getScope ()
	{
		return scope;
	}

	@Override
	public List<UserGoalMetric> getIncludedMetrics ()
	{
		return includes;
	}

	@Override
	public List<List<UserGoalMetric>> getThresholdMetrics ()
	{
		return thresholds;
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
		dest.writeList(tags);
		dest.writeString(scope);
		dest.writeList(includes);

		// Array of array lists.
		int size = (thresholds == null) ? 0 : thresholds.size();
		dest.writeInt(size);
		for (int i = 0; i < size; i++)
		{
			dest.writeList(thresholds.get(i));
		}
	}

	public static final Parcelable.Creator<UserGoalCriteriaImpl> CREATOR =
			new Parcelable.Creator<UserGoalCriteriaImpl>()
			{
				@Override
				public UserGoalCriteriaImpl createFromParcel (Parcel source)
				{
					return new UserGoalCriteriaImpl(source);
				}

				@Override
				public UserGoalCriteriaImpl[] newArray (int size)
				{
					return new UserGoalCriteriaImpl[size];
				}
			};

	private UserGoalCriteriaImpl (Parcel in)
	{
		tags = new ArrayList<>();
		in.readList(tags, Integer.class.getClassLoader());
		// Empty tags and includes come back as null, matching what the copy constructor produces.
		if (tags.isEmpty())
		{
			tags = null;
		}

		scope = in.readString();

		includes = new ArrayList<>();
		in.readList(includes, UserGoalMetric.class.getClassLoader());
		if (includes.isEmpty())
		{
			includes = null;
		}

		int size = in.readInt();
		// A count of zero leaves thresholds null, so an empty list sent through a parcel also
		// returns as null.
		if (size > 0)
		{
			thresholds = new ArrayList<>(size);
			for (int i = 0; i < size; i++)
			{
				List<UserGoalMetric> innerThresholdList = new ArrayList<>();
				in.readList(innerThresholdList, UserGoalMetric.class.getClassLoader());
				thresholds.add(new ArrayList<>(innerThresholdList));
			}
		}
	}
}
