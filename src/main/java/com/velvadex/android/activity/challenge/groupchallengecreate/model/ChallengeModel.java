/*
 * Holds what a user picks while setting up a group challenge: its name, challenge type, activity
 * type, duration, recurrence, and start and end dates. It also keeps four lists of invited or
 * joined people, and it travels between Android components as a Parcelable. Setting the duration
 * or the recurrence clears both dates, so the dates have to be set after those two. The lists stay
 * private, and only copies leave the class. The static isSupportedGroup check accepts a group only
 * when its objective uses one of the data type and field pairs that ChallengeType maps its
 * constants to.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;
import com.ua.zenvenix.group.Group;

import java.util.ArrayList;
import java.util.Date;

// class to store created challenge information
public class ChallengeModel implements Parcelable {
    public static final String ARG_CHALLENGE_MODEL = "ChallengeModel";
    /**
     * Both constructors create these four lists empty, so they are never null. Nothing checks what
     * is added, so duplicates and null entries are kept.
     */
    private ArrayList<String> invitedUserIds;
    private ArrayList<String> invitedEmails;
    private ArrayList<String> previousInvitedUsers;
    private ArrayList<String> joinedUsers;
    private String name;
    private Date startDate;
    private Date endDate;
    private ChallengeType challengeType;
    private ActivityType activityType;
    private Duration duration;
    private Recurrence recurrence;

    public ChallengeModel() {
        invitedUserIds = new ArrayList<>();
        invitedEmails = new ArrayList<>();
        previousInvitedUsers = new ArrayList<>();
        joinedUsers = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ChallengeType getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(ChallengeType challengeType) {
        this.challengeType = challengeType;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        // Clears startDate and endDate before storing the new duration, so dates picked under the
        // old duration do not survive the change. Call setStartDate and setEndDate afterwards, or
        // both dates stay null.
        invalidateDates();
        this.duration = duration;
    }

    public Recurrence getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(Recurrence recurrence) {
        // Clears the dates the same way setDuration does, even when the new recurrence equals the
        // current one.
        invalidateDates();
        this.recurrence = recurrence;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean addInviteUser(String userId) {
        // ArrayList.add always returns true here, so this returns true even when the id is already
        // present, and the id is then stored twice.
        return invitedUserIds.add(userId);
    }

    public boolean removeInviteUser(String userId) {
        // Removes only the first matching entry, and returns false when the id is not in the list.
        return invitedUserIds.remove(userId);
    }

    public void addEmailInvite(String email) {
        invitedEmails.add(email);
    }

    public void removeEmailInvite(String email) {
        invitedEmails.remove(email);
    }

    public ArrayList<String> getInvitedUserIds() {
        // Returns a copy, so changes to the returned list do not reach the model; use the add and
        // remove methods instead.
        return new ArrayList<>(invitedUserIds);
    }

    public ArrayList<String> getInvitedEmails() {
        return new ArrayList<>(invitedEmails);
    }

    public void addPreviousInvites(String user) {
        previousInvitedUsers.add(user);
    }

    public ArrayList<String> getPreviousInvitedUsers() {
        return new ArrayList<>(previousInvitedUsers);
    }

    public void addJoinedUsers(String user) {
        joinedUsers.add(user);
    }

    public ArrayList<String> getJoinedUsers() {
        return new ArrayList<>(joinedUsers);
    }

    public int getInviteCount() {
        // Example: 2 emails, 1 user id, 1 previous invite and 3 joined users give 2 + 1 + 1 + 3 =
        // 7, which becomes 6 after the step below. With no joined users, nothing is subtracted.
        int count = invitedEmails.size() + invitedUserIds.size() + previousInvitedUsers.size();
        count = count + joinedUsers.size();
        if (joinedUsers.size() > 0) {
            // account for creator of the group
            count -= 1;
        }
        return count;
    }

    // check that the group is a supported type
    public static boolean isSupportedGroup(Group group) {
        // A null group, objective, data type or data field returns false instead of throwing.
        if (group == null || group.getGroupObjective() == null) {
            return false;
        }
        final DataType dataType = group.getGroupObjective().getDataType();
        final DataField dataField = group.getGroupObjective().getDataField();
        if (dataType == null || dataField == null) {
            // The comparisons use ==, so only the BaseDataTypes constants themselves match. The
            // five accepted pairs are exactly the ones ChallengeType.getDataType and getDataField
            // return for its five constants.
            return false;
        } else if ((dataType == BaseDataTypes.TYPE_SESSIONS_SUMMARY)
                && (dataField == BaseDataTypes.FIELD_SESSIONS_SUM)) {
            return true;
        } else if ((dataType == BaseDataTypes.TYPE_SESSIONS_SUMMARY)
                && (dataField == BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM)) {
            return true;
        } else if ((dataType == BaseDataTypes.TYPE_SESSIONS_SUMMARY)
                && (dataField == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM)) {
            return true;
        } else if ((dataType == BaseDataTypes.TYPE_ENERGY_EXPENDED_SUMMARY)
                && (dataField == BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM)) {
            return true;
        } else if ((dataType == BaseDataTypes.TYPE_STEPS_SUMMARY)
                && (dataField == BaseDataTypes.FIELD_STEPS_SUM)) {
            return true;
        } else {
            return false;
        }
    }

    private void invalidateDates() {
        startDate = null;
        endDate = null;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * one method but not the other shifts every value read after it.
     */
    private ChallengeModel(Parcel in) {
        invitedUserIds = new ArrayList<>();
        invitedEmails = new ArrayList<>();
        previousInvitedUsers = new ArrayList<>();
        joinedUsers = new ArrayList<>();
        name = in.readString();
        int challengeTypeInt = in.readInt();
        // -1 means null. Any other int is used as an index into values(), so reordering an enum's
        // constants changes which constant an existing parcel restores.
        challengeType = challengeTypeInt == -1 ? null : ChallengeType.values()[challengeTypeInt];
        activityType = in.readParcelable(ActivityType.class.getClassLoader());
        int durationInt = in.readInt();
        duration = durationInt == -1 ? null : Duration.values()[durationInt];
        int recurrenceInt = in.readInt();
        recurrence = recurrenceInt == -1 ? null : Recurrence.values()[recurrenceInt];
        long startDateLong = in.readLong();
        // -1 means a null date; any other value is taken as milliseconds for new Date.
        startDate = startDateLong == -1 ? null : new Date(startDateLong);
        long endDateLong = in.readLong();
        endDate = endDateLong == -1 ? null : new Date(endDateLong);
        // readStringList fills an existing list, which is why the four lists are created before
        // reading starts.
        in.readStringList(invitedUserIds);
        in.readStringList(invitedEmails);
        in.readStringList(previousInvitedUsers);
        in.readStringList(joinedUsers);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Writes enums as ordinals with -1 for null, matching how the Parcel constructor decodes
        // them.
        dest.writeInt(challengeType == null ? -1 : challengeType.ordinal());
        dest.writeParcelable(activityType, flags);
        dest.writeInt(duration == null ? -1 : duration.ordinal());
        dest.writeInt(recurrence == null ? -1 : recurrence.ordinal());
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
        dest.writeStringList(invitedUserIds);
        dest.writeStringList(invitedEmails);
        dest.writeStringList(previousInvitedUsers);
        dest.writeStringList(joinedUsers);
    }

    /**
     * The Parcelable factory Android uses to rebuild the model; createFromParcel hands the parcel
     * to the private Parcel constructor.
     */
    public static final Creator<ChallengeModel> CREATOR = new Creator<ChallengeModel>() {
        @Override
        public ChallengeModel createFromParcel(Parcel in) {
            return new ChallengeModel(in);
        }

        @Override
        public ChallengeModel[] newArray(int size) {
            return new ChallengeModel[size];
        }
    };
}
