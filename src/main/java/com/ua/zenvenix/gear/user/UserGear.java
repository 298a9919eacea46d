package com.ua.zenvenix.gear.user;

import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.actigraphy.datasource.DataSource;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.user.User;

import java.util.List;

/**
 * An interface definition for a data structure representing the relationship a
 * user has with a piece of gear.
 */
public interface UserGear extends Entity, Parcelable {

    /**
     * Returns user ref associated with the user gear.
     *
     * @return the user ref.
     */
    EntityRef<User> getUser();

    /**
     * Sets the default activity types for the user-gear relationship. The
     * {@link List} represents an ordered preference with the first element in
     * the List to be the top preference of the user. This means every time the
     * user uses the piece of gear these be the activity types populated in
     * descending order.
     *
     * @param defaultActivityTypes the default activities to associate with
     *            this relationship.
     */
    void setDefaultActivities(List<EntityRef<ActivityType>> defaultActivityTypes);

    /**
     * Returns the {@link List} of {@link ActivityType}s associated with the
     * relationship. This {@link List} represents an ordered preference with the
     * first element in the List to be the top preference of the user. This
     * means every time the user uses the piece of gear these be the activity
     * types populated in descending order.
     *
     * @return the {@link List} of {@link ActivityType}s.
     */
    List<EntityRef<ActivityType>> getDefaultActivities();

    /**
     * Returns the name of the piece of gear as saved in the user gear.
     *
     * @return the name of the piece of gear as saved in the user gear.
     */
    String getName();

    /**
     * Sets the name of the piece of gear to be associated to this relationship.
     *
     * @param name the name of the piece of gear to set in the relationship.
     */
    void setName(String name);

    /**
     * Returns the initial distance on the piece of gear at the time when the
     * relationship was created.
     *
     * @return the initial distance set for the relationship.
     */
    Double getInitialDistance();

    /**
     * Sets the initial distance of the user's piece of gear when calculating current distance.
     *
     * @param initialDistance of the user's piece of gear when calculating current distance.
     */
    void setInitialDistance(Double initialDistance);

    /**
     * Sets the initial distance, in meters, from a plain number.
     */
    default void setInitialDistance(double initialDistance) {
        setInitialDistance(Double.valueOf(initialDistance));
    }

    /**
     * Returns a target distance to be reached to be set for the relationship.
     *
     * @return the target distance set for the relationship.
     */
    Double getTargetDistance();

    /**
     * Sets a target distance to be reached to be set for the relationship.
     *
     * @param targetDistance to be reached to be set for the relationship.
     */
    void setTargetDistance(Double targetDistance);

    /**
     * Returns the date for when the piece of gear was purchased.
     *
     * @return the date the piece of gear was purchased.
     */
    LocalDate getPurchaseDate();

    /**
     * Sets the date for when the piece of gear was purchased.
     *
     * @param purchaseDate the date the piece of gear was purchased. 
     */
    void setPurchaseDate(LocalDate purchaseDate);

    /**
     * The distance for this user gear relationship computed from all
     * associated activities with a unit type of meters.
     *
     * @return The current distance in meters, or null if it cannot be
     *         determined.
     */
    Double getCurrentDistance();

    /**
     * Sets the distance accumulated over all associated activities.
     *
     * @param currentDistance The distance in meters, or null if it cannot be
     *            determined.
     */
    void setCurrentDistance(Double currentDistance);

    /**
     * Returns the total distance traveled by the user with this piece of gear. It is stored in its
     * own database column, separate from the current distance, and it is null when no value has
     * been set. It is the counterpart of setTotalDistance.
     */
    Double getTotalDistance();

    /**
     * Sets the total distance traveled by the user for this piece of Gear.
     *
     * @param totalDistance total distance reported
     */
    void setTotalDistance(Double totalDistance);

    /**
     * The time for this user gear relationship computed from all associated
     * activities.
     *
     * @return The time in seconds, or null if it cannot be determined.
     */
    Integer getTotalTimeSeconds();

    /**
     * Sets the time in seconds accumulated over all associated activities.
     *
     * @param totalTimeSeconds time in seconds.
     */
    void setTotalTimeSeconds(Integer totalTimeSeconds);

    /**
     * The time for the associated activity if it were to complete as started.
     *
     * @return Estimated remaining time in seconds, or null if it cannot be
     *         determined.
     */
    Integer getCurrentTimeSeconds();

    /**
     * Sets the time for the associated activity if it were to complete as
     * started.
     *
     * @param currentTimeSeconds time in seconds.
     */
    void setCurrentTimeSeconds(Integer currentTimeSeconds);

    /**
     * Returns the number of steps taken using this gear.
     *
     * @return the number of steps taken using this gear.
     */
    Integer getTotalSteps();

    /**
     * Sets the number of steps taken using this gear.
     *
     * @param totalSteps taken using this gear.
     */
    void setTotalSteps(Integer totalSteps);

    /**
     * Returns the retired status of the user gear.
     *
     * @return true if user gear is retired, otherwise false.
     */
    Boolean isRetired();

