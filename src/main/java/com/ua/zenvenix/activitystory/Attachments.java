/*
 * An ordered, Parcelable list of the attachments of a story or workout. The add methods either
 * build a pending photo or video through newAttachment or take an attachment that already exists.
 * The list can also be filled by Gson from "items" or rebuilt from a parcel.
 */
package com.ua.zenvenix.activitystory;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentComposition;

import java.util.ArrayList;

/**
 * The attachments of a story or workout, in the order they were added. Sent as the "items" list.
 */
public class Attachments implements Parcelable {

    @SerializedName("items")
    ArrayList<Attachment> items;

    public Attachments() {
        // Starts empty, so the add methods can append straight away.
        items = new ArrayList<>();
    }

    /**
     * Adds an attachment of the type with nothing uploaded yet (its media is sent later).
     */
    public void addAttachment(Attachment.Type type) {
        items.add(newAttachment(type, null, null));
    }

    /**
     * Adds an attachment of the type that points at local media.
     */
    public void addAttachment(Attachment.Type type, Uri uri) {
        items.add(newAttachment(type, uri, null));
    }

    public void addAttachment(Attachment.Type type, Uri uri, AttachmentComposition composition) {
        items.add(newAttachment(type, uri, composition));
    }

    public void addAttachment(Attachment attachment) {
        items.add(attachment);
    }

    public Attachment removeAttachment(int index) {
        // Shifts the later attachments down one place. An index outside the list throws
        // IndexOutOfBoundsException.
        return items.remove(index);
    }

    public int getCount() {
        // A list left null by JSON or by a parcel counts as no attachments.
        return items == null ? 0 : items.size();
    }

    /**
     * @throws IndexOutOfBoundsException for an index outside the list.
     */
    public Attachment getAttachment(int index) throws IndexOutOfBoundsException {
        if (items == null) {
            // Throws the same exception a list of size zero would, for example "Index: 2, Size:
            // 0".
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
        return items.get(index);
    }

    private static Attachment newAttachment(Attachment.Type type, Uri uri, AttachmentComposition composition) {
        // Only VIDEO makes a video; PHOTO and a null type both make a photo, and a video ignores
        // the composition. The URI is stored as its string form, or null, and the status always
        // starts as PENDING.
        if (type == Attachment.Type.VIDEO) {
            VideoAttachmentImpl video = new VideoAttachmentImpl(type);
            video.data.uri = uri == null ? null : uri.toString();
            video.data.status = Attachment.Status.PENDING;
            return video;
        }
        PhotoAttachmentImpl photo = new PhotoAttachmentImpl(type);
        photo.data.uri = uri == null ? null : uri.toString();
        photo.data.status = Attachment.Status.PENDING;
        photo.data.attachmentComposition = composition;
        return photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written together with its class, so the constructor's class loader must
        // be able to load both the photo and the video classes.
        dest.writeList(items);
    }

    @SuppressWarnings("unchecked")
    private Attachments(Parcel in) {
        items = in.readArrayList(Attachments.class.getClassLoader());
    }

    public static final Parcelable.Creator<Attachments> CREATOR = new Parcelable.Creator<Attachments>() {
        public Attachments createFromParcel(Parcel source) {
            return new Attachments(source);
        }

        public Attachments[] newArray(int size) {
            return new Attachments[size];
        }
    };
}
