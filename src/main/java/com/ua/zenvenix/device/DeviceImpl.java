/*
 * Holds a device's name, manufacturer, description and model, which Gson maps by their
 * @SerializedName keys. Its reference is either passed to a constructor or built lazily from the
 * "self" link inherited from ApiTransferObject. Parceling carries only the four text fields.
 */
package com.ua.zenvenix.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * An abstract representation of a device.
 *
 */
public class DeviceImpl extends ApiTransferObject implements Device{

    public DeviceImpl() {}

    public DeviceImpl(String name, String manufacturer, String description, String model) {
        this.name = name;
        this.manufacturer = manufacturer;
        this.description = description;
        this.model = model;
    }

    public DeviceImpl(EntityRef<Device> ref, String name, String manufacturer, String description, String model) {
        this(name, manufacturer, description, model);
        this.deviceRef = ref;
    }

    @SerializedName("name")
    String name;
    @Override
    public String getName() {
        return name;
    }

    @SerializedName("manufacturer")
    String manufacturer;
    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    @SerializedName("description")
    String description;
    @Override
    public String getDescription() {
        return description;
    }

    @SerializedName("model")
    String model;
    @Override
    public String getModel() {
        return model;
    }


    /**
     * Marked transient so Gson leaves it out when serializing; once resolved it is cached here.
     */
    private transient EntityRef<Device> deviceRef;
    @Override
    public EntityRef<Device> getRef(){
        // The ref is built only when none was supplied or cached; if there is no "self" link the
        // method returns null and tries again on the next call.
        if ( deviceRef == null ){
            Link link = getLink("self");
            if ( link != null) {
                deviceRef = new LinkEntityRef<>(link.getId(), link.getHref());
            }
        }

        return deviceRef;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: name, manufacturer,
        // description, model.
        dest.writeString(this.name);
        dest.writeString(this.manufacturer);
        dest.writeString(this.description);
        dest.writeString(this.model);
    }

    /**
     * Restores only the four strings; deviceRef stays null after unparceling, so getRef goes
     * through its link lookup.
     */
    private DeviceImpl(Parcel in) {
        this.name = in.readString();
        this.manufacturer = in.readString();
        this.description = in.readString();
        this.model = in.readString();
    }

    public static final Parcelable.Creator<DeviceImpl> CREATOR = new Parcelable.Creator<DeviceImpl>() {
        @Override
        public DeviceImpl createFromParcel(Parcel source) {
            return new DeviceImpl(source);
        }

        @Override
        public DeviceImpl[] newArray(int size) {
            return new DeviceImpl[size];
        }
    };
}
