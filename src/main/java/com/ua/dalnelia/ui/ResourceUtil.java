/*
 * Resolves a color resource to a packed ARGB int, choosing the lookup method by the running API
 * level so each platform uses the call it supports.
 */
package com.ua.dalnelia.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

/**
 * Utility wrapper for accessing resources on pre-Marshmallow and post-Marshmallow.
 */
public class ResourceUtil {

    @ColorInt
    public static int getColor(Context context, @ColorRes int colorRes) {
        // Below API 23 this uses Resources.getColor; from 23 onward it uses Context.getColor,
        // which exists only there and styles the color for the context's theme.
        return Build.VERSION.SDK_INT < 23 ? getColorPreMarshmallow(context, colorRes) : getColorPostMarshmallow(context, colorRes);
    }
    
    @TargetApi(18)
    @ColorInt
    private static int getColorPreMarshmallow(Context context, @ColorRes int colorRes) {
        return context.getResources().getColor(colorRes);
    }


    @TargetApi(Build.VERSION_CODES.M)
    @ColorInt
    private static int getColorPostMarshmallow(Context context, @ColorRes int colorRes) {
        return context.getColor(colorRes);
    }
}
