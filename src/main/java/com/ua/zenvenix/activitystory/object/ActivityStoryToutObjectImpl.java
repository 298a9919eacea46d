/*
 * Represents a tout story object whose only data is a subtype, stored under the JSON key subtype.
 * getType always reports TOUT. The field and the Parcel constructor are protected so subclasses
 * such as the product carousel can reuse them and append their own fields after the subtype.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryToutObject;

public class ActivityStoryToutObjectImpl implements ActivityStoryToutObject {

    public ActivityStoryToutObjectImpl() {

    }

    @Override
    public Subtype getSubtype() {
        return subtype;
    }

    @Override
    public void setSubtype(Subtype subtype){
        this.subtype = subtype;
    }

    @Override
    public Type getType() {
        return ActivityStoryObject.Type.TOUT;
    }

    @SerializedName("subtype")
    protected Subtype subtype;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type marker with the value, so a null subtype comes back as null.
        dest.writeValue(this.subtype);
    }

    protected ActivityStoryToutObjectImpl(Parcel in) {
        // The cast expects a Subtype at this position, which writeToParcel puts first.
        this.subtype = (Subtype) in.readValue(Subtype.class.getClassLoader());
    }

    public static Parcelable.Creator<ActivityStoryToutObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryToutObjectImpl>() {
        @Override
        public ActivityStoryToutObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryToutObjectImpl(source);
        }

        @Override
        public ActivityStoryToutObjectImpl[] newArray(int size) {
            return new ActivityStoryToutObjectImpl[size];
        }
    };
}
