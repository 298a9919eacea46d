/*
 * Holds a snapshot of another Workout's fields so it can be passed between Android components as a
 * Parcelable and given photo attachments locally. The copy constructor takes the values returned
 * by the source workout's getters. The addPhotoAttachment methods create the attachments container
 * lazily. writeToParcel and the Parcel constructor move the same eighteen fields in the same
 * order, using -1 as the null marker for the three dates.
 */
package com.velvadex.android.activity.feed;

import android.net.Uri;
import android.os.Parcel;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.Attachments;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentComposition;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutAttributionRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TemporaryWorkout implements Workout {

    private Date                startTime;
    private Date                updateTime;
    private Date                createdTime;

    private String              name;
    private String              notes;

    /**
     * Created at construction, so the copy constructor leaves getMentions returning an empty list
     * rather than null, and the Parcel constructor's readList has a list to append into.
     */
    private List<Mention>       mentions            = new ArrayList<>(5);

    private TimeZone            timeZone;
    private String              source;
    private String              referenceKey;

    private Boolean             hasTimeSeries;
    private Boolean             isVerified;

    private Privacy             privacy;
    private WorkoutAggregates   workoutAggregates;
    private TimeSeriesData      timeSeries;

    private ActivityTypeRef     activityTypeRef;

    private SocialSettings      socialSettings;
    /**
     * Stays null until the first addPhotoAttachment call, because the copy constructor does not
     * take the source's attachments; the attachment getters treat null as empty.
     */
    private Attachments         attachments;

    private EntityRef           ref;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A stored -1 time means null.
     */
    protected TemporaryWorkout(Parcel in) {
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpUpdateTime = in.readLong();
        this.updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
        long tmpCreatedTime = in.readLong();
        this.createdTime = tmpCreatedTime == -1 ? null : new Date(tmpCreatedTime);
        this.name = in.readString();
        this.notes = in.readString();
        // readSerializable mirrors writeSerializable, restoring the TimeZone through Java
        // serialization.
        this.timeZone = (TimeZone) in.readSerializable();
        this.source = in.readString();
        this.referenceKey = in.readString();
        this.hasTimeSeries = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Privacy is written with writeValue and read with readValue rather than the Parcelable
        // calls, so the value carries its own type tag; changing one side alone breaks the read.
        this.privacy = (Privacy) in.readValue(Privacy.class.getClassLoader());
        this.workoutAggregates = in.readParcelable(WorkoutAggregates.class.getClassLoader());
        // The loader comes from TimeSeries while the field is a TimeSeriesData; readParcelable
        // takes the concrete class name from the parcel and looks it up through that loader.
        this.timeSeries = in.readParcelable(TimeSeries.class.getClassLoader());
        this.socialSettings = in.readParcelable(SocialSettings.class.getClassLoader());
        this.attachments = in.readParcelable(Attachments.class.getClassLoader());
        // Appends into the list from the field initializer, which already exists when this
        // constructor body runs.
        in.readList(this.mentions, Mention.class.getClassLoader());
        this.activityTypeRef = in.readParcelable(ActivityTypeRef.class.getClassLoader());
        this.ref = in.readParcelable(EntityRef.class.getClassLoader());
    }

    /**
     * Takes the values the source's getters return. source, timeSeries, the two Boolean flags and
     * attachments stay null, and mentions stays empty.
     */
    public TemporaryWorkout(Workout workout) {
        startTime = workout.getStartTime();
        updateTime = workout.getUpdatedTime();
        createdTime = workout.getCreatedTime();
        name = workout.getName();
        notes = workout.getNotes();
        timeZone = workout.getTimeZone();
        referenceKey = workout.getReferenceKey();
        workoutAggregates = workout.getAggregates();
        socialSettings = workout.getSocialSettings();
        privacy = workout.getPrivacy();
        activityTypeRef = workout.getActivityTypeRef();
        ref = workout.getRef();
    }

    @Override
    public EntityRef getRef() {
        return ref;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public Date getUpdatedTime() {
        return updateTime;
    }

    @Override
    public Date getCreatedTime() {
        return createdTime;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public List<Mention> getMentions() {
        return mentions;
    }

    @Override
    public TimeZone getTimeZone() {
        return timeZone;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public RouteRef getRouteRef() {
        return null;
    }

    @Override
    public EntityRef<User> getUserRef() {
        return null;
    }

    @Override
    public ActivityTypeRef getActivityTypeRef() {
        return activityTypeRef;
    }

    @Override
    public String getReferenceKey() {
        return referenceKey;
    }

    @Override
    public Boolean hasTimeSeries() {
        return false;
    }

    @Override
    public Boolean isVerified() {
        return null;
    }

    @Override
    public UserGearRef getUserGearRef() {
        return null;
    }

    @Override
    public Privacy getPrivacy() {
        return privacy;
    }

    @Override
    public WorkoutAggregates getAggregates() {
        return workoutAggregates;
    }

    @Override
    public TimeSeriesData getTimeSeriesData() {
        return timeSeries;
    }

    @Override
    public SocialSettings getSocialSettings() {
        return socialSettings;
    }

    /**
     * Both attachment getters treat a null container as empty: the count is 0, and getAttachment
     * returns null for any index instead of throwing.
     */
    @Override
    public int getAttachmentCount() {
        return attachments == null ? 0 : attachments.getCount();
    }

    @Override
    public Attachment getAttachment(int i) throws IndexOutOfBoundsException {
        return attachments == null ? null : attachments.getAttachment(i);
    }

    @Override
    public List<WorkoutAttributionRef> getWorkoutAttributionRefList() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates the Attachments container on first use, then adds the string, parsed as a Uri, as a
     * PHOTO attachment; repeated calls append.
     */
    public void addPhotoAttachment(String attachment) {
        if (attachments == null) {
            attachments               = new Attachments();
        }
        attachments.addAttachment(Attachment.Type.PHOTO, Uri.parse(attachment));
    }

    /**
     * Same as the one-argument form, but also passes the composition to the new attachment.
     */
    public void addPhotoAttachment(String attachment, AttachmentComposition attachmentComposition) {
        if (attachments == null) {
            attachments               = new Attachments();
        }
        attachments.addAttachment(Attachment.Type.PHOTO, Uri.parse(attachment), attachmentComposition);
    }

    /**
     * The order must match the Parcel constructor exactly. Null dates are written as -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date becomes -1 and reads back as null, while a start time of 1000 ms is written
        // as 1000 and reads back as new Date(1000).
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.updateTime != null ? this.updateTime.getTime() : -1);
        dest.writeLong(this.createdTime != null ? this.createdTime.getTime() : -1);
        dest.writeString(this.name);
        dest.writeString(this.notes);
        dest.writeSerializable(this.timeZone);
        dest.writeString(this.source);
        dest.writeString(this.referenceKey);
        dest.writeValue(this.hasTimeSeries);
        dest.writeValue(this.isVerified);
        dest.writeValue(this.privacy);
        dest.writeParcelable(this.workoutAggregates, flags);
        dest.writeParcelable(this.timeSeries, flags);
        dest.writeParcelable(this.socialSettings, flags);
        dest.writeParcelable(this.attachments, flags);
        dest.writeList(this.mentions);
        dest.writeParcelable(this.activityTypeRef, flags);
        dest.writeParcelable(this.ref, flags);
    }

    /**
     * Parcel readers use this CREATOR to rebuild a TemporaryWorkout through the protected Parcel
     * constructor.
     */
    public static final Creator<TemporaryWorkout> CREATOR = new Creator<TemporaryWorkout>() {
        @Override
        public TemporaryWorkout createFromParcel(Parcel source) {
            return new TemporaryWorkout(source);
        }

        @Override
        public TemporaryWorkout[] newArray(int size) {
            return new TemporaryWorkout[size];
        }
    };
}
