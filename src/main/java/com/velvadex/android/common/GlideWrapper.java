/*
 * Builds Glide requests for the rest of the app from one GlideRequests obtained at construction. A
 * load can be tagged with signature strings so that cached results are keyed by those strings as
 * well as by the model. It also hands out two bitmap shapers: a transformation that cuts a bitmap
 * to a circle, and an ImageView target that shows the loaded bitmap with rounded corners.
 * ImageCache holds one instance and chains listeners, sizing and placeholders onto the requests it
 * returns.
 */
package com.velvadex.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Presents a simplified API for Glide.
 */
public class GlideWrapper {

    private static final String TAG = "GlideWrapper";

    /**
     * Bound to the context or activity given at construction, so every load and asBitmap call
     * follows that component's lifecycle.
     */
    private final GlideRequests requests;

    public GlideWrapper(final Context context) {
        this.requests = GlideApp.with(context);
    }

    public GlideWrapper(final Activity activity) {
        this.requests = GlideApp.with(activity);
    }

    public void clear(Context context) {
        GlideApp.get(context);
    }

    public GlideRequest<Bitmap> asBitmap() {
        return requests.asBitmap();
    }

    /**
     * Returns null for a null request after logging a warning, so callers that chain on the result
     * must check it first. With one or more signature strings the request gets a StringSignature,
     * e.g. load(url, "v2") is cached apart from load(url).
     */
    public GlideRequest<Drawable> load(Object request, String... signature) {
        GlideRequest glideRequest;
        if (request == null) {
            MmfLogger.warn("GlideWrapper you've been warned.  don't send me null requests when you load");
            glideRequest = null;
        } else {
            glideRequest = requests.load(request);
            if (signature.length != 0) {
                glideRequest = glideRequest.signature(new StringSignature(signature));
            }
        }
        return glideRequest;
    }

    public RoundImageTransformation roundImageTransformation() {
        return new RoundImageTransformation();
    }

    public RoundedCornerImageTarget roundedCornerImageTarget(ImageView imageView, float radius) {
        return new RoundedCornerImageTarget(imageView, radius);
    }

    // pre-caching support
    public RecyclerViewPreloader getRecyclerViewPreloader(
            Context context,
            ListPreloader.PreloadModelProvider preloadModelProvider,
            ListPreloader.PreloadSizeProvider preloadSizeProvider,
            int maxPreload) {

        // Built from a fresh GlideApp.with(context) rather than the stored requests; maxPreload
        // limits how many items ahead are fetched.
        return new RecyclerViewPreloader<>(GlideApp.with(context), preloadModelProvider,
                preloadSizeProvider, maxPreload);
    }

    /**
     * Unique class to bust the Glide caching in certain situations.
     *
     * Check to see if some key has changed. For example: Change the prefetch when preloading, then
     * reuse.
     */
    private class StringSignature implements Key {

        /**
         * Holds the array it was given; the varargs array from load is stored by reference.
         */
        private final String[] signature;

        /**
         * Create a signature from strings.
         *
         * @param signature signature identifying this data uniquely, must be unique to ensure correct
         * results
         */
        public StringSignature(String[] signature) {
            if (signature == null) {
                throw new NullPointerException("Signature cannot be null!");
            }
            this.signature = signature;
        }

        @Override
        public boolean equals(Object o) {
            boolean equals;
            if (this == o) {
                equals = true;
            } else if (o == null || getClass() != o.getClass()) {
                equals = false;
            } else {
                StringSignature that = (StringSignature) o;
                // Element-wise comparison, so two signatures built from equal strings in the same
                // order count as the same key in Glide's memory cache.
                equals = Arrays.equals(signature, that.signature);
            }
            return equals;
        }

        @Override
        public int hashCode() {
            // Derived from the same array contents as equals, so equal signatures hash alike.
            return Arrays.hashCode(signature);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Joins the strings with commas, e.g. {"user", "42"} feeds the bytes of "user,42" into
            // the disk cache key.
            StringBuilder sb = new StringBuilder();
            for (String signatureItem : signature) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(signatureItem);
            }
            messageDigest.update(sb.toString().getBytes());
        }

        @Override
        public String toString() {
            return "StringSignature{"
                    + "signature='" + signature.toString() + '\''
                    + '}';
        }
    }

    class RoundedCornerImageTarget extends BitmapImageViewTarget {

        private float radius;

        private RoundedCornerImageTarget(ImageView imageView, float radius) {
            super(imageView);
            this.radius = radius;
        }

        /**
         * Called by Glide with the decoded bitmap, which is wrapped in a drawable that clips its
         * corners to radius pixels instead of being set directly. ImageCache converts a dp value
         * to pixels before passing it here.
         */
        @Override
        protected void setResource(Bitmap resource) {
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
            circularBitmapDrawable.setCornerRadius(radius);
            view.setImageDrawable(circularBitmapDrawable);
        }
    }

    class RoundImageTransformation extends BitmapTransformation {

        private RoundImageTransformation() {
            // private visibility so only the enclosing class can construct it
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The result is a square whose side is the shorter source dimension; outWidth and
            // outHeight are not used.
            int imageWidth = source.getWidth();
            int imageHeight = source.getHeight();
            Bitmap result;
            if (imageWidth > imageHeight) {
                result = Bitmap.createBitmap(imageHeight, imageHeight, Bitmap.Config.ARGB_8888);
            } else {
                result = Bitmap.createBitmap(imageWidth, imageWidth, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);

            Paint paint = new Paint();

            // Source and destination rectangles both span the whole source, so the source is drawn
            // unscaled from the top-left corner. For example, a 300x200 source on a 200x200 result
            // keeps only its left 200 columns.
            Rect rect = new Rect(0, 0, imageWidth, imageHeight);
            float roundPx;
            if (imageWidth > imageHeight) {
                // Integer half of the shorter side, so a 201-pixel side gives a radius of 100.
                roundPx = imageHeight / 2;
            } else {
                roundPx = imageWidth / 2;
            }

            paint.setAntiAlias(true);
            // Clears the result to fully transparent so pixels outside the circle stay
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            // Only the opacity of this colour matters, because the circle serves as a mask for the
            // next draw.
            paint.setColor(0xff424242);
            canvas.drawCircle(roundPx, roundPx, roundPx, paint);

            // SRC_IN keeps source pixels only where the circle is already opaque, which cuts the
            // image to a circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect, paint);
            // The source is not recycled here: Glide puts it back in its pool or keeps it in its
            // cache once transform returns.

            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // A fixed key, so every instance of this transformation adds the same bytes to Glide's
            // disk cache key.
            messageDigest.update("circle".getBytes());
        }
    }
}
