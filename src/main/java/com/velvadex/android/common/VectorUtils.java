/*
 * Rasterises a drawable into a new ARGB_8888 bitmap at the drawable's intrinsic size.
 */
package com.velvadex.android.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class VectorUtils {

    /**
     * Draws a (vector) drawable into a new bitmap of the drawable's intrinsic size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Drawable drawable) {
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, and
        // createBitmap rejects sizes below 1, so such drawables become a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
