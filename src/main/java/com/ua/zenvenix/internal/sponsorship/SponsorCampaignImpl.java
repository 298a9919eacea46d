/*
 * Holds one sponsor campaign. Gson fills its fields by their serialized names. As a Parcelable it
 * can be passed between Android components. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, after the superclass state in both directions. getRef turns the
 * "self" link into a campaign reference.
 */
package com.ua.zenvenix.internal.sponsorship;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

/**
 * @hide
 */
public class SponsorCampaignImpl extends ApiTransferObject implements SponsorCampaign {

    @SerializedName("type")
    String type;

    @SerializedName("start_datetime")
    LocalDate startTime;

    @SerializedName("end_datetime")
    LocalDate endTime;

    @SerializedName("country")
    String country;


    @SerializedName("sponsor_name")
    String sponsorName;

    @SerializedName("sponsor_description")
    String sponsorDescription;

    public SponsorCampaignImpl() {
        super();
    }

    @Override
    public SponsorCampaignRef getRef() {
        // Returns null when the campaign has no "self" link; otherwise the link's href becomes the
        // reference, so this is the only route from a campaign to its ref.
        Link link = getLink("self");
        if (link == null) {
            return null;
        }
        return new SponsorCampaignRef(link.getHref());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the parcel constructor calls super(in) before
        // reading anything else; the six writes below must stay in the same order and count as the
        // reads.
        super.writeToParcel(dest, flags);
        dest.writeString(this.type);
        // writeValue is used because the dates are objects rather than strings, and it also
        // records a null date, which readValue returns as null.
        dest.writeValue(this.startTime);
        dest.writeValue(this.endTime);
        dest.writeString(this.country);
        dest.writeString(this.sponsorName);
        dest.writeString(this.sponsorDescription);
    }

    /**
     * Protected so subclasses can chain to it; outside code reaches it through CREATOR.
     */
    protected SponsorCampaignImpl(Parcel in) {
        super(in);
        this.type = in.readString();
        // LocalDate's class loader lets readValue rebuild the date object that writeValue stored.
        this.startTime = (LocalDate) in.readValue(LocalDate.class.getClassLoader());
        this.endTime = (LocalDate) in.readValue(LocalDate.class.getClassLoader());
        this.country = in.readString();
        this.sponsorName = in.readString();
        this.sponsorDescription = in.readString();
    }

    public static final Parcelable.Creator<SponsorCampaignImpl> CREATOR = new Parcelable.Creator<SponsorCampaignImpl>() {
        @Override
        public SponsorCampaignImpl createFromParcel(Parcel source) {
            return new SponsorCampaignImpl(source);
        }

        @Override
        public SponsorCampaignImpl[] newArray(int size) {
            return new SponsorCampaignImpl[size];
        }
    };

    @Override
    public String getType() {
        return type;
    }

    @Override
    public LocalDate getStartTime() {
        return startTime;
    }

    @Override
    public LocalDate getEndTime() {
        return endTime;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getSponsorName() {
        return sponsorName;
    }

    @Override
    public String getSponsorDescription() {
        return sponsorDescription;
    }
}
