/*
 * Sends the user to a shop web page from several screens, or on older devices to the installed
 * shop app. Each public entry point picks a URL and hands it to goToGearUrl; the navigation-menu
 * entry chooses its URL from the current user's gender. goToGearUrl either launches the shop app
 * through its launcher intent or starts an ACTION_VIEW intent for the URL. Both paths use the
 * injected application Context, so injection must be done before any method is called.
 */
package com.velvadex.android.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class ShopNavigationHelper
{
    /**
     * Package name given to the package manager to look up the shop app's launch intent.
     */
    private static final String UA_SHOP_PACKAGE = "com.ua.shop";

    private static final String NAV_DRAWER_BUY_GEAR_MALE = "https://www.shop.example/?utm_source=RUNAPP&utm_channel=app";
    private static final String NAV_DRAWER_BUY_GEAR_FEMALE = "https://www.shop.example/?utm_source=RUNAPP&utm_channel=app";
    private static final String APPS_AND_DEVICES_FOOTWEAR_LEARN_MORE = "https://www.shop.example/search?searchWord=record&utm_channel=APP&utm_source=RUNAPP&utm_adgroup=ConnectedFW&utm_content=text";
    private static final String TRAINING_DASHBOARD_RECOVERY = "https://www.shop.example/search?searchWord=record&utm_channel=APP&utm_source=RUNAPP&utm_adgroup=ConnectedFW&utm_content=text";
    private static final String TRAINING_DASHBOARD_ADD_GEAR = "https://www.shop.example/search?searchWord=record&utm_channel=APP&utm_source=RUNAPP&utm_adgroup=ConnectedFW&utm_content=text";

    @Inject @ForApplication Context context;
    @Inject PackageFeatures packageFeatures;
    @Inject UserManager userManager;

    public void goToNavigationMenuBuyGear()
    {
        String navDrawerUrl = getNavDrawerUrl();
        goToGearUrl(navDrawerUrl);
    }

    public void goToAppsAndDevicesLearnMoreBuyGear()
    {
        goToGearUrl(APPS_AND_DEVICES_FOOTWEAR_LEARN_MORE);
    }

    public void goToTrainingDashboardRecoveryLearnMore()
    {
        goToGearUrl(TRAINING_DASHBOARD_RECOVERY);
    }

    public void goToTrainingDashboardAddGearLearnMore()
    {
        goToGearUrl(TRAINING_DASHBOARD_ADD_GEAR);
    }

    /**
     * The parameter carries whichever URL the caller picked, not only the nav drawer one, and it
     * is ignored when the shop app path is taken.
     */
    private void goToGearUrl(String navDrawerUrl)
    {
        // Older devices with the shop app installed open the app instead of the browser
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && packageFeatures.isShopAppInstalled())
        {
            startShopApp();
        } else
        {
            // Reached on API 23 (M) and above, or on any version when the shop app is not
            // installed.
            Uri webPage = Uri.parse(navDrawerUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            // The Context is the application Context rather than an Activity, so the new-task flag
            // is needed for startActivity not to throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Picks the nav drawer URL from the current user's gender. FEMALE gets the female URL and any
     * other gender gets the male URL. With no user or no gender, the male URL is used as well.
     */
    private String getNavDrawerUrl()
    {
        String navDrawerUrl = NAV_DRAWER_BUY_GEAR_MALE;
        User user = userManager.getCurrentUser();
        // The gender null check is needed because a switch on a null enum throws
        // NullPointerException.
        if (user != null && user.getGender() != null)
        {
            switch (user.getGender())
            {
                case FEMALE:
                    navDrawerUrl = NAV_DRAWER_BUY_GEAR_FEMALE;
                    break;
                default:
                    navDrawerUrl = NAV_DRAWER_BUY_GEAR_MALE;
            }
        }
        return navDrawerUrl;
    }

    private void startShopApp()
    {
        try
        {
            // getLaunchIntentForPackage returns null when the package is missing or has no
            // launcher activity, and that case is handled by the else branch.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(UA_SHOP_PACKAGE);
            if (intent != null)
            {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(intent);
            } else
            {
                Toast.makeText(context, R.string.uaShopLaunchFailureError, Toast.LENGTH_SHORT).show();
                MmfLogger.error("manager returned null intent to start UA Shop");
            }
        } catch (Exception e)
        {
            // Any exception during the launch gets the same short toast as the null-intent case
            // plus a log entry, so the failure never reaches the caller.
            Toast.makeText(context, R.string.uaShopLaunchFailureError, Toast.LENGTH_SHORT).show();
            MmfLogger.error("Ran into exception trying to start shop: ", e);
        }
    }
}
