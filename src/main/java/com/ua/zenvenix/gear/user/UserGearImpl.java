/*
 * Models one item of gear a user owns: an embedded catalog GearImpl plus the user's own distances,
 * times, steps, purchase data and device details, which Gson maps to and from JSON. The linked
 * entities are entries in the link map inherited from ApiTransferObject, not fields, so their
 * accessors go through getLink, setLink, addLink and getLinks. Parceling writes the superclass
 * state first and then every field in a fixed order, which the Parcel constructor must mirror
 * exactly.
 */
package com.ua.zenvenix.gear.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.actigraphy.datasource.DataSource;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearImpl;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A gear item a user owns, with its use so far. The user, the data source and the default
 * activity types are links; the catalog gear is embedded.
 */
public class UserGearImpl extends ApiTransferObject implements UserGear {

    /**
     * Link map keys. Setters and getters must use the same key, because link entries are looked up
     * by these names.
     */
    private static final String LINK_USER = "user";
    private static final String LINK_DATA_SOURCE = "data_source";
    private static final String LINK_DEFAULT_ACTIVITIES = "default_activities";

    /**
     * Typed as GearImpl, not Gear, so Gson has a concrete class to build for the embedded object
     * and it can be parceled with writeParcelable.
     */
    @SerializedName("gear")
    GearImpl gear;

    /**
     * Numeric fields are boxed, so a key missing from the JSON stays null instead of becoming
     * zero.
     */
    @SerializedName("initial_distance")
    Double initialDistance;

    @SerializedName("target_distance")
    Double targetDistance;

    /**
     * Parceled with writeSerializable, so LocalDate has to remain Serializable.
     */
    @SerializedName("purchase_date")
    LocalDate purchaseDate;

    @SerializedName("current_distance")
    Double currentDistance;

    @SerializedName("total_distance")
    Double totalDistance;

    @SerializedName("total_time_seconds")
    Integer totalTimeSeconds;

    @SerializedName("current_time_seconds")
    Integer currentTimeSeconds;

    @SerializedName("total_steps")
    Integer totalSteps;

    @SerializedName("retired")
    Boolean retired;

    @SerializedName("name")
    String name;

    @SerializedName("serial_number")
    String serialNumber;

    @SerializedName("advertised_name")
    String advertisedName;

    @SerializedName("device_address")
    String deviceAddress;

    @SerializedName("firmware_version")
    String firmwareVersion;

    @SerializedName("size")
    String size;

    @SerializedName("model")
    String model;

    @SerializedName("color")
    String color;

    @SerializedName("active_mode_time")
    Integer activeModeTime;

    @SerializedName("workout_mode_time")
    Integer workoutModeTime;

    @SerializedName("workout_mode_steps")
    Integer workoutModeSteps;

    @SerializedName("workout_mode_distance")
    Double workoutModeDistance;

    @SerializedName("purchase_order_number")
    String purchaseOrderNumber;

    @SerializedName("purchase_order_date")
    String purchaseOrderDate;

    @SerializedName("user_gear_serial_number")
    String userGearSerialNumber;

    public UserGearImpl() {
    }

    @Override
    public EntityRef getRef() {
        Link self = getLink("self");
        // Builds the reference with the builder's setGearId from the self link's id. Returns null
        // when there is no self link or the link has no id.
        return self == null || self.getId() == null ? null : UserGearRef.getBuilder().setGearId(self.getId()).build();
    }

