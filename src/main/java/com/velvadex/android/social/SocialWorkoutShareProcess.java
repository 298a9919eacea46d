/*
 * Turns a workout activity story into a shareable image and hands it to the system share chooser.
 * When the story has a photo attachment and storage permission is granted, it fetches the workout
 * and activity type in the background. It then renders a composed photo with stats in an invisible
 * view attached to the window. Once layout, the cover image and any map thumbnail have all
 * finished, it saves the view's drawing cache to the gallery and opens the chooser. Without a
 * photo, or when permission is denied, it opens the ShareWorkoutDialog instead. A shared cancel
 * flag and one error dialog with a retry option cover every async step.
 */
package com.velvadex.android.social;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.ShareWorkoutDialog;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.ui.model.ComposerStatModel;
import com.velvadex.android.ui.model.LayoutStatType;
import com.velvadex.android.ui.widget.PhotoComposer;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.PhotoAttachment;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentComposition;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.Date;

import javax.inject.Inject;

public class SocialWorkoutShareProcess
{
    private static final String TAG = SocialWorkoutShareProcess.class.getSimpleName();
    /**
     * Several methods cast this activity-scoped context to HostActivity, so the injected context
     * has to be a HostActivity instance.
     */
    @Inject @ForActivity Context context;
    @Inject @ForActivity ImageCache imageCache;
    @Inject StoryComposerHelper storyComposerHelper;
    @Inject ActivityTypeManager activityTypeManager;
    @Inject WorkoutManager  workoutManager;
    @Inject PermissionsManager permissionsManager;
    @Inject EventBus eventBus;

    private FetchWorkoutAndActivityTypeTask fetchWorkoutAndActivityTypeTask;
    private SaveImageToGalleryTask saveImageToGallery;
    private Workout workout;
    private ActivityType activityType;
    private ActivityStory workoutStory;
    private ActivityStoryWorkoutObject workoutObject;
    private View storyComposerShareView;
    private PhotoComposer photoComposer;
    private Attachment coverPhoto;
    private WindowManager windowManager;
    /**
     * These three flags gate the screenshot: checkAllAsyncTasksComplete proceeds only when
     * layoutReady and coverPhotoReady are true and waitForMapThumbnail is false; init resets all
     * three for each new share.
     */
    private boolean waitForMapThumbnail;
    private boolean coverPhotoReady;
    private boolean layoutReady;
    private ProgressDialog progressDialog;
    private AlertDialog errorDialog;
    private MyRegisterObject permissionsEventListener;

    /**
     * Set only by the progress dialog's button; later layout callbacks detach the view instead of
     * advancing, and the save task skips writing the image while it is true.
     */
    private boolean cancel = false;

    /**
     * Resets per-share state and builds fresh dialogs before choosing a path, so a retry from the
     * error dialog starts from a clean state.
     */
    private void init(ActivityStory story)
    {
        workoutStory = story;
        // The cast requires the story's object to be a workout object; any other story type throws
        // ClassCastException here.
        workoutObject = (ActivityStoryWorkoutObject) workoutStory.getObject();
        cancel = false;
        layoutReady = false;
        coverPhotoReady = false;
        waitForMapThumbnail = false;

        errorDialog = buildErrorDialog();
        progressDialog = buildProgressDialog();

        // A non-null photo attachment selects the native share-sheet path, and null falls through
        // to the share dialog.
        coverPhoto = findCoverPhotoAttachment(story);

        if (coverPhoto != null)
        {
            if (permissionsManager.areStoragePermissionsGranted())
            {
                openNativeShareSheet();
            }
            else
            {
                requestWriteToStoragePermission();
            }
        }
        // In the case that a cover image can't be found, open the Choose Image Method dialog.
        else
        {
            openShareDialog(workoutStory);
        }
    }

    public void createSocialShare(ActivityStory workoutStory)
    {
        init(workoutStory);
    }

