package com.ua.dalnelia.core.features.weightscale;

/**
 * Wraps a raw 64-bit scale feature value and reports notification and indication status from it.
 */
public class WeightScaleFeature {

    private static final int NO_OFFSET = 0;
    private static final long NOTIFICATIONS_STATUS_MASK = 0x0FFFFFFFFFFFFFFFL; // 60 set bits
    private static final long INDICATIONS_STATUS_MASK = 0xF0FFFFFFFFFFFFFFL;
    private final long mScaleFeatures;

    public WeightScaleFeature(long scaleFeatures) {
        this.mScaleFeatures = scaleFeatures;
    }

    public boolean getNotificationsEnabled() {
        long result = mScaleFeatures & NOTIFICATIONS_STATUS_MASK;
        // Shifting by zero leaves the value unchanged; the cast keeps only the low 32 bits, and
        // true needs exactly 1.
        int shiftedResult = (int) (result >> NO_OFFSET);
        return shiftedResult == 1;
    }

    public boolean getIndicationsEnabled() {
        long result = mScaleFeatures & INDICATIONS_STATUS_MASK;
        // True only when the masked value, truncated to an int, equals exactly 1.
        int shiftedResult = (int) (result >> NO_OFFSET);
        return shiftedResult == 1;
    }

}
