/*
 * Maps the ORMLite table pendingWorkouts, where each row links a WorkoutInfo to its share flags,
 * attached photos, ready and fatal-error flags, source and GPS quality figures. Photos are kept in
 * a single column as one comma-joined string. The photo helpers split that string into a list,
 * change the list, and join it back through setPhotoInfo. The id and create and update dates come
 * from AbstractEntity, as toString shows.
 */
package com.velvadex.android.dal.workouts;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.AbstractEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@DatabaseTable(tableName = "pendingWorkouts")
public class PendingWorkout extends AbstractEntity {
    private static final long serialVersionUID = 1L;

    protected static final String COLUMN_WORKOUT_INFO_ID = "workoutInfoId";
    protected static final String COLUMN_USER_ID = "userId";
    protected static final String COLUMN_SHARE_TWITTER = "shareTwitter";
    protected static final String COLUMN_SHARE_FACEBOOK = "shareFacebook";
    protected static final String COLUMN_PHOTO_INFO = "photoInfo";
    protected static final String COLUMN_READY = "ready";
    protected static final String COLUMN_RATING_BADGE_REF = "ratingBadgeRef";
    protected static final String COLUMN_SOURCE = "source";
    protected static final String COLUMN_FATAL_ERROR = "fatalError";
    protected static final String COLUMN_GPS_AVG_ACCURACY = "gpsAvgAccuracy";
    protected static final String COLUMN_GPS_FILTER_PASS = "gpsFilterPass";

    private static final String COMMA_SEPARATOR = ",";

    /**
     * The column stores the id of the linked WorkoutInfo and cannot be null, so the WorkoutInfo
     * must be set before the row is inserted. ORMLite fills only the id of a foreign object on a
     * query unless that object is refreshed.
     */
    @DatabaseField(columnName=COLUMN_WORKOUT_INFO_ID, foreign = true, canBeNull = false)
    private WorkoutInfo workoutInfo;

    @DatabaseField(columnName = COLUMN_USER_ID)
    private String userId;

    @DatabaseField(columnName = COLUMN_SHARE_TWITTER)
    private Boolean shareTwitter;

    @DatabaseField(columnName = COLUMN_SHARE_FACEBOOK)
    private Boolean shareFacebook;

    @DatabaseField(columnName = COLUMN_SHARE_FACEBOOK)
    private Boolean shareWeChat;

    @DatabaseField(columnName = COLUMN_PHOTO_INFO)
    private String photoInfo;

    @DatabaseField(columnName = COLUMN_READY)
    private Boolean ready;

    @DatabaseField(columnName = COLUMN_RATING_BADGE_REF)
    private String ratingBadgeRef;

    /**
     * ENUM_STRING stores the constant name. Renaming a PendingWorkoutSource constant therefore
     * stops existing rows from reading back.
     */
    @DatabaseField(columnName = COLUMN_SOURCE, dataType = DataType.ENUM_STRING)
    private PendingWorkoutSource source;

    @DatabaseField(columnName = COLUMN_FATAL_ERROR)
    private Boolean fatalError;

    @DatabaseField(columnName = COLUMN_GPS_AVG_ACCURACY)
    private Float gpsAvgAccuracy;

    @DatabaseField(columnName = COLUMN_GPS_FILTER_PASS)
    private Float gpsFilterPass;

    public WorkoutInfo getWorkoutInfo() {
        return workoutInfo;
    }

    public void setWorkoutInfo(WorkoutInfo workoutInfo) {
        this.workoutInfo = workoutInfo;
    }

    public String getPhotoInfo() {
        return photoInfo;
    }
    /**
     * This returns null when no photo is stored. Otherwise it splits on commas, so "a,b" gives
     * ["a", "b"].
     */
    public String[] getPhotoList() {
        return photoInfo != null ? photoInfo.split(COMMA_SEPARATOR) : null;
    }

    public void setPhotoInfo(String photoInfo) {
        this.photoInfo = photoInfo;
    }

    /**
     * The list must not be null. An empty list stores null rather than an empty string, so
     * getPhotoList then returns null.
     */
    public void setPhotos(List<String> photoList) {
        setPhotoInfo((photoList.isEmpty()) ? null : TextUtils.join(COMMA_SEPARATOR, photoList));
    }

