/*
 * Checks whether the coarse location permission is granted and location is switched on. It also
 * shows dialogs that lead the user to request the permission, to the app's own settings page, or
 * to the system location settings. A Builder takes the Activity and optional button colours. The
 * instance keeps the activity weakly and the application context strongly, so dialogs and launches
 * are skipped once the activity is gone, while the checks and the message text still work. Every
 * dialog shares one message naming the app and a negative button that only dismisses. The answer
 * to a permission request reaches the activity under REQUEST_LOCATION_PERMISSION.
 */
package com.ua.dalnelia.ui.connection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.ua.dalnelia.ui.R;
import com.ua.dalnelia.ui.common.util.AlertDialogUtil;
import com.ua.dalnelia.ui.common.util.SystemLocationUtils;

import java.lang.ref.WeakReference;

/**
 * Location permission and setting checks that Bluetooth scans need, with the dialogs that lead the
 * user to grant or enable them. Built like {@link BluetoothConnectivityUtil}.
 */
public class LocationUtil {

    /**
     * Request code passed to requestPermissions; the activity's permission result callback
     * compares against this value to recognise the answer.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 3031;

    /**
     * Held weakly so neither this object nor a dialog listener keeps a finished activity alive;
     * every use checks get() for null.
     */
    private final WeakReference<Activity> activity;
    /**
     * Application context taken by the builder, used for the checks, the strings and the package
     * name without touching the activity.
     */
    private final Context context;
    /**
     * Colour resource ids; 0 means the dialog keeps its default colour for that button.
     */
    private final int positiveButtonColor;
    private final int negativeButtonColor;

    private LocationUtil(Builder builder) {
        this.activity = builder.activity;
        this.context = builder.context;
        this.positiveButtonColor = builder.positiveButtonColor;
        this.negativeButtonColor = builder.negativeButtonColor;
    }

    public boolean isLocationAllowed() {
        return SystemLocationUtils.isLocationAllowed(context);
    }

    public boolean isLocationEnabled() {
        return SystemLocationUtils.isLocationEnabled(context);
    }

    /**
     * @return true if the system asks to explain why the permission is needed before requesting it
     */
    public boolean shouldShowPermissionRationale(Activity activity) {
        // A null activity gives false without calling through. The permission checked here is the
        // same coarse location permission that showPermissionRationale requests.
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Explains why location is needed, then asks for the permission.
     */
    public void showPermissionRationale() {
        showDialog(R.string.ok_text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity is read at click time, not when the dialog was built,
                        // because it may have been destroyed while the dialog was open.
                        Activity current = activity.get();
                        if (current != null) {
                            ActivityCompat.requestPermissions(current,
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                        }
                    }
                });
    }

    /**
     * The permission was denied for good: offers the app's settings page, where it can be granted.
     */
    public void showPermissionDeniedDialog() {
        showDialog(R.string.edit_settings_text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A package URI naming this app opens its own details page, where a
                        // permission denied for good can still be granted.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        startActivity(intent);
                    }
                });
    }

    /**
     * Location is off: offers the system location settings.
     */
    public void showSettingsDialog() {
        showDialog(R.string.edit_settings_text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
    }

    /**
     * Launches through the current activity and does nothing if it is gone; the application
     * context is not used for launching.
     */
    private void startActivity(Intent intent) {
        Activity current = activity.get();
        if (current != null) {
            current.startActivity(intent);
        }
    }

    /**
     * The message names the app, e.g. "... permission ... MyApp".
     */
    private CharSequence getMessage() {
        // The label comes from the application info, so the message shows the app's display name.
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return context.getString(R.string.location_permission_description_text, appName);
    }

    private void showDialog(int positiveText, DialogInterface.OnClickListener positiveListener) {
        Activity current = activity.get();
        // No dialog is built for a missing or finishing activity, since the window it would attach
        // to is going away.
        if (current == null || current.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(current, R.style.ua_dialog_style)
                .setMessage(getMessage())
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(R.string.ok_text == positiveText ? android.R.string.cancel : R.string.ok_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialogUtil dialogUtil = new AlertDialogUtil(builder);
        // Only colours set through the builder are applied; 0 skips the call.
        if (positiveButtonColor != 0) {
            dialogUtil.setButtonColor(DialogInterface.BUTTON_POSITIVE, positiveButtonColor);
        }
        if (negativeButtonColor != 0) {
            dialogUtil.setButtonColor(DialogInterface.BUTTON_NEGATIVE, negativeButtonColor);
        }
        dialogUtil.show();
    }

    public static class Builder {

        private WeakReference<Activity> activity;
        private Context context;
        private int positiveButtonColor;
        private int negativeButtonColor;

        /**
         * Takes the application context right away, so the built object's context outlives the
         * activity.
         */
        public Builder(@NonNull Activity activity) {
            this.activity = new WeakReference<>(activity);
            this.context = activity.getApplicationContext();
        }

        public Builder setButtonColor(int which, @ColorRes int color) {
            // A colour of 0 is ignored, and a value of which other than BUTTON_POSITIVE or
            // BUTTON_NEGATIVE changes nothing. Setting the same button twice keeps the later
            // colour.
            if (color != 0) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        positiveButtonColor = color;
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        negativeButtonColor = color;
                        break;
                }
            }
            return this;
        }

        public LocationUtil build() {
            return new LocationUtil(this);
        }
    }
}
