/*
 * Starts the system camera to capture a workout photo into a new file, and keeps the photo URIs as
 * a comma-separated list in RecordStatsStorage. openCamera either requests camera and storage
 * permissions or builds a FileProvider URI, grants it to each activity that can handle the capture
 * intent, and starts that intent. saveCameraData takes the returned URI, adds it to the stored
 * list of at most five and asks the media scanner to index it. Both branches of openCamera cast
 * context to HostActivity, so the injected context must be one.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Manages workout photos taken with the camera.
 */
public class CameraManager {
    /**
     * Request code given to startActivityForResult, which lets the activity's result handler
     * recognise the camera result.
     */
    public static final int REQUEST_START_CAMERA = 2;

    @Inject
    @ForActivity
    Context context;
    @Inject
    AppConfig appConfig;
    @Inject
    EventBus eventBus;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    RecordStatsStorage recordStatsStorage;

    @Inject
    public CameraManager() {
    }

    /**
     * Returns null when permissions are missing; in that case only the permission request is made
     * and the camera is not started in this call.
     */
    public Uri openCamera() {
        Uri output = null;

        if (!permissionsManager.areCameraAndStoragePermissionsGranted()) {
            permissionsManager.requestCameraAndStoragePermissions(((HostActivity) context));
        } else {
            // create Intent to take a picture and return control to the calling application
            output = createCameraUri();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output);

            // Granting read and write to every matching package lets whichever camera app handles
            // the intent write into this FileProvider URI.
            List<ResolveInfo> resInfoList =
                    context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resInfoList != null) {
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, output,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            // start the image capture Intent
            ((HostActivity) context).startActivityForResult(intent, REQUEST_START_CAMERA);
        }

        return output;
    }

    /**
     * A null URI, such as openCamera returns without permissions, is ignored. Returns this so
     * calls can be chained.
     */
    public CameraManager saveCameraData(Uri output) {
        if (output != null) {
            savePhotoUrlToUserInfo(output);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(output));
        }

        return this;
    }

    public int getSavedPhotoCount() {
        String photoUrls = recordStatsStorage.getWorkoutPhotoUrls();
        // The pattern trims whitespace around commas, so "a, b ,c" counts as 3, and a null or
        // empty value counts as 0.
        return (photoUrls != null && !photoUrls.isEmpty())
                ? TextUtils.split(recordStatsStorage.getWorkoutPhotoUrls(), "\\s*,\\s*").length
                : 0;
    }

    private Uri createCameraUri() {
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Check if the Pictures directory does not exist.
        if (!storageDir.exists()) {
            // The app cache folder is used only when Pictures is both absent and cannot be
            // created; the cache mkdirs result is not checked.
            if (!storageDir.mkdirs()) {
                // If it does not already exist and cannot be created, use the app cache folder instead.
                storageDir = context.getCacheDir();
                storageDir.mkdirs();
            }
        }

        // Prefix the file name with a date / timestamp to avoid name collisions.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name has one-second resolution, so two captures within the same second get the same
        // file name.
        File newImageFile = new File(storageDir, "IMG_" + timeStamp + ".jpg");
        // The authority from appConfig must match a FileProvider declared for the app and the
        // directory must be one of its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, appConfig.getFileProviderKey(), newImageFile);
    }

    private void savePhotoUrlToUserInfo(Uri output) {
        List<String> photoUrls = new ArrayList<>(
                Arrays.asList(TextUtils.split(recordStatsStorage.getWorkoutPhotoUrls(), "\\s*,\\s*")));
        // Keeps the newest five: with five stored, the first and oldest is removed before
        // appending, leaving five again.
        if (photoUrls.size() >= 5) {
            photoUrls.remove(0);
        }
        photoUrls.add(output.toString());
        recordStatsStorage.setWorkoutPhotoUrls(TextUtils.join(",", photoUrls));
    }
}
