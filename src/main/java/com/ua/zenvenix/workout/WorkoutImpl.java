/*
 * Represents a workout that Gson reads field by field from the API JSON, that is built from a
 * WorkoutBuilderImpl, or that travels as a Parcel. Plain values live in fields. The ref getters
 * read the link map kept by ApiTransferObject on every call, so a ref is only as good as the links
 * that were copied in or parsed. The Parcel constructor must read, after the superclass part,
 * exactly the fields writeToParcel writes and in the same order.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.Attachments;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyAdapter;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A workout as the API sends it. Its references (user, activity type, route, gear,
 * attributions) live in its links and are built from them on demand.
 */
public class WorkoutImpl extends ApiTransferObject implements Workout {

    /**
     * Relation names passed to getLink and getLinks; each ref getter looks up one of them.
     */
    static final String LINK_SELF = "self";
    static final String LINK_USER = "user";
    static final String LINK_ACTIVITY_TYPE = "activity_type";
    static final String LINK_ROUTE = "route";
    static final String LINK_USER_GEAR = "user_gear";
    static final String LINK_ATTRIBUTION = "workout_attribution";

    @SerializedName("start_datetime")
    Date startTime;

    @SerializedName("created_datetime")
    Date createdTime;

    @SerializedName("updated_datetime")
    Date updatedTime;

    @SerializedName("name")
    String name;

    @SerializedName("notes")
    String notes;

    @SerializedName("mentions")
    List<Mention> mentions;

    @SerializedName("start_locale_timezone")
    TimeZone timeZone;

    @SerializedName("source")
    String source;

    @SerializedName("reference_key")
    String referenceKey;

    @SerializedName("has_time_series")
    Boolean hasTimeSeries;

    @SerializedName("is_verified")
    Boolean isVerified;

    /**
     * PrivacyAdapter controls how this field is read and written, in place of Gson's default
     * reflection.
     */
    @SerializedName("privacy")

    @JsonAdapter(PrivacyAdapter.class)
    Privacy privacy;

    @SerializedName("aggregates")
    WorkoutAggregates aggregates;

    @SerializedName("time_series")
    TimeSeriesData timeSeriesData;

    @SerializedName("social")
    SocialSettings socialSettings;

    @SerializedName("attachments")
    Attachments attachments;

    public WorkoutImpl() {
    }

    public WorkoutImpl(WorkoutBuilderImpl builder) {
        this.startTime = builder.startTime;
        this.createdTime = builder.createTime;
        this.updatedTime = builder.updateTime;
        this.name = builder.name;
        this.notes = builder.notes;
        this.mentions = builder.mentions;
        this.timeZone = builder.timeZone;
        this.source = builder.source;
        this.referenceKey = builder.referenceKey;
        this.hasTimeSeries = builder.hasTimeSeries;
        this.privacy = builder.privacy;
        this.aggregates = builder.aggregates;
        this.timeSeriesData = builder.timeSeriesData;
        this.socialSettings = builder.socialSettings;
        this.attachments = builder.attachments;
        // A builder without a local id gives 0.
        this.mLocalId = builder.localId == null ? 0 : builder.localId;
        // Copying the builder's links lets getRef and the other ref getters work on a workout that
        // was built here and not parsed.
        copyLinkMap(builder.getLinkMap());
    }

