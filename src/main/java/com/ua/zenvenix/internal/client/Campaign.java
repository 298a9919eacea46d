/*
 * A Parcelable campaign carrying its id and one further key.
 */
package com.ua.zenvenix.internal.client;

import android.os.Parcelable;

/**
 * The marketing campaign a client fingerprint was taken for.
 */
public interface Campaign extends Parcelable {

    String getCampaignId();

    String getFutureKey();
}
