/*
 * Offset and length mark where the name stands in the text, and id and type say what it refers to.
 */
package com.ua.zenvenix.autocomplete;

import android.os.Parcelable;

/**
 * A user, page or group named in a text: what is named, and where the name stands in the text.
 */
public interface Mention extends Parcelable {

    String getId();

    String getType();

    int getOffset();

    int getLength();
}
