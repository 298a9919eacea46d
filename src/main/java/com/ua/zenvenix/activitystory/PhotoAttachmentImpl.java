/*
 * Holds a photo attachment's fields in a nested Data object that Gson fills from the JSON "object"
 * member, and exposes them through the PhotoAttachment getters. The outer class parcels itself by
 * writing that single Data as a Parcelable. Data writes its six fields in a fixed order, and its
 * private constructor reads them back in the same order. getImageUrl combines uri and template
 * into a new ImageUrl on each call.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentComposition;
import com.ua.zenvenix.internal.ImageUrlImpl;

import java.util.Date;

/**
 * Concrete implementation of a photo attachment.
 */
public class PhotoAttachmentImpl implements PhotoAttachment {

    /**
     * Every getter reads through this field, so Gson, the Type constructor or unparceling must set
     * it before any getter is called; the no-argument constructor leaves it null.
     */
    @SerializedName("object")
    Data data;

    /**
     * Public no-argument constructor.
     */
    public PhotoAttachmentImpl() {}

    /**
     * Constructor for human edited creation
     */
    public PhotoAttachmentImpl(Type type) {
        // Only the type is set here; uri, template, published date, status and composition stay
        // null.
        this.data = new Data();
        this.data.type = type;
    }

    @Override
    public String getUri() {
        return data.uri;
    }

    @Override
    public ImageUrl getImageUrl() {
        // Returns null only when both uri and template are null; if just one is set, the builder
        // gets the other as null.
        return data.template != null || data.uri != null ? ImageUrlImpl.getBuilder().setUri(data.uri).setTemplate(data.template).build() : null;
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
    public AttachmentComposition getAttachmentComposition() {
        return data.attachmentComposition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    private PhotoAttachmentImpl(Parcel in) {
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhotoAttachmentImpl> CREATOR = new Parcelable.Creator<PhotoAttachmentImpl>() {
        public PhotoAttachmentImpl createFromParcel(Parcel source) {
            return new PhotoAttachmentImpl(source);
        }

        public PhotoAttachmentImpl[] newArray(int size) {
            return new PhotoAttachmentImpl[size];
        }
    };

    /**
     * A <em>container<em/> for the data attributes. This class implements
     * {@link Parcelable} so it can safely serialize the attributes into a
     * {@link Parcel}
     *
     */
    public static class Data implements Parcelable {

        @SerializedName("uri")
        String uri;

        @SerializedName("template")
        String template;

        @SerializedName("type")
        Type type;

        @SerializedName("published")
        Date published;

        @SerializedName("status")
        Status status;

        @SerializedName("composition")
        AttachmentComposition attachmentComposition;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.uri);
            dest.writeString(this.template);
            // Enums are stored by ordinal, with -1 for null, so Type and Status must keep the same
            // declaration order for writer and reader; for example, the second constant is written
            // as 1 and read back as values()[1].
            dest.writeInt(this.type == null ? -1 : this.type.ordinal());
            // A null date is written as -1 milliseconds, and the reading constructor turns that
            // back into null.
            dest.writeLong(published != null ? published.getTime() : -1);
            dest.writeInt(this.status != null ? status.ordinal() : -1);
            dest.writeParcelable(this.attachmentComposition, flags);
        }

        public Data() {
        }

        private Data(Parcel in) {
            this.uri = in.readString();
            this.template = in.readString();
            int tmpType = in.readInt();
            this.type = tmpType == -1 ? null : Type.values()[tmpType];
            long tmpPublished = in.readLong();
            this.published = tmpPublished == -1 ? null : new Date(tmpPublished);
            int tmpStatus = in.readInt();
            this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
            this.attachmentComposition = in.readParcelable(AttachmentComposition.class.getClassLoader());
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
