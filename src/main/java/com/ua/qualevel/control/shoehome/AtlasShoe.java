/*
 * Mutable holder of a shoe's gear data, its pod and its totals, passed between screens as a
 * Parcelable. The setters store values as given, with no checks. The only logic is the parcel
 * form: writeToParcel and the Parcel constructor must keep the same field order and types. Dates
 * are written as epoch milliseconds with -1 for null, and booleans as 1 or 0.
 */
package com.ua.qualevel.control.shoehome;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A shoe with a pod as the shoe screens show it: the user's gear entry, its pod and the totals.
 * Distances are in meters.
 */
public class AtlasShoe implements Parcelable {

    /**
     * The pod, written through its own Parcelable form; null until setDevice is called.
     */
    private Device device;
    private String serialNumber;
    private String name;
    private String deviceAddress;
    private String userGearId;
    private String gearId;
    private boolean retired;
    private Date pairedDate;
    /**
     * Null until set; it survives a parcel round trip as null.
     */
    private Date lastSyncDate;
    /**
     * Starts as an empty list rather than null, but setImageUrls can replace it with null.
     */
    private List<String> imageUrls = new ArrayList<>();
    private String colorWay;
    private String humanReadableColorWay;
    private String humanReadableModelName;
    private String size;
    private String firmwareVersion;
    /**
     * Stored as given; nothing here compares firmware versions.
     */
    private boolean hasFirmwareUpdate;
    private int steps;
    /**
     * Meters, as are totalDistance and the input AtlasUnitConverter expects.
     */
    private double workoutDistance;
    private double totalDistance;

    public AtlasShoe() {
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getUserGearId() {
        return userGearId;
    }

    public void setUserGearId(String userGearId) {
        this.userGearId = userGearId;
    }

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearId) {
        this.gearId = gearId;
    }

    public boolean isRetired() {
        return retired;
    }

    public void setRetired(boolean retired) {
        this.retired = retired;
    }

    public Date getPairedDate() {
        return pairedDate;
    }

    public void setPairedDate(Date pairedDate) {
        this.pairedDate = pairedDate;
    }

    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public List<String> getImageUrls() {
        // Returns the held list itself, so a caller's changes to it change the shoe.
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        // Keeps the caller's list without copying it, so later changes by the caller show through.
        this.imageUrls = imageUrls;
    }

    public String getColorWay() {
        return colorWay;
    }

    public void setColorWay(String colorWay) {
        this.colorWay = colorWay;
    }

    public String getHumanReadableColorWay() {
        return humanReadableColorWay;
    }

    public void setHumanReadableColorWay(String humanReadableColorWay) {
        this.humanReadableColorWay = humanReadableColorWay;
    }

    public String getHumanReadableModelName() {
        return humanReadableModelName;
    }

    public void setHumanReadableModelName(String humanReadableModelName) {
        this.humanReadableModelName = humanReadableModelName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public boolean hasFirmwareUpdate() {
        return hasFirmwareUpdate;
    }

    public void setHasFirmwareUpdate(boolean hasFirmwareUpdate) {
        this.hasFirmwareUpdate = hasFirmwareUpdate;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public double getWorkoutDistance() {
        return workoutDistance;
    }

    public void setWorkoutDistance(double workoutDistance) {
        this.workoutDistance = workoutDistance;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    // ================================================================================
    // Parcelable
    // ================================================================================

    @Override
    public int describeContents() {
        // 0 because the shoe writes no file descriptors of its own.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match.
        dest.writeParcelable(device, flags);
        dest.writeString(serialNumber);
        dest.writeString(name);
        dest.writeString(deviceAddress);
        dest.writeString(userGearId);
        dest.writeString(gearId);
        // Booleans are written as ints and read back by comparing with 1.
        dest.writeInt(retired ? 1 : 0);
        // -1 marks a null date; the reader maps any negative value to null.
        dest.writeLong(pairedDate != null ? pairedDate.getTime() : -1);
        dest.writeLong(lastSyncDate != null ? lastSyncDate.getTime() : -1);
        // A null list is written as null, and createStringArrayList gives null back.
        dest.writeStringList(imageUrls);
        dest.writeString(colorWay);
        dest.writeString(humanReadableColorWay);
        dest.writeString(humanReadableModelName);
        dest.writeString(size);
        dest.writeString(firmwareVersion);
        dest.writeInt(hasFirmwareUpdate ? 1 : 0);
        // Steps and distances are written last and read in the same order.
        dest.writeInt(steps);
        dest.writeDouble(workoutDistance);
        dest.writeDouble(totalDistance);
    }

    protected AtlasShoe(Parcel in) {
        // Device's class loader is passed so the concrete device class written above can be found.
        device = in.readParcelable(Device.class.getClassLoader());
        serialNumber = in.readString();
        name = in.readString();
        deviceAddress = in.readString();
        userGearId = in.readString();
        gearId = in.readString();
        // Any value other than 1 reads as false.
        retired = in.readInt() == 1;
        long paired = in.readLong();
        // Mirrors the -1 convention: a negative value means no date.
        pairedDate = paired >= 0 ? new Date(paired) : null;
        long synced = in.readLong();
        lastSyncDate = synced >= 0 ? new Date(synced) : null;
        // Reads a new list, so a parceled copy never shares its list with the original.
        imageUrls = in.createStringArrayList();
        colorWay = in.readString();
        humanReadableColorWay = in.readString();
        humanReadableModelName = in.readString();
        size = in.readString();
        firmwareVersion = in.readString();
        // Written as 1 or 0 by writeToParcel; only 1 reads as true.
        hasFirmwareUpdate = in.readInt() == 1;
        steps = in.readInt();
        workoutDistance = in.readDouble();
        // The last read must match the last write, so a new field has to be added at the same
        // place in both methods.
        totalDistance = in.readDouble();
    }

    /**
     * Used by the platform to rebuild shoes from parcels and to make typed arrays of them.
     */
    public static final Parcelable.Creator<AtlasShoe> CREATOR = new Parcelable.Creator<AtlasShoe>() {
        @Override
        public AtlasShoe createFromParcel(Parcel source) {
            return new AtlasShoe(source);
        }

        @Override
        public AtlasShoe[] newArray(int size) {
            return new AtlasShoe[size];
        }
    };
}
