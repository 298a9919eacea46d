/*
 * Holds one segment of a session template as parsed from JSON, and carries it between Android
 * components as a Parcelable. Its links come from ApiTransferObject, and this class adds only the
 * name.
 */
package com.ua.zenvenix.internal.workout.template.segment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;

/**
 * One part of a session template: its name, and through its links the activity template it runs.
 */
public class SegmentTemplate extends ApiTransferObject {

    @SerializedName("name")
    String name;

    /**
     * Gson uses this empty constructor and then fills the name from the "name" key.
     */
    public SegmentTemplate() {
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first; the Parcel constructor reads super and then name,
        // and the two orders must stay in step or the fields come back shifted.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }

    protected SegmentTemplate(Parcel in) {
        super(in);
        name = in.readString();
    }

    public static final Parcelable.Creator<SegmentTemplate> CREATOR = new Parcelable.Creator<SegmentTemplate>() {
        @Override
        public SegmentTemplate createFromParcel(Parcel source) {
            return new SegmentTemplate(source);
        }

        @Override
        public SegmentTemplate[] newArray(int size) {
            return new SegmentTemplate[size];
        }
    };
}
