package com.ua.qualevel.ui;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

/**
 * Hook for settings menu selections.
 */
public class AtlasMenuUtility {

    /**
     * Called when a settings menu item is selected. Does nothing by default.
     * @param id the ID of the selected setting button
     * @param context the context
     */
    public static void menuItemSelected(@IdRes int id, @NonNull Context context) {}

}
