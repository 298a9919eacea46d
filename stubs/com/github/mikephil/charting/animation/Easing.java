// Stand-in for MPAndroidChart's Easing (not served): how an animation's progress runs over time.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /**
     * Only two of the library's easing options; it also has others, such as EaseInQuad and
     * EaseOutBounce.
     */
    public enum EasingOption {
        Linear,
        EaseInOutQuart
    }

    static TimeInterpolator interpolatorFor(EasingOption option) {
        if (option == EasingOption.EaseInOutQuart) {
            return new TimeInterpolator() {
                @Override
                public float getInterpolation(float t) {
                    // slow start and end: 8t^4 up to the middle, mirrored after it
                    if (t < 0.5f) {
                        return 8f * t * t * t * t;
                    }
                    float u = t - 1f;
                    return 1f - 8f * u * u * u * u;
                }
            };
        }
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                return t;
            }
        };
    }
}
