/*
 * Holds a data source priority as Gson fills it from the "recorder_type" and "priorities" JSON
 * keys. It moves between Android components as a Parcelable, on top of the base transfer object's
 * parcel data.
 */
package com.ua.zenvenix.actigraphy.datasourcepriority;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class DataSourcePriorityImpl extends ApiTransferObject implements DataSourcePriority {

    @SerializedName("recorder_type")
    String recorderType;

    @SerializedName("priorities")
    java.util.ArrayList<String> priorities;

    public DataSourcePriorityImpl() {
    }

    @Override
    public EntityRef<DataSourcePriority> getRef() {
        // No reference is returned when the server sent no self link, or when the link lacks an
        // id.
        Link self = getLink("self");
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<DataSourcePriority>(self.getId(), self.getHref());
    }

    @Override
    public String getRecorderType() {
        return recorderType;
    }

    @Override
    public java.util.ArrayList<String> getPriorities() {
        return priorities;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, and the parcel constructor reads its data first too.
        // Recorder type and priorities then follow in that order.
        super.writeToParcel(dest, flags);
        dest.writeString(recorderType);
        dest.writeValue(priorities);
    }

    @SuppressWarnings("unchecked")
    protected DataSourcePriorityImpl(Parcel in) {
        super(in);
        recorderType = in.readString();
        // readValue returns Object, hence the unchecked cast. The class loader is what the parcel
        // uses to rebuild the stored list.
        priorities = (java.util.ArrayList<String>) in.readValue(DataSourcePriorityImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<DataSourcePriorityImpl> CREATOR = new Parcelable.Creator<DataSourcePriorityImpl>() {
        public DataSourcePriorityImpl createFromParcel(Parcel source) {
            return new DataSourcePriorityImpl(source);
        }

        public DataSourcePriorityImpl[] newArray(int size) {
            return new DataSourcePriorityImpl[size];
        }
    };
}
