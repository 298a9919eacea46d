/*
 * Static helpers that build user-facing text from user and location data. Name lookups accept
 * three user types and order first and last name by locale. Location and address strings map a
 * country code to a localized name, using a fixed set of nine codes. A name check scans first and
 * last names against a resource list of prohibited words. The class holds no state.
 */
package com.velvadex.android.social;

import android.content.Context;
import android.text.TextUtils;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.activitystory.ActivityStoryUserObject;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.User;

public class UserInfoHelper{


    public UserInfoHelper(){

    }

    /**
     * If first and last names are both non-empty, they are joined; when Utils.isZH reports a
     * Chinese locale, last comes before first with no space (first "Ann", last "Lee" gives
     * "LeeAnn"), otherwise "Ann Lee". Failing that, the title is returned, else "".
     */
    public static String getUserName(ActivityStoryUserActor userObject, Context context){
        if(userObject==null){
            return "";
        }else if (!TextUtils.isEmpty(userObject.getFirstName()) && !TextUtils.isEmpty(userObject.getLastName())) {
            if (Utils.isZH(context)) {
                return userObject.getLastName() + userObject.getFirstName();
            } else {
                return userObject.getFirstName() + " " + userObject.getLastName();
            }
        }else if(!TextUtils.isEmpty(userObject.getTitle())){
            return userObject.getTitle();
        }else{
            return "";
        }
    }

    /**
     * Same rules as the ActivityStoryUserActor overload, applied to a story user object.
     */
    public static String getUserName(ActivityStoryUserObject userObject, Context context){
        if(userObject==null){
            return "";
        }else if (!TextUtils.isEmpty(userObject.getFirstName()) && !TextUtils.isEmpty(userObject.getLastName())) {
            if (Utils.isZH(context)) {
                return userObject.getLastName() + userObject.getFirstName();
            } else {
                return userObject.getFirstName() + " " + userObject.getLastName();
            }
        }else if(!TextUtils.isEmpty(userObject.getTitle())){
            return userObject.getTitle();
        }else{
            return "";
        }
    }

    /**
     * Falls back to the display name and then to the first name alone, so first "Ann" with an
     * empty last name and no display name gives "Ann".
     */
    public static String getUserName(User user, Context context){

        if(user==null){
            return "";
        }else if (!TextUtils.isEmpty(user.getFirstName()) && !TextUtils.isEmpty(user.getLastName())) {
            if (Utils.isZH(context)) {
                return user.getLastName() + user.getFirstName();
            } else {
                return user.getFirstName() + " " + user.getLastName();
            }
        }else if(!TextUtils.isEmpty(user.getDisplayName())){
            return user.getDisplayName();
        }else if(!TextUtils.isEmpty(user.getFirstName())){
                return user.getFirstName();
        }else{
            return "";
        }
    }

    /**
     * Gives "country / locality". A country is used only if convert maps its code to a non-empty
     * name; an unmapped code such as "DE" falls back to the locality alone. user must be non-null.
     */
    public static String getLocation(User user, Context context) {
        if (user.getLocation() != null) {
            if (!TextUtils.isEmpty(user.getLocation().getCountry()) && !TextUtils.isEmpty(convert(user.getLocation().getCountry(), context))) {
                if (TextUtils.isEmpty(user.getLocation().getLocality())) {
                    return convert(user.getLocation().getCountry(), context);
                } else {
                    return convert(user.getLocation().getCountry(), context) + " / " + user.getLocation().getLocality();
                }
            } else {
                if (!TextUtils.isEmpty(user.getLocation().getLocality())) {
                    return user.getLocation().getLocality();
                }
            }
        }
        return "";
    }

    /**
     * Returns "" when the user has no location; otherwise the result follows the Location
     * overload's format.
     */
    public static String getAddress(User user, Context context){
        if(user.getLocation()!=null) {
            return getAddress(user.getLocation(), context);
        }
        return "";
    }

    /**
     * Puts locality first with a bare comma, as in "Austin,<country name>", which is the reverse
     * of getLocation's order. location must be non-null.
     */
    public static String getAddress(Location location , Context context) {
        if (!TextUtils.isEmpty(location.getCountry()) && !TextUtils.isEmpty(convert(location.getCountry(), context))) {
            if (TextUtils.isEmpty(location.getLocality())) {
                return convert(location.getCountry(), context);
            } else {
                return location.getLocality() + "," + convert(location.getCountry(), context);
            }
        } else {
            if (!TextUtils.isEmpty(location.getLocality())) {
                return location.getLocality();
            }
            return "";
        }
    }


    /**
     * Case-sensitive, so "us" gives "". The code "UK" reads the country_gb resource. Callers first
     * check TextUtils.isEmpty, which is true for null, so they never pass null here.
     */
    private static String convert(String country, Context context){
        switch (country){
            case "US":
                return context.getString(R.string.country_us);
            case "CN":
                return context.getString(R.string.country_cn);
            case "JP":
                return context.getString(R.string.country_jp);
            case "KR":
                return context.getString(R.string.country_kr);
            case "TW":
                return context.getString(R.string.country_tw);
            case "UK":
                return context.getString(R.string.country_gb);
            case "FR":
                return context.getString(R.string.country_fr);
            case "RU":
                return context.getString(R.string.country_ru);
            case "UA":
                return context.getString(R.string.country_ua);
        }
        return "";
    }

    /**
     * Returns true when any word from the illegal_name array is found. Spaces are removed first,
     * so "fo o" matches "foo"; the scan stops at the first hit, and an empty array gives false.
     */
    public static boolean checkNameLegality(Context context , String firstName, String lastName){
        boolean isContain = false;
        String[] knownLawlessWords = context.getResources().getStringArray(R.array.illegal_name);
        firstName = firstName.replace(" " , "");
        lastName = lastName.replace(" " , "");
        for(String prohibitedWord : knownLawlessWords){
            // The joined forms catch words split across the two fields, so first "fo" with last
            // "o" matches "foo" in either order.
            if(firstName.contains(prohibitedWord) || lastName.contains(prohibitedWord) || (firstName+lastName).contains(prohibitedWord) || (lastName+firstName).contains(prohibitedWord)){
                isContain = true;
                break;
            }
        }
        return isContain;
    }

}
