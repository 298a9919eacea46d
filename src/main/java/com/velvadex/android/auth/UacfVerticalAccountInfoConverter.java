/*
 * Copies the fields of an identity-service account record into a new UserImpl for the UA SDK, with
 * no shared state. The email address fills both email and username. The single profile picture URI
 * is used for the small, medium and large image sizes.
 */
package com.velvadex.android.auth;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.fennora.core.mapping.GsonMappableYmdDate;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import java.util.Calendar;

/**
 * Converts identity account info into a UA SDK user.
 */
public class UacfVerticalAccountInfoConverter {

    public static User toUasdkUser(UacfVerticalAccountInfo uacfVerticalAccountInfo) {
        UserImpl user = new UserImpl();

        user.setUacfId(uacfVerticalAccountInfo.getUacfUserId());
        user.setDisplayName(uacfVerticalAccountInfo.getDisplayName());
        user.setEmail(uacfVerticalAccountInfo.getEmailAddress());
        user.setUsername(uacfVerticalAccountInfo.getEmailAddress());
        user.setFirstName(uacfVerticalAccountInfo.getFirstName());
        user.setLastName(uacfVerticalAccountInfo.getLastName());
        user.setBirthdate(getBirthdateFromUacfVerticalAccountInfo(uacfVerticalAccountInfo));

        ImageUrlImpl imageUrl = new ImageUrlImpl();
        imageUrl.setSmall(uacfVerticalAccountInfo.getProfilePictureUri());
        imageUrl.setMedium(uacfVerticalAccountInfo.getProfilePictureUri());
        imageUrl.setLarge(uacfVerticalAccountInfo.getProfilePictureUri());
        user.setUserProfilePhoto(imageUrl);

        return user;
    }

    /**
     * When the record has no birthdate, returns null so that setBirthdate receives null. Otherwise
     * it converts the millisecond timestamp through a Calendar in the device's default time zone
     * and reads the year, month and day from it.
     */
    private static LocalDate getBirthdateFromUacfVerticalAccountInfo(UacfVerticalAccountInfo uacfVerticalAccountInfo) {
        GsonMappableYmdDate birthdate = uacfVerticalAccountInfo.getBirthdate();
        if (birthdate == null) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(birthdate.getTime());
        // Calendar.MONTH counts from 0, so a March birthdate is passed to LocalDate as 2.
        return new LocalDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
