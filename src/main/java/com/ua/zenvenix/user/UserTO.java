/*
 * Maps a User to and from its JSON form, which Gson fills through the SerializedName fields.
 * toTransferObject copies the getters of any User, then the password and links when the user is a
 * UserImpl. fromTransferObject builds a UserImpl and, when the id is missing, takes it from the
 * self link. Privacy levels are flattened into a map from kind to numeric id and rebuilt through
 * PrivacyHelper. UserManagerImpl uses the same pair of methods to keep the current user in
 * SharedPreferences.
 */
package com.ua.zenvenix.user;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The JSON form of a user. Privacy settings travel as one "privacy" object keyed by kind, the
 * profile photo as a link.
 */
public class UserTO extends ApiTransferObject {

    @SerializedName("id")
    String id;

    /**
     * Filled only from a UserImpl; fromTransferObject never copies it back, so a user read from
     * JSON has no password.
     */
    @SerializedName("password")
    String password;

    @SerializedName("username")
    String username;

    @SerializedName("email")
    String email;

    @SerializedName("first_name")
    String firstName;

    @SerializedName("last_name")
    String lastName;

    @SerializedName("display_name")
    String displayName;

    @SerializedName("last_initial")
    String lastInitial;

    @SerializedName("gender")
    Gender gender;

    @SerializedName("birthdate")
    LocalDate birthdate;

    @SerializedName("height")
    Double height;

    @SerializedName("weight")
    Double weight;

    @SerializedName("display_measurement_system")
    MeasurementSystem displayMeasurementSystem;

    @SerializedName("location")
    Location location;

    @SerializedName("time_zone")
    String timeZone;

    @SerializedName("preferred_language")
    PreferredLanguage preferredLanguage;

    @SerializedName("date_joined")
    Date dateJoined;

    @SerializedName("last_login")
    Date lastLogin;

    @SerializedName("introduction")
    String introduction;

    @SerializedName("goal_statement")
    String goalStatement;

    @SerializedName("profile_statement")
    String profileStatement;

    @SerializedName("hobbies")
    String hobbies;

    @SerializedName("sharing")
    Sharing sharing;

    @SerializedName("communication")
    Communication communication;

    @SerializedName("uacf_id")
    String uacfId;

    /**
     * Keys are profile, workout, route, sleep, body_mass, email_search and food_log; values are
     * privacy level ids.
     */
    @SerializedName("privacy")
    Map<String, Integer> privacy;

    @SerializedName("profile_photo")
    ImageUrl userProfilePhoto;

    public UserTO() {
    }

    public static UserTO toTransferObject(User user) {
        if (user == null) {
            return null;
        }
        UserTO to = new UserTO();
        to.id = user.getId();
        to.username = user.getUsername();
        to.email = user.getEmail();
        to.firstName = user.getFirstName();
        to.lastName = user.getLastName();
        to.displayName = user.getDisplayName();
        to.lastInitial = user.getLastInitial();
        to.gender = user.getGender();
        to.birthdate = user.getBirthdate();
        to.height = user.getHeight();
        to.weight = user.getWeight();
        to.displayMeasurementSystem = user.getDisplayMeasurementSystem();
        to.location = user.getLocation();
        to.timeZone = user.getTimeZone();
        to.preferredLanguage = user.getPreferredLanguage();
        to.dateJoined = user.getDateJoined();
        to.lastLogin = user.getLastLogin();
        to.introduction = user.getIntroduction();
        to.goalStatement = user.getGoalStatement();
        to.profileStatement = user.getProfileStatement();
        to.hobbies = user.getHobbies();
        to.sharing = user.getSharing();
        to.communication = user.getCommunication();
        to.uacfId = user.getUacfId();
        // The map is always created, so a user with no privacy levels yields an empty object
        // rather than a missing one.
        to.privacy = new HashMap<>();
        putPrivacy(to.privacy, "profile", user.getProfilePrivacy());
        putPrivacy(to.privacy, "workout", user.getWorkoutPrivacy());
        putPrivacy(to.privacy, "route", user.getRoutePrivacy());
        putPrivacy(to.privacy, "sleep", user.getSleepPrivacy());
        putPrivacy(to.privacy, "body_mass", user.getBodyMassPrivacy());
        putPrivacy(to.privacy, "email_search", user.getEmailSearchPrivacy());
        putPrivacy(to.privacy, "food_log", user.getFoodLogPrivacy());
        to.userProfilePhoto = user.getUserProfilePhoto();
        // Password and links live in UserImpl fields, so any other User implementation loses them
        // in the copy.
        if (user instanceof UserImpl) {
            to.password = ((UserImpl) user).password;
            to.copyLinkMap(((UserImpl) user).getLinkMap());
        }
        return to;
    }

    public static UserImpl fromTransferObject(UserTO to) {
        if (to == null) {
            return null;
        }
        UserImpl user = new UserImpl();
        user.id = to.id;
        user.username = to.username;
        user.email = to.email;
        user.firstName = to.firstName;
        user.lastName = to.lastName;
        user.displayName = to.displayName;
        user.lastInitial = to.lastInitial;
        user.gender = to.gender;
        user.birthdate = to.birthdate;
        user.height = to.height;
        user.weight = to.weight;
        user.displayMeasurementSystem = to.displayMeasurementSystem;
        user.location = to.location;
        user.timeZone = to.timeZone;
        user.preferredLanguage = to.preferredLanguage;
        user.dateJoined = to.dateJoined;
        user.lastLogin = to.lastLogin;
        user.introduction = to.introduction;
        user.goalStatement = to.goalStatement;
        user.profileStatement = to.profileStatement;
        user.hobbies = to.hobbies;
        user.sharing = to.sharing;
        user.communication = to.communication;
        user.uacfId = to.uacfId;
        // A kind missing from the map, or a missing map, leaves that privacy null.
        user.profilePrivacy = getPrivacy(to.privacy, "profile");
        user.workoutPrivacy = getPrivacy(to.privacy, "workout");
        user.routePrivacy = getPrivacy(to.privacy, "route");
        user.sleepPrivacy = getPrivacy(to.privacy, "sleep");
        user.bodyMassPrivacy = getPrivacy(to.privacy, "body_mass");
        user.emailSearchPrivacy = getPrivacy(to.privacy, "email_search");
        user.foodLogPrivacy = getPrivacy(to.privacy, "food_log");
        user.userProfilePhoto = to.userProfilePhoto;
        // Links are copied before the id fallback, which reads the self link from the transfer
        // object.
        user.copyLinkMap(to.getLinkMap());
        // When the JSON has no id field, the self link supplies one; with no self link the id
        // stays null.
        if (user.id == null) {
            Link self = to.getLink("self");
            user.id = self == null ? null : self.getId();
        }
        return user;
    }

    /**
     * Looks up the level id and converts it; a missing map or key gives null without calling
     * PrivacyHelper.
     */
    private static Privacy getPrivacy(Map<String, Integer> map, String key) {
        Integer id = map == null ? null : map.get(key);
        return id == null ? null : PrivacyHelper.getPrivacyFromId(id);
    }

    private static void putPrivacy(Map<String, Integer> map, String key, Privacy privacy) {
        // A privacy with no level is skipped, so that kind is left out of the JSON instead of
        // being written as null.
        if (privacy != null && privacy.getLevel() != null) {
            map.put(key, privacy.getLevel().id);
        }
    }
}
