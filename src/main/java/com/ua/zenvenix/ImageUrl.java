package com.ua.zenvenix;

import android.os.Parcelable;

/**
 * An image in the sizes the server offers; where it has a template with "{width}" and
 * "{height}" places, in any size.
 */
public interface ImageUrl extends Parcelable {

    /**
     * @return the url of the small size, or null.
     */
    String getSmall();

    /**
     * @return the url of the medium size, or null.
     */
    String getMedium();

    /**
     * @return the url of the large size, or null.
     */
    String getLarge();

    /**
     * @return the url of the image scaled to the given size, or the plain uri (or else the largest
     * size) when there is no template.
     */
    String getCustom(int width, int height);
}
