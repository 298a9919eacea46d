package com.ua.zenvenix.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * A {@link EntityListRef} for {@link Device} objects that supports filtering by manufacturer.
 *
 */
public class DeviceListRef implements EntityListRef<Device> {


    private final String href;

    /**
     * Uses the href as given, with no manufacturer check. Only the builder enforces that.
     */
    public DeviceListRef( String href ) {
        this.href = href;
    }

    private DeviceListRef(Builder init) {
        this.href = init.getHref();
    }

    /**
     * A list reference has no id, so this is always null; callers identify the list by href only.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    /**
     * Returns a new {@link DeviceListRef.Builder}.
     *
     * @return a new {@link DeviceListRef.Builder}.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.href);
    }

    /**
     * Reads back the single href written by writeToParcel.
     */
    private DeviceListRef(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<DeviceListRef> CREATOR = new Parcelable.Creator<DeviceListRef>(){
        @Override
        public DeviceListRef createFromParcel(Parcel source) {
            return new DeviceListRef(source);
        }

        @Override
        public DeviceListRef[] newArray(int size) {
            return new DeviceListRef[size];
        }
    };

    /**
     * A builder of {@link DeviceListRef} objects.
     *
     */
    public static class Builder extends BaseReferenceBuilder {

        private Builder() {
            super("/v7.2/device/");
        }

        /**
         * setParam passes the manufacturer into the href as a query parameter.
         */
        private static final String MANUFACTURER_PARAM = "manufacturer";
        private String manufacturer;
        /**
         * Sets the manufacturer parameter for the device list.
         *
         * @param manufacturer the manufacturer identifier.
         * @return the {@link DeviceListRef.Builder}.
         */
        public Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            setParam(MANUFACTURER_PARAM, manufacturer);
            return this;
        }


        /**
         * Returns a new {@link DeviceListRef}.
         * @return the {@link DeviceListRef}.
         */
        public DeviceListRef build() {
            // A list can only be built with a manufacturer set. Calling build without
            // setManufacturer fails here.
            Precondition.isNotNull(manufacturer);
            return new DeviceListRef(this);
        }
    }
}
