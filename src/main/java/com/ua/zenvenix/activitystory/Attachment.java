/*
 * Media attached to a story. It is read through AttachmentAdapter, which picks the photo or the
 * video class, and Type and Status map to the JSON names shown.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A photo or video attached to a story or a workout.
 */
@JsonAdapter(AttachmentAdapter.class)
public interface Attachment extends Parcelable {

    enum Type {
        @SerializedName("photo")
        PHOTO,
        @SerializedName("video")
        VIDEO
    }

    /**
     * Upload state: PENDING until the media is processed, then READY, or ERROR / FINISHED.
     */
    enum Status {
        /**
         * Status names are matched in uppercase, unlike the lowercase Type names.
         */
        @SerializedName("PENDING")
        PENDING,
        @SerializedName("READY")
        READY,
        @SerializedName("ERROR")
        ERROR,
        @SerializedName("FINISHED")
        FINISHED,
        @SerializedName("OK")
        OK
    }

    String getUri();

    Type getType();

    Status getStatus();

    Date getPublished();
}
