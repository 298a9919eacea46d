/*
 * Holds one page of HeartRateZones entities. AbstractEntityList parses and pages it, and this
 * class only supplies the "heart_rate_zones" key and wraps page hrefs as HeartRateZonesListRef
 * objects.
 */
package com.ua.zenvenix.heartrate;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of heart rate zones read from the "heart_rate_zones" list in the response.
 */
public class HeartRateZonesList extends AbstractEntityList<HeartRateZones, HeartRateZonesListRef> {

    private static final String LIST_KEY = "heart_rate_zones";

    public HeartRateZonesList() {
    }

    private HeartRateZonesList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected HeartRateZonesListRef createEntityListRef(String href) {
        return new HeartRateZonesListRef(href);
    }

    public static final Parcelable.Creator<HeartRateZonesList> CREATOR = new Parcelable.Creator<HeartRateZonesList>() {
        public HeartRateZonesList createFromParcel(Parcel source) {
            return new HeartRateZonesList(source);
        }

        public HeartRateZonesList[] newArray(int size) {
            return new HeartRateZonesList[size];
        }
    };
}
