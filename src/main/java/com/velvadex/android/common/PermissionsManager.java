/*
 * Checks and requests Android runtime permissions in four fixed groups: location, camera, storage,
 * and camera plus storage. Each check walks its group and stops at the first permission not
 * granted. Each request hands the group and its request code to ActivityCompat; the outcome
 * arrives later in the activity's callback, where areResultsGranted can test the returned grant
 * codes. Only permissions listed in isDangerousPermission are checked against the injected
 * application Context, and any other counts as granted. Checks and requests write DEBUG lines
 * through MmfLogger.
 */
package com.velvadex.android.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velvadex.android.config.qualifier.ForApplication;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PermissionsManager {

    /**
     * Distinct request codes come back in the activity's permission result callback, so the caller
     * can tell which group a result belongs to.
     */
    public static final int REQUEST_LOCATION_PERMISSIONS = 0;
    public static final int REQUEST_CAMERA_PERMISSIONS = 1;
    public static final int REQUEST_STORAGE_PERMISSIONS = 2;
    public static final int REQUEST_CAMERA_STORAGE_PERMISSIONS = 3;

    @ForApplication
    @Inject
    Context context;

    private final static String TAG = "PermissionsManager";
    /**
     * Both location permissions form one group, so location counts as granted only when coarse and
     * fine are both granted.
     */
    private final static String[] LOCATION_PERMISSIONS = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final static String[] CAMERA_PERMISSIONS = new String[] {Manifest.permission.CAMERA};
    private final static String[] STORAGE_PERMISSIONS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Requested together, so one request covers both permissions and one result carries both grant
     * codes.
     */
    private final static String[] CAMERA_STORAGE_PERMISSIONS = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public boolean areResultsGranted(int... grantResults) {
        boolean isGranted = true;
        // An empty array gives true because the loop never runs; otherwise the first code other
        // than PERMISSION_GRANTED ends the loop with false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        return isGranted;
    }

    public boolean areResultsGranted(List<Integer> grantResults) {
        boolean isGranted = true;
        // Same rule as the array form, and an empty list also gives true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        return isGranted;
    }

    public boolean areLocationPermissionsGranted() {
        return arePermissionsGranted(LOCATION_PERMISSIONS);
    }

    public boolean areCameraPermissionsGranted() {
        return arePermissionsGranted(CAMERA_PERMISSIONS);
    }

    public boolean areStoragePermissionsGranted() {
        return arePermissionsGranted(STORAGE_PERMISSIONS);
    }

    public boolean areCameraAndStoragePermissionsGranted() {
        return arePermissionsGranted(CAMERA_STORAGE_PERMISSIONS);
    }

    public void requestLocationPermissions(Activity activity) {
        requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSIONS);
    }

    public void requestCameraPermissions(Activity activity) {
        requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSIONS);
    }

    public void requestStoragePermissions(Activity activity) {
        requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSIONS);
    }

    public void requestCameraAndStoragePermissions(Activity activity) {
        requestPermissions(activity, CAMERA_STORAGE_PERMISSIONS, REQUEST_CAMERA_STORAGE_PERMISSIONS);
    }

    private void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        MmfLogger.debug(TAG + " - requesting permissions: " + TextUtils.join(", ", permissions));
        // Returns at once; the outcome reaches the activity later, tagged with requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private boolean arePermissionsGranted(String[] permissions) {
        MmfLogger.debug(TAG + " - checking if permissions are granted: " + TextUtils.join(", ", permissions));

        boolean isGranted = true;
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                isGranted = false;
                break;
            }
        }
        return isGranted;
    }

    private boolean isPermissionGranted(String permission) {
        // Short-circuits: a permission not on the dangerous list, such as INTERNET, returns true
        // without asking the system, while CAMERA goes on to checkSelfPermission.
        return !isDangerousPermission(permission) || (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean isDangerousPermission(String permission) {
        MmfLogger.debug(TAG + " - is this a dangerous permission: " + permission);

        boolean isDangerous;
        // The cases are grouped by permission group, but every group gives true; only permissions
        // not listed reach the default. A runtime permission added to one of the request groups
        // must also be listed here, or every check for it passes without asking the system.
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                isDangerous = true;
                break;
            case Manifest.permission.CAMERA:
                isDangerous = true;
                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                isDangerous = true;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                isDangerous = true;
                break;
            case Manifest.permission.RECORD_AUDIO:
                isDangerous = true;
                break;
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                isDangerous = true;
                break;
            case Manifest.permission.BODY_SENSORS:
                isDangerous = true;
                break;
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                isDangerous = true;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                isDangerous = true;
                break;
            default:
                isDangerous = false;
                break;
        }

        return isDangerous;
    }
}
