/*
 * Mutable user record backing the User interface, with one plain field per attribute and accessors
 * that pass values straight through. Identity has two sources: an id set directly, or the id in
 * the "self" link kept by ApiTransferObject; getId and getRef prefer the field and fall back to
 * the link. Privacy setters turn a level into a Privacy through PrivacyHelper. For Parcel
 * transport the parent state goes first, then every field in one fixed order that the Parcel
 * constructor mirrors, and the password is left out.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;

import java.util.Date;

/**
 * A user, read from and written to JSON through {@link UserTO}. The privacy settings are kept by
 * kind ("profile", "workout", ...); the password is only ever sent when an account is created.
 */
public class UserImpl extends ApiTransferObject implements User {

    /**
     * Set directly or left null; when null, the "self" link supplies the id instead.
     */
    String id;
    String username;
    String email;
    String firstName;
    String lastName;
    String displayName;
    /**
     * Only set through setLastInitial, which the User interface does not declare.
     */
    String lastInitial;
    Gender gender;
    LocalDate birthdate;
    Double height;
    Double weight;
    MeasurementSystem displayMeasurementSystem;
    Location location;
    String timeZone;
    PreferredLanguage preferredLanguage;
    /**
     * Join and last-login dates have setters only on this class; through User they are read-only.
     */
    Date dateJoined;
    Date lastLogin;
    String introduction;
    String goalStatement;
    String profileStatement;
    String hobbies;
    Sharing sharing;
    Communication communication;
    String uacfId;
    /**
     * Seven privacy settings, each null until set or parsed; their setters take a level and store
     * the Privacy that PrivacyHelper returns for it.
     */
    Privacy profilePrivacy;
    Privacy workoutPrivacy;
    Privacy routePrivacy;
    Privacy sleepPrivacy;
    Privacy bodyMassPrivacy;
    Privacy emailSearchPrivacy;
    Privacy foodLogPrivacy;
    ImageUrl userProfilePhoto;
    /**
     * Transient, so Java serialization skips it, and writeToParcel never writes it: a user that
     * crosses a Parcel comes back with a null password.
     */
    transient String password;

    public UserImpl() {
    }

    @Override
    public EntityRef<User> getRef() {
        // A set id wins over the link, so a user built in code before it has any links still has a
        // ref.
        if (id != null) {
            return UserRef.getBuilder().setId(id).build();
        }
        Link self = getLink("self");
        // With no id field, the ref needs a "self" link that carries an id, otherwise the result
        // is null; both paths build the ref from the id alone through UserRef's builder.
        return self == null || self.getId() == null ? null : UserRef.getBuilder().setId(self.getId()).build();
    }

