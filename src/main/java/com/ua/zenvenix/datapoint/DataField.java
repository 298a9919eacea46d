/*
 * Describes one named value within a data type as an id and a kind string. It is mapped by Gson
 * and is Parcelable, so it can be read from JSON or passed between Android components. Equality
 * and hashing use the id alone, so two fields with the same id but different kinds count as equal.
 */
package com.ua.zenvenix.datapoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One value of a data type, e.g. "steps_sum", with the kind of its value ("integer", "double",
 * "datetime", ...).
 */
public class DataField implements Parcelable {

    public static final String TYPE_INTEGER = "integer";
    public static final String TYPE_DOUBLE = "double";
    public static final String TYPE_LONG = "long";

    @SerializedName("id")
    String id;

    @SerializedName("type")
    String type;

    public DataField() {
    }

    public DataField(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataField)) return false;
        DataField that = (DataField) o;
        return id == null ? that.id == null : id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id then type, must match the read order in the Parcel constructor,
        // because a Parcel is read back in sequence.
        dest.writeString(id);
        dest.writeString(type);
    }

    private DataField(Parcel in) {
        id = in.readString();
        type = in.readString();
    }

    public static final Parcelable.Creator<DataField> CREATOR = new Parcelable.Creator<DataField>() {
        public DataField createFromParcel(Parcel source) {
            return new DataField(source);
        }

        public DataField[] newArray(int size) {
            return new DataField[size];
        }
    };
}
