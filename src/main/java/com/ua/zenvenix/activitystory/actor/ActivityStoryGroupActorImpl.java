/*
 * Gson fills the id, name, data field and criteria from the JSON, while the type is not a field
 * but is fixed in code. Parceling writes the four fields in order, the last two as nested
 * Parcelables, and the private constructor reads them back in the same order.
 */
package com.ua.zenvenix.activitystory.actor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryGroupActor;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.group.objective.Criteria;
import com.ua.zenvenix.group.objective.CriteriaImpl;

/**
 * A group (a challenge) as the actor of a story.
 */
public class ActivityStoryGroupActorImpl implements ActivityStoryGroupActor {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("data_field")
    DataField dataField;

    /**
     * Held as the concrete CriteriaImpl so that Gson and the parcel can build it; getCriteria
     * returns it as the Criteria interface.
     */
    @SerializedName("criteria")
    CriteriaImpl criteria;

    public ActivityStoryGroupActorImpl() {
    }

    @Override
    public Type getType() {
        // Always GROUP, whatever the JSON holds, and not parceled because it never varies.
        return Type.GROUP;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DataField getDataField() {
        return dataField;
    }

    @Override
    public Criteria getCriteria() {
        return criteria;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(dataField, flags);
        dest.writeParcelable(criteria, flags);
    }

    private ActivityStoryGroupActorImpl(Parcel in) {
        id = in.readString();
        name = in.readString();
        dataField = in.readParcelable(DataField.class.getClassLoader());
        // Each nested value is read with its own class loader, and a null written by
        // writeParcelable comes back as null.
        criteria = in.readParcelable(CriteriaImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryGroupActorImpl> CREATOR = new Parcelable.Creator<ActivityStoryGroupActorImpl>() {
        public ActivityStoryGroupActorImpl createFromParcel(Parcel source) {
            return new ActivityStoryGroupActorImpl(source);
        }

        public ActivityStoryGroupActorImpl[] newArray(int size) {
            return new ActivityStoryGroupActorImpl[size];
        }
    };
}
