/*
 * Holds a group, such as a challenge, that an activity story is about: its name, time span, member
 * and invite counts, whether the invite was accepted, the tracked data field and the period. Gson
 * fills the fields from JSON, and getRef turns the id into a group reference. The Parcelable pair
 * copies all nine fields through a Parcel in one fixed order.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.ActivityStoryGroupObject;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupRef;
import com.ua.zenvenix.internal.Period;

import java.util.Date;

/**
 * A group (challenge) a story is about.
 */
public class ActivityStoryGroupObjectImpl implements ActivityStoryGroupObject {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("start_time")
    Date startTime;

    @SerializedName("end_time")
    Date endTime;

    /**
     * The two counts and the accepted flag are primitives, so they read as 0 and false when the
     * JSON leaves them out.
     */
    @SerializedName("group_user_count")
    int groupUserCount;

    @SerializedName("group_invite_count")
    int groupInviteCount;

    @SerializedName("invite_accepted")
    boolean inviteAccepted;

    @SerializedName("data_field")
    DataField dataField;

    @SerializedName("period")
    Period period;

    public ActivityStoryGroupObjectImpl() {
    }

    @Override
    public Type getType() {
        return ActivityStoryObject.Type.GROUP;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public int getGroupUserCount() {
        return groupUserCount;
    }

    @Override
    public int getGroupInviteCount() {
        return groupInviteCount;
    }

    @Override
    public boolean getInviteAccepted() {
        return inviteAccepted;
    }

    @Override
    public Period getPeriod() {
        return period;
    }

    @Override
    public DataField getDataField() {
        return dataField;
    }

    /**
     * Returns null without an id; otherwise it builds a new group reference from the id each time
     * it is called.
     */
    @Override
    public EntityRef<Group> getRef() {
        return id == null ? null : GroupRef.getBuilder().setGroupId(id).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, name, start, end, user count, invite count, accepted flag, data field,
     * period, and the Parcel constructor must read in the same order. The primitives pass through
     * writeValue, which boxes them as Integer and Boolean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(groupUserCount);
        dest.writeValue(groupInviteCount);
        dest.writeValue(inviteAccepted);
        dest.writeValue(dataField);
        dest.writeValue(period);
    }

    /**
     * Each readValue yields an Object, and the int and boolean casts unbox the Integer and Boolean
     * written above. The primitive fields mean those stored values are never null.
     */
    private ActivityStoryGroupObjectImpl(Parcel in) {
        id = in.readString();
        name = in.readString();
        startTime = (Date) in.readValue(ActivityStoryGroupObjectImpl.class.getClassLoader());
        endTime = (Date) in.readValue(ActivityStoryGroupObjectImpl.class.getClassLoader());
        groupUserCount = (int) in.readValue(ActivityStoryGroupObjectImpl.class.getClassLoader());
        groupInviteCount = (int) in.readValue(ActivityStoryGroupObjectImpl.class.getClassLoader());
        inviteAccepted = (boolean) in.readValue(ActivityStoryGroupObjectImpl.class.getClassLoader());
        dataField = (DataField) in.readValue(ActivityStoryGroupObjectImpl.class.getClassLoader());
        period = (Period) in.readValue(ActivityStoryGroupObjectImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryGroupObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryGroupObjectImpl>() {
        public ActivityStoryGroupObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryGroupObjectImpl(source);
        }

        public ActivityStoryGroupObjectImpl[] newArray(int size) {
            return new ActivityStoryGroupObjectImpl[size];
        }
    };
}
