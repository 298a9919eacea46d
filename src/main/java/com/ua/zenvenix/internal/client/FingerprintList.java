/*
 * Page of fingerprint entities built on AbstractEntityList. This class only supplies the JSON list
 * key and the ref type used for hrefs; parcelling and list handling are left to the base class.
 */
package com.ua.zenvenix.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class FingerprintList extends AbstractEntityList<Fingerprint, FingerprintListRef>
{
    /**
     * Supplied to the base class through getListKey as the key for this list's entries.
     */
    private static final String LIST_KEY = "client_fingerprint";

    @Override
    protected String getListKey()
    {
        return LIST_KEY;
    }

    @Override
    protected FingerprintListRef createEntityListRef(String href)
    {
        return new FingerprintListRef(href);
    }

    public FingerprintList(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * All state lives in the superclass, so reading it back is left entirely to super(in).
     */
    private FingerprintList(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FingerprintList> CREATOR = new Parcelable.Creator<FingerprintList>() {
        @Override
        public FingerprintList createFromParcel(Parcel source) {
            return new FingerprintList(source);
        }

        @Override
        public FingerprintList[] newArray(int size) {
            return new FingerprintList[size];
        }
    };
}
