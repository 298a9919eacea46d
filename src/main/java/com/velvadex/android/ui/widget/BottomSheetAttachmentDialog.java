/*
 * Builds a bottom sheet with two options, take a photo or pick one from the gallery, and starts
 * the matching activity for a result. Each option's click listener starts its intent and then
 * dismisses the sheet. startForResult sends the launch through a fragment that outlives the sheet,
 * or else through the activity. On the camera path a FileProvider Uri is created, every camera app
 * that can handle the intent is granted access to it, and the Uri is kept in photoUri for reading
 * after the result.
 */
package com.velvadex.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.BaseDialogFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Bottom sheet to attach a photo: take one with the camera or pick one from the gallery. The
 * result goes to the fragment (or activity) that showed the sheet: request code
 * {@link #REQUEST_CAMERA} with the photo written to {@link #getPhotoUri()}, or
 * {@link #REQUEST_GALLERY} with the picked photo's Uri as the result data.
 */
public class BottomSheetAttachmentDialog extends BaseDialogFragment {

    /**
     * The receiving screen compares these codes in onActivityResult to tell a camera result from a
     * gallery result.
     */
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_GALLERY = 1234;

    /**
     * Gets the output Uri before the camera activity starts, so the caller can keep it itself,
     * since the sheet is dismissed right after the launch.
     */
    public interface AttachmentListener {
        /**
         * A camera capture was started; the photo will be written to the given Uri.
         */
        void onPhotoTaken(String photoUri);
    }

    @Inject
    PermissionsManager permissionsManager;

    private AttachmentListener attachmentListener;
    /**
     * Replaced on every camera launch. It stays null while only the gallery was used or while
     * permissions were still missing.
     */
    private Uri photoUri;

    @Inject
    public BottomSheetAttachmentDialog() {
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // The same themed context inflates the layout and builds the BottomSheetDialog, so the
        // views and the sheet window share the bottom sheet style.
        final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.MmfBottomSheetDialog);
        View view = View.inflate(contextThemeWrapper, R.layout.bottom_sheet_dialog_attachment, null);

        View camera = view.findViewById(R.id.option_take_photo);
        camera.setOnClickListener(new CameraClickListener());

        View gallery = view.findViewById(R.id.option_choose_photo);
        gallery.setOnClickListener(new GalleryClickListener());

        Dialog dialog = new BottomSheetDialog(contextThemeWrapper);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    public void setAttachmentListener(AttachmentListener attachmentListener) {
        this.attachmentListener = attachmentListener;
    }

    /**
     * The Uri the last camera capture writes to, or null before any.
     */
    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getPhotoUriString() {
        return photoUri == null ? null : photoUri.toString();
    }

    /**
     * Starts the camera app. Without camera and storage permissions only the permission request is
     * made; the caller calls again once they are granted (request codes 1 to 3).
     */
    public void startCameraCaptureIntentForResult() {
        if (!permissionsManager.areCameraAndStoragePermissionsGranted()) {
            permissionsManager.requestCameraAndStoragePermissions(getActivity());
            return;
        }

        // A new timestamped file is created for each capture, so an earlier photo file is not
        // reused.
        photoUri = createCameraUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        // A FileProvider Uri is not open to other apps, so every camera app gets access to it.
        List<ResolveInfo> resInfoList = appContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfoList != null) {
            for (ResolveInfo resolveInfo : resInfoList) {
                appContext.grantUriPermission(resolveInfo.activityInfo.packageName, photoUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }

        // Runs before startForResult, so the caller already has the Uri when the result comes
        // back.
        if (attachmentListener != null) {
            attachmentListener.onPhotoTaken(photoUri.toString());
        }
        startForResult(intent, REQUEST_CAMERA);
    }

    private void startGalleryIntentForResult() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The result goes to the screen that showed the sheet, which stays when the sheet goes.
     */
    private void startForResult(Intent intent, int requestCode) {
        // Tries the parent fragment first (the sheet shown as a child), then the target fragment,
        // then whatever fragment fills content_frame. Starting from a fragment sends the request
        // code to that fragment's onActivityResult.
        Fragment target = getParentFragment() != null ? getParentFragment() : getTargetFragment();
        if (target == null && getFragmentManager() != null) {
            target = getFragmentManager().findFragmentById(R.id.content_frame);
        }
        if (target != null) {
            target.startActivityForResult(intent, requestCode);
        } else {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    private Uri createCameraUri() {
        // Uses the public pictures directory when it exists or can be created; otherwise the photo
        // goes to the app's cache directory.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            storageDir = appContext.getCacheDir();
            storageDir.mkdirs();
        }
        // Locale.US keeps the digits ASCII whatever the device locale, which gives names of the
        // form IMG_yyyyMMdd_HHmmss.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File newImageFile = new File(storageDir, "IMG_" + timeStamp + ".jpg");
        // Returns a content Uri rather than a file path, which is why the explicit grants are
        // made. The authority from appConfig must match the app's declared provider.
        return FileProvider.getUriForFile(appContext, appConfig.getFileProviderKey(), newImageFile);
    }

    private class CameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The sheet is dismissed after this call returns, also when only the permission
            // request was made.
            startCameraCaptureIntentForResult();
            dismiss();
        }
    }

    private class GalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startGalleryIntentForResult();
            dismiss();
        }
    }
}