    public void addPhotoInfo(String newPhoto) {
        // TextUtils.split gives an empty array for an empty string, so adding "p1" to no photos
        // stores "p1", and adding "p2" then stores "p1,p2". Duplicates are kept, and a photo
        // string must not contain a comma because the comma is the separator.
        List<String> photoList = new ArrayList<>(Arrays.asList(TextUtils.split(getPhotoInfo() != null ? getPhotoInfo() : "", COMMA_SEPARATOR)));
        photoList.add(newPhoto);
        setPhotoInfo(TextUtils.join(COMMA_SEPARATOR, photoList));
    }

    public void deletePhotoInfo(String photoToRemove) {
        List<String> photoList = new ArrayList<>(Arrays.asList(TextUtils.split(getPhotoInfo() != null ? getPhotoInfo() : "", COMMA_SEPARATOR)));
        // Only the first matching entry is removed, and an absent photo leaves the list unchanged.
        // Removing the last photo stores an empty string rather than null.
        photoList.remove(photoToRemove);
        setPhotoInfo(TextUtils.join(COMMA_SEPARATOR, photoList));
    }

    public void replacePhotoInfo(String oldPhoto, String newPhoto) {
        List<String> photoList = new ArrayList<>(Arrays.asList(TextUtils.split(getPhotoInfo() != null ? getPhotoInfo() : "", COMMA_SEPARATOR)));

        // Only the first match is replaced. When the old photo is absent, nothing is written.
        int index = photoList.indexOf(oldPhoto);
        if (index >= 0) {
            photoList.set(index, newPhoto);
            setPhotoInfo(TextUtils.join(COMMA_SEPARATOR, photoList));
        }
    }

    public Boolean getShareTwitter() {
        return shareTwitter;
    }

    public void setShareTwitter(Boolean shareTwitter) {
        this.shareTwitter = shareTwitter;
    }

    public Boolean getShareFacebook() {
        return shareFacebook;
    }

    public void setShareFacebook(Boolean shareFacebook) {
        this.shareFacebook = shareFacebook;
    }

    public String getRatingBadgeRef() {
        return ratingBadgeRef;
    }

    public void setRatingBadgeRef(String ratingBadgeRef) {
        this.ratingBadgeRef = ratingBadgeRef;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getReady() {
        return ready;
    }

    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    public PendingWorkoutSource getSource() {
        return source;
    }

    public void setSource(PendingWorkoutSource source) {
        this.source = source;
    }

    public Boolean getFatalError() {
        return fatalError;
    }

    public void setFatalError(Boolean fatalError) {
        this.fatalError = fatalError;
    }

    public Float getGpsAvgAccuracy() {
        return gpsAvgAccuracy;
    }

    public void setGpsAvgAccuracy(Float gpsAvgAccuracy) {
        this.gpsAvgAccuracy = gpsAvgAccuracy;
    }

    public Float getGpsFilterPass() {
        return gpsFilterPass;
    }

    public void setGpsFilterPass(Float gpsFilterPass) {
        this.gpsFilterPass = gpsFilterPass;
    }

    /**
     * The id, createDate and updateDate come from AbstractEntity. The workoutInfo part uses
     * WorkoutInfo's own toString.
     */
    @Override
    public String toString() {
        return "PendingWorkout{" +
                "id=" + id +
                ", createDate=" + createDate +
                ", updateDate=" + updateDate +
                ", workoutInfo=" + workoutInfo +
                ", userId='" + userId + '\'' +
                ", shareTwitter=" + shareTwitter +
                ", shareFacebook=" + shareFacebook +
                ", photoInfo='" + photoInfo + '\'' +
                ", ready=" + ready +
                ", ratingBadgeRef='" + ratingBadgeRef + '\'' +
                ", source=" + source +
                ", fatalError=" + fatalError +
                ", gpsAvgAccuracy=" + gpsAvgAccuracy +
                ", gpsFilterPass=" + gpsFilterPass +
                '}';
    }

    public void setShareWeChat(boolean shareTo) {
        shareWeChat = shareTo;
    }
}
