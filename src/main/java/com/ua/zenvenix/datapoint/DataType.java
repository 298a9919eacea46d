/*
 * Describes a data type by id and its field list; identity is the id alone, so two instances with
 * the same id but different fields are equal and hash alike. It is filled by Gson from "id" and
 * "fields" or by the varargs constructor, and travels through Parcels as the id followed by a
 * typed field list.
 */
package com.ua.zenvenix.datapoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A kind of data point, e.g. "steps_summary", and the fields its points carry.
 */
public class DataType implements Parcelable {

    @SerializedName("id")
    String id;

    @SerializedName("fields")
    List<DataField> fields;

    public DataType() {
    }

    public DataType(String id, DataField... fields) {
        this.id = id;
        // The varargs array is copied into a new list, so later changes to the caller's array do
        // not reach this type.
        this.fields = new ArrayList<>(Arrays.asList(fields));
    }

    public String getId() {
        return id;
    }

    public DataTypeRef getRef() {
        return DataTypeRef.getBuilder().setId(id).build();
    }

    public List<DataField> getFields() {
        // Callers get a read-only view, or an empty list when fields were never set.
        return fields == null ? Collections.<DataField>emptyList() : Collections.unmodifiableList(fields);
    }

    public boolean hasField(DataField field) {
        return fields != null && field != null && fields.contains(field);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataType)) return false;
        DataType that = (DataType) o;
        return id == null ? that.id == null : id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeTypedList(fields);
    }

    private DataType(Parcel in) {
        id = in.readString();
        // Reads in the same order writeToParcel wrote: the id, then the typed field list.
        fields = in.createTypedArrayList(DataField.CREATOR);
    }

    public static final Parcelable.Creator<DataType> CREATOR = new Parcelable.Creator<DataType>() {
        public DataType createFromParcel(Parcel source) {
            return new DataType(source);
        }

        public DataType[] newArray(int size) {
            return new DataType[size];
        }
    };
}
