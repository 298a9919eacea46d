package com.ua.zenvenix;

import android.os.Parcelable;

/**
 * Points at a resource on the server: an id where one is known, and the href the resource is
 * fetched from.
 */
public interface Reference extends Parcelable {

    /**
     * @return the id of the referenced resource, or null where the reference only has an href.
     */
    String getId();

    /**
     * @return the href (path and query, no host) of the referenced resource.
     */
    String getHref();
}
