/*
 * Reference to one sponsor campaign by href, as produced from a campaign's "self" link. Storing
 * the href and parceling it come from LinkEntityRef.
 */
package com.ua.zenvenix.internal.sponsorship;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * @hide
 */
public class SponsorCampaignRef extends LinkEntityRef<SponsorCampaign> implements EntityRef<SponsorCampaign> {

    public SponsorCampaignRef(String href) {
        super(href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing beyond what LinkEntityRef writes, which is why the parcel constructor only
        // calls super(in).
        super.writeToParcel(dest, flags);
    }

    /**
     * Private, so parcel restoration goes only through CREATOR.
     */
    private SponsorCampaignRef(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SponsorCampaignRef> CREATOR = new Parcelable.Creator<SponsorCampaignRef>() {
        @Override
        public SponsorCampaignRef createFromParcel(Parcel source) {
            return new SponsorCampaignRef(source);
        }

        @Override
        public SponsorCampaignRef[] newArray(int size) {
            return new SponsorCampaignRef[size];
        }
    };
}
