/*
 * Holds the remote image URLs for the education pages, prefetches them into Glide's cache, and
 * picks the shoe placeholder drawable for a paired device. cacheImages starts five background
 * downloads so the pager fragments can later load from cache. getPlaceholderImage maps a device to
 * one of two drawables.
 */
package com.ua.qualevel.ui.education;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.ua.qualevel.ui.R;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;

public class AtlasEducationUtil {

    /**
     * Protected so AtlasEducationActivity, in the same package, can pair each URL with its page
     * text.
     */
    protected static final String IMG_RUN_EASIER_URL =
            "http://media.example/devices/image/atlas_edu_run_easier.jpg";
    protected static final String IMG_REDUCE_INJURY_URL =
            "http://media.example/devices/image/atlas_edu_reduce_injury.jpg";
    protected static final String IMG_TRAIN_SMARTER_URL =
            "http://media.example/devices/image/atlas_edu_train_smart.jpg";
    protected static final String IMG_HIT_YOUR_GOALS_URL =
            "http://media.example/devices/image/atlas_edu_hit_goals.jpg";
    protected static final String IMG_LACE_UP_GIVE_BACK_URL =
            "http://media.example/devices/image/atlas_edu_give_back.jpg";

    /**
     * Integer.MIN_VALUE is Glide's original-size value, so each image is fetched at full size.
     * downloadOnly returns without waiting, so the downloads finish in the background and their
     * results are not checked here.
     */
    public static void cacheImages(Context context) {
        Glide.with(context).load(IMG_RUN_EASIER_URL)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        Glide.with(context).load(IMG_REDUCE_INJURY_URL)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        Glide.with(context).load(IMG_TRAIN_SMARTER_URL)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        Glide.with(context).load(IMG_HIT_YOUR_GOALS_URL)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        Glide.with(context).load(IMG_LACE_UP_GIVE_BACK_URL)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static int getPlaceholderImage(Device device) {
        // A null device, for example when nothing is paired in the cache, is logged. It then gets
        // the same drawable as a V2 device.
        if (device == null) {
            DeviceLog.warn("AtlasEducationUtil: null device");
            return R.drawable.shoe_home_image_placeholder;
        }

        // A V2 device gets the generic shoe placeholder; any other device type gets the first shoe
        // family image.
        return device instanceof AtlasV2Device ? R.drawable.shoe_home_image_placeholder :
                R.drawable.img_v_1_shoefamily;
    }
}
