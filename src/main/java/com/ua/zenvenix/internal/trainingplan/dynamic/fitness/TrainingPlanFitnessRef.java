/*
 * Typed reference to a TrainingPlanFitness entity, identified by an href. Storage and parcelling
 * are delegated to LinkEntityRef, so this class only fixes the generic type and supplies the
 * CREATOR Android needs to rebuild it.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.fitness;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Reference to a {@link TrainingPlanFitness} entity.
 *
 *
 */
public class TrainingPlanFitnessRef extends LinkEntityRef<TrainingPlanFitness> implements EntityRef<TrainingPlanFitness>
{
    /**
     * Creates a reference from the given href.
     * @param href
     */
    public TrainingPlanFitnessRef(String href){
        // Passes the href to LinkEntityRef, which holds it.
        super(href);
    }

    /** Parcelable methods **/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields, so the parcel layout is exactly the parent's. The private Parcel
        // constructor reads it back through super.
        super.writeToParcel(dest, flags);
    }

    private TrainingPlanFitnessRef(Parcel source) {
        super(source);
    }

    /**
     * Android looks up this static CREATOR by name when rebuilding a TrainingPlanFitnessRef from a
     * Parcel.
     */
    public static final Parcelable.Creator<TrainingPlanFitnessRef> CREATOR = new Parcelable.Creator<TrainingPlanFitnessRef>() {
        @Override
        public TrainingPlanFitnessRef createFromParcel(Parcel source) {
            return new TrainingPlanFitnessRef(source);
        }

        @Override
        public TrainingPlanFitnessRef[] newArray(int size) {
            return new TrainingPlanFitnessRef[size];
        }
    };
}
