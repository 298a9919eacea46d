/*
 * Holds a group objective as Gson reads it from the API, with fields named by their JSON keys, and
 * is also the object GroupObjectiveBuilder fills. The data type and field getters swap a value
 * read from JSON for the SDK's own matching instance when there is one. The iteration date getters
 * fall back to the overall dates, so an objective that never repeats still reports iteration
 * bounds. It round-trips through an Android Parcel field by field.
 */
package com.ua.zenvenix.group.objective;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;
import com.ua.zenvenix.internal.Period;

import java.util.Date;

public class GroupObjectiveImpl implements GroupObjective {

    /**
     * The types getDataType can swap in; a type outside this list is returned as read.
     */
    private static final DataType[] KNOWN_TYPES = {BaseDataTypes.TYPE_STEPS_SUMMARY,
            BaseDataTypes.TYPE_ENERGY_EXPENDED_SUMMARY, BaseDataTypes.TYPE_SESSIONS_SUMMARY};

    @SerializedName("start_datetime")
    Date startDate;

    @SerializedName("end_datetime")
    Date endDate;

    @SerializedName("data_type")
    DataType dataType;

    @SerializedName("data_field")
    DataField dataField;

    @SerializedName("period")
    Period period;

    @SerializedName("criteria")
    CriteriaImpl criteria;

    @SerializedName("iteration")
    Integer iteration;

    @SerializedName("iteration_start_datetime")
    Date iterationStartDate;

    @SerializedName("iteration_end_datetime")
    Date iterationEndDate;

    public GroupObjectiveImpl() {
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    /**
     * The only setter here, so the end date can be moved after the objective exists; the iteration
     * end date falls back to it while it has none of its own.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the SDK's own type with the id, which callers compare by identity, else the one read.
     */
    @Override
    public DataType getDataType() {
        for (DataType known : KNOWN_TYPES) {
            // Comparison goes through equals, so a type read from JSON that equals a known one is
            // replaced by the known instance; a null dataType never matches and comes back as
            // null.
            if (known.equals(dataType)) {
                return known;
            }
        }
        return dataType;
    }

    /**
     * @return the SDK's own field with the id, which callers compare by identity, else the one read.
     */
    @Override
    public DataField getDataField() {
        // A null field gives null. Otherwise the id is looked up, and a field BaseDataTypes does
        // not know is returned unchanged.
        DataField known = dataField == null ? null : BaseDataTypes.findDataField(dataField.getId());
        return known != null ? known : dataField;
    }

    @Override
    public Period getPeriod() {
        return period;
    }

    @Override
    public Criteria getCriteria() {
        return criteria;
    }

    @Override
    public Integer getIteration() {
        return iteration;
    }

    /**
     * @return the start of the current iteration, or the objective's start date.
     */
    @Override
    public Date getIterationStartDate() {
        // For example, an objective with start S, end E and no iteration fields gives S and E as
        // its iteration start and end.
        return iterationStartDate != null ? iterationStartDate : startDate;
    }

    @Override
    public Date getIterationEndDate() {
        return iterationEndDate != null ? iterationEndDate : endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine values in a fixed order. The Parcel constructor must read them in exactly this
        // order and with matching methods: readValue for the dates and the iteration,
        // readParcelable for the rest.
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeParcelable(dataType, flags);
        dest.writeParcelable(dataField, flags);
        dest.writeParcelable(period, flags);
        dest.writeParcelable(criteria, flags);
        dest.writeValue(iteration);
        dest.writeValue(iterationStartDate);
        dest.writeValue(iterationEndDate);
    }

    private GroupObjectiveImpl(Parcel in) {
        // One class loader serves every read, including those of the Parcelable fields' own
        // classes.
        ClassLoader loader = GroupObjectiveImpl.class.getClassLoader();
        startDate = (Date) in.readValue(loader);
        endDate = (Date) in.readValue(loader);
        dataType = in.readParcelable(loader);
        dataField = in.readParcelable(loader);
        period = in.readParcelable(loader);
        criteria = in.readParcelable(loader);
        iteration = (Integer) in.readValue(loader);
        iterationStartDate = (Date) in.readValue(loader);
        iterationEndDate = (Date) in.readValue(loader);
    }

    public static final Parcelable.Creator<GroupObjectiveImpl> CREATOR = new Parcelable.Creator<GroupObjectiveImpl>() {
        public GroupObjectiveImpl createFromParcel(Parcel source) {
            return new GroupObjectiveImpl(source);
        }

        public GroupObjectiveImpl[] newArray(int size) {
            return new GroupObjectiveImpl[size];
        }
    };
}
