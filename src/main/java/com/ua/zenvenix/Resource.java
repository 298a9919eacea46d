package com.ua.zenvenix;

import android.os.Parcelable;

/**
 * Anything the SDK reads from or writes to the REST API. A resource knows the reference it can be
 * fetched again with.
 */
public interface Resource<R extends Reference> extends Parcelable {

    /**
     * @return the reference of this resource, or null when the server has not named it yet.
     */
    R getRef();
}
