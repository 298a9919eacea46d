/*
 * Premium workout value that adds an extension data string and a checkin href, filled from JSON
 * keys, from a WorkoutBuilderImpl or from a Parcel.
 */
package com.ua.zenvenix.premium.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.checkin.Checkin;

public class WorkoutImpl extends com.ua.zenvenix.workout.WorkoutImpl implements Workout{

    /**
     * Gson maps the JSON key extension_data here and the key checkin to checkinHref below.
     */
    @SerializedName("extension_data")
    String extensionData;
    @SerializedName("checkin")
    String checkinHref;

    public WorkoutImpl() {
        super();
    }

    public WorkoutImpl(WorkoutBuilderImpl builder){
        super(builder);

        this.extensionData = builder.extensionData;
        this.checkinHref = builder.checkinHref;
    }

    @Override
    public String getExtensionData() {
        return extensionData;
    }

    /**
     * Stores only the href of the reference, as the builder's setCheckin does.
     */
    public void setCheckin(EntityRef<Checkin> ref) {
        this.checkinHref = ref.getHref();
    }

    //=== Parcelable
    private WorkoutImpl(Parcel in) {
        // Base fields first, then the two strings, matching the order in writeToParcel.
        super(in);
        extensionData = in.readString();
        checkinHref = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(extensionData);
        dest.writeString(checkinHref);
    }

    public static final Parcelable.Creator<WorkoutImpl> CREATOR = new Parcelable.Creator<WorkoutImpl>() {
        public WorkoutImpl createFromParcel(Parcel source) {
            return new WorkoutImpl(source);
        }

        public WorkoutImpl[] newArray(int size) {
            return new WorkoutImpl[size];
        }
    };
}
