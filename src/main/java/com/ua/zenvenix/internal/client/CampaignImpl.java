/*
 * Campaign value holding a campaign id and a future key, filled by Gson through the SerializedName
 * keys and carried between Android components as a Parcelable via CREATOR.
 */
package com.ua.zenvenix.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CampaignImpl implements Campaign
{

    @SerializedName("campaign_id")
    String campaignId;
    @SerializedName("future_key")
    String futureKey;

    public CampaignImpl()
    {
    }

    public String getCampaignId()
    {
        return campaignId;
    }

    public void setCampaignId(String campaignId)
    {
        this.campaignId = campaignId;
    }

    public String getFutureKey()
    {
        return futureKey;
    }

    public void setFutureKey(String futureKey)
    {
        this.futureKey = futureKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them back; reordering
        // only one side would swap campaignId and futureKey.
        dest.writeString(this.campaignId);
        dest.writeString(this.futureKey);
    }

    private CampaignImpl(Parcel in) {
        this.campaignId = in.readString();
        this.futureKey = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CampaignImpl> CREATOR = new Parcelable.Creator<CampaignImpl>() {
        @Override
        public CampaignImpl createFromParcel(Parcel source) {
            return new CampaignImpl(source);
        }

        @Override
        public CampaignImpl[] newArray(int size) {
            return new CampaignImpl[size];
        }
    };
}
