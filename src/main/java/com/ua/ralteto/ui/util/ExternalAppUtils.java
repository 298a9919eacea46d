/*
 * Builds a view intent for an external shop app. It returns the intent only when some installed
 * activity can handle the base shop URI, and null otherwise.
 */
package com.ua.ralteto.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class ExternalAppUtils {

    private static final String UA_SHOP_URI = "uashop://";

    public static Intent getShopAppIntent(Context context, String shopProductLink) {
        Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UA_SHOP_URI));
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> launchable = pm.queryIntentActivities(startIntent, 0);

        // The handler check has already run against the base URI, so a product link replaces the
        // data only afterwards; a null or empty link keeps the base URI.
        if(!TextUtils.isEmpty(shopProductLink))
            startIntent.setData(Uri.parse(shopProductLink));

        return launchable.isEmpty() ? null: startIntent;
    }
}
