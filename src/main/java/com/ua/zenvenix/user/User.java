/*
 * Contract for a user account as the rest of the library sees it. Most attributes have a getter
 * and setter pair, while id, last initial, join date, last login and profile photo can only be
 * read here. The seven privacy settings are read as Privacy objects but set from a Privacy.Level,
 * so a caller picks a level and the implementation builds the Privacy. Sharing and communication
 * have no setters of their own, so they are changed by passing a whole new object.
 */
package com.ua.zenvenix.user;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.privacy.Privacy;

import java.util.Date;

/**
 * A user account. Heights are in meters and weights in kilograms.
 */
public interface User extends Entity<EntityRef<User>> {

    String getId();

    String getUsername();

    void setUsername(String username);

    String getEmail();

    void setEmail(String email);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getDisplayName();

    void setDisplayName(String displayName);

    /**
     * No setter is declared here; UserImpl offers one outside this interface.
     */
    String getLastInitial();

    Gender getGender();

    void setGender(Gender gender);

    LocalDate getBirthdate();

    void setBirthdate(LocalDate birthdate);

    /**
     * Height in meters, e.g. 1.8 for 180 cm.
     */
    Double getHeight();

    void setHeight(Double height);

    /**
     * Weight in kilograms, e.g. 75.0 for 75 kg.
     */
    Double getWeight();

    void setWeight(Double weight);

    MeasurementSystem getDisplayMeasurementSystem();

    void setDisplayMeasurementSystem(MeasurementSystem displayMeasurementSystem);

    Location getLocation();

    void setLocation(Location location);

    String getTimeZone();

    void setTimeZone(String timeZone);

    PreferredLanguage getPreferredLanguage();

    void setPreferredLanguage(PreferredLanguage preferredLanguage);

    Date getDateJoined();

    Date getLastLogin();

    String getIntroduction();

    void setIntroduction(String introduction);

    String getGoalStatement();

    void setGoalStatement(String goalStatement);

    String getProfileStatement();

    void setProfileStatement(String profileStatement);

    String getHobbies();

    void setHobbies(String hobbies);

    Sharing getSharing();

    void setSharing(Sharing sharing);

    Communication getCommunication();

    void setCommunication(Communication communication);

    String getUacfId();

    void setUacfId(String uacfId);

    ImageUrl getUserProfilePhoto();

    Privacy getProfilePrivacy();

    /**
     * Takes a level; the implementation derives the stored Privacy from it, and the matching
     * getter returns that derived object.
     */
    void setProfilePrivacy(Privacy.Level level);

    Privacy getWorkoutPrivacy();

    void setWorkoutPrivacy(Privacy.Level level);

    Privacy getRoutePrivacy();

    void setRoutePrivacy(Privacy.Level level);

    Privacy getSleepPrivacy();

    void setSleepPrivacy(Privacy.Level level);

    Privacy getBodyMassPrivacy();

    void setBodyMassPrivacy(Privacy.Level level);

    Privacy getEmailSearchPrivacy();

    void setEmailSearchPrivacy(Privacy.Level level);

    Privacy getFoodLogPrivacy();

    void setFoodLogPrivacy(Privacy.Level level);
}
