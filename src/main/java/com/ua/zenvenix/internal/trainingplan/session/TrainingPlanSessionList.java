/*
 * Holds one page of sessions parsed from a paged response; AbstractEntityList handles the entries
 * and the paging links. This class supplies the JSON key of the entries array and turns an href
 * into a list ref. It also restores itself from a parcel through the base class.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * An implementation of EntityList which is capable of holding the training plan session endpoints
 * paginated http responses. The goal behind this object is to provide methods to retrieve the paging
 * response object.
 */
public class TrainingPlanSessionList extends AbstractEntityList<TrainingPlanSession, TrainingPlanSessionListRef> {

    /**
     * Name of the JSON array that holds the plan entries in a paged response; it must match the
     * field the server sends.
     */
    private static final String LIST_KEY_SESSIONS = "sessions";

    /**
     * Public no-argument constructor that Gson can use when TrainingPlanSessionListJsonParser
     * builds a list.
     */
    public TrainingPlanSessionList() {}

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getListKey() {
        return LIST_KEY_SESSIONS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected TrainingPlanSessionListRef createEntityListRef(String href) {
        // Turns an href handed over by the base class into the ref type that
        // fetchTrainingPlanSessions accepts.
        return new TrainingPlanSessionListRef(href);
    }

    /**
     * Restores list state through the base class, so the order of reads is fixed by
     * AbstractEntityList's parcel writer.
     */
    private TrainingPlanSessionList(Parcel in) {
        super(in);
    }

    /**
     * Needed by Android to rebuild a parcelled list; it must stay public static and be named
     * CREATOR.
     */
    public static final Parcelable.Creator<TrainingPlanSessionList> CREATOR = new Parcelable.Creator<TrainingPlanSessionList>() {
        public TrainingPlanSessionList createFromParcel(Parcel source) {
            return new TrainingPlanSessionList(source);
        }

        public TrainingPlanSessionList[] newArray(int size) {
            return new TrainingPlanSessionList[size];
        }
    };
}
