/*
 * Immutable reference to a device, holding its id and the href the base builder produced from the
 * "/v7.2/device/%s/" pattern. Unlike the data type ref, the id is not set as a builder parameter.
 * Instead, getHref fills the pattern with the id on every call. The stored href travels through
 * the Parcelable CREATOR, not the formatted one.
 */
package com.ua.zenvenix.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

import java.util.Locale;

/**
 * A reference to a Device.
 *
 */
public class DeviceRef implements EntityRef<Device> {

    /**
     * The read order, id then href, must match writeToParcel.
     */
    private DeviceRef(Parcel in) {
        this.id = in.readString();

        this.href = in.readString();
    }

    private DeviceRef(Builder init) {
        this.id = init.id;
        this.href = init.getHref();
    }

    public static Parcelable.Creator<DeviceRef> CREATOR = new Parcelable.Creator<DeviceRef>() {
        @Override
        public DeviceRef createFromParcel(Parcel source) {
            return new DeviceRef(source);
        }

        @Override
        public DeviceRef[] newArray(int size) {
            return new DeviceRef[size];
        }
    };

    /**
     * Returns a new {@link DeviceRef.Builder}.
     *
     * @return a new {@link DeviceRef.Builder}.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    private final String id;
    @Override
    public String getId() {
        return id;
    }

    private final String href;
    @Override
    public String getHref() {
        // Formats the stored href with the id: a pattern "/v7.2/device/%s/" with id "42" gives
        // "/v7.2/device/42/". Locale.US keeps the result independent of the device locale.
        return String.format(Locale.US, this.href, id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Writes the stored href, not the formatted one, so the receiving side formats it again in
        // getHref.
        dest.writeString(this.href);
    }


    /**
     * A builder of {@link DeviceRef} objects.
     *
     */
    public static class Builder extends BaseReferenceBuilder {

        private Builder() {
            super( "/v7.2/device/%s/");
        }
        
        private String id;
        public Builder setId(String id) {
            this.id = id;
            return this;
        }
        
        /**
         * Returns a new {@link DeviceRef}.
         *
         * @return the {@link DeviceRef}.
         */
        public DeviceRef build() {
        	Precondition.isNotNull(id, "id");
            return new DeviceRef(this);
        }
    }
}
