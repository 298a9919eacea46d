/*
 * Holds one ad unit entry that Gson reads from JSON, filling the fields reflectively from the
 * snake_case keys named in @SerializedName. A key missing from the JSON leaves its field at the
 * Java default, null or 0, because nothing here checks the @NonNull marks.
 */
package com.velvadex.android.ads;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class AdUnitItem {

    @SerializedName("screen_name")
    @NonNull
    private String screenName;

    @SerializedName("position")
    @NonNull
    private String position;

    @SerializedName("ad_unit_id")
    @NonNull
    private String adUnitId;

    @SerializedName("frequency")
    @NonNull
    private int frequency;

    public String getScreenName() {
        return screenName;
    }

    public String getPosition() {
        return position;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getFrequency(){
        return frequency;
    }
}