    @Override
    public EntityRef<User> getUser() {
        Link link = getLink(LINK_USER);
        // Wraps the user link's id and href, or returns null when no user link is present.
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    public void setUser(EntityRef<User> user) {
        // A null argument is ignored, so it cannot clear a user link that is already set. A
        // non-null ref sets the user link to one built from the ref's href and id.
        if (user != null) {
            setLink(LINK_USER, new Link(user.getHref(), user.getId()));
        }
    }

    @Override
    public void setDefaultActivities(List<EntityRef<ActivityType>> activityTypes) {
        // Drops the old entries first so the call replaces the default activities rather than
        // extending them. The map may be null on a new object, hence the check.
        if (getLinkMap() != null) {
            getLinkMap().remove(LINK_DEFAULT_ACTIVITIES);
        }
        // A null or empty list leaves no default activities. Otherwise one link is added per ref
        // under the same key, iterating in list order.
        if (activityTypes != null) {
            for (EntityRef<ActivityType> ref : activityTypes) {
                addLink(LINK_DEFAULT_ACTIVITIES, new Link(ref.getHref(), ref.getId()));
            }
        }
    }

    @Override
    public List<EntityRef<ActivityType>> getDefaultActivities() {
        // Never returns null: with no links, the result is an empty list.
        ArrayList<Link> links = getLinks(LINK_DEFAULT_ACTIVITIES);
        List<EntityRef<ActivityType>> refs = new ArrayList<>();
        if (links != null) {
            for (Link link : links) {
                // Rebuilds each ref through ActivityTypeRef's builder from the link id only; the
                // stored href is not used.
                refs.add(ActivityTypeRef.getBuilder().setActivityTypeId(link.getId()).build());
            }
        }
        return refs;
    }

    @Override
    public Gear getGear() {
        return gear;
    }

    @Override
    public void setGear(Gear gear) {
        // Only GearImpl is accepted, since any other Gear implementation makes the cast throw
        // ClassCastException. Null passes through and clears the embedded gear.
        this.gear = (GearImpl) gear;
    }

    @Override
    public EntityRef<DataSource> getDataSourceRef() {
        Link link = getLink(LINK_DATA_SOURCE);
        // Returns null when the object carries no data_source link. This class offers no setter
        // for that link.
        return link == null ? null : new LinkEntityRef<DataSource>(link.getId(), link.getHref());
    }

    public void setLocalId(Long localId) {
        // Stores into the inherited mLocalId, with null mapped to 0.
        this.mLocalId = localId == null ? 0 : localId;
    }

    @Override
    public Double getInitialDistance() {
        return initialDistance;
    }

    @Override
    public void setInitialDistance(Double initialDistance) {
        this.initialDistance = initialDistance;
    }

    @Override
    public Double getTargetDistance() {
        return targetDistance;
    }

    @Override
    public void setTargetDistance(Double targetDistance) {
        this.targetDistance = targetDistance;
    }

    @Override
    public LocalDate getPurchaseDate() {
        return purchaseDate;
    }

    @Override
    public void setPurchaseDate(LocalDate purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    @Override
    public Double getCurrentDistance() {
        return currentDistance;
    }

    @Override
    public void setCurrentDistance(Double currentDistance) {
        this.currentDistance = currentDistance;
    }

    @Override
    public Double getTotalDistance() {
        return totalDistance;
    }

    @Override
    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public Integer getTotalTimeSeconds() {
        return totalTimeSeconds;
    }

    @Override
    public void setTotalTimeSeconds(Integer totalTimeSeconds) {
        this.totalTimeSeconds = totalTimeSeconds;
    }

    @Override
    public Integer getCurrentTimeSeconds() {
        return currentTimeSeconds;
    }

    @Override
    public void setCurrentTimeSeconds(Integer currentTimeSeconds) {
        this.currentTimeSeconds = currentTimeSeconds;
    }

    @Override
    public Integer getTotalSteps() {
        return totalSteps;
    }

    @Override
    public void setTotalSteps(Integer totalSteps) {
        this.totalSteps = totalSteps;
    }

    @Override
    public Boolean isRetired() {
        // Returns the boxed value, which is null when the retired key was absent, so callers that
        // unbox it must check for null first.
        return retired;
    }

    @Override
    public void setRetired(Boolean retired) {
        this.retired = retired;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String getAdvertisedName() {
        return advertisedName;
    }

    @Override
    public void setAdvertisedName(String advertisedName) {
        this.advertisedName = advertisedName;
    }

    @Override
    public String getDeviceAddress() {
        return deviceAddress;
    }

    @Override
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    @Override
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public Integer getActiveModeTime() {
        return activeModeTime;
    }

    @Override
    public void setActiveModeTime(Integer activeModeTime) {
        this.activeModeTime = activeModeTime;
    }

    @Override
    public Integer getWorkoutModeTime() {
        return workoutModeTime;
    }

    @Override
    public void setWorkoutModeTime(Integer workoutModeTime) {
        this.workoutModeTime = workoutModeTime;
    }

    @Override
    public Integer getWorkoutModeSteps() {
        return workoutModeSteps;
    }

    @Override
    public void setWorkoutModeSteps(Integer workoutModeSteps) {
        this.workoutModeSteps = workoutModeSteps;
    }

    @Override
    public Double getWorkoutModeDistance() {
        return workoutModeDistance;
    }

    @Override
    public void setWorkoutModeDistance(Double workoutModeDistance) {
        this.workoutModeDistance = workoutModeDistance;
    }

    @Override
    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    @Override
    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    @Override
    public String getPurchaseOrderDate() {
        return purchaseOrderDate;
    }

    @Override
    public void setPurchaseOrderDate(String purchaseOrderDate) {
        this.purchaseOrderDate = purchaseOrderDate;
    }

    @Override
    public String getUserGearSerialNumber() {
        return userGearSerialNumber;
    }

    @Override
    public void setUserGearSerialNumber(String userGearSerialNumber) {
        this.userGearSerialNumber = userGearSerialNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, and the Parcel constructor reads it with super(in) before
        // any field.
        super.writeToParcel(dest, flags);
        // The embedded gear is written in GearImpl's own parcel format and may be null.
        dest.writeParcelable(gear, flags);
        // writeValue records a type tag with each boxed value, so nulls survive and the
        // constructor's casts to Double, Integer and Boolean match what was stored.
        dest.writeValue(initialDistance);
        dest.writeValue(targetDistance);
        dest.writeSerializable(purchaseDate);
        dest.writeValue(currentDistance);
        dest.writeValue(totalDistance);
        dest.writeValue(totalTimeSeconds);
        dest.writeValue(currentTimeSeconds);
        dest.writeValue(totalSteps);
        dest.writeValue(retired);
        // Strings and boxed values follow exactly the order the constructor reads them. A field
        // added, removed or moved must change at the same position in both methods, or every later
        // field is misread.
        dest.writeString(name);
        dest.writeString(serialNumber);
        dest.writeString(advertisedName);
        dest.writeString(deviceAddress);
        dest.writeString(firmwareVersion);
        dest.writeString(size);
        dest.writeString(model);
        dest.writeString(color);
        dest.writeValue(activeModeTime);
        dest.writeValue(workoutModeTime);
        dest.writeValue(workoutModeSteps);
        dest.writeValue(workoutModeDistance);
        dest.writeString(purchaseOrderNumber);
        dest.writeString(purchaseOrderDate);
        dest.writeString(userGearSerialNumber);
    }

    protected UserGearImpl(Parcel in) {
        super(in);
        // Uses GearImpl's class loader so the embedded parcelable's class can be found while
        // reading.
        gear = in.readParcelable(GearImpl.class.getClassLoader());
        initialDistance = (Double) in.readValue(Double.class.getClassLoader());
        targetDistance = (Double) in.readValue(Double.class.getClassLoader());
        // Reads back the LocalDate stored by writeSerializable; the cast fails if the read order
        // drifts from the write order.
        purchaseDate = (LocalDate) in.readSerializable();
        currentDistance = (Double) in.readValue(Double.class.getClassLoader());
        totalDistance = (Double) in.readValue(Double.class.getClassLoader());
        totalTimeSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        currentTimeSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        totalSteps = (Integer) in.readValue(Integer.class.getClassLoader());
        retired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        name = in.readString();
        serialNumber = in.readString();
        advertisedName = in.readString();
        deviceAddress = in.readString();
        firmwareVersion = in.readString();
        size = in.readString();
        model = in.readString();
        color = in.readString();
        activeModeTime = (Integer) in.readValue(Integer.class.getClassLoader());
        workoutModeTime = (Integer) in.readValue(Integer.class.getClassLoader());
        workoutModeSteps = (Integer) in.readValue(Integer.class.getClassLoader());
        workoutModeDistance = (Double) in.readValue(Double.class.getClassLoader());
        purchaseOrderNumber = in.readString();
        purchaseOrderDate = in.readString();
        userGearSerialNumber = in.readString();
    }

    /**
     * Lets Android recreate a UserGearImpl, together with its embedded gear, from a parcel.
     */
    public static final Parcelable.Creator<UserGearImpl> CREATOR = new Parcelable.Creator<UserGearImpl>() {
        public UserGearImpl createFromParcel(Parcel source) {
            return new UserGearImpl(source);
        }

        public UserGearImpl[] newArray(int size) {
            return new UserGearImpl[size];
        }
    };
}
