/*
 * A two-method listener: one call for each weight change and one after the feature has been read.
 */
package com.ua.dalnelia.core.features.weightscale;

/**
 * Receives weight scale readings.
 */
public interface WeightScaleCallback {

    void onWeightMeasurementChange(int weight);

    void onWeightScaleFeatureRead(WeightScaleFeature weightScaleFeature);
}
