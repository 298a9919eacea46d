/*
 * A parcelable reference to a training plan program, identified only by an href string. Parceling
 * is left wholly to the link-based base class, so writeToParcel and the private Parcel constructor
 * stay symmetric through it.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;

public class TrainingPlanProgramRef extends LinkEntityRef<TrainingPlanProgram>
        implements EntityRef<TrainingPlanProgram> {

    public TrainingPlanProgramRef(String href) {
        super(href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Android finds this field by name when unparceling. It calls the private constructor, so the
     * base class reads back exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<TrainingPlanProgramRef> CREATOR = new Parcelable.Creator<TrainingPlanProgramRef>() {
        public TrainingPlanProgramRef createFromParcel(Parcel source) {
            return new TrainingPlanProgramRef(source);
        }

        public TrainingPlanProgramRef[] newArray(int size) {
            return new TrainingPlanProgramRef[size];
        }
    };

    private TrainingPlanProgramRef(Parcel source) {
        super(source);
    }
}
