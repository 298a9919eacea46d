/*
 * Supplies ShapeDrawable shader factories for the count-down ring; the drawable calls resize with
 * its size and gets back a sweep gradient centered in that box.
 */
package com.ua.qualevel.ui.oobe;

import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ShapeDrawable;

/**
 * Shaders for {@link com.ua.qualevel.ui.UaCountDownRing}.
 */
public class UaCountDownRingUtil {

    /**
     * @return a factory of sweep gradients around the ring's center that fade from the start
     * color to the end color over one turn
     */
    public static ShapeDrawable.ShaderFactory getFadingShaderFactory(final int startColor, final int endColor) {
        return new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The stops 0, 0.5 and 1 run start, end, start around the turn, so the ring meets
                // itself with no seam; for a 200×100 box the center is (100, 50).
                return new SweepGradient(width / 2f, height / 2f, new int[]{startColor, endColor, startColor},
                        new float[]{0f, 0.5f, 1f});
            }
        };
    }
}
