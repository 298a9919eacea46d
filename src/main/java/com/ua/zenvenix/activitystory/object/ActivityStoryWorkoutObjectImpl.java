/*
 * Holds a workout that an activity story is about: its text, title, notes, summary numbers,
 * privacy, mentions, location and highlights. The workout itself, its activity type and its
 * attributions are not fields but links kept by ApiTransferObject, and the getters look them up by
 * key and turn them into references. The Parcelable pair first lets ApiTransferObject handle its
 * own state, then writes this class's fields in one fixed order that the Parcel constructor
 * mirrors.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.ActivityStoryHighlight;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyAdapter;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.List;

/**
 * A workout as the object of a story. The workout, its activity type and attributions are links.
 * Distances are in meters, durations in seconds, speeds in meters per second.
 */
public class ActivityStoryWorkoutObjectImpl extends ApiTransferObject implements ActivityStoryWorkoutObject {

    /**
     * These are the keys under which getLink and getLinks find the workout, activity type and
     * attribution links.
     */
    private static final String WORKOUT_KEY = "workout";
    private static final String ACTIVITY_TYPE_KEY = "activity_type";
    private static final String ATTRIBUTION_KEY = "workout_attribution";

    @SerializedName("type")
    Type type = Type.WORKOUT;

    @SerializedName("text")
    String text;

    @SerializedName("title")
    String title;

    @SerializedName("notes")
    String notes;

    @SerializedName("distance")
    Double distance;

    @SerializedName("avg_pace")
    Double averagePace;

    @SerializedName("avg_speed")
    Double averageSpeed;

    @SerializedName("avg_cadence")
    Double avgCadence;

    /**
     * Boxed, so a missing duration stays null here, and getDuration reports it as 0.
     */
    @SerializedName("duration")
    Long duration;

    @SerializedName("steps")
    Integer steps;

    @SerializedName("energy")
    Integer energyBurned;

    /**
     * Handled by PrivacyAdapter instead of Gson's default mapping.
     */
    @SerializedName("privacy")

    @JsonAdapter(PrivacyAdapter.class)
    Privacy privacy;

    @SerializedName("mentions")
    List<Mention> mentions;

    @SerializedName("location")
    Location location;

    /**
     * Kept as the concrete class so Gson knows what to build, while getHighlights exposes the
     * entries through the interface type.
     */
    @SerializedName("highlights")
    List<ActivityStoryHighlightImpl> highlights;

    public ActivityStoryWorkoutObjectImpl() {
    }

    /**
     * An object that only carries a new text and mentions, for patching a workout story.
     */
    public ActivityStoryWorkoutObjectImpl(String text, List<Mention> mentions) {
        this.text = text;
        this.mentions = mentions;
    }

    @Override
    public Type getType() {
        return ActivityStoryObject.Type.WORKOUT;
    }

    public String getText() {
        return text;
    }

    @Override
    public Double getDistance() {
        return distance;
    }

    @Override
    public Double getAveragePace() {
        return averagePace;
    }

    @Override
    public Double getAverageSpeed() {
        return averageSpeed;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Takes the id from the activity type link, or returns null when there is no such link.
     */
    @Override
    public String getActivityTypeId() {
        Link link = getLink(ACTIVITY_TYPE_KEY);
        return link == null ? null : link.getId();
    }

    /**
     * Returns a new list on each call, so callers can change the list without touching this
     * object, and null stays null.
     */
    @Override
    public List<ActivityStoryHighlight> getHighlights() {
        return highlights == null ? null : new ArrayList<ActivityStoryHighlight>(highlights);
    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public Privacy getPrivacy() {
        return privacy;
    }

    @Override
    public Integer getSteps() {
        return steps;
    }

    @Override
    public Double getAvgCadence() {
        return avgCadence;
    }

    /**
     * A missing duration gives 0 rather than null, since the return type is a primitive long.
     */
    @Override
    public long getDuration() {
        return duration == null ? 0 : duration;
    }

    @Override
    public Integer getEnergyBurned() {
        return energyBurned;
    }

    @Override
    public List<Mention> getMentions() {
        return mentions;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /**
     * Built from getActivityTypeId, so it is null exactly when that id is null.
     */
    @Override
    public EntityRef<ActivityType> getActivityTypeRef() {
        String id = getActivityTypeId();
        return id == null ? null : ActivityTypeRef.getBuilder().setActivityTypeId(id).build();
    }

    @Override
    public WorkoutRef getWorkoutRef() {
        // Null when the workout link is missing or has no id; otherwise a new reference to that
        // workout.
        Link link = getLink(WORKOUT_KEY);
        return link == null || link.getId() == null ? null : WorkoutRef.getBuilder().setId(link.getId()).build();
    }

    @Override
    public List<WorkoutAttributionRef> getWorkoutAttributionRefList() {
        // Null when there are no attribution links; otherwise one reference per link, in link
        // order, carrying the link's id and href. For two links the result holds two references in
        // the same order.
        ArrayList<Link> links = getLinks(ATTRIBUTION_KEY);
        if (links == null) {
            return null;
        }
        List<WorkoutAttributionRef> refs = new ArrayList<>(links.size());
        for (Link link : links) {
            refs.add(new WorkoutAttributionRef(link.getId(), link.getHref()));
        }
        return refs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ApiTransferObject writes its state, including the links, before this class's fields, and
        // the Parcel constructor must call super(in) first to read that part back.
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(notes);
        dest.writeValue(distance);
        dest.writeValue(averagePace);
        dest.writeValue(averageSpeed);
        dest.writeValue(avgCadence);
        dest.writeValue(duration);
        dest.writeValue(steps);
        dest.writeValue(energyBurned);
        // privacy and location go through writeParcelable and come back through readParcelable,
        // and both accept null.
        dest.writeParcelable(privacy, flags);
        dest.writeList(mentions);
        dest.writeParcelable(location, flags);
        dest.writeList(highlights);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. readArrayList returns a raw
     * ArrayList, hence the suppressed unchecked warning, and a list written as null comes back as
     * null.
     */
    @SuppressWarnings("unchecked")
    protected ActivityStoryWorkoutObjectImpl(Parcel in) {
        super(in);
        text = in.readString();
        title = in.readString();
        notes = in.readString();
        distance = (Double) in.readValue(Double.class.getClassLoader());
        averagePace = (Double) in.readValue(Double.class.getClassLoader());
        averageSpeed = (Double) in.readValue(Double.class.getClassLoader());
        avgCadence = (Double) in.readValue(Double.class.getClassLoader());
        duration = (Long) in.readValue(Long.class.getClassLoader());
        steps = (Integer) in.readValue(Integer.class.getClassLoader());
        energyBurned = (Integer) in.readValue(Integer.class.getClassLoader());
        privacy = in.readParcelable(Privacy.class.getClassLoader());
        mentions = in.readArrayList(Mention.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        highlights = in.readArrayList(ActivityStoryHighlightImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryWorkoutObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryWorkoutObjectImpl>() {
        public ActivityStoryWorkoutObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryWorkoutObjectImpl(source);
        }

        public ActivityStoryWorkoutObjectImpl[] newArray(int size) {
            return new ActivityStoryWorkoutObjectImpl[size];
        }
    };
}
