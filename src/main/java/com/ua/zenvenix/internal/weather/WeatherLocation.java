/*
 * Gives the report point's coordinates as boxed Doubles, so either may be absent.
 */
package com.ua.zenvenix.internal.weather;

import android.os.Parcelable;

/**
 * The point a weather report was taken for.
 */
public interface WeatherLocation extends Parcelable {

    Double getLatitude();

    Double getLongitude();
}
