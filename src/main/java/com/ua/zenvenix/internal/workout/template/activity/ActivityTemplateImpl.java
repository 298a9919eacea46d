/*
 * Holds an activity template's name as Gson fills it and takes its ref from the self link kept by
 * ApiTransferObject. It parcels the base fields before the name.
 */
package com.ua.zenvenix.internal.workout.template.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

public class ActivityTemplateImpl extends ApiTransferObject implements ActivityTemplate {

    @SerializedName("name")
    String name;

    public ActivityTemplateImpl() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public EntityRef<ActivityTemplate> getRef() {
        Link self = getLink("self");
        // A missing self link gives a null ref. Otherwise a new LinkEntityRef is built on each
        // call from that link's id and href.
        return self == null ? null : new LinkEntityRef<ActivityTemplate>(self.getId(), self.getHref());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }

    protected ActivityTemplateImpl(Parcel in) {
        // The base fields are read first to match writeToParcel, which writes them before the
        // name.
        super(in);
        name = in.readString();
    }

    public static final Parcelable.Creator<ActivityTemplateImpl> CREATOR = new Parcelable.Creator<ActivityTemplateImpl>() {
        @Override
        public ActivityTemplateImpl createFromParcel(Parcel source) {
            return new ActivityTemplateImpl(source);
        }

        @Override
        public ActivityTemplateImpl[] newArray(int size) {
            return new ActivityTemplateImpl[size];
        }
    };
}
