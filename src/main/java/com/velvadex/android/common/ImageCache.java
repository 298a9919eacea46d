package com.velvadex.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Wrapper class for image caching with Glide.
 */
public class ImageCache {

    private static final String TAG = "ImageCache ";
    private final GlideWrapper glide;

    public ImageCache(@NonNull Context context) {
        glide = new GlideWrapper(context);
    }

    public ImageCache(@NonNull Activity activity) {
        glide = new GlideWrapper(activity);
    }

    public void clear(Context context) {
        glide.clear(context);
    }

    /**
     * Loads a drawable or local image
     *
     * @param iv is the image view to be loaded
     * @param uri location of a drawable or local image
     */
    public void loadImage(ImageView iv, Uri uri) {
        // A null uri is logged and skipped; unlike the String overloads there is no check for
        // empty.
        if (uri != null) {
            glide.load(uri)
                    .listener(new MyRequestListener(uri.toString()))
                    .into(iv);
        } else {
            MmfLogger.warn(TAG + "uri is null or empty. Abort. iv=" + iv);
        }
    }

    /**
     * Loads a local file
     *
     * @param iv is the image view to be loaded
     * @param file local file to load
     * @param width desired width to be loaded
     * @param height desired height to be loaded
     */
    public void loadImage(ImageView iv, File file, int width, int height) {
        if (file != null) {
            glide.load(file)
                    .listener(new MyRequestListener(file.toString()))
                    .fitCenter()
                    .override(width, height).into(iv);
        } else {
            MmfLogger.warn(TAG + "file is null. Abort. iv=" + iv);
        }
    }

    /**
     * Loads an image or a gif from a url
     *
     * @param iv is the image view to be loaded
     * @param url for an image
     */
    public void loadImage(ImageView iv, String url) {
        // Blank or whitespace-only urls are logged and skipped, which also keeps the null from
        // glide.load away from the chained call.
        if ((url != null) && (url.trim().length() > 0)) {
                glide.load(url)
                        .listener(new MyRequestListener(url))
                        .into(iv);
        } else {
            MmfLogger.warn(TAG + "url is null or empty. Abort. iv=" + iv);
        }
    }

    /**
     * Loads an image or a gif from a url and gives a callback to the caller
     *
     * @param iv is the image view to be loaded
     * @param url for an image
     * @param listener RequestListener to receive a callback
     */
    public void loadImageWithCallback(ImageView iv, String url, RequestListener<Drawable> listener) {
        if ((url != null) && (url.trim().length() > 0)) {
            glide.load(url)
                .listener(new MyRequestListener(url, listener))
                .into(iv);
        } else {
            MmfLogger.warn(TAG + "url is null or empty. Abort. iv=" + iv);
        }
    }

    /**
     * loads an image from an Android resource
     *
     * @param iv      is the image view to be loaded
     * @param resourceId is a resource id in the Android project (like a drawable)
     */
    public void loadImage(ImageView iv, @DrawableRes int resourceId) {
        // No guard: every int is passed to Glide, and a bad id is reported through the listener.
        glide.load(resourceId)
                .listener(new MyRequestListener("Android resource id = " + resourceId))
                .into(iv);
    }

    /**
     * Load round image from URL
     */
    public void loadRoundImage(ImageView iv, String url) {
        if ((url != null) && (url.trim().length() > 0)) {
            glide.load(url)
                .listener(new MyRequestListener(url))
                .transform(glide.roundImageTransformation())
                .into(iv);
        } else {
            MmfLogger.warn(TAG + "url is null or empty. Abort. iv=" + iv);
        }
    }

    /**
     * Load rounded-corner image that is center cropped from URL
     */
    public void loadRoundedCornerImage(final ImageView iv, String url, int dpiRadius) {
        if ((url != null) && (url.trim().length() > 0)) {
            // Converts the radius to pixels with the view's context, so it follows the screen
            // density of the view.
            float radius = Utils.calculateDpiPixels(iv.getContext(), dpiRadius);
            // Requests a Bitmap because RoundedCornerImageTarget builds a RoundedBitmapDrawable
            // from a Bitmap.
            glide.asBitmap().load(url)
                .listener(new MyRequestListener(url))
                    .centerCrop()
                    .into(glide.roundedCornerImageTarget(iv, radius));
        } else {
            MmfLogger.warn(TAG + "url is null or empty. Abort. iv=" + iv);
        }
    }

    /**
     * Load rounded-corner image that is center cropped from URL, with a placeholder
     */
    public void loadRoundedCornerImage(final ImageView iv, String url, int dpiRadius, @DrawableRes int defaultImageResId) {
        if ((url != null) && (url.trim().length() > 0)) {
            float radius = Utils.calculateDpiPixels(iv.getContext(), dpiRadius);
            glide.asBitmap().load(url)
                    .listener(new MyRequestListener(url))
                    .centerCrop()
                    .placeholder(defaultImageResId)
                    .into(glide.roundedCornerImageTarget(iv, radius));
        } else {
            MmfLogger.warn(TAG + "url is null or empty. Abort. iv=" + iv);
        }
    }

