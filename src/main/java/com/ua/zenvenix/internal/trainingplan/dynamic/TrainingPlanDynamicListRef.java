/*
 * Holds the link to a page of dynamic training plans. It is built directly from an href, through a
 * Builder rooted at the training-plan URL, or back from a Parcel. Only the href is stored, and it
 * is the only value written to and read from the parcel, so it is the whole state of a reference.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;

/**
 * EntityListRef for the dynamic training plan list
 */
public class TrainingPlanDynamicListRef implements EntityListRef<TrainingPlanDynamic>, Parcelable {

    /** The entity reference link */
    private String href;

    public TrainingPlanDynamicListRef(String href) {
        this.href = href;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        // List references are identified by href alone, so no id is ever returned.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHref() {
        return this.href;
    }


    public TrainingPlanDynamicListRef() {}

    private TrainingPlanDynamicListRef(Builder builder) {
        this.href = builder.getHref();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder{

        public Builder(){
            // The builder starts from the training-plan base URL, and build then copies whatever
            // href the builder has assembled.
            super(TrainingPlanUtil.getTrainingPlanUrl());
        }

        public TrainingPlanDynamicListRef build(){
            return new TrainingPlanDynamicListRef(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only href is written, and the Parcel constructor must read fields back in the same
        // order.
        dest.writeString(this.href);
    }

    private TrainingPlanDynamicListRef(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<TrainingPlanDynamicListRef> CREATOR = new Parcelable.Creator<TrainingPlanDynamicListRef>() {
        public TrainingPlanDynamicListRef createFromParcel(Parcel source) {
            return new TrainingPlanDynamicListRef(source);
        }

        public TrainingPlanDynamicListRef[] newArray(int size) {
            return new TrainingPlanDynamicListRef[size];
        }
    };
}