    @Override
    public String getId() {
        // Falls back to the "self" link; unlike getRef, a link without an id yields that null id
        // directly, and a missing link yields null.
        if (id == null) {
            Link self = getLink("self");
            return self == null ? null : self.getId();
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Kept only in this object; see the password field for why it is lost across a Parcel.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public ImageUrl getUserProfilePhoto() {
        return userProfilePhoto;
    }

    /**
     * Not part of User, where the photo can only be read.
     */
    public void setUserProfilePhoto(ImageUrl userProfilePhoto) {
        this.userProfilePhoto = userProfilePhoto;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getLastInitial() {
        return lastInitial;
    }

    /**
     * Public on this class only; User gives no way to set the initial.
     */
    public void setLastInitial(String lastInitial) {
        this.lastInitial = lastInitial;
    }

    @Override
    public Gender getGender() {
        return gender;
    }

    @Override
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    @Override
    public LocalDate getBirthdate() {
        return birthdate;
    }

    @Override
    public void setBirthdate(LocalDate birthdate) {
        this.birthdate = birthdate;
    }

    @Override
    public Double getHeight() {
        return height;
    }

    @Override
    public void setHeight(Double height) {
        this.height = height;
    }

    @Override
    public Double getWeight() {
        return weight;
    }

    @Override
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    @Override
    public MeasurementSystem getDisplayMeasurementSystem() {
        return displayMeasurementSystem;
    }

    @Override
    public void setDisplayMeasurementSystem(MeasurementSystem displayMeasurementSystem) {
        this.displayMeasurementSystem = displayMeasurementSystem;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public String getTimeZone() {
        return timeZone;
    }

    @Override
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public PreferredLanguage getPreferredLanguage() {
        return preferredLanguage;
    }

    @Override
    public void setPreferredLanguage(PreferredLanguage preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    @Override
    public Date getDateJoined() {
        return dateJoined;
    }

    public void setDateJoined(Date dateJoined) {
        this.dateJoined = dateJoined;
    }

    @Override
    public Date getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    @Override
    public String getIntroduction() {
        return introduction;
    }

    @Override
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    @Override
    public String getGoalStatement() {
        return goalStatement;
    }

    @Override
    public void setGoalStatement(String goalStatement) {
        this.goalStatement = goalStatement;
    }

    @Override
    public String getProfileStatement() {
        return profileStatement;
    }

    @Override
    public void setProfileStatement(String profileStatement) {
        this.profileStatement = profileStatement;
    }

    @Override
    public String getHobbies() {
        return hobbies;
    }

    @Override
    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    @Override
    public Sharing getSharing() {
        return sharing;
    }

    @Override
    public void setSharing(Sharing sharing) {
        this.sharing = sharing;
    }

    @Override
    public Communication getCommunication() {
        return communication;
    }

    @Override
    public void setCommunication(Communication communication) {
        this.communication = communication;
    }

    @Override
    public String getUacfId() {
        return uacfId;
    }

    @Override
    public void setUacfId(String uacfId) {
        this.uacfId = uacfId;
    }

    @Override
    public Privacy getProfilePrivacy() {
        return profilePrivacy;
    }

    @Override
    public void setProfilePrivacy(Privacy.Level level) {
        // A null level clears the setting instead of being passed to PrivacyHelper; the other
        // privacy setters below follow the same rule.
        this.profilePrivacy = level == null ? null : PrivacyHelper.getPrivacy(level);
    }

    @Override
    public Privacy getWorkoutPrivacy() {
        return workoutPrivacy;
    }

    @Override
    public void setWorkoutPrivacy(Privacy.Level level) {
        this.workoutPrivacy = level == null ? null : PrivacyHelper.getPrivacy(level);
    }

    @Override
    public Privacy getRoutePrivacy() {
        return routePrivacy;
    }

    @Override
    public void setRoutePrivacy(Privacy.Level level) {
        this.routePrivacy = level == null ? null : PrivacyHelper.getPrivacy(level);
    }

    @Override
    public Privacy getSleepPrivacy() {
        return sleepPrivacy;
    }

    @Override
    public void setSleepPrivacy(Privacy.Level level) {
        this.sleepPrivacy = level == null ? null : PrivacyHelper.getPrivacy(level);
    }

    @Override
    public Privacy getBodyMassPrivacy() {
        return bodyMassPrivacy;
    }

    @Override
    public void setBodyMassPrivacy(Privacy.Level level) {
        this.bodyMassPrivacy = level == null ? null : PrivacyHelper.getPrivacy(level);
    }

    @Override
    public Privacy getEmailSearchPrivacy() {
        return emailSearchPrivacy;
    }

    @Override
    public void setEmailSearchPrivacy(Privacy.Level level) {
        this.emailSearchPrivacy = level == null ? null : PrivacyHelper.getPrivacy(level);
    }

    @Override
    public Privacy getFoodLogPrivacy() {
        return foodLogPrivacy;
    }

    @Override
    public void setFoodLogPrivacy(Privacy.Level level) {
        this.foodLogPrivacy = level == null ? null : PrivacyHelper.getPrivacy(level);
    }

    //=== Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's state must be written first, since the Parcel constructor calls super(in)
        // before reading these fields; every write below pairs with the read at the same position
        // there, so a new field has to be added at the same spot on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(displayName);
        dest.writeString(lastInitial);
        // Enums and LocalDate go through Java serialization, and the Parcel constructor casts them
        // back to their types.
        dest.writeSerializable(gender);
        dest.writeSerializable(birthdate);
        // writeValue keeps a null height or weight as null, which writeDouble could not hold.
        dest.writeValue(height);
        dest.writeValue(weight);
        dest.writeSerializable(displayMeasurementSystem);
        // Location, sharing, communication, privacy and photo objects are written by their own
        // Parcelable code with the same flags.
        dest.writeParcelable(location, flags);
        dest.writeString(timeZone);
        dest.writeSerializable(preferredLanguage);
        // Dates go through writeValue as serializable values, and readValue turns them back into
        // Date objects.
        dest.writeValue(dateJoined);
        dest.writeValue(lastLogin);
        dest.writeString(introduction);
        dest.writeString(goalStatement);
        dest.writeString(profileStatement);
        dest.writeString(hobbies);
        dest.writeParcelable(sharing, flags);
        dest.writeParcelable(communication, flags);
        dest.writeString(uacfId);
        dest.writeParcelable(profilePrivacy, flags);
        dest.writeParcelable(workoutPrivacy, flags);
        dest.writeParcelable(routePrivacy, flags);
        dest.writeParcelable(sleepPrivacy, flags);
        dest.writeParcelable(bodyMassPrivacy, flags);
        dest.writeParcelable(emailSearchPrivacy, flags);
        dest.writeParcelable(foodLogPrivacy, flags);
        dest.writeParcelable(userProfilePhoto, flags);
    }

    protected UserImpl(Parcel in) {
        // Reads the parent state first, matching writeToParcel; any change in order or count on
        // either side shifts every later read.
        super(in);
        id = in.readString();
        username = in.readString();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        displayName = in.readString();
        lastInitial = in.readString();
        // The casts rely on the write order: reading a value of another type at this position
        // would throw ClassCastException.
        gender = (Gender) in.readSerializable();
        birthdate = (LocalDate) in.readSerializable();
        height = (Double) in.readValue(Double.class.getClassLoader());
        weight = (Double) in.readValue(Double.class.getClassLoader());
        displayMeasurementSystem = (MeasurementSystem) in.readSerializable();
        // Returns the Location written above, or null if none was, using Location's class loader
        // to find its class.
        location = in.readParcelable(Location.class.getClassLoader());
        timeZone = in.readString();
        preferredLanguage = (PreferredLanguage) in.readSerializable();
        dateJoined = (Date) in.readValue(Date.class.getClassLoader());
        lastLogin = (Date) in.readValue(Date.class.getClassLoader());
        introduction = in.readString();
        goalStatement = in.readString();
        profileStatement = in.readString();
        hobbies = in.readString();
        sharing = in.readParcelable(Sharing.class.getClassLoader());
        communication = in.readParcelable(Communication.class.getClassLoader());
        uacfId = in.readString();
        profilePrivacy = in.readParcelable(Privacy.class.getClassLoader());
        workoutPrivacy = in.readParcelable(Privacy.class.getClassLoader());
        routePrivacy = in.readParcelable(Privacy.class.getClassLoader());
        sleepPrivacy = in.readParcelable(Privacy.class.getClassLoader());
        bodyMassPrivacy = in.readParcelable(Privacy.class.getClassLoader());
        emailSearchPrivacy = in.readParcelable(Privacy.class.getClassLoader());
        foodLogPrivacy = in.readParcelable(Privacy.class.getClassLoader());
        userProfilePhoto = in.readParcelable(ImageUrl.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserImpl> CREATOR = new Parcelable.Creator<UserImpl>() {
        public UserImpl createFromParcel(Parcel source) {
            // Android calls this to rebuild a UserImpl from a Parcel; the protected constructor
            // does all the reading.
            return new UserImpl(source);
        }

        public UserImpl[] newArray(int size) {
            return new UserImpl[size];
        }
    };
}
