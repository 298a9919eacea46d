/*
 * Points at the session list endpoint for a date range, as an href with query parameters. Callers
 * get a Builder, set parameters on it and call build. The ref keeps only the resulting href, which
 * is also all that goes into a parcel, and TrainingPlanSessionService turns the ref into the page
 * URL.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;

/**
 * EntityListRef for the training plan sessions in a date range.
 */
public class TrainingPlanSessionListRef implements EntityListRef<TrainingPlanSession>, Parcelable {

    /** The entity reference link */
    private String href;

    /**
     * TrainingPlanSessionList also uses this constructor to wrap the hrefs it is given.
     */
    public TrainingPlanSessionListRef(String href) {
        this.href = href;
    }

    /**
     * Leaves href null, and nothing in this class sets it later.
     */
    public TrainingPlanSessionListRef() {}

    @Override
    public String getId() {
        // A list reference has no id of its own.
        return null;
    }

    @Override
    public String getHref() {
        return this.href;
    }

    /**
     * Copies the builder's href once, so changes made to the builder after build do not reach this
     * ref.
     */
    private TrainingPlanSessionListRef(Builder builder) {
        this.href = builder.getHref();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            // Starts from TrainingPlanUtil's session URL; each setter below adds a named parameter
            // through setParam.
            super(TrainingPlanUtil.getTrainingPlanSessionUrl());
        }

        /**
         * First day of the range, as yyyy-MM-dd.
         */
        public Builder setSinceDate(String sinceDate) {
            setParam("since_date", sinceDate);
            return this;
        }

        /**
         * Last day of the range, as yyyy-MM-dd.
         */
        public Builder setUntilDate(String untilDate) {
            setParam("until_date", untilDate);
            return this;
        }

        public Builder setLimit(int limit) {
            // The int becomes its decimal text, so 20 is passed as "20".
            setParam("limit", String.valueOf(limit));
            return this;
        }

        /**
         * The time zone text is passed through unchanged.
         */
        public Builder setTimeZone(String timeZone) {
            setParam("time_zone", timeZone);
            return this;
        }

        /**
         * Measurement system the session texts are written in.
         */
        public Builder setMeasure(String measure) {
            setParam("measure", measure);
            return this;
        }

        public TrainingPlanSessionListRef build() {
            return new TrainingPlanSessionListRef(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only href is parcelled; the Parcel constructor reads back the same single string.
        dest.writeString(this.href);
    }

    private TrainingPlanSessionListRef(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<TrainingPlanSessionListRef> CREATOR = new Parcelable.Creator<TrainingPlanSessionListRef>() {
        public TrainingPlanSessionListRef createFromParcel(Parcel source) {
            return new TrainingPlanSessionListRef(source);
        }

        public TrainingPlanSessionListRef[] newArray(int size) {
            return new TrainingPlanSessionListRef[size];
        }
    };
}
