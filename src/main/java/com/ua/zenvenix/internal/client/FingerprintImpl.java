/*
 * Client fingerprint entity: the campaign it belongs to plus OS, browser, language, screen
 * resolution and user-agent strings. Gson fills the fields through their SerializedName keys, with
 * the nested campaign_data object read as a Campaign. The parcel methods carry the same fields
 * after the base ApiTransferObject state. getRef turns the object's "self" link into an EntityRef
 * and caches it.
 */
package com.ua.zenvenix.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

public class FingerprintImpl extends ApiTransferObject implements Fingerprint
{
    @SerializedName("campaign_data")
    Campaign campaign;
    @SerializedName("os")
    String os;
    @SerializedName("os_version")
    String osVersion;
    @SerializedName("browser")
    String browser;
    @SerializedName("browser_version")
    String browserVersion;
    @SerializedName("user_agent")
    String userAgent;
    @SerializedName("language")
    String language;
    @SerializedName("resolution")
    String resolution;

    /**
     * Marked transient, so Gson neither writes nor reads it. It is not parcelled either, and
     * getRef rebuilds it from the links whenever it is null.
     */
    transient EntityRef<Fingerprint> selfRef;

    public FingerprintImpl(){}

    @Override
    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    @Override
    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    @Override
    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    @Override
    public String getBrowserVersion() {
        return browserVersion;
    }

    public void setBrowserVersion(String browserVersion) {
        this.browserVersion = browserVersion;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    @Override
    public EntityRef<Fingerprint> getRef()
    {
        // The ref is built lazily: while none is cached, each call looks up the "self" link again.
        // If there is no such link, the method returns null and caches nothing.
        if (this.selfRef == null)
        {
            Link self = getLink("self");
            if (self != null)
                this.selfRef = new LinkEntityRef<Fingerprint>(self.getId(), self.getHref());
        }

        return this.selfRef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part must be written first because the Parcel constructor calls super(in)
        // before reading these fields. Each write below is matched, in the same order, by a read
        // there.
        super.writeToParcel(dest, flags);
        // writeValue records the Campaign's class along with its data and also accepts null, so
        // any Campaign implementation, or a missing campaign, survives the round trip.
        dest.writeValue(this.campaign);
        dest.writeString(this.os);
        dest.writeString(this.osVersion);
        dest.writeString(this.browser);
        dest.writeString(this.browserVersion);
        dest.writeString(this.userAgent);
        dest.writeString(this.language);
        dest.writeString(this.resolution);
    }

    private FingerprintImpl(Parcel in) {
        super(in);
        // The class loader of Campaign is used to locate the implementation class named in the
        // parcel.
        this.campaign = (Campaign) in.readValue(Campaign.class.getClassLoader());
        this.os = in.readString();
        this.osVersion = in.readString();
        this.browser = in.readString();
        this.browserVersion = in.readString();
        this.userAgent = in.readString();
        this.language = in.readString();
        this.resolution = in.readString();
    }

    public static final Parcelable.Creator<FingerprintImpl> CREATOR = new Parcelable.Creator<FingerprintImpl>() {
        @Override
        public FingerprintImpl createFromParcel(Parcel source) {
            return new FingerprintImpl(source);
        }

        @Override
        public FingerprintImpl[] newArray(int size) {
            return new FingerprintImpl[size];
        }
    };
}
