/*
 * A read-only view of a carousel product that can also travel through a Parcel, and ProductImpl is
 * its Gson-filled form.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcelable;

import java.util.List;

/**
 * A product shown in a product carousel.
 */
public interface Product extends Parcelable {

    String getName();

    String getCategory();

    int getColorCount();

    List<String> getImageUrls();

    String getPreviewImageUrl();

    PriceRange getPriceRange();

    String getStoreUrl();
}
