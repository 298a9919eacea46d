/*
 * Static helpers for user gear: building display names, loading gear photos into image views, and
 * finding a user's gear by its serial number. The name helpers return an empty string rather than
 * null. The ImageCache-based photo helpers do nothing without a photo URL, while the loader-based
 * one shows the placeholder resource instead. The serial lookup fetches the current user's gear
 * list one page at a time until it finds a match, runs out of pages or a fetch fails.
 */
package com.velvadex.android.gear;

import android.widget.ImageView;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.oss.org.apache.http.util.TextUtils;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.user.UserManager;

public class UserGearUtil {
    /**
     * Prefers the user's own name for the item, then the gear's model, and otherwise returns an
     * empty string; for example, no name and a model of "X" gives "X".
     */
    public static String buildName(UserGear userGear){
        String name = "";
        if(userGear != null){
            if(userGear.getName() != null && !TextUtils.isEmpty(userGear.getName())){
                name = userGear.getName();
            }else if(userGear.getGear() != null && userGear.getGear().getModel() != null){
                name = userGear.getGear().getModel();
            }
        }
        return name;
    }

    /**
     * Uses only the model and ignores the user's own name; returns an empty string when the item,
     * its gear or its model is missing.
     */
    public static String buildModelName(UserGear userGear){
        String name = "";
        if(userGear != null){
            if(userGear.getGear() != null && userGear.getGear().getModel() != null){
                name = userGear.getGear().getModel();
            }
        }
        return name;
    }

    /**
     * Passes placeholder 0, which the Gear overload treats as no placeholder.
     */
    public static void loadImage(ImageCache imageCache, UserGear userGear, ImageView shoeImage){
        if(userGear != null) {
            loadImage(imageCache, userGear.getGear(), shoeImage, 0);
        }
    }

    public static void loadImage(ImageCache imageCache, UserGear userGear, ImageView shoeImage, int placeholder){
        if(userGear != null) {
            loadImage(imageCache, userGear.getGear(), shoeImage, placeholder);
        }
    }

    public static void loadImage(ImageCache imageCache, Gear gear, ImageView shoeImage, int placeholder){
        if(shoeImage != null && gear != null && gear.getPhotoUrl() != null) {
            // Only a positive placeholder id is passed on; 0 or below loads the photo without one.
            if(placeholder > 0) {
                imageCache.loadImage(shoeImage, gear.getPhotoUrl(), placeholder);
            } else {
                imageCache.loadImage(shoeImage, gear.getPhotoUrl());
            }
        }
    }

    /**
     * Unlike the ImageCache overloads, this one sets the placeholder itself when there is no
     * photo, so the view does not keep whatever image it held before.
     */
    public static void loadImage(BaseViewHolder.ImageLoader imageLoader, ImageView shoeImage, Gear gear, int placeholder){
        if(shoeImage != null) {
            if (gear != null && gear.getPhotoUrl() != null) {
                imageLoader.loadImage(shoeImage, gear.getPhotoUrl());
            } else {
                shoeImage.setImageResource(placeholder);
            }
        }
    }

    /**
     * Returns null when no item matches, when the user has no gear, or when a fetch fails.
     */
    public static UserGear getUserGearForSerialNumber(String serial, UserManager userManager, GearManager gearManager, CachePolicy cachePolicy){

        UserGear result = null;

        EntityListRef<UserGear> userGearListRef = UserGearListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef())
                .build();

        //Page through the user gear list to find the user gear object
        //with the provided serial number.
        while(result == null && userGearListRef != null) {

            EntityList<UserGear> gearPage;

            try {
                gearPage = gearManager.fetchUserGear(userGearListRef, cachePolicy);
                for (UserGear userGear : gearPage.getAll()){
                    String thisSerial = userGear.getSerialNumber();
                    // The comparison calls equals on the stored serial, so a null serial argument
                    // never matches.
                    if (thisSerial != null && thisSerial.equals(serial)){
                        result = userGear;
                        break;
                    }
                }
                // The next page is fetched only when this page had no match; a null next-page ref
                // ends the loop.
                if (result == null) {
                    userGearListRef = gearPage.getNextPage();
                }
            } catch (UaException e) {
                // A failed fetch is logged and ends the search, so the method returns null, since
                // any earlier match would already have ended the loop.
                MmfLogger.error("Error Fetching User Gear", e);
                break;
            }
        }

        return result;
    }
}