    /**
     * Marks the share as cancelled and closes the dialog; background work already running is not
     * stopped, but each later callback checks the flag.
     */
    private class ProgressDialogOnCancelListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            cancel = true;
            dialog.dismiss();
        }
    }

    private class ErrorDialogPositiveClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
            // Relaunch the share process on "Try Again" click.
            createSocialShare(workoutStory);
        }
    }

    private class ErrorDialogNegativeClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    private void createSocialShareIntent(Uri screenShotUri)
    {
        String type = "image/*";
        Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
        shareImageIntent.setType(type);
        shareImageIntent.putExtra(Intent.EXTRA_STREAM, screenShotUri);
        context.startActivity(Intent.createChooser(shareImageIntent, context.getResources().getString(R.string.share_sheet_title)));
    }

    /**
     * Shows the dialog on the host activity's fragment manager with the workout ref as arguments;
     * the context must be a HostActivity or the cast fails.
     */
    private void openShareDialog(ActivityStory workoutStory)
    {
        WorkoutRef workoutRef = ((ActivityStoryWorkoutObject)workoutStory.getObject()).getWorkoutRef();
        ShareWorkoutDialog shareWorkoutDialog = new ShareWorkoutDialog();
        shareWorkoutDialog.setArguments(ShareWorkoutDialog.createArgs(workoutRef));
        shareWorkoutDialog.show(((HostActivity) context).getSupportFragmentManager(), "ShareWorkoutDialog");
    }

    /**
     * Assigns the field as well as returning it, so the result is the same whichever way the
     * caller uses it.
     */
    private ProgressDialog buildProgressDialog()
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.social_share_title);
        progressDialog.setMessage(context.getResources()
                                         .getString(R.string.social_share_msg));
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources()
                                                                         .getString(R.string.cancel), new ProgressDialogOnCancelListener());

        return progressDialog;
    }

    private AlertDialog buildErrorDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources()
                                  .getString(R.string.social_share_error_msg))
               .setTitle(R.string.social_share_error_title)
               .setPositiveButton(R.string.social_share_try_again, new ErrorDialogPositiveClickListener())
               .setNegativeButton(R.string.cancel, new ErrorDialogNegativeClickListener());
        return builder.create();
    }

    /**
     * The progress dialog is shown before the task starts, and every later failure or finish path
     * is responsible for dismissing it.
     */
    private void openNativeShareSheet()
    {
        progressDialog.show();
        fetchWorkoutAndActivityTypeTask = new FetchWorkoutAndActivityTypeTask();
        fetchWorkoutAndActivityTypeTask.execute(coverPhoto);
    }

    private class FetchWorkoutAndActivityTypeTask extends
            ExecutorTask<Attachment, Void, Void> {

        private boolean failed = false;
        private Attachment attachment;

        @Override
        protected Void onExecute(Attachment... attachments) {
            try {
                // Only the first attachment is used; the caller always passes the single cover
                // photo.
                attachment = attachments[0];
                // Both fetches run on the background thread and write the shared workout and
                // activityType fields that composeImage reads later.
                workout = workoutManager.fetchWorkout(workoutObject.getWorkoutRef(), false);
                activityType = activityTypeManager.fetchActivityType((ActivityTypeRef) workoutObject.getActivityTypeRef());
            } catch (UaException e) {
                failed = true;
                MmfLogger.error("SocialWorkoutShareProcess Error fetching workout", e);
            }
            return null;
        }

        @Override
        protected void onFinally() {
            // Clears the task reference whether or not the fetch failed; on failure the progress
            // dialog is replaced by the error dialog with its retry button.
            fetchWorkoutAndActivityTypeTask = null;
            if (failed)
            {
                progressDialog.dismiss();
                errorDialog.show();
            }
        }

        @Override
        protected void onException(Exception e) {
            // Dismisses the progress dialog only and does not show the error dialog, unlike the
            // UaException path that sets failed.
            progressDialog.dismiss();
        }

        /**
         * Composing starts only when both fetches succeeded; on failure the error dialog is shown
         * instead.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (!failed) {
                rasterPhotoOffScreen(attachment);
            }
        }
    }

    /**
     * Returns the first PHOTO attachment in story order, or null when no attachment is a photo or
     * the story has none; for attachments [VIDEO, PHOTO, PHOTO] it returns the one at index 1.
     */
    private Attachment findCoverPhotoAttachment(ActivityStory story)
    {
        Attachment coverImageAttachment = null;
        for (int i=0; i<story.getAttachmentCount(); i++)
        {
            if (story.getAttachment(i).getType().equals(Attachment.Type.PHOTO))
            {
                coverImageAttachment = story.getAttachment(i);
                break;
            }
        }
        return coverImageAttachment;
    }

    /**
     * The view is never placed in the visible hierarchy; it is inflated without a parent and
     * attached straight to the window so it can be measured, laid out and drawn for the
     * screenshot.
     */
    private void rasterPhotoOffScreen(Attachment photoAttachment)
    {
        storyComposerShareView = LayoutInflater.from(context).inflate(R.layout.story_composer_share_cell, null, false);
        photoComposer = (PhotoComposer) storyComposerShareView.findViewById(R.id.photo_composer_image);

        // INVISIBLE keeps the view hidden while it still takes part in layout, so global layout
        // callbacks fire and the drawing cache can be filled.
        storyComposerShareView.setVisibility(View.INVISIBLE);
        attachToWindow();
        composeImage(photoAttachment);

        // Registered after composeImage has started the async image loads; its callback sets
        // layoutReady.
        ViewTreeObserver vto = storyComposerShareView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LayoutListener());
    }

    private void attachToWindow()
    {
        // The view is attached with default layout parameters, and the window manager is kept in a
        // field so detachFromWindow can remove the same view later.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        windowManager.addView(storyComposerShareView, layoutParams);
    }

    private void composeImage(Attachment photoAttachment)
    {
        try
        {
            // Drawing caches are enabled on both views so that checkAllAsyncTasksComplete can
            // later read the composed bitmap from photoComposer.
            storyComposerShareView.buildDrawingCache();
            storyComposerShareView.setDrawingCacheEnabled(true);
            photoComposer.buildDrawingCache();
            photoComposer.setDrawingCacheEnabled(true);
            AttachmentComposition attachmentComposition = ((PhotoAttachment) photoAttachment).getAttachmentComposition();

            // The saved composition is used only when the workout fetch returned a value and the
            // photo has a composition; otherwise stats come from the story's highlights, for
            // example a photo with no composition.
            if(workout != null && attachmentComposition != null) {
                photoComposer.setStats(storyComposerHelper.convertComposition(attachmentComposition, workout, workoutObject, activityType));
            } else {
                photoComposer.setStats(storyComposerHelper.convertHighlightsForStoryComposer(workoutObject));
            }

            // Only the first MAP stat matters: it installs the map callback and makes the
            // screenshot also wait for the thumbnail; with no map stat the flag stays false from
            // init.
            for (ComposerStatModel stat : photoComposer.getStats()) {
                if(stat.type == LayoutStatType.MAP) {
                    photoComposer.setMapCallback(new MapThumbnailLoadedCallback());
                    waitForMapThumbnail = true;
                    break;
                }
            }

            // Glide render large image.
            String coverPhotoUrl = ((PhotoAttachment) photoAttachment).getImageUrl().getCustom(1080, 1080);
            // The base image loads asynchronously through the image cache, and its callback either
            // starts waiting for layout or stops with an error.
            photoComposer.setDisplayMode(true);
            photoComposer.setBaseImageForShareAsync(imageCache, coverPhotoUrl, new BaseImageLoadedCallback());
        } catch (Exception e)
        {
            MmfLogger.error("SocialWorkoutShareProcessError composing image", e);
            progressDialog.dismiss();
            errorDialog.show();
        }
    }

    /**
     * One-shot listener: it removes itself after its first callback, whether it advanced the share
     * or detached the view because of cancel.
     */
    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override
        public void onGlobalLayout()
        {
            if (!cancel)
            {
                layoutReady = true;
                checkAllAsyncTasksComplete();
            }
            else
            {
                detachFromWindow();
            }
            storyComposerShareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Same one-shot pattern as LayoutListener, but it marks the cover photo as drawn after the
     * base image has loaded.
     */
    private class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override
        public void onGlobalLayout()
        {
            if (!cancel)
            {
                coverPhotoReady = true;
                checkAllAsyncTasksComplete();
            }
            else
            {
                detachFromWindow();
            }
            storyComposerShareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Clears the map wait after the thumbnail has loaded and been laid out, in the same one-shot
     * way as the other listeners.
     */
    private class MapThumbnailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override
        public void onGlobalLayout()
        {
            if (!cancel)
            {
                waitForMapThumbnail = false;
                checkAllAsyncTasksComplete();
            }
            else
            {
                detachFromWindow();
            }
            storyComposerShareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Any of the three listeners may be the last to finish, so each calls this check, and only the
     * call that sees all conditions met starts the save.
     */
    private void checkAllAsyncTasksComplete()
    {
        if(layoutReady && coverPhotoReady && !waitForMapThumbnail)
        {
            // Reads the composer's cached bitmap, which holds the photo with its stats drawn on
            // it.
            Bitmap screenShot = photoComposer.getDrawingCache();

            saveImageToGallery = new SaveImageToGalleryTask();
            saveImageToGallery.execute(screenShot);
        }
    }

    /**
     * Saves the bitmap to the media store off the main thread, then shares it, and always cleans
     * up the dialog and the off-screen view at the end.
     */
    private class SaveImageToGalleryTask extends ExecutorTask<Bitmap, Void, Uri>
    {
        private boolean failed = false;

        @Override
        protected Uri onExecute(Bitmap... params)
        {
            // A cancel that happens after the screenshot still stops the write here; returning
            // null means onPostExecute opens no chooser.
            if(!cancel)
            {
                Date now = new Date();
                DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
                Uri uri = null;
                try {
                    // Any exception from the insert or from parsing its result marks the save as
                    // failed and leaves uri null.
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), params[0], now + ".jpg", ""));
                } catch (Exception e)
                {
                    failed = true;
                    MmfLogger.error("SocialWorkoutShareProcess Error saving image to gallery", e);
                }
                return uri;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Uri uri)
        {
            // The chooser opens only for a real saved image; both the cancelled path and the
            // failed path give null here.
            if(uri != null)
            {
                createSocialShareIntent(uri);
            }
        }

        @Override
        protected void onFinally() {
            // Runs on every outcome: it dismisses progress, shows the error only on failure, and
            // removes the off-screen view once the screenshot is no longer needed.
            progressDialog.dismiss();
            if (failed) {
                errorDialog.show();
            }
            saveImageToGallery = null;
            detachFromWindow();
        }
    }

    /**
     * Glide listener for the map thumbnail; returning false from both methods leaves Glide's
     * normal handling of the target unchanged.
     */
    private class MapThumbnailLoadedCallback implements RequestListener<Bitmap> {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            // Returning false lets Glide continue its default handling; on failure the share stops
            // and the off-screen view is removed.
            stopWithError();
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            //Map thumbnail has been loaded. Now wait for layout.
            ViewTreeObserver vto = storyComposerShareView.getViewTreeObserver();
            // A new layout pass is awaited so the thumbnail is drawn into the view before
            // waitForMapThumbnail is cleared.
            vto.addOnGlobalLayoutListener(new MapThumbnailLayoutListener());
            return false;
        }
    }

    private class BaseImageLoadedCallback implements RequestListener<Drawable> {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // On failure coverPhotoReady is never set, so the screenshot and save are never
            // started; the share stops and the off-screen view is removed.
            stopWithError();
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            //Base image has been loaded. Now wait for layout.
            ViewTreeObserver vto = storyComposerShareView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new PhotoLayoutListener());
            return false;
        }
    }

    /**
     * Shared by both Glide failure paths: it always dismisses progress and detaches, but shows the
     * error dialog only when the user has not cancelled.
     */
    private void stopWithError()
    {
        progressDialog.dismiss();
        detachFromWindow();
        if (!cancel)
        {
            errorDialog.show();
        }
    }

    /**
     * removeView throws IllegalArgumentException for a view that is not attached, so a repeat
     * call, such as a cancel detach followed by the save task's cleanup, only logs.
     */
    private void detachFromWindow()
    {
        try
        {
            windowManager.removeView(storyComposerShareView);
        } catch (IllegalArgumentException e)
        {
            MmfLogger.error("view not attached to window manager", e);
        }
    }

    /**
     * Event bus subscriber that exists only between the permission request and its result;
     * register and unregister keep at most one instance subscribed.
     */
    private class MyRegisterObject
    {
        @Subscribe
        public void onRequestPermissionsEvent(RequestPermissionsEvent event)
        {
            // Only events with request code 2 are handled; other permission results pass through
            // and leave the subscriber registered.
            if (event.getRequestCode() == 2)
            {
                try
                {
                    if (permissionsManager.areResultsGranted(event.getGrantResults()))
                    {
                        openNativeShareSheet();
                    }
                    else
                    {
                        openShareDialog(workoutStory);
                    }
                }
                catch (Exception e)
                {
                    MmfLogger.error("Error sharing workout after permissions request: ", e);
                }
                finally
                {
                    // Unregisters after any handled outcome, including an exception, so a later
                    // request starts with a fresh subscriber.
                    unregister();
                }
            }
        }
    }

    /**
     * The subscriber is registered before the request is made, so a result that arrives quickly
     * still reaches it.
     */
    private void requestWriteToStoragePermission()
    {
        register();
        permissionsManager.requestStoragePermissions((HostActivity) context);
    }

    /**
     * The null check prevents double registration when a permission request repeats while a
     * subscriber is still active.
     */
    private void register()
    {
        if (permissionsEventListener == null)
        {
            permissionsEventListener = new MyRegisterObject();
            eventBus.register(permissionsEventListener);
        }
    }

    private void unregister()
    {
        if (permissionsEventListener != null)
        {
            eventBus.unregister(permissionsEventListener);
            permissionsEventListener = null;
        }
    }
}
