/*
 * Points to a server collection of sponsor campaigns by its href. The href is either passed in
 * directly or assembled by the nested Builder from the campaign path plus country, view and
 * datetime parameters. The href is the only state, and the only thing written to or read from a
 * parcel.
 */
package com.ua.zenvenix.internal.sponsorship;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The <code>SponsorCampaignListRef</code> class is a reference to a list of Sponsor Campaigns on the server.
 *
 * @hide
 *
 */
public class SponsorCampaignListRef implements Parcelable, EntityListRef<SponsorCampaign> {

    /**
     * Stays null when the no-argument constructor is used.
     */
    private String href;

    public SponsorCampaignListRef(String href) {
        this.href = href;
    }

    public SponsorCampaignListRef() {}

    private SponsorCampaignListRef(Builder builder) {
        // Copies the href that the builder derives from its path and the parameters set on it.
        href = builder.getHref();
    }

    @Override
    public String getId() {
        // A list has no single id, so this always returns null and callers identify the list by
        // getHref.
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    /**
     * Creates a new {@code SponsorCampaignListRef.Builder}
     *
     * @return sponsor campaign list builder
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builder class for creating a {@code SponsorCampaignListRef}.
     */
    public static class Builder extends BaseReferenceBuilder {

        private final static String PARAM_KEY_COUNTRY = "country";
        private final static String PARAM_KEY_VIEW = "view";
        private final static String PARAM_KEY_DATETIME = "datetime";

        private String id;

        /**
         * Default constructor
         */
        public Builder() {
            // Every reference built here starts from this campaign path.
            super("/v7.2/sponsor/campaign/");
        }

        public Builder setCountry(String country) {
            setParam(PARAM_KEY_COUNTRY, country);
            return this;
        }

        public Builder setView(String view) {
            setParam(PARAM_KEY_VIEW, view);
            return this;
        }

        public Builder setDateTime(Date datetime) {
            // SimpleDateFormat uses the default time zone and this pattern has no zone marker, so
            // the same Date can give different strings on devices in different zones. A null date
            // throws when formatted. A new formatter is made on each call.
            setParam(PARAM_KEY_DATETIME, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(datetime));
            return this;
        }


        /**
         * Builds a {@code SponsorCampaignListRef}.
         *
         * @return sponsor campaign list reference
         */
        public SponsorCampaignListRef build() {
            // Each call creates a new ref from the builder's current state, so one builder can
            // produce several refs.
            return new SponsorCampaignListRef(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only href is written, matching the single read in the parcel constructor below.
        dest.writeString(this.href);
    }

    private SponsorCampaignListRef(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<SponsorCampaignListRef> CREATOR = new Parcelable.Creator<SponsorCampaignListRef>() {
        @Override
        public SponsorCampaignListRef createFromParcel(Parcel source) {
            return new SponsorCampaignListRef(source);
        }

        @Override
        public SponsorCampaignListRef[] newArray(int size) {
            return new SponsorCampaignListRef[size];
        }
    };
}
