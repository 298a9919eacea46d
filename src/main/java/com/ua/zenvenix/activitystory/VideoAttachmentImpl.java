/*
 * A video attachment whose values all live in a nested Data holder mapped to the JSON "object"
 * field, and the getters read through that holder. Attachments creates one with a Type and a
 * PENDING status, Gson fills one through the no-arg constructor, and parceling writes the holder
 * as a single Parcelable.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.internal.ImageUrlImpl;

import java.util.Date;

/**
 * A video attachment; like {@link PhotoAttachmentImpl} its values sit in the "object" holder.
 */
public class VideoAttachmentImpl implements VideoAttachment {

    @SerializedName("object")
    Data data;

    /**
     * Leaves data null for Gson to fill, and the getters dereference data.
     */
    public VideoAttachmentImpl() {
    }

    /**
     * Creates the holder, so callers such as Attachments can set its uri and status directly.
     */
    public VideoAttachmentImpl(Type type) {
        this.data = new Data();
        this.data.type = type;
    }

    @Override
    public String getUri() {
        return data.uri;
    }

    @Override
    public Type getType() {
        return data.type;
    }

    @Override
    public Status getStatus() {
        return data.status;
    }

    @Override
    public Date getPublished() {
        return data.published;
    }

    @Override
    public String getProviderId() {
        return data.providerId;
    }

    @Override
    public ImageUrl getThumbnailUrl() {
        // Returns null when neither thumbnail value is present. Otherwise it builds an ImageUrl
        // from both, and either of them may be null.
        return data.thumbnailTemplate != null || data.thumbnailUri != null
                ? ImageUrlImpl.getBuilder().setUri(data.thumbnailUri).setTemplate(data.thumbnailTemplate).build() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole holder travels as one Parcelable, so the constructor reads it back with Data's
        // class loader.
        dest.writeParcelable(this.data, flags);
    }

    private VideoAttachmentImpl(Parcel in) {
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideoAttachmentImpl> CREATOR = new Parcelable.Creator<VideoAttachmentImpl>() {
        public VideoAttachmentImpl createFromParcel(Parcel source) {
            return new VideoAttachmentImpl(source);
        }

        public VideoAttachmentImpl[] newArray(int size) {
            return new VideoAttachmentImpl[size];
        }
    };

    /**
     * Public and Parcelable on its own, so the outer class can parcel it as a single value.
     */
    public static class Data implements Parcelable {

        @SerializedName("uri")
        String uri;

        @SerializedName("type")
        Type type;

        @SerializedName("published")
        Date published;

        @SerializedName("status")
        Status status;

        @SerializedName("provider_id")
        String providerId;

        @SerializedName("thumbnail_uri")
        String thumbnailUri;

        @SerializedName("thumbnail_template")
        String thumbnailTemplate;

        public Data() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uri);
            // A null enum or date is written as -1. Otherwise an enum is written as its ordinal
            // and a date as milliseconds, so a READY status goes out as 1.
            dest.writeInt(type == null ? -1 : type.ordinal());
            dest.writeLong(published != null ? published.getTime() : -1);
            dest.writeInt(status != null ? status.ordinal() : -1);
            dest.writeString(providerId);
            dest.writeString(thumbnailUri);
            dest.writeString(thumbnailTemplate);
        }

        private Data(Parcel in) {
            uri = in.readString();
            int tmpType = in.readInt();
            // Reads must follow the write order exactly. An ordinal maps back by position, so 1
            // becomes Type.VIDEO, and reordering the enum constants would change what a parcel
            // written earlier reads back as.
            type = tmpType == -1 ? null : Type.values()[tmpType];
            long tmpPublished = in.readLong();
            published = tmpPublished == -1 ? null : new Date(tmpPublished);
            int tmpStatus = in.readInt();
            status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
            providerId = in.readString();
            thumbnailUri = in.readString();
            thumbnailTemplate = in.readString();
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
