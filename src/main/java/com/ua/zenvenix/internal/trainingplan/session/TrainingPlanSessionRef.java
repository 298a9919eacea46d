/*
 * References one training plan session by an id and an href, both held by LinkEntityRef. It adds
 * only Parcelable support: writing and reading are left wholly to the base class, so the parcel
 * layout is the base class's. TrainingPlanSessionImpl.getRef builds these refs from the session's
 * self link.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;

@SuppressWarnings("unchecked")
public class TrainingPlanSessionRef extends LinkEntityRef<TrainingPlanSession> implements EntityRef<TrainingPlanSession> {

    public TrainingPlanSessionRef(String sessionId, String sessionHref) {
        super(sessionId, sessionHref);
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
     * Reads back exactly what LinkEntityRef.writeToParcel wrote, since writeToParcel here adds
     * nothing.
     */
    private TrainingPlanSessionRef(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TrainingPlanSessionRef> CREATOR =
            new Parcelable.Creator<TrainingPlanSessionRef>() {

                @Override
                public TrainingPlanSessionRef createFromParcel(Parcel source) {
                    return new TrainingPlanSessionRef(source);
                }

                @Override
                public TrainingPlanSessionRef[] newArray(int size) {
                    return new TrainingPlanSessionRef[size];
                }
            };
}
