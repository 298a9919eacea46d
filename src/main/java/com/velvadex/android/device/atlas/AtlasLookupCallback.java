/*
 * Success carries no data; failure hands over the causing exception.
 */
package com.velvadex.android.device.atlas;

/**
 * Told how AtlasGearLookupTask's lookup of a shoe's gear ended.
 */
public interface AtlasLookupCallback {

    void onSuccess();

    void onFailure(Exception e);
}
