/*
 * Parcelable reference to a single fitness workout, made by TrainingPlanFitnessWorkoutImpl.getRef
 * from its self link. All state lives in LinkEntityRef. This class only forwards the href and the
 * parcel reading and writing to the base, and provides the CREATOR that Android needs to rebuild
 * it.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.fitnessworkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgram;

public class TrainingPlanFitnessWorkoutRef extends LinkEntityRef<TrainingPlanProgram> implements EntityRef<TrainingPlanProgram> {

    public TrainingPlanFitnessWorkoutRef(String href) {
        super(href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing after the base data, so the Parcel constructor reads back only what super
        // wrote.
        super.writeToParcel(dest, flags);
    }

    private TrainingPlanFitnessWorkoutRef(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<TrainingPlanFitnessWorkoutRef> CREATOR = new Parcelable.Creator<TrainingPlanFitnessWorkoutRef>() {
        @Override
        public TrainingPlanFitnessWorkoutRef createFromParcel(Parcel source) {
            return new TrainingPlanFitnessWorkoutRef(source);
        }

        @Override
        public TrainingPlanFitnessWorkoutRef[] newArray(int size) {
            return new TrainingPlanFitnessWorkoutRef[size];
        }
    };
}
