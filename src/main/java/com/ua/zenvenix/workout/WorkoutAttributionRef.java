/*
 * Holds a reference to a workout attribution as an id and an href, so it can be passed between
 * Android components as a Parcelable. Instances come from the public constructor, from the Builder
 * (which requires an id), or from a Parcel through CREATOR. Whenever the id is non-empty, getHref
 * derives the href from it through a fixed path template. The stored href is returned only when
 * the id is null or empty.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * EntityRef to a workout attribution.
 * <p>
 * To create a EntityRef for an existing workout attribution use:
 * <code>
 * attributionRef = WorkoutAttributionRef.getBuilder().setWorkoutAttribution(attributionId).build();
 * </code>
 *
 * @see com.ua.zenvenix.EntityManager
 */
public class WorkoutAttributionRef implements EntityRef<String>{

    /**
     * Path template whose single %s takes the id, so the id "abc" yields
     * "/v7.2/workout_attribution/abc/".
     */
    private static final String WORKOUT_ATTRIBUTION_DEFAULT_FORMAT = "/v7.2/workout_attribution/%s/";

    private String id;
    private String href;

    /**
     * Constructs a WorkoutAttributionRef with the given id and href.
     *
     * @param id
     * @param href
     */
    public WorkoutAttributionRef(String id, String href){
        this.id = id;
        this.href = href;
    }

    private WorkoutAttributionRef(Builder init){
        id = init.id;
        href = init.getHref();
    }

    /**
     * Reads id and then href, the same order writeToParcel writes them; reading them in the other
     * order would swap the two fields.
     */
    private WorkoutAttributionRef(Parcel in) {
        id = in.readString();
        href = in.readString();
    }


    /**
     * Gets a WorkoutAttributionRef builder.
     */
    public static Builder getBuilder(){
        return new Builder();
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Gets the workout attribution href.
     */
    @Override
    public String getHref() {
        // A null or empty id falls back to the stored href, so a reference made with only an href
        // still resolves to it.
        if (id != null && !id.isEmpty()){
            return String.format(WORKOUT_ATTRIBUTION_DEFAULT_FORMAT, id);
        } else {
            return href;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<WorkoutAttributionRef> CREATOR = new Parcelable.Creator<WorkoutAttributionRef>() {
        @Override
        public WorkoutAttributionRef createFromParcel(Parcel in) {
            return new WorkoutAttributionRef(in);
        }

        @Override
        public WorkoutAttributionRef[] newArray(int size) {
            return new WorkoutAttributionRef[size];
        }
    };


    public static class Builder extends BaseReferenceBuilder {

        String id;

        protected Builder(){
            super(WORKOUT_ATTRIBUTION_DEFAULT_FORMAT);
        }

        /**
         * Sets the workout attribution.
         */
        public Builder setWorkoutAttribution(String workoutAttribution){
            this.id = workoutAttribution;
            return this;
        }

        public WorkoutAttributionRef build(){
            // Requires an id to be set before the reference is created.
            Precondition.isNotNull(id, "Workout Attribution Id");
            return new WorkoutAttributionRef(this);
        }

    }
}
