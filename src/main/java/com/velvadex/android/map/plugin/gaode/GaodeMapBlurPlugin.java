/*
 * Blurs the current map into a view's background. `blur` checks that the map is loaded and the
 * view has a size, then asks AMap for a screenshot. The callback crops the screenshot to the
 * view's bounds, blurs it with RenderScript's intrinsic blur and sets the result as the view's
 * background drawable. If a check fails, the request is only logged.
 */
package com.velvadex.android.map.plugin.gaode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.amap.api.maps.AMap;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.map.plugin.BlurPlugin;

import javax.inject.Inject;

public class GaodeMapBlurPlugin extends BaseGaodeMapPlugin implements BlurPlugin {

    @ForApplication
    @Inject
    Context context;

    /**
     * `ScriptIntrinsicBlur` accepts radii above 0 and up to 25, so 20 is near the strongest blur.
     */
    private static final float RADIUS = 20f;

    @Override
    public void blur(View view) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin google map is not ready to blur!");
        } else if (view.getHeight() == 0 || view.getWidth() == 0) {
            MmfLogger.info("GaodeMapPlugin google map does not have width or height");
        } else {
            gaodeMap.getMapScreenShot(new MySnapshotReadyCallback(view));
        }
    }

    private class MySnapshotReadyCallback implements AMap.OnMapScreenShotListener {

        private final View view;

        public MySnapshotReadyCallback(View view) {
            this.view = view;
        }

        @Override
        public void onMapScreenShot(Bitmap bitmap) {
            if (bitmap != null) {
                Bitmap overlay = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(overlay);
                // Shifting by the view's negative left and top puts the screenshot pixel at the
                // view's position at the overlay's origin. For example, a view at (40, 100)
                // receives the screenshot region that starts at (40, 100).
                canvas.translate(-view.getLeft(), -view.getTop());
                canvas.drawBitmap(bitmap, 0, 0, null);
                bitmap = overlay;

                RenderScript rs = RenderScript.create(context);
                Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);
                // `U8_4` matches the four 8-bit channels of the `ARGB_8888` overlay. The blur
                // reads and writes the same allocation, and `copyTo` puts the result back into the
                // overlay bitmap.
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(
                        rs, Element.U8_4(rs));
                blur.setInput(overlayAlloc);
                blur.setRadius(RADIUS);
                blur.forEach(overlayAlloc);
                overlayAlloc.copyTo(bitmap);

                view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                // A RenderScript context is created for each screenshot and destroyed once its
                // blurred bitmap has been set.
                rs.destroy();
            }
        }

        @Override
        public void onMapScreenShot(Bitmap bitmap, int i) {

        }
    }
}