    @Override
    public EntityRef<Workout> getRef() {
        Link self = getLink(LINK_SELF);
        if (self == null) {
            // With no self link there is no id to refer to, so the workout has no ref.
            return null;
        }
        return WorkoutRef.getBuilder().setId(self.getId()).build();
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public Date getUpdatedTime() {
        return updatedTime;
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
        Link link = getLink(LINK_ROUTE);
        // The route, activity type and gear refs each need both the link and an id on it, and are
        // otherwise null.
        return link == null || link.getId() == null ? null : RouteRef.getBuilder().setId(link.getId()).build();
    }

    @Override
    public EntityRef<User> getUserRef() {
        Link link = getLink(LINK_USER);
        // The user ref needs only the link: it keeps the href too, and its id may be null.
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public ActivityTypeRef getActivityTypeRef() {
        Link link = getLink(LINK_ACTIVITY_TYPE);
        return link == null || link.getId() == null ? null : ActivityTypeRef.getBuilder().setActivityTypeId(link.getId()).build();
    }

    @Override
    public String getReferenceKey() {
        return referenceKey;
    }

    @Override
    public Boolean hasTimeSeries() {
        return hasTimeSeries;
    }

    @Override
    public Boolean isVerified() {
        return isVerified;
    }

    @Override
    public UserGearRef getUserGearRef() {
        Link link = getLink(LINK_USER_GEAR);
        return link == null || link.getId() == null ? null : UserGearRef.getBuilder().setGearId(link.getId()).build();
    }

    @Override
    public Privacy getPrivacy() {
        return privacy;
    }

    @Override
    public WorkoutAggregates getAggregates() {
        return aggregates;
    }

    @Override
    public TimeSeriesData getTimeSeriesData() {
        return timeSeriesData;
    }

    @Override
    public SocialSettings getSocialSettings() {
        return socialSettings;
    }

    @Override
    public int getAttachmentCount() {
        // Missing attachments count as none.
        return attachments == null ? 0 : attachments.getCount();
    }

    @Override
    public Attachment getAttachment(int index) throws IndexOutOfBoundsException {
        if (attachments == null) {
            // With no attachments every index is out of range; for example index 0 reports "Index:
            // 0, Size: 0", the same as an empty list would.
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
        return attachments.getAttachment(index);
    }

    @Override
    public List<WorkoutAttributionRef> getWorkoutAttributionRefList() {
        ArrayList<Link> links = getLinks(LINK_ATTRIBUTION);
        if (links == null) {
            // Returns null, not an empty list, when the workout has no attribution links.
            return null;
        }
        List<WorkoutAttributionRef> refs = new ArrayList<>(links.size());
        for (Link link : links) {
            // Each attribution link becomes one ref carrying its id and href, in the order of the
            // links.
            refs.add(new WorkoutAttributionRef(link.getId(), link.getHref()));
        }
        return refs;
    }

    //=== Parcelable

    protected WorkoutImpl(Parcel in) {
        // The superclass state is read first because writeToParcel writes it first.
        super(in);
        long tmp = in.readLong();
        // -1 stands for a null date, so a date exactly 1 ms before the epoch would come back as
        // null.
        startTime = tmp == -1 ? null : new Date(tmp);
        tmp = in.readLong();
        createdTime = tmp == -1 ? null : new Date(tmp);
        tmp = in.readLong();
        updatedTime = tmp == -1 ? null : new Date(tmp);
        name = in.readString();
        notes = in.readString();
        // readList adds into the list it is given, and a null list written by writeList adds
        // nothing, so mentions is never null after unparceling.
        mentions = new ArrayList<>();
        in.readList(mentions, Mention.class.getClassLoader());
        // TimeZone is Serializable, so it goes through the serializable path and not through
        // Parcelable.
        timeZone = (TimeZone) in.readSerializable();
        source = in.readString();
        referenceKey = in.readString();
        // readValue is used for the Booleans so that a null written by writeValue comes back as
        // null.
        hasTimeSeries = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        privacy = in.readParcelable(Privacy.class.getClassLoader());
        aggregates = in.readParcelable(WorkoutAggregates.class.getClassLoader());
        timeSeriesData = in.readParcelable(TimeSeriesData.class.getClassLoader());
        socialSettings = in.readParcelable(SocialSettings.class.getClassLoader());
        attachments = in.readParcelable(Attachments.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Null dates are written as -1, which the Parcel constructor maps back to null.
        dest.writeLong(startTime == null ? -1 : startTime.getTime());
        dest.writeLong(createdTime == null ? -1 : createdTime.getTime());
        dest.writeLong(updatedTime == null ? -1 : updatedTime.getTime());
        dest.writeString(name);
        dest.writeString(notes);
        dest.writeList(mentions);
        dest.writeSerializable(timeZone);
        dest.writeString(source);
        dest.writeString(referenceKey);
        dest.writeValue(hasTimeSeries);
        dest.writeValue(isVerified);
        // writeParcelable accepts null and writes a null marker, which readParcelable turns back
        // into null.
        dest.writeParcelable(privacy, flags);
        dest.writeParcelable(aggregates, flags);
        dest.writeParcelable(timeSeriesData, flags);
        dest.writeParcelable(socialSettings, flags);
        dest.writeParcelable(attachments, flags);
    }

    public static final Parcelable.Creator<WorkoutImpl> CREATOR = new Parcelable.Creator<WorkoutImpl>() {
        public WorkoutImpl createFromParcel(Parcel source) {
            return new WorkoutImpl(source);
        }

        public WorkoutImpl[] newArray(int size) {
            return new WorkoutImpl[size];
        }
    };
}
