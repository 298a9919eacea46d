/*
 * References a training plan by id and href, and adds no state of its own to LinkEntityRef. The
 * private Parcel constructor and CREATOR let Android rebuild the reference from a parcel.
 */
package com.ua.zenvenix.internal.trainingplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamic;

@SuppressWarnings("unchecked")
public class TrainingPlanRef extends LinkEntityRef<TrainingPlanDynamic> implements EntityRef<TrainingPlanDynamic> {

    // == Constructors =========================================================

    public TrainingPlanRef(String trainingPathId, String trainingPlanHref) {
        // The first argument is passed to the parent as the id and the second as the href.
        super(trainingPathId, trainingPlanHref);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are no fields here, so the parcel layout is exactly the parent's.
        super.writeToParcel(dest, flags);
    }

    private TrainingPlanRef(Parcel in) {
        super(in);
    }

    /**
     * Android calls this to rebuild references from parcels, and to size arrays of them.
     */
    public static final Parcelable.Creator<TrainingPlanRef> CREATOR =
            new Parcelable.Creator<TrainingPlanRef>() {

                @Override
                public TrainingPlanRef createFromParcel(Parcel source) {
                    return new TrainingPlanRef(source);
                }

                @Override
                public TrainingPlanRef[] newArray(int size) {
                    return new TrainingPlanRef[size];
                }
            };

}
