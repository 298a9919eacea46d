/*
 * A mutable, parcelable location described by country, region, locality, postal code and
 * coordinates. Each part is read and written on its own, and any of them may be unset. Latitude
 * and longitude are boxed Doubles so that null can mean "no coordinate".
 */
package com.ua.zenvenix.location;

import android.os.Parcelable;

/**
 * Where a user or a workout is: country, region and locality as names or codes, and coordinates.
 */
public interface Location extends Parcelable {

    String getCountry();

    void setCountry(String country);

    String getRegion();

    void setRegion(String region);

    String getLocality();

    void setLocality(String locality);

    String getPostalCode();

    void setPostalCode(String postalCode);

    /**
     * Null when unset, as opposed to 0.0, which is a real coordinate.
     */
    Double getLatitude();

    void setLatitude(Double latitude);

    Double getLongitude();

    void setLongitude(Double longitude);
}
