/*
 * A page of sponsor campaigns built on AbstractEntityList. This subclass only supplies the list
 * key, the conversion of an href into a SponsorCampaignListRef, and a Parcelable creator.
 */
package com.ua.zenvenix.internal.sponsorship;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * @hide
 */
public class SponsorCampaignList extends AbstractEntityList<SponsorCampaign, SponsorCampaignListRef> {

    public SponsorCampaignList() {
        super();
    }

    @Override
    protected String getListKey() {
        // The base class is given this key as the name of the campaign list.
        return "campaigns";
    }

    @Override
    protected SponsorCampaignListRef createEntityListRef(String href) {
        return new SponsorCampaignListRef(href);
    }

    public static final Parcelable.Creator<SponsorCampaignList> CREATOR = new Parcelable.Creator<SponsorCampaignList>() {
        @Override
        public SponsorCampaignList createFromParcel(Parcel source) {
            return new SponsorCampaignList(source);
        }

        @Override
        public SponsorCampaignList[] newArray(int size) {
            return new SponsorCampaignList[size];
        }
    };

    /**
     * Private, so parcel restoration goes only through CREATOR.
     */
    private SponsorCampaignList(Parcel parcel) {
        super(parcel);
    }
}
