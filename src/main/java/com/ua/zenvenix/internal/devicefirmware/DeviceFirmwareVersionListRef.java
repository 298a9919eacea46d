/*
 * Identifies one device's firmware version list by device id, current firmware version and the
 * href built from them. The Builder fills the "/v7.2/device/firmware/{device_id}/" template
 * through BaseReferenceBuilder parameters and refuses to build unless both the id and the version
 * were set. The href-only constructor serves references made from links and leaves the id and
 * version null.
 */
package com.ua.zenvenix.internal.devicefirmware;

import android.os.Parcel;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

public class DeviceFirmwareVersionListRef implements EntityListRef<DeviceFirmwareVersion> {

    private String id;
    private String fwVer;
    private String href;

    /**
     * Copies the builder's id and version and asks it for the finished href, so the parameters
     * must already be set, which build() checks.
     */
    DeviceFirmwareVersionListRef(Builder init) {
        this.id = init.id;
        this.fwVer = init.fwVer;
        this.href = init.getHref();
    }

    public DeviceFirmwareVersionListRef(String href) {
        this.href = href;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }

    public String getFwVersion() {
        return fwVer;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static class Builder extends BaseReferenceBuilder {

        private static final String DEVICE_ID = "device_id";
        private static final String CURRENT_VERSION = "current_version";

        private String id;
        private String fwVer;


        public Builder() {
            super("/v7.2/device/firmware/{device_id}/");
        }

        public Builder setId(String id) {
            this.id = id;
            setParam(DEVICE_ID, id);
            return this;
        }

        public Builder setVersion(String ver) {
            this.fwVer = ver;
            setParam(CURRENT_VERSION, ver);
            return this;
        }

        public DeviceFirmwareVersionListRef build() {

            // Both checks read the builder's stored parameters, so setId and setVersion must each
            // be called before build.
            Precondition.check(getParam(DEVICE_ID) != null , "Device Id is null.");
            Precondition.check(getParam(CURRENT_VERSION) != null , "Current Version is null.");
            return new DeviceFirmwareVersionListRef(this);
        }
    }
}
