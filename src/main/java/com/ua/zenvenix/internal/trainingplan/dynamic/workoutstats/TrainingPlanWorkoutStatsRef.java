/*
 * A parcelable reference to training plan workout statistics, identified by an href and parceled
 * entirely by the link-based base class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgram;

public class TrainingPlanWorkoutStatsRef extends LinkEntityRef<TrainingPlanProgram>
                                      implements EntityRef<TrainingPlanProgram> {
    /**
     * TrainingPlanWorkoutStatsImpl.getRef builds one of these from the href of its self link.
     */
    public TrainingPlanWorkoutStatsRef(String href) {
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
     * Android finds this field by name when rebuilding the ref. It goes through the private
     * constructor, so the base class reads back the data it wrote.
     */
    public static final Parcelable.Creator<TrainingPlanWorkoutStatsRef> CREATOR = new Parcelable.Creator<TrainingPlanWorkoutStatsRef>() {
        public TrainingPlanWorkoutStatsRef createFromParcel(Parcel source) {
            return new TrainingPlanWorkoutStatsRef(source);
        }

        public TrainingPlanWorkoutStatsRef[] newArray(int size) {
            return new TrainingPlanWorkoutStatsRef[size];
        }
    };

    private TrainingPlanWorkoutStatsRef(Parcel source) {
        super(source);
    }
}
