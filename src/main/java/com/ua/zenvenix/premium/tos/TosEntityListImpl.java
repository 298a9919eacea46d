package com.ua.zenvenix.premium.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/***
 *
 * Handles the Tos batch retrieval. A batch retrieval retrieves a collection of
 * {@link Tos Tos} resources. The underlying HTTP
 * transport layer will invoke the {@link TosEntityListJsonParser
 * TosEntityListJsonParser} parser to deserialize the JSON from the service into
 * a list of {@link Tos Tos} objects.
 */
public class TosEntityListImpl extends AbstractEntityList<Tos, TosEntityListRef> {

    /**
     * Name of the JSON array that holds the Tos items in a list response.
     */
    private final static String COLLECTION_KEY = "tos";

    public TosEntityListImpl() {
    }

    @Override
    protected String getListKey() {
        return COLLECTION_KEY;
    }

    @Override
    protected TosEntityListRef createEntityListRef(String href) {
        // Builds refs such as the next or previous page from hrefs found in the response links.
        return new TosEntityListRef(href);
    }

    // ////////////////////////////////////
    // Parcelable
    // ////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All list state lives in the superclass, so nothing extra is written; the parcel
        // constructor must read back in the same order.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<TosEntityListImpl> CREATOR = new Parcelable.Creator<TosEntityListImpl>() {
        public TosEntityListImpl createFromParcel(Parcel source) {
            return new TosEntityListImpl(source);
        }

        public TosEntityListImpl[] newArray(int size) {
            return new TosEntityListImpl[size];
        }
    };

    private TosEntityListImpl(Parcel in) {
        super(in);
    }

}
