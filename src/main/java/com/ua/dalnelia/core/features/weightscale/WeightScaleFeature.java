package com.ua.dalnelia.core.features.weightscale;

/**
 * Wraps a raw 64-bit scale feature value and reports notification (bit 0) and indication (bit 1)
 * status from it.
 */
public class WeightScaleFeature {

    private static final int NO_OFFSET = 0;
    private static final int INDICATIONS_OFFSET = 1;
    private static final long NOTIFICATIONS_STATUS_MASK = 0x01L; // bit 0
    private static final long INDICATIONS_STATUS_MASK = 0x02L; // bit 1
    private final long mScaleFeatures;

    public WeightScaleFeature(long scaleFeatures) {
        this.mScaleFeatures = scaleFeatures;
    }

    public boolean getNotificationsEnabled() {
        long result = mScaleFeatures & NOTIFICATIONS_STATUS_MASK;
        int shiftedResult = (int) (result >> NO_OFFSET);
        return shiftedResult == 1;
    }

    public boolean getIndicationsEnabled() {
        long result = mScaleFeatures & INDICATIONS_STATUS_MASK;
        int shiftedResult = (int) (result >> INDICATIONS_OFFSET);
        return shiftedResult == 1;
    }

}
