package com.ua.zenvenix.internal.trainingplan.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * An implementation of EntityList which is capable of holding the training plan dynamic endpoints
 * paginated http responses. The goal behind this object is to provide methods to retrieve the paging
 * response object.
 */
public class TrainingPlanDynamicList extends AbstractEntityList<TrainingPlanDynamic, TrainingPlanDynamicListRef> {

    /**
     * Name of the JSON array that holds the plan entries in a paged response; it must match the
     * field the server sends.
     */
    private static final String LIST_KEY_DYNAMIC = "dynamicPlans";

    public TrainingPlanDynamicList() {}

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getListKey() {
        return LIST_KEY_DYNAMIC;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected TrainingPlanDynamicListRef createEntityListRef(String href) {
        return new TrainingPlanDynamicListRef(href);
    }

    /**
     * Restores list state through the base class, so the order of reads is fixed by
     * AbstractEntityList's parcel writer.
     */
    private TrainingPlanDynamicList(Parcel in) {
        super(in);
    }

    /**
     * Needed by Android to rebuild a parcelled list; it must stay public static and be named
     * CREATOR.
     */
    public static final Parcelable.Creator<TrainingPlanDynamicList> CREATOR = new Parcelable.Creator<TrainingPlanDynamicList>() {
        public TrainingPlanDynamicList createFromParcel(Parcel source) {
            return new TrainingPlanDynamicList(source);
        }

        public TrainingPlanDynamicList[] newArray(int size) {
            return new TrainingPlanDynamicList[size];
        }
    };
}
