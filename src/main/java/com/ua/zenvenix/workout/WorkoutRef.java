/*
 * Identifies one workout by id and carries the href used to fetch it. Builder makes a plain
 * reference from an id. FieldBuilder adds a comma-joined "field_set" param that names the optional
 * parts to include. Both builders use the same path template through BaseReferenceBuilder.
 * Equality and hashing use only the id. The Parcel form writes the id, then the href.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to one workout. The field builder asks for the optional parts of the workout (its
 * time series, its extension data) through the "field_set" parameter.
 */
public class WorkoutRef implements EntityRef<Workout> {

    private static final String PATH = "/v7.2/workout/{id}/";
    private static final String FIELD_SET_PARAM = "field_set";
    private static final String FIELD_TIME_SERIES = "time_series";
    private static final String FIELD_EXTENSION_DATA = "extension_data";

    private final String id;
    private final String href;

    /**
     * A reference by id alone, with the default href.
     */
    public WorkoutRef(String id) {
        this.id = id;
        // A null id skips the builder and leaves href null. Otherwise the href comes from a
        // Builder that has only the id set.
        this.href = id == null ? null : new Builder().setId(id).getHref();
    }

    /**
     * Used by both builders so they keep the href they computed without building it again.
     */
    private WorkoutRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private WorkoutRef(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares by id only, ignoring the href and any field_set in it. Refs built with
        // different field selections are therefore equal.
        if (!(o instanceof WorkoutRef)) return false;
        WorkoutRef that = (WorkoutRef) o;
        return id == null ? that.id == null : id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * A builder that starts from the ref's id and adds field selections.
     */
    public static FieldBuilder getFieldBuilder(WorkoutRef ref) {
        // Only the ref's id is carried over. Its existing href, and any field_set in that href,
        // are dropped.
        Precondition.isNotNull(ref, "ref");
        return new FieldBuilder(ref.getId());
    }

    public static class Builder extends BaseReferenceBuilder {

        private String id;

        protected Builder() {
            super(PATH);
        }

        public Builder setId(String id) {
            this.id = id;
            // The id is also recorded as the "id" param for the href. build checks the id field,
            // not the param.
            setParam("id", id);
            return this;
        }

        public WorkoutRef build() {
            Precondition.isNotNull(id, "id");
            return new WorkoutRef(id, getHref());
        }
    }

    public static class FieldBuilder extends BaseReferenceBuilder {

        private final String id;
        private boolean timeSeries;
        private boolean extensionData;

        protected FieldBuilder(String id) {
            super(PATH);
            this.id = id;
            setParam("id", id);
        }

        public FieldBuilder setTimeSeriesField(boolean timeSeries) {
            this.timeSeries = timeSeries;
            return this;
        }

        public FieldBuilder setExtensionDataField(boolean extensionData) {
            this.extensionData = extensionData;
            return this;
        }

        public WorkoutRef build() {
            Precondition.isNotNull(id, "id");
            // For example, both flags true give "time_series,extension_data", and only
            // extensionData gives "extension_data" with no leading comma.
            StringBuilder fields = new StringBuilder();
            if (timeSeries) {
                fields.append(FIELD_TIME_SERIES);
            }
            if (extensionData) {
                if (fields.length() > 0) {
                    fields.append(',');
                }
                fields.append(FIELD_EXTENSION_DATA);
            }
            // With no flag set, the param is passed as null rather than as an empty string.
            setParam(FIELD_SET_PARAM, fields.length() == 0 ? null : fields.toString());
            return new WorkoutRef(id, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, then href.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<WorkoutRef> CREATOR = new Parcelable.Creator<WorkoutRef>() {
        @Override
        public WorkoutRef createFromParcel(Parcel source) {
            return new WorkoutRef(source);
        }

        @Override
        public WorkoutRef[] newArray(int size) {
            return new WorkoutRef[size];
        }
    };
}
