/*
 * Sets a menu item's icon from a drawable resource, loading it through AppCompatResources so
 * vector drawables work on older platform versions.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.view.MenuItem;

public class MenuItemIconCompat {
    public static void setIcon(Context context, MenuItem item, @DrawableRes int resId) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        item.setIcon(drawable);
    }
}
