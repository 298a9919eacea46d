/*
 * API transfer object for a data source, mapped to JSON field names with Gson and also Parcelable.
 * The device is stored inside the "_embedded" block, and links on the base class tie the object to
 * its own ref and its device's ref. Those refs are rebuilt lazily from the links when first
 * requested. Instances come from Gson, from DataSourceBuilder through the package-private
 * constructor, or from a Parcel through CREATOR.
 */
package com.ua.zenvenix.actigraphy.datasource;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.device.Device;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

import java.util.ArrayList;

public class DataSourceImpl extends ApiTransferObject implements DataSource {

    /**
     * Carries the embedded device list, and is null when nothing was embedded.
     */
    @SerializedName("_embedded")
    Embedded embedded;

    @SerializedName("name")
    String name;

    @SerializedName("advertised_name")
    String advertisedName;

    @SerializedName("serial_number")
    String serialNumber;

    @SerializedName("active")
    Boolean active;

    @SerializedName("bluetooth_device_address")
    String bda;

    @SerializedName("firmware_version")
    String fwVersion;

    @SerializedName("hardware_version")
    String hwVersion;

    /**
     * transient keeps these caches out of Gson output. They are not parceled either; getDeviceRef
     * and getRef rebuild them from the "device" and "self" links.
     */
    transient EntityRef<Device> deviceRef;
    transient EntityRef<DataSource> dataSourceRef;

    private static final String LINK_DEVICE = "device";

    DataSourceImpl() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Device getDevice() {
        return embedded == null ? null : embedded.getDevice();
    }

    @Override
    public Boolean getActive() {
        return active;
    }

    @Override
    public String getAdvertisedName() {
        return advertisedName;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getBluetoothDeviceAddress() {
        return bda;
    }

    @Override
    public String getFirmwareVersion() {
        return fwVersion;
    }

    @Override
    public String getHardwareVersion() {
        return hwVersion;
    }

    /**
     * Keeps the device as the first entry of embedded.devices, which getDevice reads, and mirrors
     * its ref into the "device" link. A null device returns early only when there is no embedded
     * block yet.
     */
    private void setDevice(Device device) {
        if (embedded == null) {
            if (device == null) {
                return;
            }
            embedded = new Embedded();
        }

        if (embedded.devices == null) {
            embedded.devices = new ArrayList<Device>(1);
            embedded.devices.add(device);
        } else {
            // Overwrites only the first entry, leaving any later entries untouched.
            embedded.devices.set(0, device);
        }

        // If the device has no ref, the "device" link is removed so a stale link cannot outlive
        // the device it described.
        EntityRef<Device> deviceRef = device.getRef();
        if (deviceRef != null) {
            setLink(LINK_DEVICE, new Link(deviceRef.getHref(), deviceRef.getId()));
        } else {
            this.removeLink(LINK_DEVICE);
        }
    }

    @Override
    public EntityRef<Device> getDeviceRef() {
        // Built once from the "device" link and then cached. It stays null until such a link
        // exists.
        if (this.deviceRef == null) {
            Link deviceLink = this.getLink(LINK_DEVICE);
            if (deviceLink != null) {
                this.deviceRef = new LinkEntityRef<Device>(deviceLink.getId(), deviceLink.getHref());
            }
        }
        return this.deviceRef;
    }

    @Override
    public EntityRef<DataSource> getRef() {
        if (this.dataSourceRef == null) {
            Link selfLink = this.getLink("self");
            if (selfLink != null) {
                this.dataSourceRef = new LinkEntityRef<DataSource>(selfLink.getId(), selfLink.getHref());
            }
        }
        return this.dataSourceRef;
    }

    /**
     * setDevice runs first and sets the "device" link from the device's own ref. The builder's
     * deviceRef, when present, is then written over it. For example, a builder copied from a
     * DataSource that has a deviceRef but no embedded device still ends up with the device link.
     */
    DataSourceImpl(DataSourceBuilder builder) {
        this.name = builder.name;
        this.advertisedName = builder.advertisedName;
        this.serialNumber = builder.serialNumber;
        this.active = builder.active;
        setDevice(builder.device);

        if (builder.selfRef != null) {
            setLink("self", new Link(builder.selfRef.getHref(), builder.selfRef.getId()));
        }

        if (builder.deviceRef != null) {
            setLink(LINK_DEVICE, new Link(builder.deviceRef.getHref(), builder.deviceRef.getId()));
        }

        this.bda = builder.bda;
        this.fwVersion = builder.fwVersion;
        this.hwVersion = builder.hwVersion;
    }
    //==============================================================================================
    // Parcelable
    //==============================================================================================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's state goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
		// The device comes from the embedded block through getDevice, because embedded itself is
		// not written.
		dest.writeValue(getDevice());
		dest.writeString(name);
        dest.writeString(advertisedName);
        dest.writeString(serialNumber);
        dest.writeValue(active);
        dest.writeString(bda);
        dest.writeString(fwVersion);
        dest.writeString(hwVersion);
	}

    public static final Parcelable.Creator<DataSourceImpl> CREATOR = new Parcelable.Creator<DataSourceImpl>() {

        @Override
        public DataSourceImpl createFromParcel(Parcel source) {
            return new DataSourceImpl(source);
        }

        @Override
        public DataSourceImpl[] newArray(int size) {
            return new DataSourceImpl[size];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly: base state, then device, name, advertised name,
     * serial number, active, address, firmware and hardware versions.
     */
    private DataSourceImpl(Parcel in) {
        super(in);

        // Going through setDevice rebuilds the embedded block and the "device" link from the
        // device's ref.
        setDevice((Device) in.readValue(Device.class.getClassLoader()));
		this.name = in.readString();
        this.advertisedName = in.readString();
        this.serialNumber = in.readString();
        this.active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.bda = in.readString();
        this.fwVersion = in.readString();
        this.hwVersion = in.readString();
	}

    /**
     * Gson target for the "_embedded" JSON object. Its "device" member is an array, of which only
     * the first element is exposed.
     */
    public static class Embedded {

        @SerializedName("device")
        ArrayList<Device> devices;

        public Device getDevice() {
            return (devices == null || devices.isEmpty()) ? null : devices.get(0);
        }
    }

}
