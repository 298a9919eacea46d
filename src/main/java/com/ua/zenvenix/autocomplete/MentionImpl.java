/*
 * Plain Mention value. Gson fills it from the id, type, offset and length keys, or code builds it
 * through the four-argument constructor, and it is written to parcels field by field. An offset or
 * length missing from the JSON stays 0, the int default.
 */
package com.ua.zenvenix.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MentionImpl implements Mention {

    @SerializedName("id")
    String id;

    @SerializedName("type")
    String type;

    @SerializedName("offset")
    int offset;

    @SerializedName("length")
    int length;

    public MentionImpl() {
    }

    public MentionImpl(String id, String type, int offset, int length) {
        this.id = id;
        this.type = type;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, type, offset, length; the private parcel constructor reads in exactly
        // this order, so changing one without the other mixes up the fields.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeInt(offset);
        dest.writeInt(length);
    }

    private MentionImpl(Parcel in) {
        id = in.readString();
        type = in.readString();
        offset = in.readInt();
        length = in.readInt();
    }

    public static final Parcelable.Creator<MentionImpl> CREATOR = new Parcelable.Creator<MentionImpl>() {
        public MentionImpl createFromParcel(Parcel source) {
            return new MentionImpl(source);
        }

        public MentionImpl[] newArray(int size) {
            return new MentionImpl[size];
        }
    };
}