    /**
     * Load rounded-corner image that is center cropped from URL and gives a callback to the caller
     */
    public void loadRoundedCornerImageWithCallback(final ImageView iv, String url, int dpiRadius, RequestListener<Bitmap> callback) {
        if ((url != null) && (url.trim().length() > 0)) {
            float radius = Utils.calculateDpiPixels(iv.getContext(), dpiRadius);
            glide.asBitmap().load(url)
                    .listener(new MyRequestListener(url, callback))
                    .centerCrop()
                    .into(glide.roundedCornerImageTarget(iv, radius));
        } else {
            MmfLogger.warn(TAG + "url is null or empty. Abort. iv=" + iv);
        }
    }

    /**
     * Returns null for a null or blank url, so callers must check before calling into().
     */
    public RequestBuilder getLoadRequest(String url) {
        RequestBuilder answer;
        if ((url != null) && (url.trim().length() > 0)) {
            answer = glide.load(url)
                    .listener(new MyRequestListener(url));
        } else {
            answer = null;
        }
        return answer;
    }

    public RequestBuilder getLoadRequest(String url, @DrawableRes int error) {
        RequestBuilder answer;
        if ((url != null) && (url.trim().length() > 0)) {
            answer = glide.load(url)
                    .listener(new MyRequestListener(url))
                    .placeholder(error);
        } else {
            answer = null;
        }
        return answer;
    }

    public void loadImage(Target target, String url) {
        if ((url != null) && (url.trim().length() > 0)) {
            glide.load(url)
                    .listener(new MyRequestListener(url))
                .into(target);
        } else {
            MmfLogger.warn(TAG + "url is null or empty. Abort. target=" + target);
        }
    }

    public void loadImage(Target target, String url, int w, int h, @DrawableRes int error) {
        // Only null is rejected; an empty url goes to Glide and ends in the error path. The w and
        // h arguments are ignored.
        if (url != null) {
            glide.load(url)
                .listener(new MyRequestListener(url))
                .placeholder(error)
                .into(target);
        } else {
            MmfLogger.warn(TAG + "url is null. Abort. target=" + target);
        }
    }

    public Bitmap loadImage(String url)
        throws IOException, ExecutionException, InterruptedException {
        Bitmap image = null;
        // Blocks the calling thread until the load finishes, so it must not run on the main
        // thread. Target.SIZE_ORIGINAL keeps the full source size. Returns null for
        // a null url.
        if (url != null) {
                FutureTarget<Bitmap> future = glide.asBitmap().load(url)
                        .listener(new MyRequestListener(url))
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                // A failed load is thrown here as ExecutionException rather than yielding null.
                image = future.get();
        } else {
            MmfLogger.warn(TAG + "url is null. Abort");
        }
        return image;
    }

    /**
     * Loads an image with a placeholder and an error image, notifying the given {@link RequestListener}.
     */
    public void loadImage(ImageView iv, String url, @DrawableRes int loadingId,
                          @DrawableRes int errorId, RequestListener listener) {
        if (url != null) {
            glide.load(url)
                .listener(new MyRequestListener(url, listener))
                .placeholder(loadingId)
                .error(errorId)
                .into(iv);
        } else {
            MmfLogger.warn(TAG + "url is null. Abort");
        }
    }

    public Bitmap loadImage(String url, int w, int h)
        throws IOException, ExecutionException, InterruptedException {
        Bitmap image = null;
        if (url != null) {
            // Blocking like the one-argument version, but decodes at w x h.
            FutureTarget<Bitmap> future = glide.asBitmap().load(url)
                .listener(new MyRequestListener(url))
                .submit(w, h);
            image = future.get();
        } else {
            MmfLogger.warn(TAG + "url is null. Abort");
        }
        return image;
    }

    public void loadImage(ImageView iv, String url, @DrawableRes int error) {
        if (url != null) {
            glide.load(url)
                    .listener(new MyRequestListener(url))
                    .placeholder(error)
                    .into(iv);
        } else {
            MmfLogger.warn(TAG + "url is null. Abort. iv = "+ iv);
        }
    }

    /**
     * @return the underlying Glide wrapper, e.g. for preloading.
     */
    public GlideWrapper getGlideInstance() {
        return glide;
    }

    /**
     * Logs failures with an identifier, then forwards both callbacks to the wrapped listener if
     * one exists. It returns false when none exists, letting Glide update the target itself.
     */
    private static class MyRequestListener<T> implements RequestListener<T> {

        private final String identifier;

        private RequestListener wrappedListener;

        public MyRequestListener(String identifier) {
            this(identifier, null);
        }

        public MyRequestListener(String identifier, RequestListener wrappedListener) {
            this.identifier = identifier;
            this.wrappedListener = wrappedListener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                    boolean isFirstResource) {
            String message =
                TAG + "  failed to load image. Image identifier : " + identifier
                    + " Glide error message: " + ((e == null) ? "" : e.getMessage());
            MmfLogger.warn(message);

            // The wrapped listener's return value is passed on; true stops Glide from applying the
            // error drawable.
            return (wrappedListener != null) ? wrappedListener.onLoadFailed(e, model, target,
                isFirstResource) : false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target,
                                       DataSource dataSource, boolean isFirstResource) {
            return (wrappedListener != null) ? wrappedListener.onResourceReady(resource, model,
                target, dataSource, isFirstResource) : false;
        }
    }
}