    /**
     * Sets the retired status of the user gear.
     *
     * @param retired true if user gear is retired, otherwise false.
     */
    void setRetired(Boolean retired);

    /**
     * Returns the serial number of the piece of gear.
     *
     * @return the serial number of the piece of gear.
     */
    String getSerialNumber();

    /**
     * Sets the serial number of the piece of gear.
     *
     * @param serialNumber of the piece of gear.
     */
    void setSerialNumber(String serialNumber);

    /**
     * Returns the piece of gear backing the relationship.
     *
     * @return the piece of gear backing the relationship.
     */
    Gear getGear();

    /**
     * Sets the piece of gear the relationship represents.
     *
     * @param gear the backing gear relationship.
     */
    void setGear(Gear gear);

    /**
     * Sets the advertised name of the piece of gear.
     *
     * @param advertisedName The advertised name on the piece of gear.
     */
    void setAdvertisedName(String advertisedName);

    /**
     * Returns the advertised name of the piece of gear.
     *
     * @return the advertised name of the piece of gear.
     */
    String getAdvertisedName();

    /**
     * Sets the device address of the piece of gear.
     *
     * @param deviceAddress The device address of the piece of gear.
     */
    void setDeviceAddress(String deviceAddress);

    /**
     * Returns the device address of the piece of gear.
     *
     * @return the device address of the piece of gear.
     */
    String getDeviceAddress();

    /**
     * Sets the firmware version of the piece of gear.
     *
     * @param firmwareVersion The firmware version of the piece of gear.
     */
    void setFirmwareVersion(String firmwareVersion);

    /**
     * Returns the firmware version of the piece of gear.
     *
     * @return the firmware version of the piece of gear.
     */
    String getFirmwareVersion();

    /**
     * Returns {@link DataSource} associated with user gear.
     *
     * @return {@link DataSource} associated with user gear.
     */
    EntityRef<DataSource> getDataSourceRef();

    /**
     * Returns detected size of Activity Tracker.
     *
     * @return Size of Activity Tracker
     */
    String getSize();

    /**
     * Returns detected model of Activity Tracker.
     *
     * @return Model of Activity Tracker
     */
    String getModel();

    /**
     * Returns detected color of Activity Tracker.
     *
     * @return Color of Activity Tracker
     */
    String getColor();

    /**
     * Sets detected size of Activity Tracker.
     *
     * @param size Size of Activity Tracker
     */
    void setSize(String size);

    /**
     * Sets detected model of Activity Tracker.
     *
     * @param model Model of Activity Tracker
     */
    void setModel(String model);

    /**
     * Sets detected color of Activity Tracker.
     *
     * @param color Color of Activity Tracker
     */
    void setColor(String color);

    /**
     * Returns last known time the activity tracker was in Active Mode.
     *
     * @return Time in seconds
     */
    Integer getActiveModeTime();

    /**
     * Sets time the Activity Tracker was in Active Mode.
     *
     * @param activeModeTime time in seconds
     */
    void setActiveModeTime(Integer activeModeTime);

    /**
     * Returns last known time the activity tracker was in Workout Mode.
     *
     * @return Time in seconds
     */
    Integer getWorkoutModeTime();

    /**
     * Sets time the Activity Tracker was in Workout Mode.
     *
     * @param workoutModeTime Time in seconds
     */
    void setWorkoutModeTime(Integer workoutModeTime);

    /**
     * Returns last known number of steps logged while tracker in Workout Mode.
     *
     * @return number of steps
     */
    Integer getWorkoutModeSteps();

    /**
     * Sets number of steps logged while tracker in Workout Mode.
     *
     * @param workoutModeSteps number of steps
     */
    void setWorkoutModeSteps(Integer workoutModeSteps);

    /**
     * Returns last known distance logged while tracker in Workout Mode.
     *
     * @return distance logged
     */
    Double getWorkoutModeDistance();

    /**
     * Sets distance logged while tracker in Workout Mode.
     *
     * @param workoutModeDistance distance logged
     */
    void setWorkoutModeDistance(Double workoutModeDistance);

    /**
     * Returns purchase order number.
     *
     * @return purchase order number
     */
    String getPurchaseOrderNumber();

    /**
     * Returns purchase order date.
     *
     * @return purchase order date.
     */
    String getPurchaseOrderDate();

    /**
     * Returns the serial number assigned to the user gear.
     *
     * @return serial number assigned to the user gear.
     */
    String getUserGearSerialNumber();

    /**
     * Sets the purchase order number.
     *
     * @param purchaseOrderNumber purchase order number
     */
    void setPurchaseOrderNumber(String purchaseOrderNumber);

    /**
     * Sets the purchase order date.
     *
     * @param purchaseOrderDate purchase order date.
     */
    void setPurchaseOrderDate(String purchaseOrderDate);

    /**
     * Sets the serial number assigned to the user gear.
     *
     * @param userGearSerialNumber the serial number assigned to the user gear.
     */
    void setUserGearSerialNumber(String userGearSerialNumber);
}
